/*
 * A generic single-field editor whose title, hint and number-only mode come from the Intent extras
 * "title", "hint" and "numberFormate". Leaving through either the back button view or the system
 * back key returns the trimmed text under "content" with result code 1, so the caller receives the
 * field's contents even when they are unchanged or empty.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;

public class InputActivity extends BaseActivity implements OnClickListener{
	
	@ViewInject(R.id.back)
	private View backButton;
	@ViewInject(R.id.title)
	private TextView titleText;
	@ViewInject(R.id.input_field)
	private EditText inputField;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		ViewInjector.inject(this, R.id.class);
		String title = getIntent().getStringExtra("title");
		String hint = getIntent().getStringExtra("hint");
		
		inputField.setHint(hint);
		titleText.setText(title);
		
		// Defaults to false when the extra is absent, which gives a plain text keyboard.
		boolean isNumberType = getIntent().getBooleanExtra("numberFormate", false);
		if(isNumberType){
			inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
		}else{
			inputField.setInputType(InputType.TYPE_CLASS_TEXT);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called; the result is set before finish so it reaches the
		// caller.
		Intent intent = new Intent();
		intent.putExtra("content",inputField.getText().toString().trim());
		// Result code 1 is a literal, not RESULT_OK (-1), so callers have to check for 1.
		setResult(1,intent);
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent();
			intent.putExtra("content",inputField.getText().toString().trim());
			setResult(1,intent);
			finish();
			break;
		default:
			break;
		}
	}
	
}
