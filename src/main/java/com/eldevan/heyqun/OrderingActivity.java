/*
 * Checkout screen for one course. onCreate shows the VCourse passed in the launching Intent and
 * starts the REQUEST_TYPE_ORDERING load. onResult then rebinds the view with the server's price,
 * coupon discount and wallet balance. The fields price, discount, balance, orderTotal and
 * remainAmount are shared by updatePriceView and onCheckedChanged, which recompute how much is
 * still due after the wallet's share and keep the payment checkboxes consistent. Pressing pay
 * sends createOrder, and the response either ends the flow or passes the returned map to WeChatPay
 * or AlipayPayment, with this activity as the PayCallback.
 */
package com.eldevan.heyqun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.bind.FieldBinder;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.pay.base.PayCallback;
import payment.alipay.AlipayPayment;
import app.pay.wechat.WeChatPay;
import app.util.NumberFormatUtils;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.Course;
import com.eldevan.heyqun.entity.Ordering;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;

public class OrderingActivity extends BaseActivity implements 
	View.OnClickListener, 
	CompoundButton.OnCheckedChangeListener,
	DataCallback<Object>,
	PayCallback {
	
	/**
	 * Property names passed to FieldBinder.bind with R.id.class, both for the Intent's course and
	 * for the course returned by the server.
	 */
	private static final String[] displayFields = new String[] {"title", "nickname", "formatTime", "formatStoreAddress", "formatPrice"};
	
	/**
	 * These fields are assigned by ViewInjector.inject in onCreate.
	 */
	@ViewInject(id=R.id.back) private View backView;
	@ViewInject(id=R.id.payWalletRow) private View walletRow;
	@ViewInject(id=R.id.payAlipayRow) private View alipayRow;
	@ViewInject(id=R.id.payWeixinRow) private View weixinRow;
	@ViewInject(id=R.id.payCoupon) private TextView couponText;
	@ViewInject(id=R.id.payWallet) private TextView walletText;
	@ViewInject(id=R.id.payReal) private TextView realPayText;
	@ViewInject(id=R.id.payCouponBox) private CheckBox couponBox;
	@ViewInject(id=R.id.payWalletBox) private CheckBox walletBox;
	@ViewInject(id=R.id.payAlipayBox) private CheckBox alipayBox;
	@ViewInject(id=R.id.payWeixinBox) private CheckBox weixinBox;
	@ViewInject(id=R.id.pay) private Button payButton;
	
	private RequestQueue requestQueue;    
    private ImageLoader imageLoader; 
    private long courseId;
    private long courseTypeId;
    /**
     * price is the course price, discount the coupon amount and balance the wallet amount from the
     * server; both of the last two stay 0 until onResult.
     */
    private double price;
    private double discount;
    private double balance;
    /**
     * orderTotal is price minus discount; remainAmount is what Alipay or WeChat must still cover
     * after the wallet, clamped at 0 in onCheckedChanged.
     */
    private double orderTotal;
    private double remainAmount;
    /**
     * Decides what happens when Alipay is unchecked while money is due: true switches to WeChat,
     * false re-checks Alipay and shows a toast.
     */
    private boolean weixinByDefault = true;
    /**
     * 2 means WeChat and 1 means otherwise. It is fixed when pay is pressed and read back when the
     * order response asks for third-party payment, so later checkbox changes can't switch the
     * payment class.
     */
    private int orderChannel = 1;
    
    /**
     * Resets the selection to its default: wallet first if it has money, Alipay for the rest.
     * Example: price 100, discount 20, balance 30 gives orderTotal 80, wallet checked,
     * remainAmount 50, Alipay checked and ￥50.00 shown. Once listeners are attached, each
     * setChecked here fires onCheckedChanged, but the final setText decides the shown amount.
     */
    private void updatePriceView() {
    	orderTotal = price - discount;
    	
    	couponText.setText("￥" + NumberFormatUtils.formatTwoDecimals(discount));
    	walletText.setText("余额：￥" + NumberFormatUtils.formatTwoDecimals(balance));

    	if(discount > 0) {
    		couponBox.setChecked(true);
    	}
		remainAmount = orderTotal;
		
		// 优先用余额抵扣，剩余金额再由支付宝或微信支付
		if(remainAmount > 0) {
			alipayBox.setEnabled(true);
			weixinBox.setEnabled(true);
			if(balance > 0) {
				remainAmount -= balance;
				walletBox.setEnabled(true);
				walletBox.setChecked(true);
			} else {
				walletBox.setEnabled(false);
				walletBox.setChecked(false);
			}
		} else {
			// Nothing is due, so all payment boxes are disabled and their row taps in onClick do
			// nothing.
			remainAmount = 0;
			walletBox.setEnabled(false);
			alipayBox.setEnabled(false);
			weixinBox.setEnabled(false);
			walletBox.setChecked(false);
		}
		
		// WeChat is cleared, and Alipay becomes the default channel only when something remains to
		// pay.
		weixinBox.setChecked(false);
		alipayBox.setChecked(remainAmount > 0);
		
		realPayText.setText("￥" + NumberFormatUtils.formatTwoDecimals(remainAmount));
    }
    
    /**
     * Request codes given to ApiRequests and returned in onResult to tell the two responses apart.
     */
    private static final int REQUEST_TYPE_ORDERING = 1;
    private static final int REQUEST_TYPE_ORDER = 2;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ordering);
		// Comes after setContentView, which inflates the views the annotated ids refer to.
		ViewInjector.inject(this, R.id.class);
		
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new app.util2.BitmapCache());

		Intent intent = getIntent();
		// The Intent must carry a VCourse under "course"; if it is missing, the getId call below
		// throws a NullPointerException.
		VCourse course = (VCourse) intent.getSerializableExtra("course");
		
		courseId = course.getId();
		courseTypeId = course.getCtId();
		price = course.getPrice();
		
		NetworkImageView img = (NetworkImageView) findViewById(R.id.img);
		img.setImageUrl(course.getSmallImg(), imageLoader);
		FieldBinder.bind(this, course, R.id.class, displayFields);
		// The first render has discount and balance at 0, so the whole price shows as due.
		// Listeners are not attached yet, so these setChecked calls do not reach onCheckedChanged.
		updatePriceView();
		
		ApiRequests.loadOrdering(requestQueue, courseId, courseTypeId, this, REQUEST_TYPE_ORDERING);
		
		backView.setOnClickListener(this);
		walletRow.setOnClickListener(this);
		alipayRow.setOnClickListener(this);
		weixinRow.setOnClickListener(this);
		walletBox.setOnCheckedChangeListener(this);
		alipayBox.setOnCheckedChangeListener(this);
		weixinBox.setOnCheckedChangeListener(this);
		payButton.setOnClickListener(this);
	}

    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels queued Volley requests tagged with this activity, so their responses are dropped
		// once the screen stops.
		requestQueue.cancelAll(this);
	}

	@Override
	public void onResult(Object response, int requestCode) {
		if(requestCode == REQUEST_TYPE_ORDERING) {
			Ordering ordering = (Ordering) response;
			// A null response or one without a course leaves the view as built from the Intent and
			// the pay button untouched.
			if(ordering != null && ordering.getCourse() != null) {
				Course course = ordering.getCourse();
				NetworkImageView img = (NetworkImageView) findViewById(R.id.img);
		        img.setImageUrl(course.getSmallImg(), imageLoader);
		        FieldBinder.bind(this, course, R.id.class, displayFields);
		        price = course.getPrice();
		        discount = ordering.getDiscount();
		        balance = ordering.getAmount();
		        updatePriceView();
		        // Pay is enabled here only once the server figures have been applied.
		        payButton.setEnabled(true);
			}
		} else if(requestCode == REQUEST_TYPE_ORDER) {
			PayResponse payResponse = (PayResponse) response;
			if(payResponse != null) {
				// Code "2" finishes as paid and "3" opens the order list. Code "4" hands the
				// response map to the payment class. Any other code shows the server message and
				// re-enables pay so the user can retry; requestCode 0 is passed through.
				if("2".equals(payResponse.getCode())) {
					onSuccess(0);
				} else if("3".equals(payResponse.getCode())) {
					onPending(0);
				} else if("4".equals(payResponse.getCode())) {
					// The channel is the one saved when the order was sent, matching the 2/1 value sent with
					// createOrder.
					if(orderChannel == 2) {
						new WeChatPay(this, AppConfig.INSTANCE, this, 0).pay(payResponse.getResponseMap());
					} else {
						new AlipayPayment(this, AppConfig.INSTANCE, this, 0).pay(payResponse.getResponseMap());
					}
				} else {
					Toast.makeText(this, payResponse.getMessage(), Toast.LENGTH_SHORT).show();
					payButton.setEnabled(true);
				}
			} else {
				// A null response means the order was not created; pay is re-enabled for another
				// try.
				Toast.makeText(this, "创建订单失败，请重新提交", Toast.LENGTH_SHORT).show();
				payButton.setEnabled(true);
			}
		}
    }

	@Override
    public void onPending(int requestCode) {
    	Intent intent = new Intent(this, WebActivity.class);
    	intent.putExtra("WebTitle", "我的订单");
        intent.putExtra("WebUrl", "http://203.0.113.10/mall/usr/order.html?0");
        startActivity(intent);
        finish();
    }
    
    @Override
    public void onFailure(int requestCode) {
    	onPending(requestCode);
    }

	@Override
    public void onSuccess(int requestCode) {
    	startActivity(new Intent(this, LessonActivity.class));
    	finish();
    }
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		boolean walletBoxStatus;
		if(walletBox.equals(button)) {
			// Example: orderTotal 80 and balance 30 give 50 with the wallet on and 80 with it off.
			remainAmount = isChecked ? (orderTotal - balance) : orderTotal;
			// 仍需支付时，支付宝和微信保留其一
			if(remainAmount > 0) {
				// Keeps WeChat if it is checked; otherwise Alipay.
				alipayBox.setChecked(!weixinBox.isChecked());
			} else {
				alipayBox.setChecked(false);
				weixinBox.setChecked(false);
			}
		} else {
			walletBoxStatus = walletBox.isChecked();
			remainAmount = walletBoxStatus ? (orderTotal - balance) : orderTotal;
			if(alipayBox.equals(button)) {
				if(isChecked) {
					weixinBox.setChecked(false);
					// Picking a channel while the wallet alone covers the order turns the wallet
					// off, so the full total goes through that channel. Example: total 20, balance
					// 30 makes remainAmount 20.
					if(walletBoxStatus && remainAmount <= 0) {
						walletBox.setChecked(false);
						remainAmount = orderTotal;
					}
				} else {
					if(remainAmount > 0) {
						if(weixinByDefault) {
							weixinBox.setChecked(true);
						} else {
							alipayBox.setChecked(true);
							Toast.makeText(this, "至少选择一种支付方式", Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else if(weixinBox.equals(button)) {
				if(isChecked) {
					alipayBox.setChecked(false);
					if(walletBoxStatus && remainAmount <= 0) {
						walletBox.setChecked(false);
						remainAmount = orderTotal;
					}
				} else {
					// Unchecking WeChat while money is due falls back to Alipay.
					if(remainAmount > 0) {
						alipayBox.setChecked(true);
					}
				}
			}
		}
		// A wallet larger than the total would give a negative amount, which is shown as 0.
		if(remainAmount < 0) {
			remainAmount = 0;
		}
		realPayText.setText("￥" + NumberFormatUtils.formatTwoDecimals(remainAmount));
	}

	@Override
	public void onClick(View v) {
		// Row taps toggle their box only while it is enabled, so boxes disabled in updatePriceView
		// can't be switched this way.
		if(backView.equals(v)) {
			finish();
		} else if(walletRow.equals(v)) {
			if(walletBox.isEnabled()) {
				walletBox.setChecked(!walletBox.isChecked());
			}
		} else if(alipayRow.equals(v)) {
			if(alipayBox.isEnabled()) {
				alipayBox.setChecked(!alipayBox.isChecked());
			}
		} else if(weixinRow.equals(v)) {
			if(weixinBox.isEnabled()) {
				weixinBox.setChecked(!weixinBox.isChecked());
			}
		} else if(payButton.equals(v)) {
			// Disabled against duplicate submits; only the failure branches of onResult enable it
			// again.
			payButton.setEnabled(false);
			// The order carries the coupon and wallet checkbox states plus the chosen channel.
			orderChannel = weixinBox.isChecked() ? 2 : 1;
			ApiRequests.createOrder(requestQueue, 
					courseId, 
					courseTypeId, 
					couponBox.isChecked(), 
					walletBox.isChecked(), 
					orderChannel, 
					this, REQUEST_TYPE_ORDER);
		}
    }
}
