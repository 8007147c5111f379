/*
 * Redeems a code typed by the user. The submit button, or the keyboard's done action, sends it as
 * request 0, and onResult shows the server's message in the one dialog built in onCreate. On
 * success it also clears the input and sets RESULT_OK. A long press on the user's own code copies
 * it to the clipboard.
 */
package com.eldevan.heyqun;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.api.ApiRequests;

public class CouponActivity extends BaseActivity2 implements View.OnClickListener,
		View.OnLongClickListener, TextView.OnEditorActionListener,
		DataCallback<Result<Void>> {

	@ViewInject(id = R.id.backButton)
	private View closeButton;

	@ViewInject(id = R.id.coupon)
	private EditText codeInput;

	@ViewInject(id = R.id.myCoupon)
	private TextView myCodeText;

	@ViewInject(id = R.id.submit)
	private View submitButton;

	private RequestQueue requestQueue;
	private AlertDialog messageDialog;

	@Override
	public void onResult(Result<Void> response, int requestId) {
		// RESULT_OK is returned together with the launching intent. The message dialog is shown on
		// success and failure alike and reused with a new message each time.
		if (response.isSuccess()) {
			setResult(RESULT_OK, getIntent());
			codeInput.setText("");
		}
		messageDialog.setMessage(response.getResultDesc());
		messageDialog.show();
	}

	@Override
	public void onClick(View clickedView) {
		if (closeButton.equals(clickedView)) {
			finish();
		} else if (submitButton.equals(clickedView)) {
			String coupon = codeInput.getText().toString();
			// Only an empty string is refused; input of spaces alone is still sent.
			if (!coupon.equals("")) {
				ApiRequests.createCouponInst(requestQueue, coupon, this, 0);
			} else {
				Toast.makeText(CouponActivity.this, "请输入优惠码",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);

		// Without a signed-in user, the own-code text keeps its layout value.
		if (AppHelper.getCurrentUser() != null) {
			myCodeText.setText("我的编码：" + AppHelper.getCurrentUser().getCode());
		}

		codeInput.setOnEditorActionListener(this);
		closeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setNegativeButton("确定", null);
		messageDialog = builder.create();
		myCodeText.setOnLongClickListener(this);

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Done reuses the submit path, so the empty check applies to both.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			onClick(submitButton);
			return true;
		}
		return false;
	}

	@Override
	public boolean onLongClick(View v) {
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(myCodeText.getText());
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops pending requests tagged with this activity when it stops.
		requestQueue.cancelAll(this);
	}
}
