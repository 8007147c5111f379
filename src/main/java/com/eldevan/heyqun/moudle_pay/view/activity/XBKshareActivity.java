/*
 * Builds a shareable summary card and sends it to a chosen target. onCreate creates the WeChat and
 * QQ API objects, fills in the date fields and queues a share-info request with code 0. The reply
 * fills the course count, hours, percentage, images, nickname and text. When a radio option is
 * checked, onCheckedChanged takes a snapshot of the card view into shareBitmap. The WeChat options
 * share that image and then finish the screen, while the QQ options share the URL, title and
 * description and leave it open. onDestroy recycles the snapshot, and onStop cancels queued
 * requests tagged with this activity.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_pay.entity.ShareBean;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class XBKshareActivity extends LoginRequiredActivity implements DataCallback<Object>, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.share_layout)
    private View shareView;

    @ViewInject(R.id.day)
    private TextView dayText;
    @ViewInject(R.id.month)
    private TextView monthText;
    @ViewInject(R.id.description_text)
    private TextView descriptionText;
    @ViewInject(R.id.course_tv)
    private TextView courseNumText;
    @ViewInject(R.id.nIcon)
    private NetworkImageView iconImage;
    @ViewInject(R.id.nickname)
    private TextView nicknameText;
    @ViewInject(R.id.qrcode)
    private NetworkImageView qrCodeImage;
    @ViewInject(R.id.nShareCourse)
    private NetworkImageView courseImage;
    @ViewInject(R.id.hours)
    private TextView hoursText;
    @ViewInject(R.id.percent_tv)
    private TextView percentText;

    @ViewInject(R.id.share_rg)
    private RadioGroup shareOptions;

    /**
     * Fonts loaded once from assets in onCreate and applied to the number and day fields.
     */
    Typeface boldTypeface;
    Typeface lightTypeface;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private IWXAPI wxApi;
    /**
     * Snapshot of shareView, replaced on every checked change and recycled in onDestroy.
     */
    private Bitmap shareBitmap;
    private Tencent tencentApi;
    /**
     * The URL, title and description are used only by the QQ and Qzone options; the WeChat options
     * send the image instead.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareDescription;

    /**
     * Makes the last character 10dp and grey, for example the "节" at index 2 to 3 in "12节". Text
     * must be non-empty; every caller appends a one-character suffix.
     */
    private SpannableStringBuilder styleLastCharacter(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new AbsoluteSizeSpan(10, true), text.length() - 1, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_50)),
                text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Must run before sharing an image. The drawing cache stays enabled until the WeChat path
     * disables it after sharing.
     */
    private void captureShareView(){
        shareView.setDrawingCacheEnabled(true);
        shareBitmap = shareView.getDrawingCache();
    }

    @Override
    public void onResult(Object resultObject, int requestCode) {
        switch (requestCode) {
            case 0:
                Result result = (Result) resultObject;
                // A null or unsuccessful result leaves every field as the layout shows it.
                if (result != null && result.isSuccess()) {
                    ShareBean info = (ShareBean) result.getEntity();
                    SpannableStringBuilder ssb = styleLastCharacter(info.totalCourseNum + "节");
                    courseNumText.setText(ssb);
                    ssb = styleLastCharacter(info.totalHours + "h");
                    hoursText.setText(ssb);
                    ssb = styleLastCharacter(info.overPercent + "%");
                    percentText.setText(ssb);
                    courseImage.setImageUrl(ApiRequests.toAbsoluteUrl(info.img), imageLoader);
                    iconImage.setImageUrl(ApiRequests.toAbsoluteUrl(info.icon), imageLoader);
                    nicknameText.setText(info.nickname);
                    descriptionText.setText(info.text);
                    qrCodeImage.setImageUrl(ApiRequests.toAbsoluteUrl(info.qrCodePath), imageLoader);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the checked id back from the group, which gives the same value as checkedId.
        int id = group.getCheckedRadioButtonId();
        // A snapshot is taken for every option, including the QQ options and unknown ids that do
        // not use it.
        this.captureShareView();
        switch (id) {
            case R.id.share_moments_btn:
                // The boolean selects Moments (true) or a chat session (false) for the same image.
                ShareHelper.shareWxImage(wxApi,shareBitmap,true);
                break;
            case R.id.share_session_btn:
                ShareHelper.shareWxImage(wxApi,shareBitmap,false);
                break;
            case R.id.share_qq_btn:
                // The QQ branches return, skipping the cache disable and finish below, so the
                // screen stays open.
                ShareHelper.shareToQq(tencentApi, shareUrl, shareTitle, shareDescription, null, this, null);
                return;
            case R.id.share_qzone_btn:
                ShareHelper.shareToQzone(tencentApi, shareUrl, shareTitle, shareDescription, null, this, null);
                return;
            default:
                return;
        }
        // Reached only after a WeChat share; the screen closes once the image has been handed off.
        shareView.setDrawingCacheEnabled(false);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ViewInjector.inject(this, R.id.class);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        tencentApi= Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        shareUrl = "http://www.shop.example/mall/video.html?id=";
        shareTitle = "晨光健身";
        // The description is built from shareTitle, so it must be assigned after the title.
        shareDescription = "我在" + shareTitle + "学习";

        requestQueue = com.eldevan.heyqun.account.AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        ApiRequests2.getShareInfo(requestQueue, this, 0);
        boldTypeface = Typeface.createFromAsset(getAssets(), "DINCond-Bold.otf");
        lightTypeface = Typeface.createFromAsset(getAssets(), "DIN-Light.otf");
        courseNumText.setTypeface(boldTypeface);
        hoursText.setTypeface(boldTypeface);
        percentText.setTypeface(boldTypeface);

        Date now = new Date(System.currentTimeMillis());
        // The month line shows month and year in GMT+8, for example "3 . 2024". The day comes
        // separately from DateFormatter as two digits.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M . yyyy", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String month = simpleDateFormat.format(now);
        monthText.setText(month);

        String day = DateFormatter.format("dd", System.currentTimeMillis());
        dayText.setTypeface(lightTypeface);
        dayText.setText(day);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when no option was ever checked, because then no snapshot exists.
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        shareOptions.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops any pending requests whose tag is this activity, so late replies do not reach a
        // stopped screen.
        requestQueue.cancelAll(this);
    }
}
