/*
 * Edits a nickname and checks it with the server before returning it. The submit button sends the
 * trimmed text to ApiRequests2.judgeTeacherNicknameRepeat. On a successful Result the callback
 * sets saved, returns the submitted name under "content" with result code 1 and finishes;
 * otherwise it shows a rejection toast and the screen stays open. The back button and back key
 * return the current field text only when saved is true; otherwise they finish without setting a
 * result.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

public class InputNameActivity extends BaseActivity implements OnClickListener{
    /**
     * Set only by the server callback, and false until a submission succeeds.
     */
    private boolean saved = false;
	@ViewInject(R.id.back)
	private View backButton;
	@ViewInject(R.id.submit_button)
	private TextView submitButton;
	@ViewInject(R.id.input_field)
	private EditText nameField;
	
	private RequestQueue requestQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_name);
		ViewInjector.inject(this, R.id.class);
		
		String hint = getIntent().getStringExtra("hint");
		nameField.setHint(hint);
		requestQueue = AppHelper.getRequestQueue(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	@Override
	public void onBackPressed() {
        if(saved){
            Intent intent = new Intent();
            intent.putExtra("content",nameField.getText().toString().trim());
            setResult(1,intent);
            finish();
        }
        finish();
	}
	@Override
	public void onClick(View v) {
		// Back is matched by id, while submit is matched by view identity against the injected
		// button.
		if(v.getId() == R.id.back){
            if(saved){
                Intent intent = new Intent();
                intent.putExtra("content",nameField.getText().toString().trim());
                setResult(1,intent);
                finish();
            }
            finish();
		}
		else if(v.equals(submitButton)){

			// The toast is shown before the request is queued; the answer arrives later in the
			// anonymous callback.
			Toast.makeText(this, "正在提交",Toast.LENGTH_LONG).show();
			// Final so the anonymous callback can read it; it holds the text as it was at tap
			// time.
			final String fullname = nameField.getText().toString().trim();
			 // Request code 0 is passed, but the callback does not check it.
			 ApiRequests2.judgeTeacherNicknameRepeat(requestQueue,fullname , new DataCallback<Object>() {
					@Override
					public void onResult(Object result, int requestCode) {
						// The cast expects this request to deliver a Result.
						Result rst =  (Result)result;
						if(rst.isSuccess()){
							Toast.makeText(InputNameActivity.this, "修改成功",Toast.LENGTH_LONG).show();
							saved = true;
							
				            Intent intent = new Intent();
				            // The name that was sent and checked is what gets returned, even if
				            // the field was edited while waiting.
				            intent.putExtra("content",fullname);
				            setResult(1,intent);
				            finish();
						}else{
							// Reset on rejection, so a later back press returns no result.
							saved = false;
							Toast.makeText(InputNameActivity.this, "改昵称不可用，换个别的吧",Toast.LENGTH_LONG).show();
						}
					}
					
				}, 0);
		}
	}
}
