/*
 * Payment screen for a card package order. It shows the order passed in the intent, fetches the
 * order detail for the price and pay deadline, runs a countdown, and pays by balance, Alipay or
 * WeChat. The detail reply (code 1) sets the price and deadline, restarts the countdown and
 * enables paying when the order has a code. The pay button sends payOrder (code 2), whose reply
 * either hands the response map to a payment SDK or finishes at once for balance. The PayCallback
 * methods end the flow: success and pending finish with RESULT_OK, and failure enables the button
 * again.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.pay.base.PayCallback;
import app.pay.wechat.WeChatPay;
import payment.alipay.AlipayPayment;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.module_mine.entity.SetmealPayOrderDetailBean;
import com.eldevan.heyqun.api.ApiRequests;

import java.lang.ref.WeakReference;

public class PaySetmealActivity extends BaseActivity2 implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		DataCallback<Object>, PayCallback {

	@ViewInject(R.id.backButton)
	private View backButton;
	@ViewInject(R.id.balanceRow)
	private View balanceRow;
	@ViewInject(R.id.alipayRow)
	private View alipayRow;
	@ViewInject(R.id.wechatRow)
	private View wechatRow;
	@ViewInject(R.id.wechatCheckBox)
	private CheckBox wechatCheckBox;
	@ViewInject(R.id.balanceCheckBox)
	private CheckBox balanceCheckBox;
	@ViewInject(R.id.alipayCheckBox)
	private CheckBox alipayCheckBox;
	@ViewInject(R.id.payButton)
	private Button payButton;
	@ViewInject(R.id.countdownText)
	private TextView countdownText;
	@ViewInject(R.id.priceText)
	private TextView priceText;
	@ViewInject(R.id.agreementText)
	private TextView agreementText;
	@ViewInject(R.id.nameText)
	private TextView nameText;
	@ViewInject(R.id.explanationText)
	private TextView explanationText;
	@ViewInject(R.id.orderCodeText)
	private TextView orderCodeText;
	@ViewInject(R.id.cardIcon)
	private ImageView cardIcon;
	@ViewInject(R.id.payTitleText)
	TextView payTitleText;

	/**
	 * Set from the detail reply and used as milliseconds counted from receivedTime; see
	 * getRemainingSeconds.
	 */
	private long orderDeadline;
	private long receivedTime;
	/**
	 * 1 balance, 2 Alipay, 3 WeChat; set on the pay tap and read when the code-2 reply arrives to
	 * pick the SDK.
	 */
	private int payType;
	private String orderCode;
	/**
	 * Static so that the static PayCountdown can show it; onCreate sets it from resources before
	 * any tick runs.
	 */
	static String payHint;
	private RequestQueue requestQueue;
	@ViewInject(R.id.payTimeText)
	TextView payTimeText;
	private PayCountdown countdownTimer;

	/**
	 * Counts the pay time down once a second: "m分s秒" while time is left, then payHint with the
	 * pay title and time hidden and the pay button disabled.
	 */
	private static class PayCountdown extends Handler {
		/**
		 * Weak references, so the delayed messages still queued don't keep the views alive after
		 * the screen is gone.
		 */
		private final WeakReference<TextView> countdownTextRef;
		private final WeakReference<Button> payButtonRef;
		private int remainingSeconds;
		private static final int MSG_TICK = 1;
		private static final int MSG_STOP = 2;

		PayCountdown(TextView textView, Button button) {
			countdownTextRef = new WeakReference<TextView>(textView);
			payButtonRef = new WeakReference<Button>(button);
		}

		/**
		 * Replaces the remaining count and ticks at once; calling it again restarts the count from
		 * the new value.
		 */
		void start(int remainingSeconds) {
			this.remainingSeconds = remainingSeconds;
			sendEmptyMessage(MSG_TICK);
		}

		/**
		 * MSG_STOP has no branch of its own: handleMessage removes the pending ticks for any
		 * message, and that is what stops the count.
		 */
		void stop() {
			sendEmptyMessage(MSG_STOP);
		}

		@Override
		public void handleMessage(Message msg) {
			TextView textView = countdownTextRef.get();
			// Once the view is gone, the message is dropped without touching anything.
			if (textView == null) {
				return;
			}
			View rootView = textView.getRootView();
			View payTitleText = rootView.findViewById(R.id.payTitleText);
			View payTimeText = rootView.findViewById(R.id.payTimeText);
			// Clears any queued tick before acting, so a restart never leaves two countdown chains
			// running.
			removeMessages(MSG_TICK);
			if (msg.what == MSG_TICK) {
				if (remainingSeconds > 0) {
					// Example: 125 seconds shows 2 minutes and 5 seconds, and one second later it
					// shows 124.
					textView.setText(remainingSeconds / 60 + "分" + remainingSeconds % 60 + "秒");
					remainingSeconds--;
					payTitleText.setVisibility(View.VISIBLE);
					payTimeText.setVisibility(View.VISIBLE);
					sendEmptyMessageDelayed(MSG_TICK, 1000);
				} else {
					// At zero the count ends and no further tick is scheduled.
					textView.setText(payHint);
					payTitleText.setVisibility(View.INVISIBLE);
					payTimeText.setVisibility(View.INVISIBLE);
					Button button = payButtonRef.get();
					if (button != null) {
						button.setEnabled(false);
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_set_meal);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		// Built before any resume, because onResume starts it.
		countdownTimer = new PayCountdown(countdownText, payButton);
		payHint = getResources().getString(R.string.pay_hint);
		agreementText.setText(Html.fromHtml(getResources().getString(
				R.string.agreement_text)));
		countdownText.setText("0分0秒");
		// A missing orderId extra falls back to 0 and is still sent.
		int orderId = getIntent().getIntExtra("orderId", 0);
		ApiRequests.getSetmealOrderDetail(requestQueue, orderId, this, 1);
		orderCode = getIntent().getStringExtra("orderCode");
		String name = getIntent().getStringExtra("name");
		int cardType = getIntent().getIntExtra("cardType", 0);

		orderCodeText.setText("订单号：" + orderCode);
		nameText.setText(name);
		// The card type picks the explanation and the icon: 0 shows the course count, 1 to 4 show
		// the explation extra, and any other value leaves the layout's defaults.
		switch (cardType) {
		case 0:
			int courseNum = getIntent().getIntExtra("courseNum", 0);
			explanationText.setText(courseNum + "课时");
			cardIcon.setImageResource(R.drawable.module_card_course_cardicon);
			break;
		case 1:
			String timeIntervalStr = getIntent().getStringExtra("explation");
			explanationText.setText(timeIntervalStr);
			cardIcon.setImageResource(R.drawable.module_card_month_cardicon);
			break;
		case 2:
			String dateIntervalStr = getIntent().getStringExtra("explation");
			explanationText.setText(dateIntervalStr);
			cardIcon.setImageResource(R.drawable.module_card_season_cardicon);
			break;
		case 3:
			String yearIntervalStr = getIntent().getStringExtra("explation");
			explanationText.setText(yearIntervalStr);
			cardIcon.setImageResource(R.drawable.module_card_year_cardicon);
			break;
		case 4:
			String otherIntervalStr = getIntent().getStringExtra("explation");
			explanationText.setText(otherIntervalStr);
			cardIcon.setImageResource(R.drawable.module_card_other_cardicon);
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts from the deadline on each resume. Before the detail reply both times are 0, so
		// the count starts at 0, shows payHint at once and disables paying until the reply
		// restarts it.
		countdownTimer.start(getRemainingSeconds());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops ticking while paused; onResume works the count out again from the clock, so time
		// spent away still counts.
		countdownTimer.stop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		balanceRow.setOnClickListener(this);
		alipayRow.setOnClickListener(this);
		wechatRow.setOnClickListener(this);
		balanceCheckBox.setOnCheckedChangeListener(this);
		alipayCheckBox.setOnCheckedChangeListener(this);
		wechatCheckBox.setOnCheckedChangeListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		requestQueue.cancelAll(this);
	}

	private int getRemainingSeconds() {
		// Remaining seconds = deadline + receivedTime minus now, divided by 1000. Example: a
		// deadline of 900000 at 60000 ms after receivedTime gives 840; negative results become 0.
		int seconds = (int) ((orderDeadline - System.currentTimeMillis() + receivedTime) / 1000);
		return seconds <= 0 ? 0 : seconds;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Keeps exactly one box checked. Checking one unchecks the other two, and their callbacks
		// come back here with isChecked false while the new box is already checked, so the
		// fallback below does not fire.
		if (isChecked) {
			if (balanceCheckBox.equals(buttonView)) {
				alipayCheckBox.setChecked(false);
				wechatCheckBox.setChecked(false);
			} else if (alipayCheckBox.equals(buttonView)) {
				balanceCheckBox.setChecked(false);
				wechatCheckBox.setChecked(false);
			} else {
				alipayCheckBox.setChecked(false);
				balanceCheckBox.setChecked(false);
			}
		} else if (!balanceCheckBox.isChecked() && !alipayCheckBox.isChecked()
				&& !wechatCheckBox.isChecked()) {
			// Unchecking the only checked box checks balance again; for example, tapping the
			// WeChat row while WeChat is checked switches to balance.
			balanceCheckBox.setChecked(true);
		}

	}

	@Override
	public void onResult(Object data, int requestCode) {

		switch (requestCode) {
		case 1:
			// The deadline is measured from this moment, and the countdown starts from it right
			// away.
			receivedTime = System.currentTimeMillis();

			SetmealPayOrderDetailBean course = (SetmealPayOrderDetailBean) data;

			priceText.setText("¥" + course.getOrder().getPay());
			orderDeadline = course.getOrder().getCurrDate();
			countdownTimer.start(getRemainingSeconds());
			// Paying stays off until the order has a code; WeChat then becomes the default, and
			// the listener clears the other boxes.
			if (course.getOrder().getCode() != null) {
				payButton.setEnabled(true);
				balanceCheckBox.setEnabled(true);
				alipayCheckBox.setEnabled(true);
				wechatCheckBox.setEnabled(true);
				wechatCheckBox.setChecked(true);
			}
			break;

		case 2:
			PayResponse response = (PayResponse) data;
			if (response != null) {

				if (response.isSuccess()) {
					// The payment SDK is chosen from the payType sent with the request. Balance is
					// the fallback, matching payType 1 in onClick.
					if (payType == 2) {
						new AlipayPayment(this,
								AppConfig.INSTANCE, this, 0)
								.pay(response
										.getResponseMap());
					} else if (payType == 3) {
						new WeChatPay(this, AppConfig.INSTANCE, this, 0)
								.pay(response
								.getResponseMap());
					} else {
						// A balance payment is settled by the server's successful reply itself.
						onSuccess(0);
					}

				} else {
					Toast.makeText(this, response.getMessage(),
							Toast.LENGTH_SHORT).show();
					payButton.setEnabled(true);
				}
			} else {
				Toast.makeText(this, "创建支付失败，请重新提交", Toast.LENGTH_SHORT).show();
				payButton.setEnabled(true);
			}

		}

	}

	@Override
	public void onPending(int requestCode) {
		// A pending payment is treated as done.
		onSuccess(requestCode);

	}

	@Override
	public void onSuccess(int requestCode) {
		// Returns the original intent with RESULT_OK, so the caller gets back the extras it sent.
		PaySetmealActivity.this.setResult(RESULT_OK, getIntent());
		PaySetmealActivity.this.finish();

	}

	@Override
	public void onFailure(int requestCode) {
		// Enables paying again after the SDK reports failure; the chosen box stays as it was.
		payButton.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		if (backButton.equals(v)) {
			finish();

		} else if (balanceRow.equals(v)) {
			// Each row toggles its checkbox, and a disabled box ignores the tap.
			if (balanceCheckBox.isEnabled()) {
				balanceCheckBox.setChecked(!balanceCheckBox.isChecked());
			}
		} else if (alipayRow.equals(v)) {
			if (alipayCheckBox.isEnabled()) {
				alipayCheckBox.setChecked(!alipayCheckBox.isChecked());
			}

		} else if (wechatRow.equals(v)) {
			if (wechatCheckBox.isEnabled()) {
				wechatCheckBox.setChecked(!wechatCheckBox.isChecked());
			}

		} else if (payButton.equals(v)) {
			// Stays disabled until a reply or a failure callback, so repeated taps don't send a
			// second payOrder.
			payButton.setEnabled(false);

			// Alipay wins over WeChat, and balance is chosen when neither is checked.
			if (alipayCheckBox.isChecked()) {
				payType = 2;
			} else if (wechatCheckBox.isChecked()) {

				payType = 3;
			} else {
				payType = 1;
			}

			ApiRequests.payOrder(this.requestQueue, this.orderCode, payType,
					this, 2);
		}
	}

}
