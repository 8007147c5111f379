/*
 * Shows the teacher's profile-completion screen, with rows for personal info, the income card and
 * identity verification. Each time the screen resumes it requests the completion status. onResult
 * then sets the two badges and the verification status label from the returned JSON. A click on a
 * row opens that row's screen; the close button finishes. Because the request repeats on every
 * resume, coming back from a row screen refreshes the display.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests2;
import com.google.gson.JsonObject;

/**
 * 完善账户的界面
 */
public class AccountFinishActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object> {
	
	@ViewInject(R.id.close_button)
	private View closeButton;

	@ViewInject(R.id.authen_set_row)
	private View authenRow;
	

	@ViewInject(R.id.authen_set_status)
	private TextView statusText;
	
	@ViewInject(R.id.personal_info_row)
	private View personalInfoRow;
	
	@ViewInject(R.id.card_set_row)
	private View cardSetRow;
	
	@ViewInject(R.id.base_data_badge)
	private View baseDataBadge;
	
	@ViewInject(R.id.income_badge)
	private View incomeBadge;
	
	private RequestQueue requestQueue;
	
	/**
	 * 老师信息完成度状况
	 */
	@Override
	public void onResult(Object data, int requestCode) {
		// Expects a JsonObject with three integer notices. A value of 1 in either of the first two
		// shows the matching badge; any other value hides it with INVISIBLE, which keeps its
		// layout space.
		JsonObject json = (JsonObject)data;
		
		int baseDataFilled = json.get("baseDataNotice").getAsInt();
		int cardFilled = json.get("incomeAccountNotice").getAsInt();
		int realNameFilled = json.get("certificateNotice").getAsInt();
		
		if (baseDataFilled == 1) {
			baseDataBadge.setVisibility(View.VISIBLE);
		} else {
			baseDataBadge.setVisibility(View.INVISIBLE);
		}
		
		if (cardFilled == 1) {
			incomeBadge.setVisibility(View.VISIBLE);
		} else {
			incomeBadge.setVisibility(View.INVISIBLE);
		}
		
		/**
		 * 0 - 待完善
		 * 1 - 待审核
		 * 2 - 已通过
		 * 3 - 未通过
		 */
		if (realNameFilled == 0) {
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("待完善");
			// The first two codes share the yellow background, while passed and failed each get
			// their own.
			statusText.setBackground(this.getResources().getDrawable(R.drawable.hint_yellow));
		} else if (realNameFilled == 1) {
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("待审核");
			statusText.setBackground(this.getResources().getDrawable(R.drawable.hint_yellow));
		} else if (realNameFilled == 2) {
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("已通过");
			statusText.setBackground(this.getResources().getDrawable(R.drawable.system_title));
		} else if (realNameFilled == 3) {
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("未通过");
			statusText.setBackground(this.getResources().getDrawable(R.drawable.red_dark));
		} else {
			// Codes outside 0 to 3 hide the status label.
			statusText.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_finish);

		ViewInjector.inject(this, R.id.class);
		
		requestQueue = AppHelper.getRequestQueue(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Requested on every resume, so returning from a row screen refreshes the badges and
		// status.
		ApiRequests2.getTeacherDataCompleteStatus(requestQueue, this, 0);
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		closeButton.setOnClickListener(this);
		
		cardSetRow.setOnClickListener(this);
		personalInfoRow.setOnClickListener(this);
		authenRow.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Views are matched by identity, not by id. Any other view returns without starting
		// anything.
		if (v.equals(closeButton)) {
			finish();
		} else  {
			Intent intent;
			if (v.equals(cardSetRow)) {
				intent = new Intent(this, TeacherCardSetActivity.class);
			} else if (v.equals(personalInfoRow)) {
				intent = new Intent(this, TeacherPersonalInfoActivity.class);
			} else if (v.equals(authenRow)) {
				intent = new Intent(this, TeacherAuthenActivity.class);
			} else {
				return;
			}
			
			startActivity(intent);
		}
	}
}
