/*
 * Pays for an activity signup. It takes the price, activity id and phone from the launching
 * intent, loads the user's balance, lets the user apply that balance and choose a payment method,
 * then creates an order and completes it. Both responses arrive in onResult and are told apart by
 * request code: 0 is the account lookup from onCreate and 1 is the order created by the pay click.
 * handlePayResponse routes the order by its code either to the result screen or to the WeChat, CMB
 * or Alipay SDK. Those SDKs call back into onSuccess, onFailure or onPending, and each of these
 * opens ActivePayResultActivity.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.pay.base.PayCallback;
import payment.alipay.AlipayPayment;
import payment.cmb.CmbPayment;
import app.pay.wechat.WeChatPay;

import com.eldevan.heyqun.R;
import com.android.volley.RequestQueue;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.entity.UserAccountInfo;

import java.text.NumberFormat;

public class ActivePayActivity extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object>, PayCallback {
    @ViewInject(R.id.back)
    private View closeView;

    @ViewInject(R.id.costMoneyNum)
    private TextView priceText;

    @ViewInject(R.id.surplusBalanceNum)
    private TextView balanceText;

    @ViewInject(R.id.waitPayNum)
    private TextView payableText;

    @ViewInject(R.id.surplusBalanceCheckbox)
    private CheckBox balanceCheckBox;

    @ViewInject(R.id.payStyleGroup)
    private RadioGroup payMethodGroup;

    @ViewInject(R.string.amap_navi_broadcast_model_detail)
    private Button payButton;

    private double price = 0.0;

    private double balance = 0.0;

    /**
     * The amount still to pay. It is the full price, or price minus balance floored at 0 while the
     * balance checkbox is checked.
     */
    private double payAmount = 0.0;

    /**
     * 1 is Alipay, 2 WeChat and 3 CMB. The radio group listener sets these values, and
     * handlePayResponse branches on them.
     */
    private int payType = 0x01;

    /**
     * Pay type the last order was created with.
     */
    private int orderPayType = 0x01;

    /**
     * Sent to createActiveOrder. It is true only while the balance checkbox is checked.
     */
    private boolean balanceApplied;

    private int activeId;

    private String phone;

    /**
     * Passed only to CmbPayment.
     */
    private String channelCode = "0";

    private RequestQueue requestQueue;

    @Override
    public void onResult(Object result, int statusCode) {
        if (statusCode == 0) {
            UserAccountInfo userInfo = (UserAccountInfo) result;
            // The balance is kept so the checkbox listener can subtract it from the price. The
            // payable text shows payAmount, which still equals price unless the box was toggled
            // before this response arrived.
            balance = userInfo.getAccount().getAmount();
            balanceText.setText("" + balance);
            payableText.setText("¥ " + payAmount);
        } else if (statusCode == 1) {
            // Disabled when the order is submitted. Only the null and error branches enable it
            // again.
            payButton.setEnabled(false);
            payButton.setBackgroundResource(R.color.pay_button_disabled);
            handlePayResponse((PayResponse) result);
        }
    }

    private void handlePayResponse(PayResponse payResponse) {
        if (payResponse != null) {
            // Order codes: 2 opens the result screen as a success, 3 as pending, and 4 hands the
            // response map to a payment SDK. Any other code shows the server message and a failure
            // screen.
            if ("2".equals(payResponse.getCode())) {
                onSuccess(0);
            } else if ("3".equals(payResponse.getCode())) {
                onPending(0);
            } else if ("4".equals(payResponse.getCode())) {
                // orderPayType, not payType, picks the SDK. Changing the radio choice after
                // submitting therefore does not change the SDK used for the order already created.
                if (0x02 == orderPayType) {
                    new WeChatPay(this, AppConfig.INSTANCE, this, 0).pay(payResponse.getResponseMap());
                } else if (0x03 == orderPayType) {
                    new CmbPayment(this, this, 0, channelCode).pay(payResponse.getResponseMap());
                } else {
                    new AlipayPayment(this, AppConfig.INSTANCE, this, 0).pay(payResponse.getResponseMap());
                }
            } else {
                Toast.makeText(this, payResponse.getMessage(), Toast.LENGTH_SHORT).show();
                payButton.setEnabled(true);
                payButton.setBackgroundResource(R.color.pay_button_enabled);
                Intent intent = new Intent(this, ActivePayResultActivity.class);
                intent.putExtra("code", 0);
                intent.putExtra("isScuess", false);
                startActivity(intent);
            }
        } else {
            Toast.makeText(this, "创建订单失败，请重新提交", Toast.LENGTH_SHORT).show();
            payButton.setEnabled(true);
            payButton.setBackgroundResource(R.color.pay_button_enabled);
        }
    }

    @Override
    public void onFailure(int resultCode) {
        // A failed SDK payment opens the same non-success result screen as a pending one, carrying
        // the SDK's result code.
        onPending(resultCode);
    }

    @Override
    public void onSuccess(int resultCode) {
        Intent intent = new Intent(this, ActivePayResultActivity.class);
        intent.putExtra("code", resultCode);
        intent.putExtra("isScuess", true);
        startActivity(intent);
    }

    @Override
    public void onPending(int resultCode) {
        Intent intent = new Intent(this, ActivePayResultActivity.class);
        intent.putExtra("code", resultCode);
        intent.putExtra("isScuess", false);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.string.amap_navi_broadcast_model_detail) {//立即支付
            payButton.setEnabled(false);
            payButton.setBackgroundResource(R.color.pay_button_disabled);
            // Records the pay type the order is created with, because handlePayResponse reads this
            // copy when the response arrives.
            orderPayType = payType;
            // Request code 1 routes the response to the order branch of onResult.
            ApiRequests.createActiveOrder(requestQueue, balanceApplied, payType, activeId, 3, phone, this, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_active_pay);
        ViewInjector.inject(this, com.eldevan.heyqun.R.id.class);
        price = getIntent().getDoubleExtra("price", 0.0);
        activeId = getIntent().getIntExtra("activeId", 0);
        phone = getIntent().getStringExtra("phone");
        // Until the balance is applied, the amount due equals the full price.
        payAmount = price;
        priceText.setText("" + price);
        requestQueue = AppHelper.getRequestQueue(this);
        // Request code 0 routes the account info to the balance branch of onResult.
        ApiRequests.getUserAccountInfo(requestQueue, 4, this, 0);
    }

    /**
     * Only the first event of a back-key press finishes the screen and consumes the key. Repeats
     * and other keys return false without calling super.
     */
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
        balanceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked & (buttonView == balanceCheckBox)) {
                    // Example: price 50 and balance 30 give 20. Price 20 and balance 30 give 0
                    // rather than a negative amount. The non-short-circuit & evaluates both
                    // operands, but the result is the same.
                    payAmount = price - balance > 0 ? price - balance : 0;
                    balanceApplied = true;
                    // Subtracting doubles can leave long fractions such as 19.999999999999996, so
                    // this display is capped at two fraction digits. The unchecked branch shows
                    // the raw price.
                    NumberFormat nf = NumberFormat.getInstance();
                    nf.setMaximumFractionDigits(2);
                    String pAmount = nf.format(payAmount);
                    payableText.setText("¥ " + pAmount);
                } else {
                    payAmount = price;
                    balanceApplied = false;
                    payableText.setText("¥ " + payAmount);
                }
            }
        });
        payMethodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.aliPayBtn) {
                    payType = 0x01;
                } else if (checkedId == R.id.weixinPayBtn) {
                    payType = 0x02;
                } else {
                    payType = 0x03;
                }
            }
        });
        payButton.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests in the shared queue that are tagged with this activity.
        requestQueue.cancelAll(this);
    }
}
