/*
 * Changes the account's phone number in two steps: send an SMS code to the new number, then submit
 * the number with the code. The phone field reformats itself into 3-4-4 groups. Text watchers on
 * both fields enable or disable the send and submit buttons. CountdownHandler locks the send
 * button for 60 seconds after each send; failures and pauses end or suspend the lock, and onResume
 * resumes it. Request codes route each response in onResult.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.entity.Result;

import java.lang.ref.WeakReference;

/**
 * Change phone number page
 */
public class AccountChangePhoneActivity extends BaseActivity implements
		View.OnClickListener, ErrorCallback, DataCallback<Result<Object>> {

	/**
	 * Request codes passed to the API calls and matched in onResult.
	 */
	private static final int ACTION_SEND_CODE = 1;

	private static final int ACTION_SUBMIT = 2;

	@ViewInject(R.id.input_registed_phone)
	private EditText phoneInput;

	@ViewInject(R.id.input_phone_code)
	private EditText codeInput;

	private RequestQueue requestQueue;

	@ViewInject(R.id.btn_send_code)
	private Button sendCodeButton;

	@ViewInject(R.id.submit_button)
	private Button submitButton;

	@ViewInject(R.id.close_button)
	private View closeButton;

	private CountdownHandler countdownHandler;

	/**
	 * Time of the last code request. A non-zero value tells onResume to continue the countdown.
	 */
	private long lastSendTime;

	/**
	 * onStart runs on every return to the foreground, and this flag keeps the watchers from being
	 * added again each time.
	 */
	private boolean watchersAdded;
	
	private boolean isValidPhone(String phone) {
		return phone.length() == 11 && phone.startsWith("1");
	}

	@Override
	public void onError(int statusCode, Throwable error, int requestCode) {
		// Any failed request, send or submit, ends the countdown so that sending can be retried.
		countdownHandler.finishCountdown();
		NetworkErrorHandler.showNetworkError(this, statusCode, error,
				requestCode);
	}

	@Override
	public void onResult(Result<Object> result, int requestCode) {
		if (requestCode == ACTION_SEND_CODE) {
			// A rejected send shows the server's message and ends the countdown. A successful send
			// leaves the countdown running.
			if (!result.isSuccess()) {
				Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT).show();
				countdownHandler.finishCountdown();
			}
		} else if (requestCode == ACTION_SUBMIT) {
			if (result.isSuccess()) {
				this.finish();
				return;
			}
			Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.close_button) {
			finish();
		} else if (v.getId() == R.id.submit_button) {
			String mobile = phoneInput.getText().toString().replace(" ", "");
			if (!isValidPhone(mobile)) {
				Toast.makeText(this, "不是有效的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}

			String code = codeInput.getText().toString();

			if (code.length() > 0) {

				ApiRequests2.updateMyPhone(requestQueue, mobile, code, this,
						ACTION_SUBMIT);

			} else {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.btn_send_code) {
			String mobile = phoneInput.getText().toString().replace(" ", "");
			if (!isValidPhone(mobile)) {
				Toast.makeText(this, "不是有效的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}

			sendCodeButton.setEnabled(false);
			ApiRequests.sendSmsVerif(requestQueue, mobile, this, this,
					ACTION_SEND_CODE);

			lastSendTime = System.currentTimeMillis();

			// This is computed right after lastSendTime is set, so the difference is about 0 ms,
			// integer division gives 0, and the countdown starts at 60 seconds.
			int remainingSeconds = (int) ((lastSendTime - System
					.currentTimeMillis()) / 1000 + 60);
			countdownHandler.startCountdown(remainingSeconds);

			codeInput.requestFocus();
		}
	}

	/**
	 * Runs the send button's countdown through message codes: 1 is a one-second tick, 2 ends the
	 * countdown, and 3 has no case, so it only cancels through the removal of pending ticks at the
	 * top of handleMessage. The button is held weakly, and messages do nothing once it is gone.
	 */
	private static class CountdownHandler extends Handler {

		private int remainingSeconds;

		private final WeakReference<Button> buttonRef;

		/**
		 * Decides whether the button is enabled when the countdown ends. The text watchers set it
		 * according to whether a phone number is present.
		 */
		private boolean resendEnabled;

		public CountdownHandler(Button button) {
			buttonRef = new WeakReference<Button>(button);
		}

		public void cancelCountdown() {
			this.sendEmptyMessage(3);
		}

		public void startCountdown(int remainingSeconds) {
			Button button = buttonRef.get();
			if (button == null) {
				return;
			}

			button.setEnabled(false);
			this.remainingSeconds = remainingSeconds;
			this.sendEmptyMessage(1);
		}

		public void finishCountdown() {
			this.sendEmptyMessage(2);
		}

		@Override
		public void handleMessage(Message msg) {
			Button button = buttonRef.get();
			if (button == null) {
				return;
			}
			// 任何消息都会移除等待中的倒计时消息，取消倒计时只需如此
			if (this.hasMessages(1)) {
				this.removeMessages(1);
			}
			switch (msg.what) {
			case 1:
				// The postfix decrement shows the current value first. Starting at 60, the text
				// reads 60s, then 59s one second later, down to 1s. The next tick finds 0 and
				// sends 2.
				if (remainingSeconds > 0) {
					button.setText(button.getResources().getString(
							R.string.resend_code)
							+ "("
							+ (remainingSeconds--) + "s)");
					this.sendEmptyMessageDelayed(1, 1000);
				} else {
					this.sendEmptyMessage(2);
				}
				break;
			case 2:
				// Setting this to zero lets the watchers, which allow sending only when
				// remainingSeconds < 1, treat the countdown as over.
				remainingSeconds = 0;
				button.setText(button.getResources().getString(
						R.string.resend_code));
				button.setEnabled(resendEnabled);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_change_phone);

		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);

		countdownHandler = new CountdownHandler(sendCodeButton);

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Stops ticking while paused. remainingSeconds is kept, so onResume continues from it.
		countdownHandler.cancelCountdown();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (lastSendTime != 0) {
			// Restarts from the stored remainingSeconds. If that value is already 0, the first
			// tick ends the countdown at once.
			countdownHandler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		closeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);

		if (watchersAdded) {
			return;
		}
		watchersAdded = true;

		phoneInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 13 characters is 11 digits plus the two spaces of the 3-4-4 format, so a
				// complete number moves focus to the code field.
				if (phoneInput.getText().toString().length() == 13) {
					codeInput.requestFocus();
				} else {
					phoneInput.requestFocus();
				}
				if (s != null && s.length() != 0) {
					// 按 3-4-4 的格式插入空格
					StringBuilder sb = new StringBuilder();
					// Rebuilds the text, dropping spaces except at positions 3 and 8, and puts a
					// space before the 4th and 9th characters. Typing 1381: the fourth append
					// makes the length 4, so a space goes in at index 3, giving "138 1".
					for (int i = 0; i < s.length(); i++) {
						if (i != 3 && i != 8 && s.charAt(i) == ' ') {
							continue;
						}
						sb.append(s.charAt(i));
						if (sb.length() == 4 || sb.length() == 9) {
							if (sb.charAt(sb.length() - 1) != ' ') {
								sb.insert(sb.length() - 1, ' ');
							}
						}
					}
					// setText calls this watcher again. On that pass the text is already
					// formatted, so this check stops any further change.
					if (!sb.toString().equals(s.toString())) {
						// Cursor placement. In the 1381 example, start is 3, the space sits at
						// index 3 and before is 0, so the cursor goes to 5, after the typed digit.
						// Deleting a space or a single character moves it back one from start + 1.
						int index = start + 1;
						if (start < sb.length() && sb.charAt(start) == ' ') {
							if (before == 0) {
								index++;
							} else {
								index--;
							}
						} else {
							if (before == 1) {
								index--;
							}
						}

						phoneInput.setText(sb.toString());
						phoneInput.setSelection(Math.min(index, phoneInput.length()));
					}

					// Send is allowed only when no countdown is running, and submit needs a code.
					// A code longer than 3 characters moves focus to submit and hides the
					// keyboard.
					if (phoneInput.getText().length() > 0) {
						sendCodeButton
								.setEnabled(countdownHandler.remainingSeconds < 1);
						submitButton
								.setEnabled(codeInput.getText().length() > 0);
						countdownHandler.resendEnabled = true;
						if (codeInput.getText().toString().length() > 3) {
							submitButton.requestFocus();
							AppHelper.hideSoftInput(AccountChangePhoneActivity.this);
						}
					} else {
						sendCodeButton.setEnabled(false);
						submitButton.setEnabled(false);
						countdownHandler.resendEnabled = false;
					}
				}
			}

		});

		codeInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Applies the same rules as the phone watcher, so the buttons stay correct
				// whichever field changes last.
				boolean hasPhone = phoneInput.getText().length() > 0;
				sendCodeButton.setEnabled(hasPhone && countdownHandler.remainingSeconds < 1);
				submitButton.setEnabled(codeInput.getText().length() > 0);
				countdownHandler.resendEnabled = hasPhone;
				if (codeInput.getText().toString().length() > 3) {
					submitButton.requestFocus();
					AppHelper.hideSoftInput(AccountChangePhoneActivity.this);
				}
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels pending Volley requests tagged with this activity, so their responses are not
		// delivered to a stopped screen.
		requestQueue.cancelAll(this);
	}
}
