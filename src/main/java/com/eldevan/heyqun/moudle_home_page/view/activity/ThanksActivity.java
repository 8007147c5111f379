/*
 * Shows a result page with an amount, a description and a success image, or blank texts and a
 * different image when the "isNewUser" extra is non-zero. The home button sends a card-order
 * request with id 0. The page opens MainActivity only when that reply carries a non-null result
 * description. The back key also opens MainActivity, skipping the default back handling.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.module_mine.entity.MyCardOrderCancelBean;
import com.eldevan.heyqun.api.ApiRequests;

/**
 * 主题名：感谢界面
 */
public class ThanksActivity extends BaseActivity2 implements OnClickListener, DataCallback<Object>{
	@ViewInject(id=R.id.pay_result_img)
	private ImageView statusImage;
	@ViewInject(id=R.id.pay_result_amount)
	private TextView amountText;
	@ViewInject(id=R.id.pay_result_desc)
	private TextView descText;
	@ViewInject(id=R.id.go_to_home)
	private View homeButton;
	private RequestQueue requestQueue;
	private int isNewUser;
	private String resultObj;
	private String desc;
	@Override
	public void onResult(Object data, int requestId) {
		switch(requestId) {
		case 0:
			MyCardOrderCancelBean result = (MyCardOrderCancelBean) data;
			// Both the reply and its result description must be non-null; otherwise the user stays
			// on this page.
			boolean flag = (result != null) && (result.getResultDesc() != null);
			if (flag) {
				Intent toHome = new Intent(this, MainActivity.class);
				startActivity(toHome);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back does not finish this activity; it starts MainActivity
		// instead.
		Intent toHome = new Intent(this, MainActivity.class);
		startActivity(toHome);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.go_to_home:
			ApiRequests.requestCardOrderCancel(requestQueue, this, 0);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result_activity);
		ViewInjector.inject(this, R.id.class);
		desc = getIntent().getStringExtra("desc");// 感谢描述
		resultObj = getIntent().getStringExtra("resultObj");// 金额
		isNewUser = getIntent().getIntExtra("isNewUser", 0);// 是否新用户
		requestQueue = AppHelper.getRequestQueue(this);
		// A missing extra gives 0 and counts as not new. A resultObj of "50" shows "¥ 50", and a
		// missing or empty desc is replaced by a sentence built around the same value.
		if (isNewUser == 0) {
			amountText.setText("¥ " + resultObj);// 金额
			if (TextUtils.isEmpty(desc)) {
				descText.setText("彩虹舞团送您一张" + resultObj + "课时券");
			} else {
				descText.setText(desc);
			}
			statusImage.setImageResource(R.drawable.vip_pay_status_success);
		} else {
			// Any non-zero flag blanks both texts and shows the other image.
			amountText.setText("");
			descText.setText("");
			statusImage.setImageResource(R.drawable.vip_pay_see_all);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The home button is the only view wired to onClick.
		homeButton.setOnClickListener(this);
	}
}
