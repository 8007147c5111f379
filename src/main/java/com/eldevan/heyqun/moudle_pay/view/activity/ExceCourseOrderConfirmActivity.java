/*
 * Shows a confirmation screen for one course order, creates the order and hands payment to the
 * Alipay or WeChat SDK. onCreate requests the submit info with tag 0. onResult fills the views and
 * works out the payable amount from the course price, the coupon discount and the account balance;
 * the coupon picker returns through onActivityResult, which repeats the same calculation. Tapping
 * pay disables the button, copies payType into orderPayType and sends a create-order request with
 * tag 1, whose response goes to handlePayResponse. The PayCallback methods then open the result
 * screen on success, or the order list on failure or pending.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import payment.alipay.AlipayPayment;
import app.pay.wechat.WeChatPay;
import app.util2.BitmapCache;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.pay.base.PayCallback;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.view.activity.MyExcelentActivity;
import com.eldevan.heyqun.moudle_pay.entity.CouponNewBean;
import com.eldevan.heyqun.moudle_pay.entity.EsceOrderConfirmBean;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the callback for both requests, told apart by tag (0 for submit info, 1
 * for order creation), and also for the radio group and the payment SDK.
 */
public class ExceCourseOrderConfirmActivity extends LoginRequiredActivity
        implements View.OnClickListener, DataCallback<Object>, RadioGroup.OnCheckedChangeListener, PayCallback, ErrorCallback {

    @ViewInject(R.id.back_button)
    private View backButton;

    @ViewInject(R.id.course_image)
    private NetworkImageView courseImage;

    @ViewInject(R.id.title_text)
    private TextView titleText;

    @ViewInject(R.id.time_text)
    private TextView timeText;

    @ViewInject(R.id.price_text) // 单价
    private TextView priceText;

    @ViewInject(R.id.coupon_layout)
    private View couponLayout;

    @ViewInject(R.id.coupon_text)
    private TextView couponText;

    @ViewInject(R.id.store_name_text)
    private TextView storeNameText;

    @ViewInject(R.id.nickname_text)
    private TextView nicknameText;

    @ViewInject(R.id.account_text)
    private TextView accountText;  // 余额

    @ViewInject(R.id.payGroup)
    private RadioGroup payGroup;

    @ViewInject(R.id.total_text) //总计
    private TextView totalText;

    @ViewInject(R.id.pay_button)
    private View payButton;  // 马上支付

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private int courseId;
    /**
     * Taken from the tag 0 response and sent back with the create-order request.
     */
    private String token;
    private double totalAccount;  // 用户余额
    private double coursePrice;   //课程价格
    /**
     * Zero means no coupon is applied; this value is sent with the order.
     */
    private int couponId;
    private double couponDiscount; //优惠额
    /**
     * What is left after the coupon and the balance; each assignment below clamps it at zero.
     */
    private double payableAmount;  //支付金额
    /**
     * Set by the radio group: 1 for Alipay, 2 for WeChat.
     */
    private int payType = 1;
    private int orderPayType = 1; // pay type the last order was sent with
    /**
     * Sent with the order: 1 when the balance covers part or all of the price, 0 when the coupon
     * alone covers it.
     */
    private int useAccount = 0;

    private List<EsceOrderConfirmBean.CouponsBean> coupons = new ArrayList<EsceOrderConfirmBean.CouponsBean>();
    /**
     * Static, so it outlives this activity; each tag 0 result overwrites it.
     */
    public static CouponNewBean.AllCouponsBean allCoupons;


    @Override
    public void onResult(Object t, int tag) {
        // Tag 0 is the submit-info response; tag 1 is the order-creation response.
        if (tag == 0){
            EsceOrderConfirmBean result = (EsceOrderConfirmBean) t;

            token = result.getToken();
            allCoupons = result.getAllCoupons();

            courseImage.setImageUrl(ApiRequests.toAbsoluteUrl(result.getCourse().img), imageLoader);
            titleText.setText("【" + result.getCourse().courseDays + "天】" + result.getCourse().title);
            String begin = DateFormatter.format("MM月dd日 ", result.getCourse().beginTime);
            String end = DateFormatter.format("MM月dd日 ", result.getCourse().endTime);
            timeText.setText("时间：" + begin + "-" + end);

            priceText.setText("¥" + result.getCourse().price);
            coursePrice = result.getCourse().price;

            storeNameText.setText(result.getCourse().storeName);

            nicknameText.setText(result.getCourse().nickname);

            // With no preselected coupon, or one with no discount, the coupon count is shown in
            // hint colour, and couponId and couponDiscount keep their previous values.
            if (result.getCouponInst() == null || result.getCouponInst().discount <= 0) {
                if (result.getCouponNum() > 0) {
                    couponText.setText("有" + result.getCouponNum() + "张优惠券可用");
                }else{
                    couponText.setText("有" + result.getCouponNum() + "张优惠券可用");
                }
                couponText.setTextColor(getCompatColor(R.color.hint_text_color));
            } else {
                couponId = result.getCouponInst().id;
                couponDiscount = result.getCouponInst().discount;
                // The shown deduction is capped at the course price; for example, with price 50
                // and discount 80 it shows -¥50, and otherwise it shows the coupon's preferential
                // value.
                if (couponDiscount > coursePrice)
                    couponText.setText("-¥" + coursePrice);
                else
                    couponText.setText("-¥" + result.getCouponInst().preferential);
                couponText.setTextColor(getCompatColor(R.color.red_battery));
            }
            // 余额
            totalAccount = result.getTotalAccount();
            // Example: price 100, coupon 20, balance 30 shows -¥30 and leaves 50 payable; with
            // balance 100 it shows -¥80 and leaves 0. If the coupon covers the whole price, no
            // balance is used.
            if (coursePrice - couponDiscount > 0){
                useAccount = 1;
                if (coursePrice - couponDiscount - totalAccount >= 0){
                    accountText.setText("-¥" + totalAccount);
                    payableAmount = coursePrice - couponDiscount - totalAccount;
                }else {
                    accountText.setText("-¥" + (coursePrice - couponDiscount));
                    payableAmount = 0;
                }
            }else {
                useAccount = 0;
                accountText.setText("-¥ 0");
                payableAmount = 0;
            }

            //计算总和
            BigDecimal tbPayablepracity = new BigDecimal(payableAmount);
            // Rounds half-up to two decimals for display only; payableAmount itself stays
            // unrounded. For example, 49.999 shows as ¥50.0.
            double dp = tbPayablepracity.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

            totalText.setText("¥" +dp);

            // Appends the response's coupons to the existing list.
            coupons.addAll(result.getCoupons());

        } else if (tag == 1) {
            PayResponse response = (PayResponse) t;

            handlePayResponse(response);

            // Runs after handlePayResponse, which may already have called finish or started a
            // payment SDK.
            payButton.setClickable(true);
        }
    }

    /**
     * Called by the payment SDK; opens the order list on page 1 and closes this screen.
     */
    @Override
    public void onFailure(int tag) {
        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MyExcelentActivity.class);
        intent.putExtra("page",1);
        startActivity(intent);
        finish();
    }

    /**
     * A network failure of order creation lets the user pay again.
     */
    @Override
    public void onError(int errorCode, Throwable error, int tag) {
        NetworkErrorHandler.showNetworkError(this, errorCode, error, tag);
        payButton.setClickable(true);
    }

    /**
     * Called by the payment SDK when payment completes; it takes the same path as response code
     * "2".
     */
    @Override
    public void onSuccess(int tag) {
        MobclickAgent.onEvent(this,"pay_result_excelent");
        Intent intent = new Intent(this, ExcePayResultActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same route as onFailure, with a message about the network.
     */
    @Override
    public void onPending(int tag) {
        Toast.makeText(this, "网络不太好，支付失败", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MyExcelentActivity.class);
        intent.putExtra("page",1);
        startActivity(intent);
        finish();
    }

    /**
     * Response codes: "2" is handled like a completed payment, "3" closes the screen, "4" starts
     * the payment SDK chosen by orderPayType, and "1" shows the server message. Any other code
     * does nothing.
     */
    private void handlePayResponse(PayResponse response) {
        if (response != null) {
            if ("2".equals(response.getCode())) {
                MobclickAgent.onEvent(this,"pay_result_excelent");
                Intent intent = new Intent(this, ExcePayResultActivity.class);
                startActivity(intent);
                finish();
            } else if ("3".equals(response.getCode())) {
                Toast.makeText(this, "网络出了点故障，创建订单失败，请重新提交", Toast.LENGTH_SHORT).show();
                finish();
            } else if ("4".equals(response.getCode())) {
                // Uses orderPayType, not payType, so changing the radio button after tapping pay
                // does not switch the SDK used for the order already sent.
                if (2 == orderPayType) {
                    WeChatPay pay = new WeChatPay(this, AppConfig.INSTANCE, this, 0);
                    pay.pay(response.getResponseMap());
                }else if(3==orderPayType){
                    // 类型 3 不发起支付
                }else {
                    // Any orderPayType other than 2 or 3, including the default 1, goes to Alipay.
                    AlipayPayment pay = new AlipayPayment(this, AppConfig.INSTANCE, this, 0);
                    pay.pay(response.getResponseMap());
                }
            } else if ("1".equals(response.getCode())) {
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null response shows a generic creation-failure toast and leaves the screen open.
            Toast.makeText(this, "创建订单失败，请重新提交", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Request code 1 matches the coupon picker started from onClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode && resultCode == RESULT_OK) {
            // Both extras default to 0 when absent, which counts as no coupon.
            couponId = data.getIntExtra("couponId", 0);
            couponDiscount = data.getDoubleExtra("couponPrice", 0);
            // A couponId of -1 from the picker clears the coupon, and both values are reset to
            // zero.
            if (couponId == -1) {
                couponId = 0;
                couponDiscount = 0;
            }
            // Caps the shown deduction at the course price, as in onResult.
            if (couponId != 0) {
                if (couponDiscount > coursePrice)
                    couponText.setText("-¥" + coursePrice);
                else
                    couponText.setText("-¥" + couponDiscount);
                couponText.setTextColor(getCompatColor(R.color.red_battery));
            } else {
                couponText.setText("-¥ 0");
                couponText.setTextColor(getCompatColor(R.color.hint_text_color));
            }

            // Repeats onResult's balance calculation with the newly chosen coupon, so useAccount
            // and payableAmount always reflect the current coupon.
            if (coursePrice - couponDiscount > 0){
                useAccount = 1;
                if (coursePrice - couponDiscount - totalAccount >= 0){
                    accountText.setText("-¥" + totalAccount);
                    payableAmount = coursePrice - couponDiscount -totalAccount;
                }else {
                    accountText.setText("-¥" + (coursePrice - couponDiscount));
                    payableAmount = 0;
                }
            }else {
                useAccount = 0;
                accountText.setText("-¥ 0");
                payableAmount = 0;
            }

            //计算总和
            BigDecimal tbPayablepracity = new BigDecimal(payableAmount);
            double dp = tbPayablepracity.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

            totalText.setText("¥" +dp);

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Other ids leave payType unchanged.
        switch (checkedId) {
            case R.id.alipay_radio_button:
                payType = 1;
                break;
            case R.id.wechat_radio_button:
                payType = 2;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            finish();
        } else if (v.getId() == R.id.pay_button) {
            MobclickAgent.onEvent(this,"exce_confirm_pay");
            // Blocks repeated taps until the tag 1 response or a network error re-enables the
            // button.
            payButton.setClickable(false);
            // Records the method this request uses, so the tag 1 response opens the matching SDK.
            orderPayType = payType;
            // Tag 1 routes the response to onResult and any network failure to onError, both of
            // which make the button clickable again.
            ApiRequests2.createEtOrder(requestQueue, courseId, useAccount,couponId, payType, token, this, this, 1);
        } else if (v.getId() == R.id.coupon_layout) {
            MobclickAgent.onEvent(this,"exce_confirm_coupon");
            Intent intent = new Intent(this, CouponActivity2.class);
            intent.putExtra("isExcelentConfirmPage",true);
            // The flag tells the picker which screen called it; its result arrives in
            // onActivityResult under request code 1.
            startActivityForResult(intent, 1);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excelent_course_order_confirm_activity);
        ViewInjector.inject(this, R.id.class);

        // Falls back to 0 when the caller passes no course id.
        courseId = getIntent().getIntExtra("etCourseId", 0);

        requestQueue = AppHelper.getRequestQueue(this);

        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        // The response arrives in onResult with tag 0.
        ApiRequests2.getEtOrderSubmitInfo(requestQueue, courseId, this, 0);

        payButton.setClickable(true);

    }

    /**
     * Listeners are set on every start rather than once in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();

        backButton.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        payGroup.setOnCheckedChangeListener(this);
        payButton.setOnClickListener(this);
    }
}
