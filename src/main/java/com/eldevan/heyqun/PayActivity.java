/*
 * Shows an order's payment screen. onCreate binds the order passed in the intent and asks the
 * server for its detail; the detail answer (request type 1) fills the view, starts a countdown and
 * unlocks the payment choices. The three check boxes act as one choice, kept in step by
 * onCheckedChanged. The pay button sends a pay request (type 2): its answer either hands the
 * server's map to the Alipay or WeChat payment or, for balance, counts as paid at once. Any
 * success closes the screen with RESULT_OK, failures re-enable the pay button, and CountDownHelper
 * ticks only while the screen is resumed.
 */
package com.eldevan.heyqun;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import app.util2.BitmapCache;
import com.eldevan.fw.bind.FieldBinder;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.pay.PayResultListener;
import com.eldevan.fw.pay.alipay.AlipayPayment;
import com.eldevan.fw.pay.weixin.WeixinPayment;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.OrderDetail;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.entity.VMyOrder;
import com.eldevan.heyqun.pay.PayConfig;
import com.eldevan.heyqun.api.ApiRequests;

import java.lang.ref.WeakReference;

public class PayActivity extends BaseActivity2 implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		DataCallback<Object>, PayResultListener {
	/**
	 * Shared queue from AppHelper; onStop cancels the requests tagged with this activity.
	 */
	private RequestQueue requestQueue;

	private ImageLoader imageLoader;

	/**
	 * Created in onCreate after view injection; started by onResume and by each detail answer,
	 * stopped in onPause.
	 */
	private CountDownHelper countdown;

	@ViewInject(id = R.id.back_button)
	private View backButton;
	@ViewInject(id = R.id.balance_row)
	private View balanceRow;

	@ViewInject(id = R.id.alipay_row)
	private View alipayRow;
	@ViewInject(id = R.id.wechat_row)
	private View wechatRow;

	@ViewInject(id = R.id.wechat_check)
	private CheckBox wechatCheck;
	@ViewInject(id = R.id.balance_check)
	private CheckBox balanceCheck;

	@ViewInject(id = R.id.alipay_check)
	private CheckBox alipayCheck;

	@ViewInject(id = R.id.pay_button)
	private Button payButton;

	@ViewInject(id = R.id.countdown_text)
	private TextView countdownText;

	/**
	 * Order property names that FieldBinder.bind copies into the screen, applied first to the list
	 * order from the intent and again to the fetched detail.
	 */
	private static final String[] injectFields = { "title", "nickname",
			"formatTime", "formatStoreAddress", "formatPay", "formatCode" };

	@ViewInject(id = R.id.tip_text)
	private TextView tipText;

	@ViewInject(id = R.id.header_title)
	TextView headerTitle;

	@ViewInject(id = R.id.header_subtitle)
	TextView headerSubtitle;

	/**
	 * Static so the static CountDownHelper can read it; loaded from resources in onCreate.
	 */
	static String hintText;

	private long orderId;

	private String orderCode;

	private long startTime;

	private long endTime;

	/**
	 * 1 balance, 2 Alipay, 3 WeChat; set on each pay click and read when the pay answer arrives to
	 * pick the provider.
	 */
	private int payType;

	/**
	 * Counts the pay time down once a second: "m分s秒" while time is left, then hintText with the
	 * header hidden and the pay button disabled.
	 */
	private static class CountDownHelper extends Handler {
		/**
		 * Weak references keep pending delayed messages from holding the activity and its views;
		 * once any is cleared, handleMessage returns and the chain stops.
		 */
		private final WeakReference<PayActivity> activityRef;
		private final WeakReference<TextView> textRef;
		private final WeakReference<Button> buttonRef;
		private int seconds;

		CountDownHelper(PayActivity activity, TextView textView, Button button) {
			activityRef = new WeakReference<PayActivity>(activity);
			textRef = new WeakReference<TextView>(textView);
			buttonRef = new WeakReference<Button>(button);
		}

		/**
		 * Removing the pending message first keeps two once-a-second chains from running together,
		 * which would make the countdown drop two seconds per tick.
		 */
		void start(int seconds) {
			this.seconds = seconds;
			removeMessages(1);
			sendEmptyMessage(1);
		}

		void stop() {
			removeMessages(1);
		}

		/**
		 * Each message shows the current value, then decrements and reposts itself a second later;
		 * e.g. 125 shows "2分5秒" and the next tick 124. At 0 no further message is posted, so the
		 * expired state stays until start is called again.
		 */
		@Override
		public void handleMessage(Message msg) {
			TextView textView = textRef.get();
			PayActivity activity = activityRef.get();
			if (textView == null || activity == null) {
				return;
			}
			if (seconds > 0) {
				textView.setText(seconds / 60 + "分" + seconds % 60 + "秒");
				seconds--;
				activity.headerTitle.setVisibility(View.VISIBLE);
				activity.headerSubtitle.setVisibility(View.VISIBLE);
				sendEmptyMessageDelayed(1, 1000);
			} else {
				textView.setText(hintText);
				activity.headerTitle.setVisibility(View.INVISIBLE);
				activity.headerSubtitle.setVisibility(View.INVISIBLE);
				Button button = buttonRef.get();
				if (button != null) {
					button.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Converts the order times to whole seconds, rounding toward zero, and clamps negatives to 0.
	 * Before the detail arrives both times are 0, so the result is 0 and the first onResume shows
	 * the expired state at once.
	 */
	private int remainingSeconds() {
		int seconds = (int) ((endTime - System.currentTimeMillis() + startTime) / 1000);
		return seconds <= 0 ? 0 : seconds;
	}

	/**
	 * A payment still being verified is treated the same as a completed one.
	 */
	@Override
	public void onPayVerifying(int type) {
		onPaySuccess(type);
	}

	@Override
	public void onResult(Object data, int type) {
		// Type 1 is the order-detail answer requested in onCreate.
		if (type == 1) {
			// Taken when the detail arrives; remainingSeconds combines it with endTime.
			startTime = System.currentTimeMillis();
			OrderDetail order = (OrderDetail) data;
			if (order == null) {
				return;
			}
			((NetworkImageView) findViewById(R.id.image)).setImageUrl(order
					.getSmallImg(), imageLoader);
			FieldBinder.bind(this, order, R.id.class, injectFields);
			endTime=order.getCurrDate();
			// Restarts the countdown, replacing the chain onResume started with the empty times.
			countdown.start(remainingSeconds());
			orderCode = order.getCode();
			// Pay controls are enabled only when the detail carries an order code, since the pay
			// request is keyed by it; checking WeChat here unchecks the other two through
			// onCheckedChanged.
			if (orderCode != null) {
				payButton.setEnabled(true);
				balanceCheck.setEnabled(true);
				alipayCheck.setEnabled(true);
				wechatCheck.setEnabled(true);
				wechatCheck.setChecked(true);
			}
		} else if (type == 2) {
			// Type 2 is the pay answer; a null or failed answer shows a toast and re-enables the
			// button that the click disabled.
			PayResponse resp = (PayResponse) data;
			if (resp != null) {
				if (resp.isSuccess()) {
					// The provider is picked from the pay type sent with the request. Every task
					// gets the server's response map.
					if (payType == 2) {
						new AlipayPayment(this,
								PayConfig.inst, this, 0)
								.pay(resp.getResponseMap());
					} else if (payType == 3) {
						new WeixinPayment(
								this, PayConfig.inst, this, 0)
								.pay(resp.getResponseMap());
					} else {
						// Balance: the server's answer is the payment itself.
						onPaySuccess(0);
					}
				} else {
					Toast.makeText(this, resp.getMessage(), Toast.LENGTH_SHORT)
							.show();

					payButton.setEnabled(true);
				}
			} else {
				Toast.makeText(this, "创建支付失败，请重新提交", Toast.LENGTH_SHORT).show();

				payButton.setEnabled(true);
			}
		}
	}

	@Override
	public void onPaySuccess(int type) {
		// Hands the starting intent back with RESULT_OK before closing.
		setResult(RESULT_OK, getIntent());
		finish();
	}

	@Override
	public void onPayFail(int type) {
		// Lets the user try again after the provider reports failure.
		payButton.setEnabled(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking one box unchecks the other two; those setChecked(false) calls re-enter this
		// method with isChecked false, but the newly checked box keeps the fallback below from
		// firing.
		if (isChecked) {
			if (balanceCheck.equals(buttonView)) {
				alipayCheck.setChecked(false);
				wechatCheck.setChecked(false);
			} else if (alipayCheck.equals(buttonView)) {
				balanceCheck.setChecked(false);
				wechatCheck.setChecked(false);
			} else {
				alipayCheck.setChecked(false);
				balanceCheck.setChecked(false);
			}
		} else {
			// Unchecking the only checked box falls back to balance, so one method stays selected;
			// e.g. tapping the checked WeChat row leaves balance checked.
			if (!balanceCheck.isChecked() && !alipayCheck.isChecked()
					&& !wechatCheck.isChecked()) {
				balanceCheck.setChecked(true);
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (backButton.equals(view)) {
			finish();
		} else if (balanceRow.equals(view)) {
			// Rows toggle their box only once it is enabled, which happens after a detail with an
			// order code arrives.
			if (balanceCheck.isEnabled()) {
				balanceCheck.setChecked(!balanceCheck.isChecked());
			}
		} else if (alipayRow.equals(view)) {
			if (alipayCheck.isEnabled()) {
				alipayCheck.setChecked(!alipayCheck.isChecked());
			}
		} else if (wechatRow.equals(view)) {
			if (wechatCheck.isEnabled()) {
				wechatCheck.setChecked(!wechatCheck.isChecked());
			}
		} else if (payButton.equals(view)) {
			// Disabled before sending so a second tap can't start a second payment; the failure
			// paths in onResult and onPayFail turn it back on.
			payButton.setEnabled(false);

			// Alipay wins over WeChat; anything else, including balance, is sent as type 1.
			if (alipayCheck.isChecked()) {
				payType = 2;
			} else if (wechatCheck.isChecked()) {
				payType = 3;
			} else {
				payType = 1;
			}
			ApiRequests.payOrder(requestQueue, orderCode, payType,
					this, 2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_layout);

		ViewInjector.inject(this, R.id.class);

		tipText.setText(Html.fromHtml(getResources().getString(R.string.text_pay_hints)));

		hintText = getResources().getString(R.string.deposit_hints);

		requestQueue = AppHelper.getRequestQueue(this);

		imageLoader = new ImageLoader(requestQueue, new BitmapCache());

		// Must follow ViewInjector.inject, since it keeps references to the injected countdown
		// text and pay button.
		countdown = new CountDownHelper(this, countdownText, payButton);

		// The "order" extra is required; its id keys the detail request and its fields fill the
		// screen until the detail arrives.
		VMyOrder order = (VMyOrder) getIntent().getSerializableExtra("order");
		orderId = order.getId();

		FieldBinder.bind(this, order, R.id.class, injectFields);

		countdownText.setText("0分0秒");

		ApiRequests.getOrderDetail(requestQueue, orderId, this, 1);

		backButton.setOnClickListener(this);
		balanceRow.setOnClickListener(this);
		alipayRow.setOnClickListener(this);
		wechatRow.setOnClickListener(this);
		balanceCheck.setOnCheckedChangeListener(this);
		alipayCheck.setOnCheckedChangeListener(this);
		wechatCheck.setOnCheckedChangeListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Stops ticking while hidden; onResume recomputes from the clock, so the count stays in
		// step with real time.
		countdown.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();

		countdown.start(remainingSeconds());
	}

	@Override
	protected void onStop() {
		super.onStop();

		requestQueue.cancelAll(this);
	}

}
