/*
 * Runs the payment screen for a course order. onCreate fills the course labels from intent extras
 * and requests the order detail with state 1. onResult case 1 shows the amount, records the
 * payment deadline and starts a once-a-second countdown. The three checkboxes act as one single
 * choice. Submitting maps that choice to payType and requests payment data with state 2. Case 2
 * hands the reply to the WeChat, CMB or Alipay client, whose PayCallback methods either finish
 * with RESULT_OK or re-enable submit. The countdown is stopped in onPause and restarted in
 * onResume from the recorded deadline.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.pay.base.PayCallback;
import payment.alipay.AlipayPayment;
import payment.cmb.CmbPayment;
import app.pay.wechat.WeChatPay;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.module_mine.entity.PteachPayOrderDetailBean;

import java.lang.ref.WeakReference;

/**
 * 支付课程界面。
 */
public class PayPteachActivity extends LoginRequiredActivity implements
        DataCallback<Object>, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, PayCallback {
    private RequestQueue requestQueue;

    @ViewInject(R.id.back_button)
    private View backButton;

    @ViewInject(R.id.default_pay_row)
    private View defaultPayRow;

    @ViewInject(R.id.online_pay_row)
    private View onlinePayRow;

    @ViewInject(R.id.point_pay_row)
    private View altPayRow;

    @ViewInject(R.id.point_pay_check)
    private CheckBox altPayCheck;

    @ViewInject(R.id.default_pay_check)
    private CheckBox defaultPayCheck;

    @ViewInject(R.id.online_pay_check)
    private CheckBox onlinePayCheck;

    @ViewInject(R.id.order_pay_button)
    private Button submitButton;

    @ViewInject(R.id.pay_countdown_text)
    private TextView countdownText;

    @ViewInject(R.id.pay_amount_text)
    private TextView amountText;

    @ViewInject(R.id.pay_tip_text)
    private TextView tipText;

    // 套餐课名称。
    @ViewInject(R.id.pt_course_name)
    private TextView courseNameText;

    // 老师名字。
    @ViewInject(R.id.teacher_name)
    private TextView teacherNameText;

    // 体验课或者套餐课。
    @ViewInject(R.id.pt_course_type)
    private TextView courseTypeText;

    // 套餐课节数。
    @ViewInject(R.id.pt_course_count)
    private TextView courseCountText;

    // 店铺名字。
    @ViewInject(R.id.pt_store_name)
    private TextView storeNameText;

    @ViewInject(R.id.store_address)
    private TextView addressText;

    // 支付状态。
    @ViewInject(R.id.statusText)
    private TextView statusText;
    /**
     * The static CountdownHandler finds both status views through the countdown view, so it does
     * not hold the activity.
     */
    @ViewInject(R.id.pay_status)
    private TextView statusLabel;


    /**
     * Comes from the intent and is sent unchanged with the payment request.
     */
    private String orderCode;

    // 订单详情返回时的本地时间。
    private long startTime;
    // 支付倒计时，每秒刷新一次剩余时间。
    private static class CountdownHandler extends Handler {
        /**
         * Weak references let the activity's views be collected while ticks are still queued; a
         * cleared text view makes handleMessage return at once.
         */
        private final WeakReference<TextView> countdownTextRef;
        private final WeakReference<Button> submitButtonRef;
        /**
         * The handler's own count, decremented on each tick and reset by start().
         */
        private int remainingSeconds;
        private static final int MSG_START = 1;
        private static final int MSG_STOP = 2;
        /**
         * MSG_STOP matches no branch in handleMessage, but handling it removes any pending
         * MSG_START, which ends the tick chain.
         */
        public void stop() {
            sendEmptyMessage(MSG_STOP);
        }
        /**
         * Calling start twice, as onResume and onResult can, queues two MSG_START messages; the
         * first one handled removes the other, so only one chain of ticks runs.
         */
        public void start(final int remainingSeconds) {
            this.remainingSeconds = remainingSeconds;
            sendEmptyMessage(MSG_START);
        }

        // 支付时间。
        public CountdownHandler(TextView textView, Button button) {
            countdownTextRef = new WeakReference<>(textView);
            submitButtonRef = new WeakReference<>(button);
        }

        @Override
        public void handleMessage(Message msg) {
            TextView textView = countdownTextRef.get();
            if (textView == null) {
                return;
            }
            if (hasMessages(MSG_START)) {
                removeMessages(MSG_START);
            }
            // Both status views are looked up from the window's root view, so no activity
            // reference is needed.
            View root = textView.getRootView();
            View statusLabel = root.findViewById(R.id.pay_status);
            View statusText = root.findViewById(R.id.statusText);
            if (msg.what == MSG_START) {
                if (remainingSeconds > 0) {
                    // For example, 125 seconds shows "2分5秒", and the next tick starts from 124.
                    textView.setText(remainingSeconds / 60 + "分" + remainingSeconds%60 + "秒");
                    remainingSeconds--;
                    statusLabel.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    sendEmptyMessageDelayed(MSG_START, 1000);
                } else {
                    // At zero no further tick is scheduled, so the expired text stays and submit
                    // is disabled.
                    textView.setText(expiredMessage);
                    // 超时取消之后隐藏它。
                    statusLabel.setVisibility(View.INVISIBLE);
                    statusText.setVisibility(View.INVISIBLE);
                    Button button = submitButtonRef.get();
                    if (button != null) {
                        button.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Static so that the static handler can read it; it is set in onCreate before the handler is
     * created.
     */
    static String expiredMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_order_pay);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        expiredMessage = getResources().getString(R.string.order_pay_expired_message);
        // This must follow inject, because the handler holds the injected countdown and submit
        // views.
        countdownHandler = new CountdownHandler(countdownText, submitButton);
        tipText.setText(Html.fromHtml(getResources().getString(R.string.order_pay_tip_text)));
        // This placeholder shows until the first tick.
        countdownText.setText("0分0秒");
        // 订单号。
        int orderId = getIntent().getIntExtra("orderId", 0);
        orderCode = getIntent().getStringExtra("orderCode");
        // 课程名字。
        String courseName = getIntent().getStringExtra("courseName");
        // 老师名字。
        String teacherName = getIntent().getStringExtra("teacherName");
        // 课程类型。
        int courseType = getIntent().getIntExtra("isExp", 1);
        // 课程节数。
        int courseNum = getIntent().getIntExtra("courseNum", 0);
        // 店铺名字。
        String storeName = getIntent().getStringExtra("storeName");
        // 地址。
        String address = getIntent().getStringExtra("address");
        // 店铺图片。
        String img = getIntent().getStringExtra("storeImg");
        ApiRequests.toAbsoluteUrl(img);
        // 发送获取订单详情的请求。
        ApiRequests.getPtOrderDetail(requestQueue, orderId, this, 1);
        // 给页面添加数据。
        courseNameText.setText(courseName);
        teacherNameText.setText(teacherName);
        // 0是体验课，其余是套餐课。
        courseTypeText.setText(courseType == 0 ? "体验课" : "套餐课");
        // A missing "courseNum" extra shows "0节".
        courseCountText.setText(courseNum + "节");
        storeNameText.setText(storeName);
        addressText.setText(address);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        defaultPayRow.setOnClickListener(this);
        onlinePayRow.setOnClickListener(this);
        altPayRow.setOnClickListener(this);
        defaultPayCheck.setOnCheckedChangeListener(this);
        onlinePayCheck.setOnCheckedChangeListener(this);
        altPayCheck.setOnCheckedChangeListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops ticking while paused; onResume restarts from the deadline rather than from the
        // handler's own count.
        countdownHandler.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the detail reply, deadline and startTime are both 0, so this yields 0. The first
        // tick then shows the expired text and disables submit until onResult restarts the
        // countdown.
        countdownHandler.start(remainingSeconds());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Volley removes queued requests whose tag is this activity.
        requestQueue.cancelAll(this);
    }

    @Override
    public void onResult(Object result, int state) {
        switch (state) {
            case 1:
                // 记录请求成功的时间。
                startTime = System.currentTimeMillis();
                PteachPayOrderDetailBean bean = (PteachPayOrderDetailBean) result;
                amountText.setText("¥" + bean.getOrder().getPay());
                // 记录支付倒计时。
                long currDate = bean.getOrder().getCurrDate();
                // currDate is used as milliseconds left as of startTime. For example, 900000 read
                // 30 seconds later gives (900000 - 30000) / 1000 = 870 seconds.
                deadline = currDate;
                if (currDate > 0) {
                    statusLabel.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("内完成支付");
                } else {
                    statusLabel.setVisibility(View.INVISIBLE);
                    statusText.setVisibility(View.INVISIBLE);
                    statusText.setText("订单超时，已取消！");
                }
                // Restarts the countdown with the new deadline, replacing any chain started in
                // onResume.
                countdownHandler.start(remainingSeconds());
                // Submit and the choices stay unusable until the order has a code. Checking
                // altPayCheck fires onCheckedChanged, which clears the other two boxes.
                if (bean.getOrder().getCode() != null) {
                    submitButton.setEnabled(true);
                    defaultPayCheck.setEnabled(true);
                    onlinePayCheck.setEnabled(true);
                    altPayCheck.setEnabled(true);
                    altPayCheck.setChecked(true);
                }
                break;
            case 2:
                // 开始支付。
                PayResponse response = (PayResponse) result;
                String message;
                // A null reply and a failed reply both end in a toast and re-enable submit.
                if (response != null) {
                    if (response.isSuccess()) {
                        // The provider follows the payType sent from onClick: 2 is WeChat, 3 is
                        // CMB, anything else is 1 (Alipay).
                        if (payType == 2) {
                            // 支付方式2。
                            new WeChatPay(this, AppConfig.INSTANCE,
                                    this, 0)
                                    .pay(response.getResponseMap());
                        } else if(payType == 3) {
                            new CmbPayment(this, this,
                                    0, "1")
                                    .pay(response.getResponseMap());
                        } else {
                            // 开始支付。默认支付方式1。
                            new AlipayPayment(this, AppConfig.INSTANCE,
                                    this, 0)
                                    .pay(response.getResponseMap());
                        }
                        // Returning keeps submit disabled while the provider runs; onFailure
                        // re-enables it.
                        return;
                    } else {
                        message = response.getMessage();
                    }
                } else {
                    message = "创建支付失败，请重新提交";
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                submitButton.setEnabled(true);
                break;
        }
    }

    // 失败继续等待。
    @Override
    public void onFailure(int type) {
        // Re-enabling submit lets the user try again while the order is still open.
        submitButton.setEnabled(true);
    }

    @Override
    public void onSuccess(int type) {
        // A success is handled the same as a pending payment.
        onPending(type);
    }

    // 返回结果并关闭页面。
    @Override
    public void onPending(int type) {
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box clears the other two, so at most one is selected.
        if (isChecked) {
            if (defaultPayCheck.equals(buttonView)) {
                onlinePayCheck.setChecked(false);
                altPayCheck.setChecked(false);
            } else if (onlinePayCheck.equals(buttonView)) {
                defaultPayCheck.setChecked(false);
                altPayCheck.setChecked(false);
            } else {
                onlinePayCheck.setChecked(false);
                defaultPayCheck.setChecked(false);
            }
        } else if (!defaultPayCheck.isChecked() && !onlinePayCheck.isChecked() && !altPayCheck.isChecked()) {
            defaultPayCheck.setChecked(true);
        }
    }

    // 支付倒计时。
    private CountdownHandler countdownHandler;

    // 剩余支付秒数，不小于0。
    private int remainingSeconds() {
        // (deadline - (now - startTime)) / 1000, cast to int; the elapsed time since the detail
        // reply is subtracted from the server's remaining milliseconds.
        int result = (int) ((deadline - System.currentTimeMillis() + startTime) / 1000);
        // Clamped so a passed deadline reads as 0, which triggers the expired state in the
        // handler.
        return result > 0 ? result : 0;
    }

    /**
     * Milliseconds left for payment as reported in the detail reply.
     */
    private long deadline;

    @Override
    public void onClick(View v) {
        if (backButton.equals(v)) {
            finish();
        } else if (defaultPayRow.equals(v)) {
            // Row taps do nothing until the detail reply enables the checkboxes.
            if (!defaultPayCheck.isEnabled()) {
                return;
            }
            defaultPayCheck.setChecked(!defaultPayCheck.isChecked());
        } else if (onlinePayRow.equals(v)) {
            if (!onlinePayCheck.isEnabled()) {
                return;
            }
            onlinePayCheck.setChecked(!onlinePayCheck.isChecked());
        } else if (altPayRow.equals(v)) {
            if (!altPayCheck.isEnabled()) {
                return;
            }
            altPayCheck.setChecked(!altPayCheck.isChecked());
        } else if (submitButton.equals(v)) {
            // Disabled to block repeat submits; a failed reply or onFailure enables it again.
            submitButton.setEnabled(false);
            // The online box maps to 2, the alternative box to 3, and the default box to 1.
            if (onlinePayCheck.isChecked()) {
                payType = 2;
            } else if (altPayCheck.isChecked()) {
                payType = 3;
            } else {
                payType = 1;
            }
            // 发送获取支付内容的请求。
            ApiRequests.payPtCourse(requestQueue, payType, orderCode, this, 2);
        }
    }

    /**
     * Set in onClick before the payment request, then read in onResult case 2 to pick the
     * provider.
     */
    private int payType;
}
