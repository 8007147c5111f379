/*
 * Runs the checkout screen for private-teaching course sessions, from price preview to payment.
 * onCreate reads the course from the "bundle" extra and requests account info (request code 0),
 * which fills in the coupon, coin balance and token. The pay button creates an order (code 2), and
 * a "4" reply asks for payment parameters (code 3). Those parameters go to WeChatPay or
 * AlipayPayment according to orderPayType. The PayCallback methods then open
 * PteachPayResultActivity or cancel the order (code 4). Every network reply arrives in onResult
 * and is routed by request code, and the fields orderId, orderPayType, couponDiscount and
 * totalCoin carry state between these steps.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.util2.BitmapCache;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.pay.base.PayCallback;
import payment.alipay.AlipayPayment;
import app.pay.wechat.WeChatPay;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.moudle_pay.entity.CouponNewBean;
import com.eldevan.heyqun.moudle_pteach.entity.NPuserInfoBean;
import com.eldevan.heyqun.widget.ClickGuard;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import com.eldevan.heyqun.api.HeyqunApi;

public class PteachBuyOrderConfirmActivity extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object>, RadioGroup.OnCheckedChangeListener, PayCallback, ErrorCallback {

    @ViewInject(R.id.back_button)
    private View backButton;
    @ViewInject(R.id.product_image)
    private NetworkImageView productImage;
    @ViewInject(R.id.course_title)
    private TextView courseTitleText;
    @ViewInject(R.id.price)
    private TextView priceText;
    @ViewInject(R.id.count)
    private TextView countText;
    @ViewInject(R.id.store_name)
    private TextView storeNameText;
    @ViewInject(R.id.teacher_choice)
    private TextView teacherChoiceText;
    @ViewInject(R.id.coupon)
    private TextView couponText;
    @ViewInject(R.id.author_pay)
    private TextView payAmountText;
    @ViewInject(R.id.service_agreement)
    private TextView serviceAgreementText;
    @ViewInject(R.id.service_agreement1)
    private TextView miniServiceAgreementText;

    @ViewInject(R.id.coin_nums)
    private TextView discountAmountText;

    @ViewInject(R.id.pay_btn)
    private TextView payButton;

    @ViewInject(R.id.pay_type_group)
    private RadioGroup payTypeGroup;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private int storeTeacherId;
    private int courseNum;
    private double singlePrice;

    private int isExpType;
    /**
     * -1 means no activity and no coupon, and createPtOrder receives -1 unchanged when none
     * applies.
     */
    private int activeId = -1;
    private int couponId = -1;
    private double couponDiscount;
    private double totalCoin;

    private int orderId;
    private String orderNum;
    private int payType = 1;  //默认为支付宝支付

    /**
     * Pay type the last order was submitted with.
     */
    private int orderPayType = 1;

    /**
     * Public and static, so it outlives this instance; it holds the account object from the last
     * code-0 reply, even when that object is null.
     */
    public static CouponNewBean.AllCouponsBean selectedCoupon;

    /**
     * Token taken from the account-info reply and sent with createPtOrder; it stays null until
     * that reply arrives.
     */
    private String token;

    /**
     * Gates the coupon row: the picker opens only when this is above 0.
     */
    private int usableCouponCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pteach_buy_confirm);
        ViewInjector.inject(this, R.id.class);

        // Initialize objects.
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        // Without the bundle the fields keep their defaults (courseNum 0, singlePrice 0.0,
        // storeTeacherId 0), and account info is still requested with those values.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        //Get data.
        String picUrl;
        String courseName;
        String pteachTypeName;
        String teacherChoiceName;
        String storeName;
        if (bundle != null) {
            storeTeacherId = bundle.getInt("ptStoreTeacherId");
            singlePrice = bundle.getDouble("singlePrice"); //获取详情页传过来的单价
            // Defaults to one session when the caller leaves the count out.
            courseNum = bundle.getInt("courseNum", 1);
            isExpType = bundle.getInt("isExpType", 0);// 获取详情页传过来活动类型

            //活动相关信息
            activeId = bundle.getInt("activeId", -1);//获取详情页传过来的活动id

            storeName = bundle.getString("storeName");
            courseName = bundle.getString("courseName");
            pteachTypeName = bundle.getString("pteachTypeName");
            teacherChoiceName = bundle.getString("teacherChoiceName");
            picUrl = bundle.getString("picUrl");

            courseTitleText.setText(courseName + "·" + pteachTypeName);
            priceText.setText("¥" + singlePrice);
            countText.setText("X" + courseNum);
            storeNameText.setText(storeName);
            teacherChoiceText.setText(teacherChoiceName);
            productImage.setImageUrl(ApiRequests.toAbsoluteUrl(picUrl), imageLoader);
        }

        //获取优惠券和心情币
        HeyqunApi.getUserAccountInfo(requestQueue, storeTeacherId, courseNum, isExpType, activeId, this, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();

        backButton.setOnClickListener(this);
        serviceAgreementText.setOnClickListener(this);
        miniServiceAgreementText.setOnClickListener(this);
        couponText.setOnClickListener(this);
        payButton.setOnClickListener(this);

        payTypeGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResult(Object result, int requestCode) {

        // Code 0 is account info, 2 is order creation and 3 is payment parameters. Any other code,
        // including the code-4 cancel reply, is ignored.
        if (requestCode == 0) {
            NPuserInfoBean bean = (NPuserInfoBean) result;
            if (bean == null) {
                return;
            }
            selectedCoupon = bean.getAllAccount();
            token = bean.getToken();
            if (bean != null && bean.getAllAccount() != null) {
                usableCouponCount = bean.getAllAccount().getUsableCoupon().size();
                couponText.setText("您有" + usableCouponCount + "张优惠券");

                if (usableCouponCount > 0) {
                    // When usable coupons exist, the coupon instance sent in the reply is
                    // preselected, and its id and discount are used for the price split and the
                    // order.
                    couponId = bean.getCouponInst().id;
                    couponDiscount = bean.getCouponInst().discount;
                    // Whole amounts drop the decimal, so 10.0 shows "- ¥10" while 9.5 shows "-
                    // ¥9.5".
                    if (couponDiscount == (int) couponDiscount) {
                        couponText.setText("- ¥" + (int) couponDiscount);
                    } else {
                        couponText.setText("- ¥" + couponDiscount);
                    }
                    couponText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                } else {
                    couponText.setText("无可用优惠券");
                    couponText.setTextColor(getCompatColor(R.color.text_dark_gray1));
                }
            }
            totalCoin = bean.getTotalCoin();
            payAmountText.setText("总共：" + totalCoin);

            // Example: price 100, 3 sessions and a 20 coupon give 280 due. With 50 coins, 50 coins
            // are used and 230 is paid in cash; with 500 coins, 280 coins are used and cash is 0.
            double coinsUsed = calcCoinsUsed(singlePrice, courseNum, couponDiscount, totalCoin);
            payAmountText.setText("¥" + coinsUsed);

            double discountMoney = calcCashPayable(singlePrice, courseNum, couponDiscount, totalCoin);
            discountAmountText.setText("¥" + discountMoney);

        } else if (requestCode == 2) {
            PayResponse pay = (PayResponse) result;

            handlePayResponse(pay);

            // Re-enabled after every code-2 reply, including one that went on to request payment
            // parameters.
            payButton.setClickable(true);
        } else if (requestCode == 3) {
            PayResponse pre = (PayResponse) result;

            if (pre != null) {
                // The long id is narrowed to int, and it keeps the created order's id when the
                // response has no order. onSuccess and the cancel call use this field.
                orderId = pre.getPtorders() != null ? (int) pre.getPtorders().getId().longValue() : orderId;
                // Type 2 goes to WeChat Pay and any type other than 2 or 3 goes to Alipay; for
                // type 3 no payment is started.
                if (2 == orderPayType) {
                    new WeChatPay(this, AppConfig.INSTANCE, this, 0)
                            .pay(pre.getResponseMap());
                } else if (3 != orderPayType) {
                    new AlipayPayment(this, AppConfig.INSTANCE, this, 0)
                            .pay(pre.getResponseMap());
                }
            }
        }
    }

    /**
     * Runs for any failed request code, not only payment. orderId is still 0 until an order
     * response sets it.
     */
    @Override
    public void onFailure(int requestCode) {
        Toast.makeText(this, "创建订单失败，请重新提交", Toast.LENGTH_SHORT).show();
        // The cancel reply comes back as code 4, which onResult does not handle.
        ApiRequests.cancelPtOrder(requestQueue, orderId, this, 4);
    }

    /**
     * A network failure of order creation lets the user pay again.
     */
    @Override
    public void onError(int statusCode, Throwable error, int requestCode) {
        NetworkErrorHandler.showNetworkError(this, statusCode, error, requestCode);
        payButton.setClickable(true);
    }

    /**
     * Uses the orderId field, which the code-4 branch of handlePayResponse and the code-3 reply
     * have set.
     */
    @Override
    public void onSuccess(int payType) {
        MobclickAgent.onEvent(this, "pay_result_pteach");  //渠道统计
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();

        Intent i = new Intent(this, PteachPayResultActivity.class);
        i.putExtra("orderId", orderId);
        startActivity(i);

        finish();
    }

    @Override
    public void onPending(int payType) {
        Toast.makeText(this, "支付失败，请稍后再试哦~", Toast.LENGTH_SHORT).show();
        ApiRequests.cancelPtOrder(requestQueue, orderId, this, 4);
    }

    /**
     * Returns how much of the coin balance covers the bill, which is min(amount, totalCoin) and 0
     * when coupons cover everything. The amount is price × count − coupon, rounded half-up to 2
     * decimals, so 33.3 × 3 gives 99.9.
     */
    private double calcCoinsUsed(double singlePrice, int courseNum, double couponDiscount, double totalCoin) {

        double amount = new BigDecimal(singlePrice * courseNum - couponDiscount)
                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (amount > 0) {
            //金额减少币数>0
            if ((amount - totalCoin) > 0) {
                return totalCoin;
            }
            //金额减少币数<0 || 金额减少币数=0
            return amount;
        }
        return 0;
    }

    /**
     * Returns the cash left after coins, amount − totalCoin, or 0 when coins or the coupon cover
     * it. Together with calcCoinsUsed it adds up to the rounded amount whenever that amount is
     * positive. The subtraction is not rounded again.
     */
    private double calcCashPayable(double singlePrice, int courseNum, double couponDiscount, double totalCoin) {

        double amount = new BigDecimal(singlePrice * courseNum - couponDiscount)
                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        //若总价格-优惠券 < 0 ，表明不需要再使用平台币和支付现金
        if (amount <= 0) {
            return 0;
        }
        //若总价格 >0  && 使用心情币支付后，若总价格-优惠券-心情币 < 0 ,表明不需要在用现金支付
        if (amount > 0 && (amount - totalCoin) > 0) {
            return amount - totalCoin;
        } else {
            return 0;
        }
    }

    /**
     * Routes the order-creation reply by its code. "2" opens the result screen without any SDK
     * payment. "1" toasts the server message and "3" toasts a fixed text. "4" stores the order and
     * requests payment parameters. Any other code returns silently, and a null reply gives the
     * creation-failed toast.
     */
    private void handlePayResponse(PayResponse pay) {
        String message;
        if (pay != null) {
            if ("2".equals(pay.getCode())) {
                MobclickAgent.onEvent(PteachBuyOrderConfirmActivity.this, "pay_result_pteach");  //渠道统计
                // This local shadows the field; the field is left as it was, and 0 is passed when
                // the reply has no order.
                int orderId = pay.getPtorders() != null ? (int) pay.getPtorders().getId().longValue() : 0;
                Intent i = new Intent(PteachBuyOrderConfirmActivity.this, PteachPayResultActivity.class);
                i.putExtra("orderId", orderId);
                startActivity(i);

                finish();
                return;
            } else {
                if ("1".equals(pay.getCode())) {
                    message = pay.getMessage();
                } else if ("3".equals(pay.getCode())) {
                    message = "网络异常，创建支付失败，请重新提交";
                } else if ("4".equals(pay.getCode())) {
                    // Stored in the field because onSuccess, onPending and onFailure all read it
                    // later.
                    orderId = (int) pay.getPtorders().getId().longValue();
                    orderNum = pay.getOrder_num();
                    // Uses orderPayType, not payType, so the SDK choice matches the order that was
                    // submitted.
                    ApiRequests.payPtCourse(requestQueue, orderPayType, orderNum,
                            PteachBuyOrderConfirmActivity.this, 3);
                    return;
                } else {
                    return;
                }
            }
        } else {
            message = "创建订单失败，请重新提交";
        }

        Toast.makeText(PteachBuyOrderConfirmActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the coupon picker started from onClick. The split is then
        // recomputed with the new discount and the totalCoin already loaded.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing couponId extra becomes 0, unlike the -1 default used when no coupon is
            // chosen.
            couponId = data.getIntExtra("couponId", 0);
            int mType = data.getIntExtra("type", 0);
            couponDiscount = data.getDoubleExtra("couponPrice", 0);
            if (couponDiscount == (int) couponDiscount) {
                couponText.setText("- ¥" + (int) couponDiscount);
            } else {
                couponText.setText("- ¥" + couponDiscount);
            }

            double coinsUsed = calcCoinsUsed(singlePrice, courseNum, couponDiscount, totalCoin);
            payAmountText.setText("¥" + coinsUsed);

            double discountMoney = calcCashPayable(singlePrice, courseNum, couponDiscount, totalCoin);
            discountAmountText.setText("¥" + discountMoney);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Other ids leave payType unchanged.
        switch (checkedId) {
            case R.id.pay_alipay:
                payType = 1;
                break;
            case R.id.pay_wechat:
                payType = 2;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            finish();
        } else if (v.getId() == R.id.service_agreement) {// 点击进入服务协议页

            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("WebTitle", "星悦套餐服务协议");
            intent.putExtra("WebUrl", "https://www.service.example/res/card_service.htm");
            startActivity(intent);

        } else if (v.getId() == R.id.service_agreement1) {// 点击进入服务协议页

            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("WebTitle", "星悦服务协议");
            intent.putExtra("WebUrl", "https://www.service.example/res/user_service.htm");
            startActivity(intent);
        } else if (v.getId() == R.id.coupon) {
            // Opens the picker with request code 1, which onActivityResult matches.
            if (usableCouponCount > 0) {
                Intent couponIntent = new Intent();
                couponIntent.setClass(PteachBuyOrderConfirmActivity.this, CouponActivity2.class);
                couponIntent.putExtra("isFromPteachConfirmPage", true);
                startActivityForResult(couponIntent, 1);
            } else {
                Toast.makeText(PteachBuyOrderConfirmActivity.this, "暂无优惠券可用", Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == R.id.pay_btn) {
            // 点击支付
            if (!ClickGuard.isRepeatClick()) {
                MobclickAgent.onEvent(this, "pteach_pay");  //渠道统计
                // Taken once per submit, so changing the radio choice while the order is in flight
                // does not change which SDK is used.
                orderPayType = payType;

                // The button stays unclickable until the code-2 result or a network error
                // re-enables it. ClickGuard screens out rapid repeats before this point.
                HeyqunApi.createPtOrder(requestQueue, storeTeacherId, couponId, courseNum, isExpType, activeId, token, this, this, 2);
                payButton.setClickable(false);
            } else {
                Toast.makeText(this, "操作太快了，请勿重复提交", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
