/*
 * Shows a welfare value and remark fetched from the server, and offers navigation to a store
 * summary screen and to settings. onCreate inflates the layout, injects the annotated views, reads
 * the stored location and sends one request with code 0. onResult later fills the two text views
 * from the returned bean. onStart makes this activity the click listener of the three buttons, and
 * onClick routes each click by view id.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.SettingActivity;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.moudle_home_page.entity.NewstuWelfareBean;
import com.eldevan.heyqun.api.ApiRequests;

public class WelfareNewstuActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object> {

	@ViewInject(R.id.back_button)
	private View backView;
	
	@ViewInject(R.id.totalstore_button)
	private Button totalStoreButton;
	
	@ViewInject(R.id.newstu_note_value)
	private TextView valueText;
	@ViewInject(R.id.newstu_note_remark)
	private TextView remarksText;
	
	@ViewInject(R.id.setting_button)
	private Button settingButton;
	
	/**
	 * Read once in onCreate. Its latitude, longitude, city name and city code are copied into the
	 * TotalStoreActivity intent under the keys lat, lnt, cityName and cityCode.
	 */
	private Location2 locationInfo;
	
	private RequestQueue requestQueue;
	
	
	
	@Override
	public void onResult(Object o, int requestCode) {
		// Only one request is sent, so requestCode is ignored and the result is cast straight to
		// NewstuWelfareBean.
		NewstuWelfareBean newstuWelfareBean = (NewstuWelfareBean) o;
		String paraValue = newstuWelfareBean.getParaValue();
		String remarks = newstuWelfareBean.getRemarks();
		valueText.setText(paraValue);
		remarksText.setText(remarks);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.back_button:
			finish();
			break;

			case R.id.totalstore_button:
				// 门店汇总
				Intent intent = new Intent(this, TotalStoreActivity.class);
				intent.putExtra("lat", locationInfo.getLatitude());
				intent.putExtra("lnt", locationInfo.getLongitude());
				intent.putExtra("cityName", locationInfo.getCityName());
				intent.putExtra("cityCode", locationInfo.getCityCode());
				startActivity(intent);
				break;
			
			case R.id.setting_button:
				startActivity(new Intent(this, SettingActivity.class));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welfare_newstu_activity);
		ViewInjector.inject(this, R.id.class);

		locationInfo = LocationStore.getLocation(this);

		requestQueue = AppHelper.getRequestQueue(this);
		ApiRequests.getNewstuWelfare(requestQueue, this, 0);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Listeners are attached in onStart, so they are set again each time the activity becomes
		// visible. The injected fields must already be filled by onCreate.
		backView.setOnClickListener(this);
		totalStoreButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
	}
}
