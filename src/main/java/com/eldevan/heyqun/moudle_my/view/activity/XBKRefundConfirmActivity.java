/*
 * Shows a confirmation screen for cancelling a course order, then sends the cancel request.
 * onCreate fills the course, teacher, start time and price views from the "bundle" intent extra
 * and asks for cancel details with request code 1. A click on the refund view sends the cancel
 * request with code 0. Both answers reach onResult, told apart by request code, and errors from
 * either request reach onError.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_pay.view.activity.AdjustCoursePayResultActivity;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

public class XBKRefundConfirmActivity extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object>, ErrorCallback {

    @ViewInject(R.id.backButton)
    private View backButton;
    @ViewInject(R.id.rl_refund)
    private View refundButton;

    @ViewInject(R.id.courseNameView)
    private TextView courseNameView;
    @ViewInject(R.id.teacherNameView)
    private TextView teacherNameView;
    @ViewInject(R.id.startTimeView)
    private TextView startTimeView;
    @ViewInject(R.id.priceView)
    private TextView priceView;
    @ViewInject(R.id.messageView)
    private TextView messageView;
    private RequestQueue requestQueue;
    /**
     * Read from the bundle and sent with both requests; stays 0 when the bundle is absent.
     */
    private int orderId;

    @Override
    public void onResult(Object data, int requestCode) {
        if (requestCode == 0) {
            refundButton.setEnabled(true);
            // The cast assumes the cancel call delivers a Result; a null result only re-enables
            // the button and shows no message.
            Result t = (Result) data;
            String desc = t != null ? t.getResultDesc() : null;
            if(t != null){
                if (t.isSuccess()) {
                    Toast.makeText(this,"退课成功~",Toast.LENGTH_SHORT).show();
                    // On success the result screen opens with flag 1 and this screen finishes, so
                    // it is removed from the back stack.
                    Intent i = new Intent(this,AdjustCoursePayResultActivity.class);
                    i.putExtra("flag",1);
                    startActivity(i);
                    finish();
                }else{
                    // A server description wins; the fixed fallback text shows only when that
                    // description is null or empty.
                    if(!TextUtils.isEmpty(desc)){
                        Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(this,"退课失败，稍后重试,或者联系客服哦~",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == 1) {
            JsonObject t = (JsonObject) data;
            String message = t.get("message").getAsString();
            double returnAmount = t.get("returnAmount").getAsDouble();
            // Replaces the bundle price with the return amount; a double is concatenated, so 80.5
            // shows as "¥80.5" and 80 shows as "¥80.0".
            priceView.setText("¥" + returnAmount);
            messageView.setText(message);
        }
    }

    @Override
    public void onError(int what, Throwable error, int requestCode) {
        // A cancel request that got no answer leaves the button usable for another try.
        refundButton.setEnabled(true);
        // Runs for errors of either request code, so a failed info request also re-enables the
        // button.
        NetworkErrorHandler.showNetworkError(this, what, error, requestCode);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than backButton sends the cancel request; in this class only the
        // two buttons get this listener.
        if (v.equals(backButton)) {
            finish();
        } else{
            // Kept disabled until an answer or an error arrives, so repeated taps cannot send a
            // second cancel while one is pending.
            refundButton.setEnabled(false);
            MobclickAgent.onEvent(XBKRefundConfirmActivity.this,"refund_course");
            ApiRequests.cancelOrder(requestQueue, orderId, this, this, 0);
        }

    }

    private Bundle intentBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xbk_refund_confirm_activity);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        intentBundle = getIntent().getBundleExtra("bundle");
        if (null != intentBundle) {
            String courseName = intentBundle.getString("courseName");
            String startDate = intentBundle.getString("startTimeStr");
            String teacherName = intentBundle.getString("teacherName");
            double coursePrice = intentBundle.getDouble("coursePrice", 0);
            orderId = intentBundle.getInt("orderId");

            courseNameView.setText(courseName);
            startTimeView.setText(startDate);
            teacherNameView.setText(teacherName);
            priceView.setText("¥" + coursePrice);
        }
        // Sent even without a bundle, in which case orderId is 0.
        HeyqunApi.getCancelCourseInfo(requestQueue, orderId, this, 1);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are attached after onCreate has injected the views, and are attached again on
        // each start.
        backButton.setOnClickListener(this);
        refundButton.setOnClickListener(this);
    }
}
