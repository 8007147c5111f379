/*
 * Saves one teacher field, an ID-card number or years of teaching, from a single text input. The
 * "title" extra is shown as the heading and also chooses which ApiRequests2 call the confirm
 * button makes. Both calls report to onResult.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.entity.Result;

/**
 * 在这里对身份证号或者教龄进行更改
 */
public class ModifyInputActicity extends BaseActivity implements View.OnClickListener ,
		DataCallback<Object>{
	@ViewInject(R.id.ibtn_back)
	private View backButton;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.btn_complete)
	private TextView confirmButton;
	@ViewInject(R.id.input_name)
	private EditText inputEdit;

	private RequestQueue requestQueue;
	/**
	 * Callers must pass one of the two exact literals compared in onClick; any other title makes
	 * the confirm button do nothing.
	 */
	String inputType;
	
	@Override
	public void onResult(Object r, int what) {
		// Handles both requests (what 1 and 2) the same way: any server message is shown, and only
		// a success closes the screen, so the user can correct the input and resubmit.
		Result result = (Result) r;
		if (!TextUtils.isEmpty(result.getResultDesc())) {
			Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_LONG).show();
		}
		if (result.isSuccess()) {
			ModifyInputActicity.this.finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ibtn_back) {
			this.finish();
		} else {
			// Compared by identity with the injected view; only the back and confirm buttons get
			// this listener.
			if (v.equals(confirmButton)) {
				String errorText = null;
				if ("输入身份证".equals(inputType)) {
					String idCard = inputEdit.getText().toString().trim();
					if (!TextUtils.isEmpty(idCard)) {
						ApiRequests2.updateTeacherIdCard(requestQueue, idCard, this, 1);
						// Returns so no toast is shown; the outcome arrives later in onResult.
						return;
					} else {
						errorText = "请输入身份证号";
					}
				} else if ("输入教龄".equals(inputType)) {
					String education = inputEdit.getText().toString().trim();
					if (!TextUtils.isEmpty(education)) {
						ApiRequests2.updateTeacherDuration(requestQueue, education, this, 2);
						return;
					} else {
						errorText = "请输入教龄";
					}
				} 
				// errorText stays null when the title matched neither literal, so nothing is
				// shown.
				if (errorText != null) {
					Toast.makeText(this, errorText, Toast.LENGTH_LONG).show();
				}
			}
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modified_name);
		ViewInjector.inject(this, R.id.class);
		inputType = getIntent().getStringExtra("title");
		// The hint extra only sets the placeholder text of the input.
		String modifyhint = getIntent().getStringExtra("hint");
		titleView.setText(inputType);
		inputEdit.setHint(modifyhint);
		requestQueue = AppHelper.getRequestQueue(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
}
