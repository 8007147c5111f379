/*
 * Shows the share poster assembled on the card page and sends a screenshot of it to a chosen
 * service. On creation it takes the order id and image URL from static fields of earlier pages, or
 * from saved state. It takes the text from the intent and the image, as Base64, from
 * SharedPreferences, then asks the server for the user's course count and nickname. doShare takes
 * a marker for the target service: it records the share on the server, renders contentView into a
 * bitmap, and either sends the bitmap to WeChat or opens a QQ or Qzone link share.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_home_page.entity.ShareUserCourseNumBean;
import com.eldevan.heyqun.moudle_home_page.toolview.ShareChoiceDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayInputStream;

/**
 * 反馈感言点评分享页面
 */
public class FeedbackEvaShareActivity extends LoginRequiredActivity implements View.OnClickListener,
        ShareChoiceDialog.ShareMarker, DataCallback<Object> {

    /**
     * 内容
     */
    @ViewInject(R.id.content_view)
    private View contentView;

    /**
     * 返回按钮
     */
    @ViewInject(R.id.back_button)
    private View backButton;

    /**
     * 分享按钮
     */
    @ViewInject(R.id.show_share_button)
    private View shareButton;

    /**
     * 昵称
     */
    @ViewInject(R.id.nickname_view)
    private TextView nicknameView;

    /**
     * 课节数
     */
    @ViewInject(R.id.course_num_view)
    private TextView courseNumView;

    /**
     * 图片预览
     */
    @ViewInject(R.id.poster_view)
    private ImageView posterView;

    /**
     * 信息预览
     */
    @ViewInject(R.id.message_view)
    private TextView messageView;

    private RequestQueue requestQueue;

    /**
     * 微信API
     */
    private IWXAPI wxApi;

    /**
     * QQ API
     */
    private Tencent tencent;

    /**
     * 截图
     */
    private Bitmap shareBitmap;

    private int courseId;

    /**
     * Text sent with the share record, copied from the message view once in onCreate.
     */
    private String messageText;
    /**
     * Image URL sent with the share record.
     */
    private String imageUrl;

    @Override
    public void onResult(Object returnObj, int tag) {
        if(tag == 0) {
            // Tag 0 answers getUserCourseNum. Tag 1, from saveEvaluationShareInfo in doShare,
            // needs no handling.
            ShareUserCourseNumBean shareUserCourseNumBean = (ShareUserCourseNumBean) returnObj;
            int course = shareUserCourseNumBean.getCourseNum();
            courseNumView.setText(course + "");
            nicknameView.setText("by " + shareUserCourseNumBean.getNickName());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            finish();
        } else if (v.getId() == R.id.show_share_button) {
            //会弹出分享列表
            new ShareChoiceDialog("eva").show(getFragmentManager(), "shareDialog");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_evaluate_share_activity);
        ViewInjector.inject(this, R.id.class);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        requestQueue = AppHelper.getRequestQueue(this);
        // Although named courseId, this holds the order id stored by the success page, or the
        // saved one when the page is re-created.
        courseId = savedInstanceState != null ? savedInstanceState.getInt("orderId") : FeedbackEvaScuessActivity.orderId;
        // Sends the order id held in courseId.
        HeyqunApi.getUserCourseNum(requestQueue, courseId, this, 0);
        Intent i = getIntent();
        if(i != null) {
            String value = i.getStringExtra("txtValue");
            messageView.setText(value);
        }
        SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
        String productImage = sp.getString("image", "");
        // Reverses the Base64 PNG that cacheBitmap wrote on the card page.
        byte[] appicon = Base64.decode(productImage, Base64.DEFAULT);
        ByteArrayInputStream bis = new ByteArrayInputStream(appicon);
        Bitmap bitmap = BitmapFactory.decodeStream(bis);
        posterView.setImageBitmap(bitmap);
        // Read after the text has been set, so it holds the intent's text.
        this.messageText = messageView.getText().toString();
        // Copied from the static field, so this is the last image URL chosen on the create page;
        // a re-created page keeps its saved one.
        this.imageUrl = savedInstanceState != null ? savedInstanceState.getString("imageUrl") : FeedbackEvaCreateMeizhaoActivity.imageUrl;
        sp.edit().clear();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "orderId", the key onCreate reads back.
        outState.putInt("orderId", courseId);
        outState.putString("imageUrl", imageUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels queued requests whose tag is this activity, so no answer reaches a stopped page.
        requestQueue.cancelAll(this);
        if (shareBitmap != null)
            shareBitmap.recycle();
    }

    /**
     * 执行分享
     *
     * @param marker 分享标志
     */
    public void doShare(int marker) {
        // Recorded before the capture, so the share info is sent even when the capture below fails
        // or the marker is unknown.
        HeyqunApi.saveEvaluationShareInfo(requestQueue,imageUrl, messageText, courseId, this, 1);

        // Screenshot of contentView as currently laid out, kept in shareBitmap so that onStop can
        // recycle it.
        shareBitmap = captureView(contentView, true);
        if (shareBitmap == null) {
            Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show();
            return;
        }
        // Markers 1 and 2 send the bitmap to WeChat, with the boolean choosing chat (false) or
        // Moments (true). Markers 3 and 4 share a link through QQ or Qzone without the bitmap, and
        // any other value shows a failure toast.
        if (marker == 1) {
            // 微信分享
            ShareHelper.shareWxImage(wxApi, shareBitmap, false);
            contentView.setDrawingCacheEnabled(false);
            // The page closes only after a WeChat share; the QQ paths pass this activity to
            // ShareHelper and leave it open.
            finish();
        } else if (marker == 2) {
            // 微信朋友圈分享
            ShareHelper.shareWxImage(wxApi, shareBitmap, true);
            contentView.setDrawingCacheEnabled(false);
            finish();
        } else {
            String shareUrl = "http://www.shop.example/mall/video.html?id=";
            String shareTitle = "示例应用";
            String shareDesc = "我在示例应用学习";
            if (marker == 3) {
                // QQ分享
                ShareHelper.shareToQq(tencent, shareUrl, shareTitle, shareDesc, null, this, null);
            } else if (marker == 4) {
                // QQ空间分享
                ShareHelper.shareToQzone(tencent, shareUrl, shareTitle, shareDesc, null, this, null);
            } else {
                Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 截取view
     *
     * @param view             指定view
     * @param recycleSrcBitmap 未使用
     * @return bitmap
     */
    public static Bitmap captureView(View view, boolean recycleSrcBitmap) {
        if (null == view) {
            return null;
        }
        // Sized to the view, so the view must be laid out, since a width or height of 0 makes
        // createBitmap throw. RGB_565 drops alpha and takes two bytes per pixel.
        Bitmap srcBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(srcBitmap);
        // Shifting by the negative scroll offsets draws the currently scrolled content at the
        // bitmap's origin.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return srcBitmap;
    }
}
