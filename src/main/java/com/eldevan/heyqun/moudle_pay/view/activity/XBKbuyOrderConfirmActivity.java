/*
 * Shows the purchase confirmation for one course and carries the purchase from order creation
 * through payment. onCreate reads the course id and requests the order info. onResult then
 * branches on the request flag: 0 fills the views and computes the pack card, balance and payable
 * amounts, 1 handles the created order, and 2 passes the payment parameters to WeChat Pay or
 * Alipay. The coupon screen reports back through onActivityResult, which recomputes the same
 * deductions with the coupon included. On submit, the chosen pay type is copied into orderPayType
 * and the order is created with the token, balance flag, pack card id and coupon id gathered
 * earlier; the computed amounts are only displayed and never sent.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.pay.base.PayCallback;
import payment.alipay.AlipayPayment;
import app.pay.wechat.WeChatPay;
import app.util2.BitmapCache;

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
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_home_page.tool.QueryMap;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.moudle_pay.entity.OrderConfirmXBKBean;

import java.math.BigDecimal;

/*
    课程购买确认页面
 */
public class XBKbuyOrderConfirmActivity extends LoginRequiredActivity implements View.OnClickListener,
        DataCallback<Object>,RadioGroup.OnCheckedChangeListener, PayCallback {

    @ViewInject(R.id.activity_buy_course_back) private View backView;
    @ViewInject(R.id.activity_buy_course_submit) private View submitButton;
    @ViewInject(R.id.activity_buy_course_noticeView) private View packCardRuleView;
    @ViewInject(R.id.activity_buy_course_userAgreementView) private View userAgreementView;
    @ViewInject(R.id.activity_buy_course_courseImg) private NetworkImageView courseImage;
    @ViewInject(R.id.activity_buy_course_courseTitle) private TextView courseTitle;
    @ViewInject(R.id.activity_buy_course_courseTime) private TextView courseTime;
    @ViewInject(R.id.activity_buy_course_courseAddress) private TextView courseAddress;
    @ViewInject(R.id.activity_buy_course_organizer_name) private TextView organizerName;
    @ViewInject(R.id.activity_buy_course_coursePrice) private TextView coursePriceText;
    @ViewInject(R.id.activity_buy_course_balance) private TextView balanceText;
    @ViewInject(R.id.activity_buy_course_packcardLayout) private View packCardLayout;
    @ViewInject(R.id.activity_buy_course_packcardTitle) private TextView packCardName;
    @ViewInject(R.id.activity_buy_course_packCardPrice) private TextView packCardPriceText;
    @ViewInject(R.id.activity_buy_course_coupons) private TextView couponText;
    @ViewInject(R.id.activity_buy_course_price) private TextView payableText;
    @ViewInject(R.id.activity_buy_course_typeSelector) private RadioGroup payTypeGroup;
    /**
     * Read from the intent in onCreate and passed to the order-info and create-order requests and
     * to the coupon and result screens.
     */
    private long courseId;
    /**
     * Set only when the server answers code "2" with an order; otherwise it stays 0 and is still
     * passed to the result screen.
     */
    private int orderId;
    /**
     * Account balance taken from the order info; balance is deducted only when this is above zero.
     */
    private double totalAccount;
    private double coursePrice;
    /**
     * Sent as 1 or 0 with the create-order request; it is 1 only when some price is left for the
     * balance to cover after the pack card and any coupon.
     */
    private int useBalance = 0;
    /**
     * The part of the balance shown as deducted, capped at totalAccount.
     */
    private double balanceDeduction;
    /**
     * The smaller of the pack card price and the course price, or 0 when there is no pack card.
     */
    private double packCardDeduction;
    /**
     * Stays 0 when the order info has no pack card, and is sent as is.
     */
    private int packCardId;
    /**
     * Null until the flag 0 result arrives, so a submit made before then sends no token.
     */
    private String token;
    /**
     * Stays 0 until the coupon screen returns a coupon.
     */
    private int couponId;
    private double couponPrice;
    private double totalDeduction;
    /**
     * Shown to the user only; the create-order request does not include it.
     */
    private double payableAmount;
    /**
     * Follows the radio group: 1 for Alipay, 2 for WeChat, and 1 by default.
     */
    private int payType = 1;
    /**
     * Pay type the last order was submitted with.
     */
    private int orderPayType = 1;
    /**
     * Shared by the order requests and by the image loader that fetches the course image.
     */
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xbkorder_confirm2);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        // The getOrderSubmitInfo call that ends this method uses flag 0, so its answer arrives in
        // the first branch of onResult.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        //获取课程id
        if (!getIntent().getBooleanExtra("isFromWeb", false)) {
            // Falls back to 0 when the extra is missing.
            courseId = getIntent().getLongExtra("courseId", 0);
        } else {
            // When opened from a web page, the id arrives as a string inside the QueryMap stored
            // under "map" in the "bundle" extra.
            String courseIdStr = (String) ((QueryMap) getIntent().getBundleExtra("bundle").getSerializable("map")).getMap().get(("courseId"));
            // Long.parseLong throws NumberFormatException if that string is missing or not
            // numeric.
            courseId =Long.parseLong(courseIdStr);
        }
        //从服务器获取当前课程订单确认信息
        ApiRequests.getOrderSubmitInfo(requestQueue, courseId, this, 0);
    }

    @Override
    public void onResult(Object object, int flag) {
        // Flag 0 is the order info, 1 is the create-order answer, and 2 is the payment parameters
        // returned by payOrder.
        if (flag == 0) {
            OrderConfirmXBKBean orderConfirmXBKBean = (OrderConfirmXBKBean) object;
            //设定课程信息
            courseImage.setImageUrl(ApiRequests.toAbsoluteUrl(orderConfirmXBKBean.getCourse().getImg()),
                    imageLoader);
            courseTitle.setText(orderConfirmXBKBean.getCourse().getTitle());
            String startTime = DateFormatter.format("MM月dd日 HH:mm",
                    orderConfirmXBKBean.getCourse().getCourseTimes().get(0).getStartTime());
            String endTime = DateFormatter.format("HH:mm",
                    orderConfirmXBKBean.getCourse().getCourseTimes().get(0).getEndTime());
            // The start shows month, day and time while the end shows only the time, so one
            // session reads as a single range such as start 14:00, end 15:30.
            courseTime.setText(startTime+"-"+endTime);

            //拼接地址路径
            String roomName = orderConfirmXBKBean.getCourse().getCourseRoom().getRoomName();
            // Without a room name the address is just the store name; with one it reads
            // store/organizer nickname/room.
            if (!TextUtils.isEmpty(roomName)){
                courseAddress.setText(orderConfirmXBKBean.getCourse().getCourseRoom().getCourseAddress().getStoreName()+"/"
                        +orderConfirmXBKBean.getCourse().getUser().getNickname()+"/"+roomName);
            }else {
                courseAddress.setText(orderConfirmXBKBean.getCourse().getCourseRoom().getCourseAddress().getStoreName());
            }
            String schoolName = orderConfirmXBKBean.getCourse().getUser().getNickname();
            organizerName.setText(schoolName);
            coursePriceText.setText("¥" + orderConfirmXBKBean.getCourse().getPrice());
            coursePrice = orderConfirmXBKBean.getCourse().getPrice();

            //获取下单token
            token = orderConfirmXBKBean.getToken();

            //获取账户余额，用于抵扣
            totalAccount=orderConfirmXBKBean.getTotalAccount();

            //开始设定包卡(价格抵扣)
            boolean havePackCard = orderConfirmXBKBean.getPackCard() != null
                    && orderConfirmXBKBean.getPackCard().getId() != 0;
            if (havePackCard) {
                //设定显示框
                packCardId = orderConfirmXBKBean.getPackCard().getId();
                packCardLayout.setVisibility(View.VISIBLE);
                packCardName.setText(orderConfirmXBKBean.getPackCard().getCardName());
                // The card never deducts more than the course costs; for example, a card worth 80
                // against a price of 50 deducts 50.
                if (orderConfirmXBKBean.getPackCard().getPrice() > coursePrice) {
                    packCardPriceText.setText("-¥" + coursePrice);
                    packCardDeduction = coursePrice;
                } else {
                    packCardPriceText.setText("-¥" + orderConfirmXBKBean.getPackCard().getPrice());
                    packCardDeduction = orderConfirmXBKBean.getPackCard().getPrice();
                }
            } else {
                packCardLayout.setVisibility(View.GONE);
                packCardDeduction = 0;
            }

            //开始获取优惠券信息
            int couponNumber = orderConfirmXBKBean.getCouponNum();
            if (couponNumber > 0) {
                couponText.setText("可用（"+couponNumber+"）张");
                couponText.setTextColor(getCompatColor(R.color.text_colorPrimary));
                couponText.setClickable(true);
            } else {
                couponText.setText("暂无可用优惠券");
                couponText.setTextColor(getCompatColor(R.color.common_text2));
                couponText.setClickable(false);
            }

            //设定显示金额
            if (totalAccount>0){
                // Only what the pack card leaves uncovered can come from the balance; for example,
                // price 100 with a pack card of 30 leaves 70, rounded half-up to two decimals.
                balanceDeduction = new BigDecimal(coursePrice-packCardDeduction).
                        setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                //开始分情况讨论
                if (balanceDeduction>0){
                    useBalance = 1;
                    // With a balance of 50 against 70 still owed, the else branch caps the
                    // deduction at 50; the total deduction becomes 80 and the payable amount 20.
                    if (totalAccount>balanceDeduction){
                        balanceText.setText("-¥"+balanceDeduction);
                    }else {
                        balanceDeduction = totalAccount;
                        balanceText.setText("-¥"+balanceDeduction);
                    }
                }else {
                    useBalance = 0;
                    balanceDeduction = 0;
                    balanceText.setText("-¥0");
                }
            }else {
                useBalance = 0;
                balanceDeduction = 0;
                balanceText.setText("-¥0");
            }
            //计算总抵扣金额
            totalDeduction = new BigDecimal(packCardDeduction+balanceDeduction).
                    setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            //计算最终应付金额
            payableAmount = new BigDecimal(coursePrice-totalDeduction).
                    setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // A result of zero or below is shown as ¥0 rather than a negative amount.
            if (payableAmount > 0){
                payableText.setText("¥"+payableAmount);
            }else {
                payableText.setText("¥0");
            }

        } else if (flag==1){
            PayResponse payResponse = (PayResponse) object;
            handlePayResponse(payResponse);
        }else if (flag == 2){
            //调取支付接口，开始支付
            PayResponse payResponse = (PayResponse) object;
            // orderPayType 2 uses WeChat Pay, 3 starts no payment, and any other value uses
            // Alipay; both payment classes report back through onSuccess, onFailure or onPending
            // with flag 0.
            if (2 == orderPayType){
                WeChatPay weChatPay = new WeChatPay(XBKbuyOrderConfirmActivity.this,
                        AppConfig.INSTANCE,this,0);
                weChatPay.pay(payResponse.getResponseMap());
            }else if (3 != orderPayType){
                AlipayPayment alipayPayment = new AlipayPayment(XBKbuyOrderConfirmActivity.this,
                        AppConfig.INSTANCE,this,0);
                alipayPayment.pay(payResponse.getResponseMap());
            }
        }
    }

    @Override
    public void onFailure(int flag) {
        // Payment failure: shows a toast, then opens the lesson list with page 1; this screen is
        // not finished.
        Toast.makeText(XBKbuyOrderConfirmActivity.this, "创建订单失败，请重新提交", Toast.LENGTH_SHORT).show();
        Intent intent4 = new Intent(this,MyLessonXBKActivity.class);
        intent4.putExtra("page",1);
        startActivity(intent4);
    }

    @Override
    public void onSuccess(int flag) {
        // Payment success opens the lesson list with no page extra.
        Intent intent4 = new Intent(this,MyLessonXBKActivity.class);
        startActivity(intent4);
    }

    @Override
    public void onPending(int flag) {
        //支付失败，跳转到我的课程页面
        Toast.makeText(XBKbuyOrderConfirmActivity.this, "支付失败，请稍后再试哦~",
                Toast.LENGTH_SHORT).show();
        // Same path as onFailure but with its own toast.
        Intent intent4 = new Intent(this,MyLessonXBKActivity.class);
        intent4.putExtra("page",1);
        startActivity(intent4);
    }

    private void handlePayResponse(PayResponse response) {
        if (response != null) {
            final String code = response.getCode();
            // The server code selects the step: 2 means nothing is left to pay, 3 means creation
            // failed, 4 means payment is needed, and 1 carries a message; any other code does
            // nothing.
            if ("2".equals(code)) //无需再支付，直接跳转支付结果
            {
                Intent intent1 = new Intent(this, XBKpayResultActivity3.class);
                if (response.getOrder() != null) {
                    // The Long id is narrowed to int to fit the orderId field.
                    orderId = (int) response.getOrder().getId().longValue();
                }
                intent1.putExtra("courseId", courseId);
                intent1.putExtra("orderId", orderId);
                startActivity(intent1);
                finish();

            }else if ("3".equals(code)) //创建订单失败
            {

                Toast.makeText(this, "网络出了点故障，创建订单失败，请重新提交", Toast.LENGTH_SHORT).show();
                finish();
            }else if ("4".equals(code)) //需跳转支付
            {
                long orderId = response.getOrder().getId();
                // The order code, not the id, is what payOrder needs; flag 2 sends its answer to
                // the payment branch of onResult.
                String orderCode = response.getOrder().getCode();
                //开始调取支付接口，进行支付
                ApiRequests.payOrder(requestQueue,
                        orderCode, orderPayType, this,2);

            }else if ("1".equals(code)) //显示服务端返回的提示信息
            {
                // The screen stays open, so the user can change options and submit again.
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null response is treated as a failed creation, but the screen is not finished.
            Toast.makeText(this, "创建订单失败，请重新提交", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);


        // Request code 0 matches the coupon screen started from onClick; a cancelled result
        // changes nothing.
        if ((requestCode == 0 )&& (resultCode == Activity.RESULT_OK))
        {

            int couponType = data.getIntExtra("type", 0);

            couponId = data.getIntExtra("couponId", 0);

            couponPrice = data.getDoubleExtra("couponPrice", 0);

            data.getIntExtra("onceCardId", 0);

            // Type 6 coupons are worth whatever brings the price down to 9.9; for example, price
            // 29.9 gives couponPrice 20.0.
            if (couponType==6){
                //此类优惠券抵扣至9.9元
                couponPrice = new BigDecimal(coursePrice -9.9).
                        setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                couponText.setText("-¥"+couponPrice);
                couponText.setTextColor(getResources().getColor(R.color.common_text3));
                // With price 29.9, no pack card and a balance of 5, the amount left for the
                // balance is 9.9, the balance deduction is capped at 5, the total deduction is 25
                // and 4.9 is payable.
                if (totalAccount>0){
                    //计算可抵扣余额
                    balanceDeduction = new BigDecimal(coursePrice-packCardDeduction-couponPrice).
                            setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (balanceDeduction>0){
                        //使用余额
                        useBalance = 1;
                        if (totalAccount>balanceDeduction){
                            balanceText.setText("-¥"+balanceDeduction);
                        }else {
                            //余额不足，全部用于抵扣
                            balanceDeduction = totalAccount;
                            balanceText.setText("-¥"+balanceDeduction);
                        }
                    }else {
                        //不使用余额
                        useBalance = 0;
                        balanceDeduction = 0;
                        balanceText.setText("-¥0");
                    }
                }else {
                    //不使用余额
                    useBalance = 0;
                    balanceDeduction = 0;
                    balanceText.setText("-¥0");
                }
                //计算最终应付金额
                totalDeduction = new BigDecimal(packCardDeduction+balanceDeduction+couponPrice).
                        setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                payableAmount = new BigDecimal(coursePrice-totalDeduction).
                        setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (payableAmount > 0){
                    payableText.setText("¥"+payableAmount);
                }else {
                    payableText.setText("¥0");
                }
            }else {
                // Other coupon types use the amount returned by the coupon screen directly, then
                // follow the same balance and payable steps as type 6.
                couponText.setText("-¥"+couponPrice);
                couponText.setTextColor(getResources().getColor(R.color.common_text3));
                if (totalAccount>0){
                    //计算可抵扣余额
                    balanceDeduction = new BigDecimal(coursePrice-packCardDeduction-couponPrice).
                            setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (balanceDeduction>0){
                        //使用余额
                        useBalance = 1;
                        if (totalAccount>balanceDeduction){
                            balanceText.setText("-¥"+balanceDeduction);
                        }else {
                            //余额不足，全部用于抵扣
                            balanceDeduction = totalAccount;
                            balanceText.setText("-¥"+balanceDeduction);
                        }
                    }else {
                        //不使用余额
                        useBalance = 0;
                        balanceDeduction = 0;
                        balanceText.setText("-¥0");
                    }
                }else {
                    //不使用余额
                    useBalance = 0;
                    balanceDeduction = 0;
                    balanceText.setText("-¥0");
                }
                //计算最终应付金额
                totalDeduction = new BigDecimal(packCardDeduction+balanceDeduction+couponPrice).
                        setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                payableAmount = new BigDecimal(coursePrice-totalDeduction).
                        setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (payableAmount > 0){
                    payableText.setText("¥"+payableAmount);
                }else {
                    payableText.setText("¥0");
                }
            }

        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two options leave payType unchanged.
        switch (checkedId){
            case R.id.activity_buy_course_alipay:
                //设定支付方式
                payType = 1;
                break;
            case R.id.activity_buy_course_wechat:
                payType = 2;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // setOnClickListener and setOnCheckedChangeListener replace any earlier listener, so
        // repeating this on each onStart registers nothing twice.
        backView.setOnClickListener(this);
        couponText.setOnClickListener(this);
        packCardRuleView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        payTypeGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.activity_buy_course_back){
            finish();
        }else if (view.getId()==R.id.activity_buy_course_coupons){
            // This overwrites balanceDeduction with price minus pack card; the coupon screen opens
            // only when the pack card leaves something to pay, otherwise a toast says the amount
            // is already fully covered.
            balanceDeduction = new BigDecimal(coursePrice-packCardDeduction).
                    setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (balanceDeduction>0){
                Intent intent = new Intent(XBKbuyOrderConfirmActivity.this, CouponActivity2.class);
                intent.putExtra("courseId", courseId);
                startActivityForResult(intent, 0);
            }else {
                Toast.makeText(XBKbuyOrderConfirmActivity.this,
                        "已经完全抵扣金额，下次再优惠券用吧~",
                        Toast.LENGTH_SHORT).show();
            }

        }else if (view.getId()==R.id.activity_buy_course_noticeView){
            // Both agreement links open WebActivity, passing the page title and address as extras.
            Intent intent = new Intent(XBKbuyOrderConfirmActivity.this, WebActivity.class);
            intent.putExtra("WebTitle", "黑裙套餐服务协议");
            intent.putExtra("WebUrl", "https://www.app.example/7life/res/card_service.htm");
            startActivity(intent);
        }else if (view.getId()==R.id.activity_buy_course_userAgreementView){
            Intent intent = new Intent(XBKbuyOrderConfirmActivity.this, WebActivity.class);
            intent.putExtra("WebTitle", "小黑裙服务协议");
            intent.putExtra("WebUrl", "https://www.app.example/7life/res/user_service.htm");
            startActivity(intent);
        }else if (view.getId()==R.id.activity_buy_course_submit){
            //点击实现提交订单
            orderPayType = payType;
            // Flag 1 sends the answer to handlePayResponse; network errors go to
            // NetworkErrorHandler instead of onResult.
            ApiRequests.createCourseOrder(requestQueue, courseId, useBalance,
                    packCardId, couponId, token, this, NetworkErrorHandler.getInstance(), 1);
        }
    }


}
