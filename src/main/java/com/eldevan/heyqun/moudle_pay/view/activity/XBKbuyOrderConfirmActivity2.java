/*
 * Shows the confirmation and checkout screen for one course. onCreate requests an order summary
 * (reason 0), and onResult builds the displayed prices from it. The amount to pay starts at the
 * course price and is reduced in turn by a card deduction, a coupon discount and the account
 * balance, which includes a capped bounty. The card and coupon pickers return through
 * onActivityResult and recompute the same chain from the shared price fields. Pressing pay creates
 * the order (reason 1); a pending order then requests payment data (reason 2), which starts WeChat
 * or Alipay, and the PayCallback methods route to a result screen or the lesson list.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.util2.BitmapCache;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.pay.base.PayCallback;
import payment.alipay.AlipayPayment;
import app.pay.wechat.WeChatPay;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.WebActivity2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_home_page.tool.QueryMap;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.moudle_pay.entity.CouponNewBean;
import com.eldevan.heyqun.widget.ClickGuard;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

/**
 * Implements the click, radio and network callbacks itself, so every request made here passes
 * `this` together with an int reason code. onResult uses that code to tell the summary reply (0),
 * the order-creation reply (1) and the payment-data reply (2) apart.
 */
public class XBKbuyOrderConfirmActivity2 extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object>, RadioGroup.OnCheckedChangeListener, PayCallback, ErrorCallback {

    @ViewInject(R.id.back_button)
    private View backButton;

    @ViewInject(R.id.course_image)
    private NetworkImageView courseImage;

    @ViewInject(R.id.course_title_text)
    private TextView courseTitleText;

    @ViewInject(R.id.course_time_text)
    private TextView courseTimeText;

    @ViewInject(R.id.course_room_text)
    private TextView courseRoomText;

    @ViewInject(R.id.teacher_name)
    private TextView teacherNameText;

    @ViewInject(R.id.course_price)
    private TextView coursePriceText;

    @ViewInject(R.id.card_row)
    private View cardRow;

    @ViewInject(R.id.card_deduct)
    private TextView cardDeductText;

    @ViewInject(R.id.coupon_row)
    private View couponRow;

    @ViewInject(R.id.coupon_text)
    private TextView couponText;
    @ViewInject(R.id.account_deduct)
    private TextView accountDeductText;

    @ViewInject(R.id.bouny_note)
    private TextView bountyNoteText;

    @ViewInject(R.id.pay_type_group)
    private RadioGroup payTypeGroup;

    @ViewInject(R.id.total_price)
    private TextView totalPriceText;

    @ViewInject(R.id.pay_button)
    private View payButton;

    @ViewInject(R.id.agree)
    private CheckBox agreeCheckBox;

    @ViewInject(R.id.toubu_rl)
    private View rulesRow;

    /**
     * Taken from the launching intent in onCreate, either directly or from a web query map. It is
     * sent with the summary, card-picker, coupon-picker and order requests and placed in the
     * success intents.
     */
    private long courseId;

    private RequestQueue requestQueue;

    /**
     * Current radio choice: 1 for the pay_pal_pay button and 2 for the we_chat_pay button. It is
     * copied into orderPayType only when pay is pressed.
     */
    private int payType = 1;

    /**
     * Pay type the last order was submitted with.
     */
    private int orderPayType = 1;

    /**
     * Set when a coupon takes part in the price chain. The card picker branches set it to true
     * whenever the course price exceeds the card price, even if couponDiscount is still 0.
     */
    private boolean couponApplied = false;

    /**
     * -1 means no card is applied. It is sent as is to createCourseOrder.
     */
    private int userCardId = -1;

    /**
     * -1 means no coupon is applied. It is sent as is to createCourseOrder.
     */
    private int couponInstId = -1;

    /**
     * Set from the order returned with code 4. Nothing in this class reads it again.
     */
    private long createdOrderId;

    /**
     * Issued by the summary reply and sent back with createCourseOrder. It stays null if pay is
     * pressed before the summary arrives.
     */
    private String token;

    private double coursePrice;

    /**
     * Amount the chosen card deducts. When a card covers the whole course it is set to
     * coursePrice, and it can exceed coursePrice for a type-0 card from the summary or the picker.
     */
    private double cardSalePrice;

    private int couponNum;

    private double couponDiscount;

    /**
     * Rounded to two decimals at each step and may go negative. Every display of it shows ¥0 when
     * it is not positive.
     */
    private double payableAmount;

    /**
     * 1 when something remains after the card and coupon, so the account balance is applied; 0
     * otherwise. It is passed to createCourseOrder as is.
     */
    private int payFlag;

    /**
     * Boxed value from the course. It is compared with Integer.valueOf(1).equals, so a null value
     * simply takes the non-plugin success route.
     */
    private Integer isPlug;

    private int cardType;

    /**
     * Volley loader built in onCreate over the shared request queue with a BitmapCache. It is used
     * only to load the course image.
     */
    private

    ImageLoader imageLoader;

    /**
     * Static, so it outlives this activity instance. It is overwritten on every summary reply.
     */
    public static CouponNewBean.AllCouponsBean allCoupons;

    /**
     * Account balance plus the capped bounty, rounded to two decimals and never below 0. It is the
     * last deduction in the price chain.
     */
    private double accountAmount;

    private double bounty;

    /**
     * Narrowed from the order's long id and passed to the result screen. It keeps its earlier
     * value (initially 0) when a reply carries no order.
     */
    private int orderId;

    public static CouponNewBean.CardsBean cards;

    @Override
    public void onResult(Object result, int reason) {
        if (reason == 0) {
            CouponNewBean couponNewBean = (CouponNewBean) result;

            allCoupons = couponNewBean.getAllCoupons();
            cards = couponNewBean.getCards();
            coursePrice = couponNewBean.getCourse().price;
            isPlug = couponNewBean.getCourse().isPlug;
            bounty = couponNewBean.getAccount().bounty;
            // The bounty is clamped to 0 first, then capped at 60% of the course price rounded
            // half-up to two decimals. For example, a price of 99.9 gives a cap of 59.94, so a
            // bounty of 80 becomes 59.94.
            if (bounty < 0) {
                bounty = 0;
            }
            BigDecimal b = new BigDecimal(0.6 * coursePrice);
            double allowBounty = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (bounty > allowBounty) {
                bounty = allowBounty;
            }
            if (bounty > 0) {
                bountyNoteText.setVisibility(View.VISIBLE);
                bountyNoteText.setText("(其中奖励金已抵扣" + bounty + "元)");
            } else {
                bountyNoteText.setVisibility(View.INVISIBLE);
            }
            token = couponNewBean.token;

            // The capped bounty is added to the account total before rounding, so the balance
            // deduction shown later already includes it.
            accountAmount = couponNewBean.totalAccount + bounty;
            BigDecimal b2 = new BigDecimal(accountAmount);
            accountAmount = b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//结果保留2位小数
            if (accountAmount < 0) {
                accountAmount = 0;
            }
            couponNum = couponNewBean.couponNum;
            // payableAmount starts at the full price. It stays there when no card applies, and
            // that is what lets the coupon check below apply a coupon.
            payableAmount = coursePrice;
            couponText.setText(couponNum > 0 ? "可用优惠券" + couponNum + "张" : "暂无可用优惠券");
            couponText.setTextColor(getCompatColor(R.color.text_gray));
            courseTitleText.setText(couponNewBean.getCourse().title);
            courseImage.setImageUrl(ApiRequests.toAbsoluteUrl(couponNewBean.getCourse().img), imageLoader);

            // Only the first course time is used. It is shown as a start date and time plus an end
            // time.
            String start = DateFormatter.format("MM月dd日 HH:mm", (couponNewBean.getCourse().getCourseTimes().get(0).startTime));
            String end = DateFormatter.format("HH:mm",(couponNewBean.getCourse().getCourseTimes().get(0).endTime));
            courseTimeText.setText(start + "-" + end);
            String name = couponNewBean.getCourse().getCourseRoom().roomName;
            // The store name is always shown, with "/room" appended only when the room name is
            // non-empty.
            if (!TextUtils.isEmpty(name)) {
                courseRoomText.setText(couponNewBean.getCourse().getCourseRoom().getCourseAddress().storeName
                        + "/" + name);
            } else {
                courseRoomText.setText(couponNewBean.getCourse().getCourseRoom().getCourseAddress().storeName);
            }

            String nickname = couponNewBean.getCourse().getUser().nickname;
            teacherNameText.setText(nickname);

            coursePriceText.setText("¥" + couponNewBean.getCourse().price);
            totalPriceText.setText("¥" + payableAmount);

            // This local shadows the static field of the same name with the same value.
            CouponNewBean.CardsBean cards = couponNewBean.getCards();
            CouponNewBean.CardsBean.DefaultCardBean defaultCard = cards != null ? cards.getDefaultCard() : null;

            // Without a default card the row is hidden and userCardId falls back to -1. cardType
            // keeps whatever value it had before.
            if (cards != null && defaultCard != null) {
                cardRow.setVisibility(View.VISIBLE);
                cardSalePrice = defaultCard.courseSalePrice;
                userCardId = defaultCard.userCardId;
                cardType = defaultCard.cardType;
            } else {
                cardRow.setVisibility(View.GONE);
                cardSalePrice = 0;
                userCardId = -1;
            }

            if (cards != null && defaultCard != null) {
                // A non-zero card type covers and displays the whole course price as the deduction.
                // Type 0 displays the smaller of the price and the card's sale price.
                if (cardType != 0) {
                    cardSalePrice = coursePrice;
                    cardDeductText.setText("-¥" + coursePrice);
                } else {
                    if (coursePrice > defaultCard.courseSalePrice) {
                        cardDeductText.setText("-¥" + defaultCard.courseSalePrice);
                    } else {
                        cardDeductText.setText("-¥" + coursePrice);
                    }
                }

                // For example, a price of 100 with a type-0 card priced at 30 gives a payable
                // amount of 70. A non-zero type makes cardSalePrice equal the price, so the
                // payable amount is 0. A type-0 card priced above the course price gives a
                // negative value here, shown as ¥0.
                payableAmount = new BigDecimal(coursePrice - cardSalePrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                if (payableAmount > 0) {
                    totalPriceText.setText("¥" + payableAmount);
                } else {
                    totalPriceText.setText("¥" + 0);
                }
            }

            //适配优惠券
            CouponNewBean.CouponInstBean couponInst = couponNewBean.getCouponInst();
            // A server-suggested coupon is taken only when something is left to pay after the
            // card. Otherwise the coupon state is reset to none.
            if (payableAmount > 0 && couponInst != null) {
                couponApplied = true;
                couponText.setTextColor(getCompatColor(R.color.colorAccent));
                couponDiscount = couponInst.discount;
                couponInstId = couponInst.id;
            } else {
                couponApplied = false;
                couponText.setTextColor(getCompatColor(R.color.text_gray));
                couponDiscount = 0;
                couponInstId = -1;
            }

            if (couponApplied) {
                // couponNo is the amount left after card and coupon. If the coupon exceeds what is
                // left, the text shows only the remainder. For example, price 100, card 30 and
                // coupon 80 give couponNo -10, and the text shows -¥70.
                double couponNo = new BigDecimal(coursePrice - cardSalePrice - couponDiscount).setScale(2,
                        BigDecimal.ROUND_HALF_UP).doubleValue();
                if (couponNo > 0) {
                    couponText.setText("-¥" + couponDiscount);
                } else {
                    double couponLeft = new BigDecimal(coursePrice
                            - cardSalePrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    couponText.setText("-¥" + couponLeft);

                }
                payableAmount = couponNo;
            }
            // The balance applies only when something remains. The payable amount is recomputed
            // from the raw fields, and the result sets payFlag, which the order request carries.
            if (payableAmount > 0) {
                payFlag = 1;
                // For example, price 100 with no card, a coupon of 10 and a balance of 50 gives 40
                // to pay, with the full -¥50 shown as the balance deduction.
                payableAmount = new BigDecimal(coursePrice - cardSalePrice - couponDiscount - accountAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (payableAmount > 0) {
                    accountDeductText.setText("-¥" + accountAmount);
                    if (bounty > 0) {
                        bountyNoteText.setVisibility(View.VISIBLE);
                        bountyNoteText.setText("(其中奖励金已抵扣" + bounty + "元)");
                    } else {
                        bountyNoteText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // When the balance covers everything, only the remainder is shown as deducted.
                    // The bounty note shows the smaller of the bounty and that remainder. For
                    // example, a remainder of 90 with a bounty of 20 shows 20.
                    double couponNoA = new BigDecimal(coursePrice - cardSalePrice - couponDiscount).setScale(2,
                            BigDecimal.ROUND_HALF_UP).doubleValue();
                    accountDeductText.setText("-¥" + couponNoA);

                    if (bounty > 0) {
                        bountyNoteText.setVisibility(View.VISIBLE);
                        if (couponNoA > bounty) {
                            bountyNoteText.setText("(其中奖励金已抵扣" + bounty + "元)");
                        } else {
                            bountyNoteText.setText("(其中奖励金已抵扣" + couponNoA + "元)");
                        }
                    } else {
                        bountyNoteText.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                payFlag = 0;
                accountDeductText.setText("-¥" + 0);
                bountyNoteText.setVisibility(View.INVISIBLE);
            }

            // The total is written again here because the coupon and balance steps have changed
            // payableAmount since the card step.
            if (payableAmount > 0) {
                totalPriceText.setText("¥" + payableAmount);
            } else {
                totalPriceText.setText("¥" + 0);
            }

        } else if (reason == 1) {
            PayResponse payResponse = (PayResponse) result;
            // The button is re-enabled after handling, whatever code came back. This only matters
            // on codes that keep the activity open.
            handlePayResponse(payResponse);
            payButton.setClickable(true);
        } else if (reason == 2) {
            PayResponse payResponse = (PayResponse) result;
            // orderPayType is used rather than payType, so changing the radio after submitting
            // does not change which SDK is started. Both SDK objects get this activity as
            // PayCallback, and their outcome arrives in onSuccess, onFailure or onPending.
            if (2 == orderPayType) {
                WeChatPay weChatPay = new WeChatPay(this, AppConfig.INSTANCE, this, 0);
                weChatPay.pay(payResponse.getResponseMap());
            } else if (3 == orderPayType) {
                // pay type 3 starts no payment here
            } else {
                AlipayPayment alipayPayment = new AlipayPayment(this, AppConfig.INSTANCE, this, 0);
                alipayPayment.pay(payResponse.getResponseMap());
            }
        }
    }

    /**
     * Routes the order-creation reply by its code. Code 2 goes straight to the success screen and
     * finishes; 3 shows a toast and finishes; 4 requests payment data for the new order; 1 shows
     * the server message. Any other code returns without feedback, and a null response shows the
     * default failure text.
     */
    private void handlePayResponse(PayResponse payResponse) {
        String message = "创建订单失败，请重新提交";

        if (payResponse != null) {
            if ("2".equals(payResponse.getCode())) {
                MobclickAgent.onEvent(this, "pay_result_xbk");
                // Plugin courses open a web success page with the course id in its query; others
                // open XBKpayResultActivity3 with the course and order ids.
                if (Integer.valueOf(1).equals(isPlug)) {
                    Intent intent = new Intent(this, WebActivity2.class);
                    intent.putExtra("WebTitle", "购买成功");
                    intent.putExtra("WebUrl", "https://www.app.example/h5/success.html?isPlugin=1&courseId="+courseId);
                    intent.putExtra("isVisible", false);
                    intent.putExtra("heyQunTuanOrderCheck", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, XBKpayResultActivity3.class);
                    if (payResponse.getOrder()!=null){
                        orderId =Long.valueOf(payResponse.getOrder().getId()).intValue();
                    }
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                finish();
                return;
            } else if ("3".equals(payResponse.getCode())) {
                Toast.makeText(this, "网络出了点故障，创建订单失败，请重新提交", Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else if ("4".equals(payResponse.getCode())) {
                // The order id and code come from this reply. The code is used for the payOrder
                // request, whose reply comes back to onResult with reason 2 and the pay type
                // captured at submit.
                createdOrderId = payResponse.getOrder().getId();
                String orderCode = payResponse.getOrder().getCode();
                orderId =Long.valueOf(payResponse.getOrder().getId()).intValue();
                ApiRequests.payOrder(requestQueue, orderCode, orderPayType, this, 2);
                return;
            } else if ("1".equals(payResponse.getCode())) {
                // Code 1 replaces the default text with the server's message, which the toast
                // below shows.
                message = payResponse.getMessage();
            } else {
                return;
            }
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int reason) {
        // Shows a failure toast and opens the lesson list at page 1. Unlike onSuccess, this
        // activity is not finished, so it remains on the back stack.
        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MyLessonXBKActivity.class);
        intent.putExtra("page", 1);
        startActivity(intent);
    }

    @Override
    public void onSuccess(int reason) {
        // Mirrors the code 2 branch of handlePayResponse. It uses the orderId stored by the code 4
        // branch before payment was started.
        MobclickAgent.onEvent(this, "pay_result_xbk");
        if (Integer.valueOf(1).equals(isPlug)) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, WebActivity2.class);
            intent.putExtra("WebTitle", "购买成功");
            intent.putExtra("WebUrl", "https://www.app.example/h5/success.html?isPlugin=1&courseId="+courseId);
            intent.putExtra("isVisible", false);
            intent.putExtra("heyQunTuanOrderCheck", true);
            startActivity(intent);
        } else {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, XBKpayResultActivity3.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        }
        finish();
    }

    /**
     * A network failure of order creation lets the user pay again.
     */
    @Override
    public void onError(int statusCode, Throwable error, int reason) {
        // The reason code is forwarded to the shared handler, which builds the message. The pay
        // button is then re-enabled whatever request failed.
        NetworkErrorHandler.showNetworkError(this, statusCode, error, reason);
        payButton.setClickable(true);
    }

    @Override
    public void onPending(int reason) {
        // Handled the same way as onFailure: a failure toast and the lesson list, with this
        // activity left open.
        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MyLessonXBKActivity.class);
        intent.putExtra("page", 1);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the card picker started from card_row. A RESULT_OK reply is expected
        // to carry data, because its extras are read without a null check.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            int id = data.getIntExtra("cardId", -1);
            double price = data.getDoubleExtra("price", 0);
            int type = data.getIntExtra("cardType", 0);
            userCardId = id;
            cardSalePrice = price;
            // A positive card type covers the whole course. The coupon is cleared, the balance is
            // not used, and 0 is left to pay. cardSalePrice keeps the picker's price rather than
            // being set to coursePrice as the summary path does.
            if (type > 0) {
                cardDeductText.setText("-¥" + coursePrice);

                couponApplied = false;
                couponDiscount = 0;
                couponInstId = -1;
                couponText.setText("-¥" + 0);

                bountyNoteText.setVisibility(View.INVISIBLE);
                payFlag = 0;
                accountDeductText.setText("-¥" + 0);
                payableAmount = 0;
            } else {
                // The type == 0 branch and the negative-type branch below run the same steps.
                if (type == 0) {
                    if (coursePrice > cardSalePrice) {
                        // The coupon discount chosen earlier is kept and applied after the new
                        // card. For example, price 100, card 40, coupon 10 and a balance of 30
                        // give couponNo 50 and accountNo 20, so 20 is payable with -¥30 shown for
                        // the balance.
                        couponApplied = true;
                        cardDeductText.setText("-¥" + cardSalePrice);
                        double couponNo = new BigDecimal(coursePrice - cardSalePrice - couponDiscount).setScale(2,
                                BigDecimal.ROUND_HALF_UP).doubleValue();
                        if (couponNo > 0) {
                            couponText.setText("-¥" + couponDiscount);
                            payFlag = 1;
                            double accountNo = new BigDecimal(coursePrice - cardSalePrice - couponDiscount - accountAmount).setScale(2,
                                    BigDecimal.ROUND_HALF_UP).doubleValue();

                            if (accountNo > 0) {
                                accountDeductText.setText("-¥" + accountAmount);
                                payableAmount = accountNo;
                                if (bounty > 0) {
                                    bountyNoteText.setVisibility(View.VISIBLE);
                                    bountyNoteText.setText("(其中奖励金已抵扣" + bounty + "元)");
                                } else {
                                    bountyNoteText.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (bounty > 0) {
                                    bountyNoteText.setVisibility(View.VISIBLE);
                                    if (couponNo > bounty) {
                                        bountyNoteText.setText("(其中奖励金已抵扣" + bounty + "元)");
                                    } else {
                                        bountyNoteText.setText("(其中奖励金已抵扣" + couponNo + "元)");
                                    }
                                } else {
                                    bountyNoteText.setVisibility(View.INVISIBLE);
                                }
                                // Here the balance covers the rest, so only couponNo is shown as
                                // the balance deduction and nothing is left to pay.
                                accountDeductText.setText("-¥" + couponNo);
                                payableAmount = 0;
                            }
                        } else {
                            // When the coupon exceeds what the card leaves, only the remainder is
                            // shown as the coupon deduction. Nothing is paid, and the balance is
                            // not used.
                            double couponNoG = new BigDecimal(coursePrice - cardSalePrice).setScale(2,
                                    BigDecimal.ROUND_HALF_UP).doubleValue();
                            couponText.setText("-¥" + couponNoG);
                            payFlag = 0;
                            bountyNoteText.setVisibility(View.INVISIBLE);
                            accountDeductText.setText("-¥" + 0);
                            payableAmount = 0;
                        }
                    } else {
                        // A card priced at or above the course covers everything. The coupon is
                        // dropped entirely, and its id is reset so it is not sent with the order.
                        cardDeductText.setText("-¥" + coursePrice);

                        couponApplied = false;
                        couponDiscount = 0;
                        couponInstId = -1;
                        couponText.setText("-¥" + 0);

                        bountyNoteText.setVisibility(View.INVISIBLE);
                        payFlag = 0;
                        accountDeductText.setText("-¥" + 0);
                        payableAmount = 0;
                    }

                } else {
                    // Same steps as the type == 0 branch, for negative card types.
                    if (coursePrice > cardSalePrice) {
                        couponApplied = true;
                        cardDeductText.setText("-¥" + cardSalePrice);
                        double couponNo = new BigDecimal(coursePrice - cardSalePrice - couponDiscount).setScale(2,
                                BigDecimal.ROUND_HALF_UP).doubleValue();
                        if (couponNo > 0) {
                            couponText.setText("-¥" + couponDiscount);
                            payFlag = 1;
                            double accountNo = new BigDecimal(coursePrice - cardSalePrice - couponDiscount - accountAmount).setScale(2,
                                    BigDecimal.ROUND_HALF_UP).doubleValue();

                            if (accountNo > 0) {
                                accountDeductText.setText("-¥" + accountAmount);
                                payableAmount = accountNo;
                                if (bounty > 0) {
                                    bountyNoteText.setVisibility(View.VISIBLE);
                                    bountyNoteText.setText("(其中奖励金已抵扣" + bounty + "元)");
                                } else {
                                    bountyNoteText.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (bounty > 0) {
                                    bountyNoteText.setVisibility(View.VISIBLE);
                                    if (couponNo > bounty) {
                                        bountyNoteText.setText("(其中奖励金已抵扣" + bounty + "元)");
                                    } else {
                                        bountyNoteText.setText("(其中奖励金已抵扣" + couponNo + "元)");
                                    }
                                } else {
                                    bountyNoteText.setVisibility(View.INVISIBLE);
                                }
                                accountDeductText.setText("-¥" + couponNo);
                                payableAmount = 0;
                            }
                        } else {
                            double couponNoG = new BigDecimal(coursePrice - cardSalePrice).setScale(2,
                                    BigDecimal.ROUND_HALF_UP).doubleValue();
                            couponText.setText("-¥" + couponNoG);
                            payFlag = 0;
                            bountyNoteText.setVisibility(View.INVISIBLE);
                            accountDeductText.setText("-¥" + 0);
                            payableAmount = 0;
                        }
                    } else {
                        cardDeductText.setText("-¥" + coursePrice);

                        couponApplied = false;
                        couponDiscount = 0;
                        couponInstId = -1;
                        couponText.setText("-¥" + 0);

                        bountyNoteText.setVisibility(View.INVISIBLE);
                        payFlag = 0;
                        accountDeductText.setText("-¥" + 0);
                        payableAmount = 0;
                    }
                }
            }

            if (payableAmount > 0) {
                totalPriceText.setText("¥" + payableAmount);
            } else {
                totalPriceText.setText("¥" + 0);
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            int id = data.getIntExtra("couponId", -1);
            double price = data.getDoubleExtra("couponPrice", 0);
            couponInstId = id;
            couponDiscount = price;

            // If the card already covers the course, the coupon is dropped and its id reset.
            // Otherwise the same coupon and balance steps as the card path follow. couponApplied
            // is left unchanged either way.
            double couponNo = new BigDecimal(coursePrice - cardSalePrice).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
            if (couponNo > 0) {
                double couponNoInside = new BigDecimal(coursePrice - cardSalePrice - couponDiscount).setScale(2,
                        BigDecimal.ROUND_HALF_UP).doubleValue();
                if (couponNoInside > 0) {
                    couponText.setText("-¥" + couponDiscount);
                    payFlag = 1;
                    double accountNo = new BigDecimal(coursePrice - cardSalePrice - couponDiscount - accountAmount).setScale(2,
                            BigDecimal.ROUND_HALF_UP).doubleValue();

                    if (accountNo > 0) {
                        accountDeductText.setText("-¥" + accountAmount);
                        payableAmount = accountNo;
                        if (bounty > 0) {
                            bountyNoteText.setVisibility(View.VISIBLE);
                            bountyNoteText.setText("(其中奖励金已抵扣" + bounty + "元)");
                        } else {
                            bountyNoteText.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (bounty > 0) {
                            bountyNoteText.setVisibility(View.VISIBLE);
                            if (couponNoInside > bounty) {
                                bountyNoteText.setText("(其中奖励金已抵扣" + bounty + "元)");
                            } else {
                                bountyNoteText.setText("(其中奖励金已抵扣" + couponNoInside + "元)");
                            }
                        } else {
                            bountyNoteText.setVisibility(View.INVISIBLE);
                        }
                        accountDeductText.setText("-¥" + couponNoInside);
                        payableAmount = 0;
                    }
                } else {
                    // For example, price 100, card 30 and coupon 80 show -¥70 with 0 to pay.
                    // couponInstId stays set here, so the coupon is still sent with the order.
                    double couponNoG = new BigDecimal(coursePrice - cardSalePrice).setScale(2,
                            BigDecimal.ROUND_HALF_UP).doubleValue();
                    couponText.setText("-¥" + couponNoG);
                    payFlag = 0;
                    bountyNoteText.setVisibility(View.INVISIBLE);
                    accountDeductText.setText("-¥" + 0);
                    payableAmount = 0;
                }
            } else {
                couponDiscount = 0;
                couponInstId = -1;
                couponText.setText("-¥" + 0);
                payFlag = 0;
                bountyNoteText.setVisibility(View.INVISIBLE);
                accountDeductText.setText("-¥" + 0);
                payableAmount = 0;
            }

            if (payableAmount > 0) {
                totalPriceText.setText("¥" + payableAmount);
            } else {
                totalPriceText.setText("¥" + 0);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only these two radio ids change payType; any other id leaves the previous value.
        if (checkedId == R.id.pay_pal_pay) {
            payType = 1;
        } else if (checkedId == R.id.we_chat_pay) {
            payType = 2;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            finish();
        } else if (v.getId() == R.id.bouny_note) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("WebTitle", "余额支付说明");
            intent.putExtra("WebUrl", "https://www.app.example/h5/question.html");
            intent.putExtra("isVisible", false);
            startActivity(intent);
        } else if (v.getId() == R.id.card_row) {
            Intent intent = new Intent(this, SetMealChoiceActivity2.class);
            intent.putExtra("courseId", courseId);
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.coupon_row) {
            Intent intent = new Intent(this, CouponActivity2.class);
            intent.putExtra("courseId", courseId);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.pay_button) {
            // The purchase-terms checkbox must be ticked before any order is sent.
            if (!agreeCheckBox.isChecked()) {
                Toast.makeText(XBKbuyOrderConfirmActivity2.this,"请先同意购课须知", Toast.LENGTH_LONG).show();
            } else {
                if (!ClickGuard.isRepeatClick()) {
                    // Disabled until the createCourseOrder reply or a network error arrives, on
                    // top of the repeat-click check.
                    payButton.setClickable(false);
                    // The pay type is captured here so the payment reply uses the choice made at
                    // submit time.
                    orderPayType = payType;
                    MobclickAgent.onEvent(this, "xbk_pay");
                    // Sends the values from the latest recomputation: payFlag, the card and coupon
                    // ids (-1 for none) and the summary token. Reason 1 routes the reply to
                    // handlePayResponse.
                    ApiRequests.createCourseOrder(requestQueue, courseId, payFlag, userCardId,
                            couponInstId, token, this, this, 1);
                } else {
                    Toast.makeText(XBKbuyOrderConfirmActivity2.this, "操作太快了，请勿重复提交", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v.getId() == R.id.toubu_rl) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("WebTitle", "购买须知");
            intent.putExtra("WebUrl", "https://www.app.example/active/activeInvite/bugruls.html");
            intent.putExtra("isVisible", false);
            startActivity(intent);
        }

    }

    /**
     * Binds the views, creates the network objects, resolves the course id and requests the order
     * summary. The views must be bound before onStart attaches listeners, and the request queue
     * must exist before the image loader and the summary request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_order_confirm2);

        // Fills every @ViewInject field from the layout just set. The steps below rely on these
        // fields being non-null.
        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        boolean isFromWeb = getIntent().getBooleanExtra("isFromWeb", false);
        if (!isFromWeb) {
            // Without the web flag the id is a long extra that defaults to 0.
            courseId = getIntent().getLongExtra("courseId", 0);
        } else {
            Bundle bundle = getIntent().getBundleExtra("bundle");

            // from a web page the course id comes in the serialized query map
            QueryMap map = (QueryMap) bundle.getSerializable("map");
            // The id is stored as a string in the map and parsed here. A missing or non-numeric
            // value throws, so the web caller must supply a numeric courseId.
            courseId = Long.parseLong((String) map.getMap().get("courseId"));

        }

        // Reason 0 sends the reply to the summary branch of onResult, which fills every price
        // field.
        ApiRequests.orderSubmit(requestQueue, courseId, this, 0);
    }


    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        cardRow.setOnClickListener(this);
        couponRow.setOnClickListener(this);
        payButton.setOnClickListener(this);
        payTypeGroup.setOnCheckedChangeListener(this);
        bountyNoteText.setOnClickListener(this);
        rulesRow.setOnClickListener(this);
    }
}
