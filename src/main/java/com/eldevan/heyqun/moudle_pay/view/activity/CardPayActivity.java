/*
 * Shows one store card's price, explanation and validity, and sends an order for it through the
 * payment channel the user picks. onCreate reads limitedId from the intent and requests the card
 * detail (request code 3) and the user info (code 2). Both replies arrive in onResult, which fills
 * the views and userName. The submit tap sends the order with code 1. A reply whose code is "4"
 * hands its response map to WeChatPay, CmbPayment or AlipayPayment, which report back through the
 * PayCallback methods.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.pay.base.PayCallback;
import payment.alipay.AlipayPayment;
import payment.cmb.CmbPayment;
import app.pay.wechat.WeChatPay;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.moudle_yoga.entity.CardPayDetailBean;
import com.google.gson.JsonObject;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;

public class CardPayActivity extends BaseActivity2 implements OnClickListener,OnCheckedChangeListener,DataCallback<Object> ,PayCallback
{
    @ViewInject(id = R.id.card_pay_back_button)
    private View backButton;

    @ViewInject(id = R.id.card_pay_submit_button)
    private View payButton;

    @ViewInject(id = R.id.card_pay_price)
    private TextView priceText;

    @ViewInject(id = R.id.card_pay_explanation)
    private TextView explanationText;

    @ViewInject(id = R.id.card_pay_validity)
    private TextView validityText;

    @ViewInject(id = R.id.card_pay_type_group)
    private RadioGroup payTypeGroup;
    
    private RequestQueue requestQueue;

    /**
     * Channel picked in the radio group: 1 for Alipay (the default, matching firstType), 2 for
     * WeChat, 3 for bank card. onCheckedChanged keeps it in step with the checked button.
     */
    private int payType = 1;

    /**
     * Pay type the last order was submitted with.
     */
    private int orderPayType = 1;
    
    private final int firstType = 1;
    
    private final int secondType = 2;
    
    private final int thirdType = 3;

    private Location2 userConfig;

    private String userId;

    /**
     * Card id from the launching intent, 0 when the extra is absent. It is used for both the
     * detail request and the order.
     */
    private long limitedId;

    private double totalPrice;

    private double price;

    private String cardName;

    private String explanation;

    private String validity;

    /**
     * Handed only to CmbPayment, and nothing in this class changes it.
     */
    private String payTypeCode = "2";

    /**
     * Set by the user-info reply (request code 2) and sent with the order, so a submit made before
     * that reply arrives sends whatever value the field still holds.
     */
    private String userName;

    @Override
    public void onSuccess(int requestCode)
    {
        startActivity(new Intent(this, CardPayResultActivity.class));
        finish();
    }
    
    @Override
    public void onResult(Object o, int requestCode)
    {
        switch (requestCode)
        {
        // Order reply. Only code "4" starts a client-side payment; any other code or a null reply
        // is ignored here.
        case 1:
            PayResponse payResponse = (PayResponse)o;
            if (payResponse != null && "4".equals(payResponse.getCode()))
            {
                // The SDK is chosen from the pay type the order was submitted with, not from a
                // selection changed after tapping submit.
                if (secondType == orderPayType)
                {
                    WeChatPay payWX = new WeChatPay(this, AppConfig.INSTANCE, this, 0);
                    payWX.pay(payResponse.getResponseMap());
                }
                else if (thirdType == orderPayType)
                {
                	CmbPayment pay =  new CmbPayment(this,this,0,payTypeCode);
                	pay.pay(payResponse.getResponseMap());
                }
                else
                {
                    AlipayPayment payAli = new AlipayPayment(this, AppConfig.INSTANCE, this, 0);
                    payAli.pay(payResponse.getResponseMap());
                }
                
            }
            break;
        case 2:
            JsonObject jo = (JsonObject)o;
            // Only the name field of the user-info reply is kept, for the next order submit.
            userName = jo.get("name").getAsString();
            break;
        case 3:
            CardPayDetailBean bean = (CardPayDetailBean)o;
            totalPrice = bean.getTotalPrice();
            price = bean.getPrice();
            cardName = bean.getName();
            explanation = bean.getExplanation();
            validity = bean.getValidity();

            // A course-card limit status of 2 shows price; any other status shows totalPrice. Both
            // are printed through StringBuilder.append(double), so 99 appears as "99.0".
            if (bean.getCourseCardLimit().getStatus() == 2)
            {
                priceText.setText(new StringBuilder().append(price).toString());
            }
            else
            {
                priceText.setText(new StringBuilder().append(totalPrice).toString());
            }

            explanationText.setText(explanation);
            validityText.setText("有效期至" + validity);
            break;
        default:
            break;
        }
    }

    @Override
    public void onFailure(int requestCode)
    {
        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPending(int requestCode)
    {
        // A pending payment shows the same failure toast as onFailure.
        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Maps each radio button id to a pay-type constant. An id not listed leaves payType
        // unchanged.
        switch (checkedId)
        {
        case R.id.card_pay_type_alipay:
            payType = firstType;
            break;
        case R.id.card_pay_type_wechat:
            payType = secondType;
            break;
        case R.id.card_pay_type_bank_card:
        	payType = thirdType;
        default:
        	break;
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.card_pay_back_button)
        {
            finish();
        }
        else if (v.getId() == R.id.card_pay_submit_button)
        {
            orderPayType = payType;
            // Sends the pay type, card id, user id and userName. The reply comes back to onResult
            // as request code 1.
            ApiRequests.submitCardOrder(requestQueue, payType, limitedId, userId, userName, this, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yoga_card_pay);
        ViewInjector.inject(this, R.id.class);
        userConfig = LocationStore.getLocation(this);
        userId = userConfig.getId();
        requestQueue = AppHelper.getRequestQueue(this);

        limitedId = getIntent().getLongExtra("limitedId", 0);
        ApiRequests.getStoreCard(requestQueue, limitedId, this, 3);
        // Both requests go out together and may be answered in either order, since onResult
        // handles each code on its own.
        ApiRequests2.getUserInfo(requestQueue, this, 2);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Set in onStart, so the listeners are attached again each time the screen becomes
        // visible. The injected views are already filled by onCreate.
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        payTypeGroup.setOnCheckedChangeListener(this);
    }

}
