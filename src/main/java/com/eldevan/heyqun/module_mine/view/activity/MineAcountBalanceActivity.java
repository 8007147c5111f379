/*
 * Shows the account balance handed over by the previous screen, and fills a list with balance
 * detail entries fetched from the server. onCreate reads the amount from the intent, starts the
 * fetch with this activity as the callback, and wires the back and cash buttons. onResult later
 * either shows a toast for an empty result or sets the list adapter. onStop cancels queued
 * requests tagged with this activity.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.CashActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.adapter.BalanceDetailAdapter;
import com.eldevan.heyqun.module_mine.entity.Balance30daysDetailBean;
import com.eldevan.heyqun.account.AppHelper;

import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

// 用户余额的收支明细
public class MineAcountBalanceActivity extends BaseActivity2 implements View.OnClickListener, DataCallback<List<Balance30daysDetailBean>>{

	@ViewInject(id = R.id.backButton)
	private View backButton;
	
	@ViewInject(id = R.id.amountText)
	private TextView amountText;
	
	@ViewInject(id = R.id.cashButton)
	private Button cashButton;
	
	@ViewInject(id = R.id.listView)
	private ListView listView;
	private BalanceDetailAdapter adapter;
	
	
	RequestQueue requestQueue;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		setContentView(R.layout.mine_act_acount_balance);
		ViewInjector.inject(this, R.id.class);
		
		requestQueue = AppHelper.getRequestQueue(this);
		
		//从上一个页面获得账户余额
		Intent receiveIntent = getIntent();
		// A missing "amount" extra yields 0, which shows as 0.0. The double is concatenated with
		// Java's default formatting, so 12.5 shows as 12.5.
		double remoteAmount = receiveIntent.getDoubleExtra("amount", 0);
		amountText.setText(remoteAmount + "");
		
		//直接发送一次请求，获得用户账户余额收支明细
		ApiRequests.getBalanceDetails(requestQueue, this);
		
		backButton.setOnClickListener(this);
		cashButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backButton:
			finish();
			break;
		// After starting the cash screen, control falls into default, which only breaks, so this
		// activity stays open beneath it.
		case R.id.cashButton:
			//点击跳转到提现页面
			Intent cashIntent = new Intent();
			cashIntent.setClass(MineAcountBalanceActivity.this, CashActivity.class);
			startActivity(cashIntent);
		default:
			break;
		}
		
		
	}

	@Override
	public void onResult(List<Balance30daysDetailBean> data,int arg2) {
		
		// Expects a non-null list. An empty one only shows the toast and leaves the list without
		// an adapter.
		if(data.isEmpty()){
			Toast.makeText(this, "暂无收支明细", Toast.LENGTH_SHORT).show();
		}else{ //数据在集合中
			
			//设置ListView适配器
			adapter = new BalanceDetailAdapter(this, data);
			// A fresh adapter is built on each result, so a later result replaces the earlier rows
			// rather than appending to them.
			listView.setAdapter(adapter);
			
		}
		
	}

	@Override
	protected void onStop() {

		// Volley's cancelAll(Object) drops only the requests whose tag equals this activity.
		super.onStop();
		
		//取消所有请求
		requestQueue.cancelAll(this);
	}

}
