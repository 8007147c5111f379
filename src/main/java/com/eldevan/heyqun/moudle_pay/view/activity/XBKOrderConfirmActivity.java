/*
 * Shows the order summary for one course, works out how a package card, the account balance and a
 * chosen coupon lower the price, and submits the order. onCreate takes the course id from the
 * intent, either directly or from a serialized query map when opened from web, and requests the
 * order info with request code 0. onResult fills the views and the money fields price,
 * packCardDeduction, deduction, preferentialTotal and payAmount. onActivityResult recomputes them
 * after CouponActivity returns a coupon or once card. Submitting sends the ids, payMode and token
 * with request code 1, and handlePayResponse routes the reply.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import app.util2.BitmapCache;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.pay.base.PayCallback;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.LessonActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.moudle_home_page.tool.AnalyticsEvents;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_home_page.tool.QueryMap;
import com.eldevan.heyqun.moudle_pay.entity.OrderConfirmXBKBean;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.Map;
import com.eldevan.heyqun.api.ApiRequests;

public class XBKOrderConfirmActivity extends BaseActivity2 implements OnClickListener, DataCallback<Object>, PayCallback, ErrorCallback
{
    @ViewInject(id = R.id.order_confirm_back_button)
    private View backButton;

    @ViewInject(id = R.id.order_confirm_course_image)
    private NetworkImageView courseImage;

    @ViewInject(id = R.id.order_confirm_title)
    private TextView titleText;

    @ViewInject(id = R.id.order_confirm_time)
    private TextView timeText;

    @ViewInject(id = R.id.order_confirm_address)
    private TextView addressText;

    @ViewInject(id = R.id.order_confirm_price)
    private TextView priceText;

    @ViewInject(id = R.id.order_confirm_package_card_layout)
    private View packCardLayout;

    @ViewInject(id = R.id.order_confirm_package_card_name)
    private TextView packCardName;

    @ViewInject(id = R.id.order_confirm_package_card_price)
    private TextView packCardPrice;

    @ViewInject(id = R.id.order_confirm_balance_label)
    private TextView balanceLabel;

    @ViewInject(id = R.id.order_confirm_balance_price)
    private TextView deductionText;

    @ViewInject(id = R.id.order_confirm_coupon_count)
    private TextView couponText;

    @ViewInject(id = R.id.order_confirm_coupon_price)
    private TextView preferentialText;

    @ViewInject(id = R.id.order_confirm_coupon_need_price)
    private TextView payAmountText;

    @ViewInject(id = R.id.order_confirm_total_account)
    private TextView totalText;

    @ViewInject(id = R.id.order_confirm_submit)
    private View submitButton;

    @ViewInject(id = R.id.order_confirm_service_link)
    private TextView serviceLinkText;

    @ViewInject(id = R.id.service_link)
    private TextView serviceLink;

    private RequestQueue requestQueue;

    private ImageLoader imageLoader;

    /**
     * Taken from the intent, or parsed from the query map when opened from web. It is used for the
     * info request, the coupon screen and the order.
     */
    private long courseId;

    private ProgressDialog progressDialog;

    /**
     * Comes with the order-info reply and is sent back unchanged with the order submit.
     */
    private String token;

    private double price;

    /**
     * Amount the package card covers: the smaller of the card's price and the course price, or 0
     * without a card.
     */
    private double packCardDeduction;

    /**
     * Account balance from the order-info reply. Balance deduction applies only when this is above
     * 0.
     */
    private double totalAccount;

    // 余额抵扣
    private double deduction;

    // 优惠总额
    private double preferentialTotal;

    // 待支付金额
    private double payAmount;

    private String storeName;

    private String teacherName;

    private String courseTitle;

    private String courseDate;

    /**
     * couponPrice, couponId and onceCardId come from CouponActivity's result and stay 0 until a
     * pick is returned.
     */
    private double couponPrice;

    private int couponId;

    private int onceCardId;

    /**
     * Package-card id from the order info, 0 when there is no card. It is sent with the order.
     */
    private int packCardId;

    private final int defaultValue = 0;

    /**
     * 1 when part of the balance is deducted, 0 otherwise. It is recomputed with every price
     * calculation and sent with the order.
     */
    private int payMode = 0;

    /**
     * Submit button background saved just before the button is greyed out. It is put back when the
     * reply or a network error arrives.
     */
    private Drawable submitBackground;
    
    private final int firstType = 0;
    
    private final int secondType = 1;

    @Override
    public void onSuccess(int requestCode)
    {
    }

    @Override
    public void onResult(Object o, int requestCode)
    {
        // Order-info reply. The getter chains below expect the course, room, address, user and at
        // least one course time to be present. Only the first course time is read, for both the
        // time range and courseDate.
        if (requestCode == defaultValue)
        {
            OrderConfirmXBKBean bean = (OrderConfirmXBKBean)o;
            courseImage.setImageUrl(ApiRequests.toAbsoluteUrl(bean.getCourse().getImg()), imageLoader);
            titleText.setText(bean.getCourse().getTitle());
            String startDate =
                DateFormatter.format("MM/dd HH:mm", bean.getCourse().getCourseTimes().get(0).getStartTime());
            String endDate = DateFormatter.format("HH:mm", bean.getCourse().getCourseTimes().get(0).getEndTime());
            timeText.setText(new StringBuilder().append(startDate).append("-").append(endDate).toString());
            String roomName = bean.getCourse().getCourseRoom().getRoomName();
            // The room name is added as a third part only when it is non-empty, giving
            // store/teacher/room or store/teacher.
            if (!TextUtils.isEmpty(roomName))
            {
                addressText.setText(new StringBuilder().append(bean.getCourse().getCourseRoom().getCourseAddress().getStoreName()).append("/").append(bean.getCourse().getUser().getNickname()).append("/").append(roomName).toString());
            }
            else
            {
                addressText.setText(new StringBuilder().append(bean.getCourse().getCourseRoom().getCourseAddress().getStoreName()).append("/").append(bean.getCourse().getUser().getNickname()).toString());
            }
            priceText.setText("¥" + bean.getCourse().getPrice());
            // price keeps the raw course price, and every later amount is derived from it.
            price = bean.getCourse().getPrice();
            token = bean.getToken();
            totalAccount = bean.getTotalAccount();

            balanceLabel.setText("余额");
            storeName = bean.getCourse().getCourseRoom().getCourseAddress().getStoreName();
            teacherName = bean.getCourse().getUser().getNickname();
            courseTitle = bean.getCourse().getTitle();
            // Holds only month and day of the first course time; it is passed to the payment
            // screen for code "4".
            courseDate =
                DateFormatter.format("MM/dd", bean.getCourse().getCourseTimes().get(0).getStartTime());

            // A package-card id of 0 means there is no card. The deduction is capped at the course
            // price: a card of 50 on a course of 30 deducts 30, while a card of 20 deducts 20.
            boolean isHasPackCard = bean.getPackCard().getId() != 0;
            if (isHasPackCard)
            {
                packCardId = bean.getPackCard().getId();
                packCardLayout.setVisibility(View.VISIBLE);
                packCardName.setText(bean.getPackCard().getCardName());
                if (bean.getPackCard().getPrice() > price)
                {
                    packCardPrice.setText("-¥" + price);
                    packCardDeduction = price;
                }
                else
                {
                    packCardPrice.setText("-¥" + bean.getPackCard().getPrice());
                    packCardDeduction = bean.getPackCard().getPrice();
                }

            }
            else
            {
                packCardLayout.setVisibility(View.GONE);
                packCardDeduction = 0;
            }

            int couponCount = bean.getCouponNum();
            // The coupon text is clickable only when at least one coupon is available; the count
            // text is the same either way, only colour and clickability differ.
            if (couponCount > 0)
            {
                couponText.setText("可用（" + couponCount + "）张");
                couponText.setTextColor(getCompatColor(R.color.yellow));
                couponText.setClickable(true);
            }
            else
            {
                couponText.setText("可用（" + couponCount + "）张");
                couponText.setTextColor(getCompatColor(R.color.gray_800));
                couponText.setClickable(false);
            }

            if (totalAccount > 0)
            {// 用户余额大于0时 余额参与抵扣
                // The balance covers what the package card leaves, capped at the balance. Example:
                // price 80, package card 50, balance 20 gives deduction = 80 - 50 = 30; 20 is not
                // above 30, so deduction becomes 20 and payMode 1. Then preferentialTotal is 70
                // and payAmount 10.
                deduction = new BigDecimal(price - packCardDeduction).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (deduction > 0)
                {
                    payMode = 1;
                    if (totalAccount > deduction)
                    {
                        deductionText.setText("-¥" + deduction);
                    }
                    else
                    {// 余额全部抵扣
                        deduction = totalAccount;
                        deductionText.setText("-¥" + deduction);
                    }
                }
                else
                {
                    // Nothing is left after the package card, so the balance is not touched and
                    // payMode stays 0.
                    payMode = 0;
                    deduction = 0;
                    deductionText.setText("-¥0");
                }
            }
            else
            {// 用户余额不大于0
                payMode = 0;
                deduction = 0;
                deductionText.setText("-¥0");
            }
            // Each sum is rounded half-up to two decimals through BigDecimal before it is shown or
            // stored.
            preferentialTotal = new BigDecimal(packCardDeduction + deduction).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            preferentialText.setText("优惠¥：" + preferentialTotal);

            payAmount = new BigDecimal(price - preferentialTotal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (payAmount > 0)
            {
                payAmountText.setText("¥" + payAmount);
                totalText.setText("合计¥" + payAmount);
            }
            else
            {
                // Only the amount field is forced to 0; the total line prints payAmount as
                // computed.
                payAmountText.setText("¥" + 0);
                totalText.setText("合计¥" + payAmount);
            }
        }
        else if (requestCode == 1)
        {
            PayResponse payResponse = (PayResponse)o;
            handlePayResponse(payResponse);
            // Codes 2 to 4 close this screen; any other reply lets the order be sent again.
            submitButton.setBackgroundDrawable(submitBackground);
            submitButton.setClickable(true);
        }
    }

    @Override
    public void onFailure(int requestCode)
    {
    }

    /**
     * A network failure of the order submit lets the user submit again.
     */
    @Override
    public void onError(int statusCode, Throwable error, int requestCode)
    {
        NetworkErrorHandler.showNetworkError(this, statusCode, error, requestCode);
        submitButton.setBackgroundDrawable(submitBackground);
        submitButton.setClickable(true);
    }

    @Override
    public void onPending(int requestCode)
    {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of CouponActivity, opened with request code 0. Both of that screen's exit paths
        // return RESULT_OK with the four extras, all 0 when nothing was picked.
        if (requestCode == 0 && resultCode == RESULT_OK)
        {
            int couponType = data.getIntExtra("type", 0);
            couponId = data.getIntExtra("couponId", 0);
            couponPrice = data.getDoubleExtra("couponPrice", 0);
            onceCardId = data.getIntExtra("onceCardId", 0);
            // Type 6 ignores the returned price and sets couponPrice to the amount of price above
            // 9.9, floored at 0 and rounded. For example, price 39.9 gives 30.0 and price 5 gives
            // 0. The rest of this branch matches the else branch.
            if (couponType == 6)
            {
                couponPrice = new BigDecimal(Math.max(price - 9.9, 0)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                couponText.setText("-¥" + couponPrice);
                couponText.setTextColor(getResources().getColor(R.color.red));
                if (totalAccount > 0)
                {// 用户余额大于0时 余额参与抵扣
                    // The balance now covers what the package card and coupon leave, capped at the
                    // balance. A result at or below 0 sets deduction to 0 and payMode 0.
                    deduction =
                        new BigDecimal(price - packCardDeduction - couponPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (deduction > 0)
                    {
                        payMode = 1;
                        if (totalAccount > deduction)
                        {
                            deductionText.setText("-¥" + deduction);
                        }
                        else
                        {// 余额全部抵扣
                            deduction = totalAccount;
                            deductionText.setText("-¥" + deduction);
                        }
                    }
                    else
                    {
                        payMode = 0;
                        deduction = 0;
                        deductionText.setText("-¥0");
                    }
                }
                else
                {// 用户余额不大于0
                    payMode = 0;
                    deduction = 0;
                    deductionText.setText("-¥0");
                }

                // The discount shown is capped at price, while payAmount is shown as 0 once the
                // sum reaches price. Example: price 80, no package card, coupon 10, balance 100
                // gives deduction 70, preferentialTotal 80 and payAmount 0, shown as ¥0.
                preferentialTotal =
                    new BigDecimal(packCardDeduction + deduction + couponPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (price > preferentialTotal)
                {
                    preferentialText.setText("优惠¥：" + preferentialTotal);
                }
                else
                {
                    preferentialText.setText("优惠¥：" + price);
                }
                payAmount = new BigDecimal(price - preferentialTotal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (payAmount > 0)
                {
                    payAmountText.setText("¥" + payAmount);
                    totalText.setText("合计¥" + payAmount);
                }
                else
                {
                    payAmountText.setText("¥" + 0);
                    totalText.setText("合计¥" + 0);
                }
            }
            else
            {
                // Other coupon types and once cards use couponPrice exactly as CouponActivity
                // returned it. For a once card that is the card's course sale price.
                couponText.setText("-¥" + couponPrice);
                couponText.setTextColor(getResources().getColor(R.color.red));
                if (totalAccount > 0)
                {// 用户余额大于0时 余额参与抵扣
                    deduction =
                        new BigDecimal(price - packCardDeduction - couponPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    if (deduction > 0)
                    {
                        payMode = 1;
                        if (totalAccount > deduction)
                        {
                            deductionText.setText("-¥" + deduction);
                        }
                        else
                        {// 余额全部抵扣
                            deduction = totalAccount;
                            deductionText.setText("-¥" + deduction);
                        }
                    }
                    else
                    {
                        payMode = 0;
                        deduction = 0;
                        deductionText.setText("-¥0");
                    }
                }
                else
                {// 用户余额不大于0
                    payMode = 0;
                    deduction = 0;
                    deductionText.setText("-¥0");
                }

                preferentialTotal =
                    new BigDecimal(packCardDeduction + deduction + couponPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (price > preferentialTotal)
                {
                    preferentialText.setText("优惠¥：" + preferentialTotal);
                }
                else
                {
                    preferentialText.setText("优惠¥：" + price);
                }
                payAmount = new BigDecimal(price - preferentialTotal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (payAmount > 0)
                {
                    payAmountText.setText("¥" + payAmount);
                    totalText.setText("合计¥" + payAmount);
                }
                else
                {
                    payAmountText.setText("¥" + 0);
                    totalText.setText("合计¥" + 0);
                }

            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.order_confirm_back_button)
        {
            finish();
        }
        else if (v.getId() == R.id.service_link)
        {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("WebTitle", "云朵套餐服务协议");
            intent.putExtra("WebUrl", "http://www.app.example/7life/res/card_service.htm");
            startActivity(intent);
        }
        else if (v.getId() == R.id.order_confirm_service_link)
        {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("WebTitle", "小云朵服务协议");
            intent.putExtra("WebUrl", "http://www.app.example/7life/res/user_service.htm");
            startActivity(intent);
        }
        else if (v.getId() == R.id.order_confirm_coupon_count)
        {
            // Only checks whether anything is left to pay after the package card; the coupon
            // screen opens only then. The value written to deduction here is replaced when
            // onActivityResult recomputes it after a RESULT_OK return.
            deduction = new BigDecimal(price - packCardDeduction).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            if (deduction > 0)
            {
                Intent intent = new Intent(this, CouponActivity.class);
                intent.putExtra("courseId", courseId);
                // Opened with request code 0, which onActivityResult matches to read the pick.
                startActivityForResult(intent, defaultValue);
            }
            else
            {
                Toast.makeText(this, "已经完全抵扣金额，下次再优惠券用吧~", Toast.LENGTH_SHORT).show();
            }
        }
        else if (v.getId() == R.id.order_confirm_submit)
        {
            // The analytics event and the "submitted" toast fire before the request is sent,
            // whatever the reply turns out to be.
            MobclickAgent.onEvent(this, AnalyticsEvents.ORDER_SUBMIT);
            Toast.makeText(this, "订单已提交", Toast.LENGTH_SHORT).show();
            // this is passed as both the data and the error callback. The reply reaches onResult
            // with code 1, and a network failure reaches onError.
            ApiRequests.submitXbkOrder(requestQueue, courseId, payMode, packCardId, couponId, onceCardId, token, this, this, 1);
            // Greyed out and made unclickable right after sending, so a second tap cannot submit
            // the order again until the reply or a network error.
            submitBackground = submitButton.getBackground();
            submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gray_radius_22_678));
            submitButton.setClickable(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xbk_order_confirm);
        ViewInjector.inject(this, R.id.class);
        submitButton.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        requestQueue = AppHelper.getRequestQueue(this);
        // 图片缓存
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // 将SerializableMap 转换为 Map
        boolean isWeb = getIntent().getBooleanExtra("isFromWeb", false);
        // From web, courseId arrives as a string inside a QueryMap stored under "map" in the
        // "bundle" extra. Long.parseLong throws NumberFormatException if it is missing or not
        // numeric.
        if (!isWeb)
        {
            courseId = getIntent().getLongExtra("courseId", 0);
        }
        else
        {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            QueryMap serializableMap = (QueryMap)bundle.getSerializable("map");
            Map<String, Object> urlMap = serializableMap.getMap();
            String strCourseId = (String) urlMap.get("courseId");
            courseId = Long.parseLong(strCourseId);
        }

        // The reply arrives in onResult with request code 0 (defaultValue).
        ApiRequests.getOrderSubmitInfo(requestQueue, courseId, this, defaultValue);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Ends the analytics page timing started in onResume, so each visible period is counted
        // once.
        MobclickAgent.onPageEnd(AnalyticsEvents.ORDER_CONFIRM_PAGE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(AnalyticsEvents.ORDER_CONFIRM_PAGE);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // These listeners are attached in onStart, after the injection in onCreate has filled the
        // view fields. The submit listener is attached once in onCreate.
        backButton.setOnClickListener(this);
        serviceLinkText.setOnClickListener(this);
        serviceLink.setOnClickListener(this);
        couponText.setOnClickListener(this);
    }

    private void handlePayResponse(PayResponse payResponse)
    {
        // Code 2 opens the pay result screen, 3 the lesson screen and 4 the payment screen, each
        // closing this one. Code 1 only shows the server's message, and other codes are not
        // handled here.
        if (payResponse != null)
        {
            if ("2".equals(payResponse.getCode()))
            {
                Intent intent = new Intent(this, XBKPayResultActivity.class);
                startActivity(intent);
                finish();
            }
            else if ("3".equals(payResponse.getCode()))
            {
                Intent intent = new Intent(this, LessonActivity.class);
                startActivity(intent);
                finish();
            }
            else if ("4".equals(payResponse.getCode()))
            {
                // Carries payAmount, the summary strings stored in onResult, the whole response
                // and the code "4" in a bundle under "bundle".
                Intent intent = new Intent(this, XBKPayOrderActivity.class);
                Bundle orderConfirmDatas = new Bundle();
                intent.putExtra("bundle", orderConfirmDatas);
                orderConfirmDatas.putDouble("payNum", payAmount);
                orderConfirmDatas.putString("storeName", storeName);
                orderConfirmDatas.putString("courseTeacherName", teacherName);
                orderConfirmDatas.putString("courseTitleName", courseTitle);
                orderConfirmDatas.putString("courseDateStr", courseDate);
                orderConfirmDatas.putSerializable("PayResponse", payResponse);
                orderConfirmDatas.putString("code","4");
                startActivity(intent);
                finish();
            }
            else if ("1".equals(payResponse.getCode()))
            {
                Toast.makeText(this, payResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            // A null reply counts as a failed order creation and asks the user to submit again;
            // onResult then re-enables the button.
            Toast.makeText(this, "创建订单失败，请重新提交", Toast.LENGTH_SHORT).show();
        }
    }

}
