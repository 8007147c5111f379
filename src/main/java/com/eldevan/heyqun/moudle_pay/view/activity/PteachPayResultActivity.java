/*
 * Shows the screen after a private-teaching purchase and lets the user share it. onCreate requests
 * the share copy (getOrderShareActive) and reads the orderId extra. It also prepares WeChat and QQ
 * API handles and PNG bytes of the app icon for use as a thumbnail. onResult replaces the default
 * share title and content with the reply, and appends the order id to its remarks to form
 * shareDescription. shareByChannel sends these fields to the channel whose number it receives, and
 * the share entry is opened from the share title text.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.moudle_home_page.toolview.ShareChoiceDialog;
import com.eldevan.heyqun.moudle_pay.entity.NpShareGetMoneyBean;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.List;
import com.eldevan.heyqun.api.HeyqunApi;

/**
 * 私教下订单支付结果
 */
public class PteachPayResultActivity extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object>, ShareChoiceDialog.ShareMarker {
    @ViewInject(R.id.back_home)
    private View backButton;
    @ViewInject(R.id.shareTitle)
    private TextView shareTitleText;
    @ViewInject(R.id.shareSubTitle)
    private TextView shareSubtitleText;

    //分享相关参数
    private String shareTitle = "星悦瑜伽";
    private String shareContent = "星悦私教瑜伽活动~";

    private RequestQueue requestQueue;

    private Tencent tencentApi;  //qq分享相关
    private Bitmap thumbnail;
    private ByteArrayOutputStream thumbnailStream;
    private IWXAPI wxApi;
    /**
     * Stays null until onResult sets it to remarks followed by the order id, for example remarks
     * "abc" with order 57 gives "abc57".
     */
    private String shareDescription;

    private int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pteach_pay_result);
        ViewInjector.inject(this, R.id.class);

        // Initialize objects.
        requestQueue = AppHelper.getRequestQueue(this);

        HeyqunApi.getOrderShareActive(requestQueue, this, 0);

        // 0 when the extra is missing, for example when the code-2 reply carried no order.
        orderId = getIntent().getIntExtra("orderId", 0);

        /**
         * 分享功能配置
         */
        //Api.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        Resources res = getResources();
        // The icon is encoded once as PNG, where the quality argument has no effect, and the same
        // stream is read again for each WeChat share.
        thumbnail = ((BitmapDrawable) res.getDrawable(R.drawable.app_icon)).getBitmap();
        thumbnailStream = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.PNG, 100, thumbnailStream);
    }

    @Override
    protected void onStart() {
        super.onStart();

        backButton.setOnClickListener(this);
        shareTitleText.setOnClickListener(this);
    }

    @Override
    public void onResult(Object result, int requestCode) {
        // The request code is not checked, since this screen sends only one request.
        List list = (List) result;
        if (list != null && list.size() > 0) {
            NpShareGetMoneyBean npShareGetMoneyBean = (NpShareGetMoneyBean) list.get(0);
            //显示分享文案
            if (npShareGetMoneyBean != null) {
                String code = npShareGetMoneyBean.code;
                String paraValue = npShareGetMoneyBean.paraValue;
                String remarks = npShareGetMoneyBean.remarks;
                // The share fields are updated from the first item even when remarks is empty and
                // the texts get hidden.
                shareDescription = remarks + orderId;
                shareTitle = code;
                shareContent = paraValue;

                // The share texts appear only when remarks is non-empty. Any other outcome,
                // including an empty or null list, reaches the INVISIBLE lines below, which keep
                // their layout space.
                if (!TextUtils.isEmpty(remarks)) {
                    shareTitleText.setVisibility(View.VISIBLE);
                    shareSubtitleText.setVisibility(View.VISIBLE);
                    shareTitleText.setText(code);
                    shareSubtitleText.setText(paraValue);
                    return;
                }
            }
        }
        shareTitleText.setVisibility(View.INVISIBLE);
        shareSubtitleText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_home) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.shareTitle) {

            // The dialog is created with the tag "npteach", and tapping the share title is the
            // only way to open it here.
            ShareChoiceDialog fragment = new ShareChoiceDialog("npteach");
            fragment.show(getFragmentManager(), "shareDialog");
        }
    }

    public void shareByChannel(int type) {
        // Channels 1 and 2 share to WeChat, where the final flag false or true picks the target.
        // Channels 3 and 4 go to QQ. Any other number only shows a failure toast.
        switch (type) {
            // 分享到好友
            case 1:
                ShareHelper.shareWxWebpage(wxApi, shareDescription, shareTitle, shareContent,
                        thumbnailStream.toByteArray(), false);
                break;
            // 分享到朋友圈
            case 2:
                ShareHelper.shareWxWebpage(wxApi, shareDescription, shareTitle, shareContent,
                        thumbnailStream.toByteArray(), true);
                break;
            // QQ好友
            case 3:
                ShareHelper.shareToQq(tencentApi, shareDescription, shareTitle, shareContent, null, this, null);
                break;
            // QQ空间
            case 4:
                ShareHelper.shareToQzone(tencentApi, shareDescription, shareTitle, shareContent, null, this, null);
                break;
            default:
                Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
