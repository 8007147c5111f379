/*
 * Pays for an existing course order within a ten-minute countdown, or cancels it. onCreate starts
 * the timer and loads the order with tag 2, which fills the views and stores orderCode. The pay
 * button sends payEtCourse with tag 0 and that orderCode; a successful response starts WeChat or
 * Alipay depending on orderPayType. The delete button sends cancelEtOrder with tag 1 and closes
 * the screen when the result succeeds. The expired flag, set when the countdown ends, keeps the
 * pay button unclickable through responses, errors and restarts.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import payment.alipay.AlipayPayment;
import app.pay.wechat.WeChatPay;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.pay.base.PayCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.ExcelentCourseDetailBean;

public class ExcelentPayOrderActivity extends LoginRequiredActivity
        implements DataCallback<Object>, View.OnClickListener, RadioGroup.OnCheckedChangeListener, PayCallback, ErrorCallback {

    @ViewInject(R.id.back_button)
    private View backButton;

    @ViewInject(R.id.pay_order_button)
    private View payButton;

    @ViewInject(R.id.delete_button)
    private View deleteButton;

    @ViewInject(R.id.payGroup)
    private RadioGroup payGroup;

    @ViewInject(R.id.countdown_text)
    private TextView countdownText;

    @ViewInject(R.id.title_text)
    private TextView titleText;// 标题

    @ViewInject(R.id.start_time_text)
    private TextView timeText;  //课程时间

    @ViewInject(R.id.nickname_text)
    private TextView nicknameText;  //主讲老师

    @ViewInject(R.id.store_name_text)
    private TextView storeNameText;

    @ViewInject(R.id.order_price_text)
    private TextView priceText;  //课程价格



    private RequestQueue requestQueue;
    /**
     * Read from the intent in onCreate and used for both loading and cancelling the order.
     */
    private int orderId;
    /**
     * Stays null until the tag 2 response arrives; the pay request sends whatever value it holds.
     */
    private String orderCode;// 订单编号

    private CountDownTimer countDownTimer;
    private boolean expired;

    /**
     * Set by the radio group: 1 for Alipay, 2 for WeChat.
     */
    private int payType = 1;
    private int orderPayType = 1; // pay type the last pay request was sent with

    @Override
    public void onResult(Object obj, int tag) {

        // Tag 2 loads the order details, tag 0 is the pay response and tag 1 is the cancel result.
        if(tag == 2){
            Result result = (Result) obj;
            if(result == null || result.getEntity() == null){
                return;
            }
            String title = "【" + ((ExcelentCourseDetailBean)result.getEntity()).getEtCourseInst().courseDays + "天】" +((ExcelentCourseDetailBean)result.getEntity()).getEtCourseInst().title;
            String nickName =((ExcelentCourseDetailBean)result.getEntity()).getEtCourseInst().nickname;
            String storeName = ((ExcelentCourseDetailBean)result.getEntity()).getEtCourseInst().getCourseAddress().storeName;
            // Shown as the double's plain string, so 99.0 appears as "99.0".
            double pay = ((ExcelentCourseDetailBean)result.getEntity()).pay;
            String startTime = DateFormatter.format("MM月dd日",((ExcelentCourseDetailBean)result.getEntity()).getEtCourseInst().startTime);
            priceText.setText(pay+"");
            nicknameText.setText(nickName);
            storeNameText.setText(storeName);
            titleText.setText(title);
            timeText.setText(startTime);
            // 获得支付订单code
            orderCode = ((ExcelentCourseDetailBean)result.getEntity()).code;

        }else if(tag == 0){
            // Re-enables paying unless the countdown has already run out.
            payButton.setClickable(!expired);

            PayResponse response = (PayResponse) obj;

            // The SDK starts only when the response succeeds and carries an order number;
            // otherwise the server message is shown.
            if (response.isSuccess() && !TextUtils.isEmpty(response.getOrder_num())) {
                if (2 == orderPayType) {
                    WeChatPay pay = new WeChatPay(this, AppConfig.INSTANCE, this, 0);
                    pay.pay(response.getResponseMap());

                } else {
                    AlipayPayment pay = new AlipayPayment(this, AppConfig.INSTANCE, this, 0);
                    pay.pay(response.getResponseMap());
                }
            } else {
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }else if(tag == 1){
            Result result = (Result) obj;

            // A successful cancel closes the screen; a failed one shows the result description and
            // keeps it open.
            if (result.isSuccess()) {
                finish();
            } else {
                Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Closes the screen without opening another one.
     */
    @Override
    public void onFailure(int tag) {
        Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * A network failure of the pay request lets the user pay again until the countdown expires.
     */
    @Override
    public void onError(int errorCode, Throwable error, int tag) {
        NetworkErrorHandler.showNetworkError(this, errorCode, error, tag);
        payButton.setClickable(!expired);
    }

    @Override
    public void onSuccess(int tag) {
        Intent intent = new Intent(this, ExcePayResultActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPending(int tag) {
        Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Other ids leave payType unchanged.
        switch (checkedId) {
            case R.id.alipay_radio:
                payType = 1;
                break;
            case R.id.wechat_radio:
                payType = 2;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            finish();
        } else if (v.getId() == R.id.delete_button) {

            Toast.makeText(this, "删除当前订单", Toast.LENGTH_LONG).show();
            ApiRequests2.cancelEtOrder(requestQueue,orderId,this,1);

        } else if (v.getId() == R.id.pay_order_button) {
            // Blocks repeated taps until the tag 0 response or onError decides whether to
            // re-enable the button.
            payButton.setClickable(false);
            orderPayType = payType;

            ApiRequests2.payEtCourse(requestQueue,payType,orderCode,this,this,0);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excelent_pay_order_activity);
        ViewInjector.inject(this, R.id.class);
        payButton.setClickable(true);
        payButton.setBackgroundColor(getResources().getColor(R.color.red_battery));
        // onCreate already runs on the UI thread, so runOnUiThread executes this block at once and
        // the timer starts before the order request is sent.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Counts down 600000 ms and ticks once per second.
                countDownTimer = new CountDownTimer(10 * 60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Example: 125000 ms left gives minute 2 and second 5, which displays as
                        // "02:05".
                        int minute = (int) (millisUntilFinished / (1000 * 60));
                        int second = (int) (millisUntilFinished % (1000 * 60) / 1000);

                        // Seconds from 0 to 9 get an extra leading zero so the field always has
                        // two digits.
                        if (second > 9) {
                            countdownText.setText("0" + minute + ":" + second);
                        } else {
                            countdownText.setText("0" + minute + ":" + "0" + second);
                        }
                    }

                    @Override
                    public void onFinish() {
                        countdownText.setText("00:00");
                        payButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_short_bg2));
                        payButton.setClickable(false);
                        // Once set, expired is never cleared, so onResult, onError and onStart all
                        // keep the button disabled.
                        expired = true;
                    }
                };
                countDownTimer.start();
            }
        });
          requestQueue = AppHelper.getRequestQueue(this);
          orderId = getIntent().getIntExtra("etOrderId",0);

          // The response arrives in onResult with tag 2.
          ApiRequests2.getEtOrderInfo(requestQueue,orderId,this,2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the timer so it cannot tick against views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        payGroup.setOnCheckedChangeListener(this);
        payButton.setOnClickListener(this);
        // Re-applies the disabled state when the screen returns after the countdown has expired.
        if (expired) {
            payButton.setClickable(false);
        }
    }
}
