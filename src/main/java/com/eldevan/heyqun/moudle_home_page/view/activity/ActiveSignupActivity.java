/*
 * Shows an activity's details and lets the user sign up for it or share it. onCreate locks the
 * signup button, requests the activity info with request code 0 and the share link with code 1,
 * and prepares the WeChat and QQ clients and a PNG thumbnail of the launcher icon. onResult fills
 * the views from the info bean and unlocks signup, or stores the share link in remarks, which
 * share needs before any share can go out. Signing up passes the activity id and price on to
 * ActiveSignupMsgFormActivity.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_home_page.entity.ActiveInfoBean;
import com.eldevan.heyqun.moudle_home_page.toolview.ShareChoiceDialog;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;

public class ActiveSignupActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object>,ShareChoiceDialog.ShareMarker {
    @ViewInject(R.id.back)
    private View closeView;

    @ViewInject(R.id.active_pic)
    private NetworkImageView posterImage;

    @ViewInject(R.id.actTitle)
    private TextView nameText;

    @ViewInject(R.id.actTitle2)
    private TextView subtitleText;

    @ViewInject(R.id.actTime)
    private TextView timeText;

    @ViewInject(R.id.sponsorTV)
    private TextView companyText;

    @ViewInject(R.id.addressTV)
    private TextView addressText;

    @ViewInject(R.id.signupNumTV)
    private TextView peopleText;

    @ViewInject(R.id.feeTV)
    private TextView priceText;

    @ViewInject(R.id.webViewNet)
    private WebView detailView;

    @ViewInject(R.id.signupBtn)
    private Button signupButton;

    @ViewInject(R.id.shareActiveBtn)
    private View shareView;

    private RequestQueue requestQueue;

    private ImageLoader imageLoader;

    private int activeId;

    /**
     * HTML body of the activity, loaded into the web view as UTF-8.
     */
    private String detail;

    private double price;

    private String shareTitle = "示例健身馆";
    private String shareDesc = "示例健身馆活动~";

    /**
     * Share link: the server's remarks value with the activity id appended as text. It stays null
     * until the code 1 response arrives.
     */
    private String remarks;

    private IWXAPI wxApi;

    private Bitmap thumbBitmap;

    /**
     * Holds the launcher icon as PNG bytes, copied out on each WeChat share.
     */
    private ByteArrayOutputStream thumbStream;

    private Tencent tencent;

    /**
     * Price starts at 0.0. Signup passes this value on if the info response has no bean.
     */
    public ActiveSignupActivity() {
        price = 0.0;
    }

    @Override
    public void onResult(Object result, int statusCode) {
        if (statusCode == 0) {
            ActiveInfoBean activeBean = (ActiveInfoBean) result;
            if (activeBean != null) {
                signupButton.setClickable(true);
                detail = activeBean.getActiveDetail();
                price = activeBean.getPrice();
                posterImage.setImageUrl(ApiRequests.toAbsoluteUrl(activeBean.getActiveImg()), imageLoader);
                nameText.setText(activeBean.getActiveName());
                subtitleText.setText(!TextUtils.isEmpty(activeBean.getTitle()) ? activeBean.getTitle() : "");
                // Both times go through Long.valueOf, so a non-numeric value throws
                // NumberFormatException here, before the remaining views are filled.
                String startTime = DateFormatter.format("MM/dd HH:mm", Long.valueOf(activeBean.getStartTime()));
                String endTime = DateFormatter.format("MM/dd HH:mm", Long.valueOf(activeBean.getEndTime()));
                timeText.setText(startTime + " - " + endTime);
                companyText.setText(activeBean.getActiveCompany());
                addressText.setText(activeBean.getAddress());
                // The joined count is capacity minus remaining places. Example: peopleMax 30 and
                // buyableNum 12 show 18/30人.
                peopleText.setText((activeBean.getPeopleMax() - activeBean.getBuyableNum()) + "/" + activeBean.getPeopleMax() + "人");
                // An isFree of 0 shows the free label. Any other value shows the price per person.
                if (activeBean.getIsFree() == 0) {
                    priceText.setText("免费活动");
                } else {
                    priceText.setText("¥" + activeBean.getPrice() + "/人");
                }
                detailView.loadData(detail, "text/html; charset=UTF-8", "UTF-8");
                // Returning here skips the unlock below, which covers only the null-bean case.
                return;
            }
            // A null bean still unlocks signup, so the form can be opened with price 0.0.
            signupButton.setClickable(true);
        } else if (statusCode == 1) {
            JsonObject json = (JsonObject) result;
            // The activity id is joined to the end of the server value. For example, activeId 7
            // adds the text 7.
            remarks = json.get("remarks").getAsString() + activeId;
        }
    }

    public void share(int type) {
        // Until the share-link response has arrived, every share type fails here.
        if (remarks == null) {
            Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show();
            return;
        }
        // Types 1 and 2 share a WeChat web page, differing only in the last flag; they break out
        // of the switch and finish the screen. Types 3 (QQ) and 4 (Qzone) return without
        // finishing, and any other type shows the failure toast.
        switch (type) {
            case 1:
                ShareHelper.shareWxWebpage(wxApi, remarks, shareTitle, shareDesc, thumbStream.toByteArray(), false);
                break;
            case 2:
                ShareHelper.shareWxWebpage(wxApi, remarks, shareTitle, shareDesc, thumbStream.toByteArray(), true);
                break;
            case 3:
                ShareHelper.shareToQq(tencent, remarks, shareTitle, shareDesc, null,this,null);
                return;
            case 4:
                ShareHelper.shareToQzone(tencent, remarks, shareTitle, shareDesc, null,this,null);
                return;
            default:
                Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show();
                return;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.signupBtn) {
            Intent intent = new Intent(this, ActiveSignupMsgFormActivity.class);
            intent.putExtra("activeId", activeId);
            // This is the bean's price even for a free activity, or 0.0 when no bean was returned.
            intent.putExtra("price", price);
            startActivity(intent);
        } else if (id == R.id.shareActiveBtn) {
            ShareChoiceDialog scd = new ShareChoiceDialog("shareDialog");
            scd.show(getFragmentManager(), "shareDialog");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_active_signup);
        ViewInjector.inject(this, R.id.class);
        // onStart keeps this clickable state when it sets the listener, so the lock holds until
        // the info response arrives.
        signupButton.setClickable(false);
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        activeId = getIntent().getIntExtra("activeId", 0);
        ApiRequests.getActiveInfo(requestQueue, activeId, this, 0);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
        // The cast requires the launcher icon to resolve to a BitmapDrawable. The quality of 100
        // has no effect for lossless PNG.
        thumbBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher)).getBitmap();
        thumbStream = new ByteArrayOutputStream();
        thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, thumbStream);
        // Request code 1 routes the share-link response to the remarks branch of onResult.
        ApiRequests.getActiveShare(requestQueue, this, 1);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        closeView.setOnClickListener(this);
        // setOnClickListener makes a view clickable. The clickable state set by onCreate or
        // onResult is therefore saved and restored around the call, so the lock holds until the
        // info arrives.
        boolean signupClickable = signupButton.isClickable();
        signupButton.setOnClickListener(this);
        signupButton.setClickable(signupClickable);
        shareView.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
