/*
 * Runs the confirm-and-pay screen for a course card. onCreate requests the card detail (callback
 * id 0) and the user's name (id 3), and the card-detail handler then requests coupons (id 4), so
 * the payable amount is worked out from a base price that is already set. onResult receives every
 * server reply and routes it by that id. The pay button creates an order (id 1 when opened from
 * H5, id 2 otherwise), and the reply either finishes at once or starts the WeChat or Alipay SDK
 * with this activity as its PayCallback. A coupon picked on another screen re-prices through
 * onActivityResult, and the static store list is read by CardBuySuitStoreActivity.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import payment.alipay.AlipayPayment;
import app.pay.wechat.WeChatPay;
import app.util2.BitmapCache;
import app.pay.base.PayCallback;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.Identity;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.moudle_home_page.toolview.ShareChoiceDialog;
import com.eldevan.heyqun.moudle_my.view.activity.MyVipActivity;
import com.eldevan.heyqun.moudle_pay.entity.PayCardCouponBean;
import com.eldevan.heyqun.moudle_yoga.entity.CardPayDetailBean;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CardBuyOrderConfirmActivity3 extends LoginRequiredActivity
	implements View.OnClickListener, DataCallback<Object>, RadioGroup.OnCheckedChangeListener, PayCallback,
	ShareChoiceDialog.ShareMarker, ErrorCallback {

    
	@ViewInject(R.id.back_button) private View backButton;
    @ViewInject(R.id.card_store_button) private View storeButton;
    @ViewInject(R.id.coupon_button) private View couponButton;
    @ViewInject(R.id.course_store_count_text) private TextView storeCountText;
    @ViewInject(R.id.coupon_price_text) private TextView couponPriceText;
    @ViewInject(R.id.remarkTextView) private TextView remarkText;

    @ViewInject(R.id.card_cover_image) private NetworkImageView coverImage;
    @ViewInject(R.id.card_name_text) private TextView nameText;
    @ViewInject(R.id.card_validity_text) private TextView validityText;
    @ViewInject(R.id.course_store_name_text) private TextView storeNameText;
    @ViewInject(R.id.card_price_text) private TextView priceText;
    @ViewInject(R.id.original_price_text) private TextView originalPriceText;

    @ViewInject(R.id.pay_type_group) private RadioGroup payTypeGroup;

    @ViewInject(R.id.pay_price_text) private TextView payPriceText;
    @ViewInject(R.id.pay_button) private View payButton;
    @ViewInject(R.id.share_button) private View shareButton;
    
    private ImageLoader imageLoader;
    private RequestQueue requestQueue;
    
    /**
     * wxApi serves both WeChat share channels; tencent serves the QQ and Qzone channels in
     * shareToChannel.
     */
    private IWXAPI wxApi;
    private Tencent tencent;
    
    private Bitmap thumbBitmap;
    /**
     * Holds the thumbnail as PNG bytes, compressed once in onCreate; each WeChat share takes a
     * fresh copy through toByteArray.
     */
    private ByteArrayOutputStream thumbStream;
    private String shareTitle = "用【黑裙卡】PICK你的女神蜕变之旅，全城多场馆通用！";
    private String shareDesc = "黑裙卡，全城场馆通用，助你Get全城不同老师、不同课程、不同场馆独特之美！，"
    		+ "3次卡，开启你的瑜伽之旅，10次卡，步上你的小仙女之路，20次卡，开始你的女神蜕变之旅，30次卡……";
    /**
     * Built in onCreate from limitedId and the signed-in user's id.
     */
    private String shareUrl;

    /**
     * Supplies the city code sent with the non-H5 card order.
     */
    private Location2 accountHelper;

    /**
     * Filled by the id 3 reply and sent with the non-H5 card order.
     */
    private String userName;
    private double basePrice;// 无优惠券时应付金额
    /**
     * 1 means Alipay and 2 means WeChat; onCheckedChanged updates it as the radio selection
     * changes.
     */
    private int payType = 1;// 支付类型，默认支付宝
    /**
     * Copied from payType when pay is tapped, so a radio change while the order request is pending
     * does not change which SDK the reply starts.
     */
    private int orderPayType = 1;// pay type the last order was sent with
    /**
     * Only displayed; the order requests send couponId, not this amount.
     */
    private double payPrice;// 应付金额
    
    /**
     * Read from the intent (0 if absent) and used for the detail, coupon and order requests, the
     * share link and the coupon picker.
     */
    private long limitedId;// 卡id
    /**
     * Stays 0 until a default coupon arrives or one is picked; only the non-H5 order sends it.
     */
    private int couponId;// 优惠券id
    private double couponDiscount;// 优惠券折扣

    /** 是否是h5页面过来的 */
    private boolean isH5 = false;
    
    /** 兑换的会所 */
    private int activeStoreId;
    
    /**
     * Replaced by every id 4 reply.
     */
    public static PayCardCouponBean cardCoupon; // 卡优惠券
    /**
     * Each onCreate replaces it with a new empty list that the card-detail reply then fills, so
     * the store screen shows whatever the most recently created instance loaded.
     */
    public static List<CardPayDetailBean.CourseAddressListBean> courseAddressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_card_buy_order_confirm_3);
        ViewInjector.inject(this, R.id.class);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        
		// The cast requires this drawable to be a bitmap resource; PNG is lossless, so the quality
		// argument 100 has no effect.
		thumbBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_share_thumb)).getBitmap();// 缩略图
		thumbStream = new ByteArrayOutputStream();
		thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, thumbStream);

        courseAddressList = new ArrayList<>();
        isH5 = getIntent().getBooleanExtra("isH5", false);
        // Defaults to 0 and is sent only with the H5 order.
        activeStoreId = getIntent().getIntExtra("courseAddressActiveId", 0);

        accountHelper = LocationStore.getLocation(this);

        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        limitedId = getIntent().getLongExtra("limitedId", 0);
        // 数据请求
        ApiRequests.getStoreCard(requestQueue, limitedId, this, 0);
        ApiRequests2.getUserInfo(requestQueue, this, 3); // 获取用户信息
        
        Identity identity = AppHelper.getIdentity();
		// With no signed-in identity, the share link carries a fixed fallback user id.
		long userId = identity != null ? identity.getId() : 719;
		shareUrl = "https://www.app.example/mobileH5/detail.html?courseId=" + limitedId + "&userId=" + userId;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listeners are attached here rather than in onCreate; attaching again on each start
        // replaces the same listener.
        backButton.setOnClickListener(this);
        storeButton.setOnClickListener(this);
        couponButton.setOnClickListener(this);
        payTypeGroup.setOnCheckedChangeListener(this);
        payButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * 计算实际支付金额
     */
    private double subtractPrice(double mPrice, double reductionPrice) {
        // new BigDecimal(double) keeps the binary error of the subtraction, and HALF_UP at scale 2
        // rounds it to cents, so 99.9 minus 10 shows as 89.9. A discount above the price, such as
        // 30 off 20, gives -10, which is clamped to 0.0.
        BigDecimal priceDecimal = new BigDecimal(mPrice - reductionPrice);
        priceDecimal = priceDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        double tmp = priceDecimal.doubleValue();
        return tmp > 0 ? tmp : 0.00;
    }

    /**
     * Every request passes this activity with an id: 0 card detail, 1 H5 order, 2 card order, 3
     * user info, 4 coupons. Each cast assumes the reply matches the request sent with that id.
     */
    @Override
    public void onResult(Object data, int id) {
		if (id == 3) {// 用户姓名
			JsonObject userInfo = (JsonObject) data;
			// Assumes the user-info reply has a string "name" field.
			userName = userInfo.get("name").getAsString();
		} else if (id == 0) {
			// 卡片优惠券
			ApiRequests2.getUserCardCoupon(requestQueue, limitedId, this, 4);
			// 课程卡封面
			CardPayDetailBean bean = (CardPayDetailBean) data;
			// The coupon request just above is sent before basePrice is set further down; the id 4
			// handler computes payPrice from basePrice.
			String m = bean.getImg();
			coverImage.setImageUrl(ApiRequests.toAbsoluteUrl(m), imageLoader);

			bean.getExplanation();

			// 可用门店数
			List<CardPayDetailBean.CourseAddressListBean> courseAddressList = bean.getCourseAddressList();
			storeCountText.setText(courseAddressList.size() + "家");

			// 课程卡有效期
			String validity = bean.getValidity();
			validityText.setText("有效期至：" + validity);

			String storeName = bean.getStoreName();
			storeNameText.setText(storeName);
			
			String remark = bean.getRemark();
			remarkText.setText(remark);

			// 展示门店列表
			List<CardPayDetailBean.CourseAddressListBean> currentCourseAddressList = bean.getCourseAddressList();
			// The local list declared above shadows the static field, hence the class-qualified
			// name. Clearing before addAll makes a repeated reply replace the stores rather than
			// append to them.
			CardBuyOrderConfirmActivity3.courseAddressList.clear();
			CardBuyOrderConfirmActivity3.courseAddressList.addAll(currentCourseAddressList);

			double originalPrice = bean.getOriginalPrice();
			double price = bean.getTotalPrice();

			// Status 2 shows the total price with the original struck through and charges the
			// total. For example, a total of 199 and an original of 299 set basePrice to 199; any
			// other status charges the original price.
			int status = bean.getCourseCardLimit().getStatus();
			String name = bean.getName();
			nameText.setText("" + name);
			if (status == 2) {
				priceText.setText("¥" + price);
				originalPriceText.setText("¥" + originalPrice);
				// ORs in the strike-through flag so the paint's other flags are kept.
				originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				basePrice = price;// 无优惠券时支付金额，默认不限时价格
			} else {
				priceText.setText("¥" + originalPrice);
				basePrice = originalPrice;
			}
		} else if (id == 1) {// h5创建订单
			// Reply codes: "2" paid, "3" pending, "4" client-side payment with the response map,
			// and anything else shows the server message.
			PayResponse payResponse = (PayResponse) data;
			if (payResponse != null) {
				String code = payResponse.getCode();
				if ("2".equals(code)) {
					onSuccess(0);
				} else if ("3".equals(code)) {
					onPending(0);
				} else if ("4".equals(code)) {
					// Uses the snapshot taken at click time: 2 starts WeChat and every other value
					// starts Alipay.
					if (2 == orderPayType) {
						WeChatPay weChatPay = new WeChatPay(this, AppConfig.INSTANCE, this, 0);
						weChatPay.pay(payResponse.getResponseMap());
					} else {
						AlipayPayment payment = new AlipayPayment(this, AppConfig.INSTANCE, this, 0);
						payment.pay(payResponse.getResponseMap());
					}
				} else {
					String message = payResponse.getMessage();
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "创建订单失败，请重新提交", Toast.LENGTH_SHORT).show();
			}

			// The pay button was disabled in onClick to block a second order. Every id 1 response
			// or network error enables it again, whatever the outcome.
			payButton.setClickable(true);
		} else if (id == 4) {// 卡片优惠券 cardCoupon
            cardCoupon = (PayCardCouponBean) data;
            // 可用优惠券
            if (cardCoupon.getUsableCoupon().size() > 0) {
                // When at least one usable coupon exists, the server's default coupon is applied
                // without user action.
                PayCardCouponBean.DefaultCouponBean defaultCoupon = cardCoupon.getDefaultCoupon();
                couponDiscount = defaultCoupon.discount;
                couponId = defaultCoupon.id;
                couponPriceText.setText("-¥" + couponDiscount);
                couponPriceText.setTextColor(getCompatColor(R.color.main_color));
            } else {// 可用优惠券为 0
                // couponDiscount keeps its value here, which is 0 unless a coupon was picked
                // earlier.
                couponPriceText.setText("暂无可用");
                couponPriceText.setTextColor(getCompatColor(R.color.text_gray_color));
            }
            // 实际支付金额
            payPrice = subtractPrice(basePrice, couponDiscount);
            // For example, basePrice 199 with a 20 discount gives payPrice 179.0, shown as
            // "¥179.0".
            payPriceText.setText("¥" + payPrice);
        } else if (id == 2) {// 创建订单
            // Unlike id 1, code "3" falls to the message toast, and code "4" with orderPayType 3
            // starts neither SDK.
            PayResponse payResponse = (PayResponse) data;
            if (payResponse != null) {// 支付方式
				String code = payResponse.getCode();
                if ("4".equals(code)) {
					if (2 == orderPayType) {// 微信
						WeChatPay weChatPay = new WeChatPay(this, AppConfig.INSTANCE, this, 0);
						weChatPay.pay(payResponse.getResponseMap());
					} else if (3 != orderPayType) {// 默认支付宝
						AlipayPayment payment = new AlipayPayment(this, AppConfig.INSTANCE, this, 0);
						payment.pay(payResponse.getResponseMap());
					}
                } else if ("2".equals(code)) {// code = 2
                    onSuccess(0);
                } else { // code = other
					String message = payResponse.getMessage();
					Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
            } else {
				Toast.makeText(this, "创建订单失败，请重新提交", Toast.LENGTH_SHORT).show();
            }

            // Re-enables the pay button that onClick disabled, whatever the outcome.
            payButton.setClickable(true);
        }

    }

    /**
     * Shows only a toast and leaves the pay button's clickable state unchanged, unlike onError.
     */
    @Override
    public void onFailure(int id) {
        Toast.makeText(this, "创建订单失败，请重新提交", Toast.LENGTH_SHORT).show();
    }

    /**
     * A network failure of order creation lets the user pay again.
     */
    @Override
    public void onError(int errorCode, Throwable error, int id) {
        NetworkErrorHandler.showNetworkError(this, errorCode, error, id);
        payButton.setClickable(true);
    }

    /**
     * Reached from a code "2" order reply or from a payment SDK. H5 entries go to MyVipActivity
     * and others to CardPayResultActivity, and finish closes the paid order screen.
     */
    @Override
    public void onSuccess(int id) {
        MobclickAgent.onEvent(CardBuyOrderConfirmActivity3.this, "pay_result_card");
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        startActivity(isH5 ? new Intent(this, MyVipActivity.class) : new Intent(this, CardPayResultActivity.class));
        finish();
    }

    @Override
    public void onPending(int id) {
        // Shows a failure text and keeps this screen open.
        Toast.makeText(this, "支付失败，请稍后再试哦~", Toast.LENGTH_SHORT).show();
    }


    /**
     * 分享至平台
     */
	public void shareToChannel(int channel) {
		MobclickAgent.onEvent(this, "share_card_confirm");
		switch (channel) {
		case 1:
			ShareHelper.shareWxWebpage(wxApi, shareUrl, shareTitle, shareDesc, thumbStream.toByteArray(), false);
			break;
		case 2:
			ShareHelper.shareWxWebpage(wxApi, shareUrl, shareTitle, shareDesc, thumbStream.toByteArray(), true);
			break;
		case 3:
			ShareHelper.shareToQq(tencent, shareUrl, shareTitle, shareDesc, null, this, null);
			break;
		case 4:
			ShareHelper.shareToQzone(tencent, shareUrl, shareTitle, shareDesc, null, this, null);
			break;
		default:
			Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show();
			break;
		}
	}
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the coupon picker started in onClick. A cancelled pick changes
        // nothing, and a RESULT_OK is assumed to carry a data intent.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Missing extras give coupon id 0 and discount 0, which means the full base price.
            couponId = data.getIntExtra("couponId", 0);
            couponDiscount = data.getDoubleExtra("couponPrice", 0);

            couponPriceText.setText("-¥" + couponDiscount);

            // Re-prices with the same clamped cent rounding used for the default coupon.
            payPrice = subtractPrice(basePrice, couponDiscount);
            payPriceText.setText("¥" + payPrice);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id that is neither button leaves payType as it was.
        switch (checkedId) {
            case R.id.ali_pay_button:
                payType = 1;
                break;
            case R.id.wechat_pay_button:
                payType = 2;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Matches by view instance for the first three buttons and by id for pay and share.
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(storeButton)) {
            startActivity(new Intent(this, CardBuySuitStoreActivity.class));
        } else if (v.equals(couponButton)) {
            Intent intent = new Intent(this, CardBuyCouponActivity.class);
            intent.putExtra("limitedId", limitedId);
            // Request code 0 is the one onActivityResult checks.
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.pay_button) {
            MobclickAgent.onEvent(CardBuyOrderConfirmActivity3.this, "card_pay");
            // Stays disabled until an id 1 or id 2 reply, or onError, enables it again.
            payButton.setClickable(false);
            orderPayType = payType;
            if (isH5) {
                // The H5 order sends the store id and payType but no coupon or card id, and its
                // reply comes back as id 1.
                HeyqunApi.createCouponPackageOrder(requestQueue, activeStoreId, payType, this, this, 1);
            } else {
                // The reply comes back as id 2.
                ApiRequests.createCardOrder(requestQueue, payType, couponId, limitedId, accountHelper.getCityCode(), userName,
                    this, this, 2);
            }
        } else if (v.getId() == R.id.share_button) {
			String tag = "cardShare";
			// The same tag names the dialog and its fragment transaction.
			new ShareChoiceDialog(tag, this).show(getFragmentManager(), tag);

        }
    }

}
