/*
 * Lets the user pick a practice goal from a list fetched from the server, then passes the matching
 * numeric type on to the next step. onCreate binds an empty list to the adapter, requests the
 * options and disables the next button. onResult fills the list. A row tap records the row's code,
 * highlights the row and enables the button, which then opens the goal screen with peopleType as
 * an extra.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.moudle_home_page.adapter.GoalAdapter;
import com.eldevan.heyqun.moudle_home_page.entity.UserTypeBean;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

public class UserTypeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DataCallback<Object> {
	@ViewInject(id = R.id.backButton)
	private View backButton;
	@ViewInject(id = R.id.purposeList)
	private ListView purposeList;
	@ViewInject(id = R.id.nextButton)
	private Button nextButton;
	
	private RequestQueue requestQueue;
	private List<UserTypeBean.PurposesBean> purposes;
	private GoalAdapter purposeAdapter;
	private final int noSelection = -1;
	// 默认的用户类型
	private int peopleType = 0;

	@Override
	public void onResult(Object result, int requestCode) {
		// requestCode is ignored because this activity issues only one request. A null result is
		// dropped and the list is left as it was.
		UserTypeBean userType = (UserTypeBean) result;
		if (userType == null) {
			return ;
		}
		List<UserTypeBean.PurposesBean> items = userType.getPurposes();
		// An empty purpose list keeps whatever was shown before rather than clearing it.
		if (items.size() > 0) {
			purposes.clear();
			purposes.addAll(items);
			purposeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.nextButton:
			Intent intent = new Intent(this, YogaGoalActivity.class);
			// peopleType starts at 0, but the button stays disabled until a row has set it.
			intent.putExtra("peopleType", peopleType);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_type);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		
		// 初始化瑜伽目的
		purposes = new ArrayList<UserTypeBean.PurposesBean>();
		purposeAdapter = new GoalAdapter(this, purposes);
		purposeList.setAdapter(purposeAdapter);
		// 获取用户类型
		ApiRequests.getUserTypes(requestQueue, this, 0);
		
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// 初始状态下不允许点击[下一步]按钮
		nextButton.setEnabled(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		nextButton.setEnabled(true);
		// Integer.valueOf parses the row's code string, so "2" gives 2. A non-numeric code throws
		// NumberFormatException after the button has already been enabled.
		peopleType = Integer.valueOf(purposes.get(position).getCode());
		// The chosen position is handed to the adapter so that the redraw on the next line can
		// mark that row.
		purposeAdapter.setSelectedPosition(position);
		purposeAdapter.notifyDataSetChanged();
		nextButton.setBackgroundResource(R.drawable.bg_orange_btn);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		nextButton.setOnClickListener(this);
		purposeList.setOnItemClickListener(this);
	}
	

}
