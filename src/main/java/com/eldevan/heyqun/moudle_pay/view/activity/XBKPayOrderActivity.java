/*
 * Shows a placed order and lets the user pay for it through a payment SDK within ten minutes, or
 * cancel it. onCreate reads the amount, order id, order number and course id extras, starts the
 * countdown and requests the order details with tag 2. The pay button sends the pay request with
 * tag 0 and the cancel button sends the cancel request with tag 1; onResult tells the replies
 * apart by tag. The tag 0 reply starts the SDK chosen by orderPayType, whose outcome comes back
 * through the PayCallback methods. The pay button is disabled while a pay request is out and
 * re-enabled on its reply or error, unless the countdown has expired.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.pay.base.PayCallback;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_pay.entity.OrderConfirmXBKBean;
import app.pay.wechat.WeChatPay;
import payment.alipay.AlipayPayment;
import payment.cmb.CmbPayment;

/**
 * 下单后界面
 */
public class XBKPayOrderActivity extends LoginRequiredActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,PayCallback,
        DataCallback<Object>, ErrorCallback {
    /**
     * These are the extra keys the starting screen must use; onCreate reads the values as a double
     * amount, long ids and a String order number.
     */
    public static String courseIdExtra = "courseId";
    public static String payAmountExtra = "pay";
    public static String orderIdExtra = "orderId";

    public static String orderNumExtra = "orderNum";

    @ViewInject(R.id.back_button)
    private View backButton;

    @ViewInject(R.id.cancel_order_button)
    private View cancelOrderButton;

    @ViewInject(R.id.pay_type_group)
    private RadioGroup payTypeGroup;

    @ViewInject(R.id.pay_button)
    private View payButton;

    // 支付金额
    @ViewInject(R.id.amount_text)
    private TextView amountText;

    // 老师名字
    @ViewInject(R.id.teacher_text)
    private TextView teacherText;

    // 店铺名字
    @ViewInject(R.id.store_text)
    private TextView storeText;

    // 级别
    @ViewInject(R.id.level_text)
    private TextView levelText;

    // 上课时间
    @ViewInject(R.id.time_text)
    private TextView timeText;

    // 倒计时文本控件
    @ViewInject(R.id.countdown_text)
    private TextView countdownText;

    private CountDownTimer countDownTimer; // 10分钟支付倒计时器
    /**
     * Set by the countdown's onFinish, and checked wherever the pay button would be re-enabled so
     * that it stays disabled after expiry.
     */
    private boolean expired;

    private RequestQueue requestQueue;

    private long courseId;

    private long orderId;
    private String orderNum;
    /**
     * Follows the radio group. orderPayType copies it when pay is pressed, so a change made while
     * the request is out does not switch the SDK used for its reply.
     */
    private int payType = 1;

    /**
     * Pay type the last payment was requested with.
     */
    private int orderPayType = 1;

    @Override
    public void onResult(Object result, int reason) {
        if (reason == 0) {
            PayResponse payResponse = (PayResponse) result;
            // The request has finished, so the button is usable again unless time ran out.
            payButton.setClickable(!expired);
            // 3 goes to CmbPayment and 2 to WeChat; any other value, including the default 1, goes
            // to Alipay.
            if (2==orderPayType) {
                //微信
                WeChatPay pay = new WeChatPay(XBKPayOrderActivity.this, AppConfig.INSTANCE, this, 0);
                pay.pay(payResponse.getResponseMap());
            }else if (3==orderPayType){
                //银联支付
                CmbPayment cmbPayment =new CmbPayment(XBKPayOrderActivity.this,
                        this, 0, "1");
                cmbPayment.pay(payResponse.getResponseMap());

            }else {
                AlipayPayment alipayPayment = new AlipayPayment(XBKPayOrderActivity.this, AppConfig.INSTANCE, XBKPayOrderActivity.this, 0);
                alipayPayment.pay(payResponse.getResponseMap());
            }

        } else if (reason == 1) {
            // 取消后关闭页面
            Result cancleResult = (Result) result;
            // Only a successful cancel closes the screen; otherwise the server's description is
            // shown and the order stays open.
            if (cancleResult.isSuccess()) {
                finish();
            } else {
                Toast.makeText(this, cancleResult.getResultDesc(), Toast.LENGTH_SHORT).show();
            }
        }
        else if (reason == 2){
            // A null reply leaves the detail texts empty; the time shown is the start of the first
            // course time, formatted as MM/dd.
            OrderConfirmXBKBean orderConfirmXBKBean = (OrderConfirmXBKBean) result;
            //获取订单的基本信息
            if (orderConfirmXBKBean!=null){
                String storeName = orderConfirmXBKBean.getCourse().getCourseRoom().getCourseAddress().getStoreName();
                storeText.setText(storeName);
                String name = orderConfirmXBKBean.getCourse().getUser().getNickname();
                teacherText.setText(name+"老师");
                String channelName = orderConfirmXBKBean.getCourse().getCourseLevel().getChannel().getName();
                levelText.setText(channelName);
                String courseTime = DateFormatter.format("MM/dd", orderConfirmXBKBean.
                        getCourse().getCourseTimes().get(0).getStartTime());
                timeText.setText(courseTime);
            }
        }
    }

    @Override
    public void onFailure(int reason) {
        Toast.makeText(XBKPayOrderActivity.this,"支付失败,请重新下单",Toast.LENGTH_LONG).show();
    }

    /**
     * A network failure of the pay request lets the user pay again while the time limit lasts.
     */
    @Override
    public void onError(int statusCode, Throwable error, int reason) {
        NetworkErrorHandler.showNetworkError(this, statusCode, error, reason);
        // Without this, the button would stay disabled from the click until the screen closes.
        payButton.setClickable(!expired);
    }

    @Override
    public void onSuccess(int reason) {
        Intent intent = new Intent(this, XBKpayResultActivity3.class);
        // orderId is narrowed to int for this extra, while courseId is passed as a long.
        intent.putExtra("orderId",(int)orderId);
        intent.putExtra("courseId",courseId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPending(int reason) {
        Toast.makeText(XBKPayOrderActivity.this,"支付失败",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int type;
        // Only the Alipay and WeChat buttons change payType; other ids keep the previous value.
        if (checkedId == R.id.alipay_button) { //支付宝
            type = 1;
        } else if (checkedId == R.id.weChat_button) { //微信
            type = 2;
        } else {
            return;
        }
        payType = type;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.back_button) {
            finish();
        } else if (id == R.id.cancel_order_button) {
            // 点击取消订单
            ApiRequests.cancelOrder(requestQueue, orderId, this, 1);
        } else if (id == R.id.pay_button) {
            // Disabled until onResult or onError, so repeated taps cannot send a second pay
            // request in the meantime.
            payButton.setClickable(false);// 防止重复提交
            // 确认支付
            orderPayType = payType;
            ApiRequests.payOrder(requestQueue,orderNum , payType, this, this, 0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xbk_pay_order);
        ViewInjector.inject(this, R.id.class);

        payButton.setClickable(true);
        payButton.setBackgroundColor(getResources().getColor(R.color.btn_orange));

        // CountDownTimer delivers ticks on the thread that creates it, so it is built on the main
        // thread, where it may update views.
        runOnUiThread(new Runnable() {//定时任务执行倒计时
            @Override
            public void run() {
                // The timer runs 600000 ms in total with a tick each second.
                countDownTimer = new CountDownTimer(10 * 60 * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        // For example, 125000 ms left gives 125 s, minute 2 and s 5, shown as
                        // 02:05; an s above 9 skips the padding zero.
                        long second = millisUntilFinished / 1000;
                        int minute = (int) (second / 60);
                        int s = (int) (second % 60);
                        if (s > 9) {
                            countdownText.setText("0" + minute + ":" + s);
                        } else {
                            countdownText.setText("0" + minute + ":" + "0" + s);
                        }
                    }

                    // On expiry the button is greyed and disabled and expired is set, so later
                    // replies, errors and onStart keep it disabled.
                    public void onFinish() {
                        countdownText.setText("00:00");
                        // 变灰
                        payButton.setBackgroundDrawable(XBKPayOrderActivity.this.getResources().
                                getDrawable(R.drawable.unclick_btn_bg));
                        payButton.setClickable(false);
                        expired = true;
                    }
                };
                countDownTimer.start();
            }
        });

        requestQueue = AppHelper.getRequestQueue(this);

        // 获取实际支付金额
        double actualPayment = getIntent().getDoubleExtra(payAmountExtra, 0);
        // Missing extras give 0 for the ids and amount and null for the order number.
        orderId = getIntent().getLongExtra(orderIdExtra, 0);
        orderNum = getIntent().getStringExtra(orderNumExtra);
        amountText.setText(actualPayment + "");

        // 课程id
        courseId = getIntent().getLongExtra(courseIdExtra, 0);
        // 获取订单基本信息
        ApiRequests.getOrderSubmitInfo(requestQueue, courseId, this, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so it stops ticking and touching views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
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
        cancelOrderButton.setOnClickListener(this);
        payTypeGroup.setOnCheckedChangeListener(this);
        payButton.setOnClickListener(this);
        // Restores the disabled state when the activity comes back into view after expiry.
        if (expired) {
            payButton.setClickable(false);
        }
    }
}
