/*
 * Fetches the invitation rules once in onCreate and shows their remarks text in a single TextView;
 * the back button finishes the screen. The request passes this activity as its callback with
 * request code 0.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_my.entity.InviteRuleBean;

public class InviteRuleActivity extends LoginRequiredActivity implements OnClickListener, DataCallback<Object>{

	
	@ViewInject(R.id.back)
	private View backButton;
	 
    @ViewInject(R.id.invite_rule_text)
	private TextView rulesText;
	
    private RequestQueue requestQueue;
	
	@Override
	public void onResult(Object result, int requestCode) {
		// Only one request is issued here, so every result is handled as the rules response
		// without checking the code.
		InviteRuleBean ml = (InviteRuleBean)result;
		rulesText.setText(ml.getRemarks()); //接口返回的数据
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_rule);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);	
		ApiRequests.getInvitationRule(requestQueue, this, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The listener is set in onStart, after injection in onCreate has filled backButton.
		backButton.setOnClickListener(this);
	}
}
