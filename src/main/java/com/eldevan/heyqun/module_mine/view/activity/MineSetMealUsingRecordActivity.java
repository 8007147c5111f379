/*
 * Shows the using records of one card, whose id arrives in the "userCardIdPosition" extra.
 * onCreate reads the id, requests the records with request code 0 and wires the back button.
 * onResult fills the list or shows a toast when there are no records, and onStop cancels requests
 * tagged with this activity.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.adapter.SetMealUsingRecordAdapter;
import com.eldevan.heyqun.module_mine.entity.SetMealUsingRecordBean;
import com.eldevan.heyqun.account.AppHelper;

import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

public class MineSetMealUsingRecordActivity extends BaseActivity2 implements
		View.OnClickListener, DataCallback<List<SetMealUsingRecordBean>> {

	@ViewInject(id = R.id.backButton)
	private View backButton;

	@ViewInject(id = R.id.listView)
	private ListView listView;

	private RequestQueue requestQueue;
	private SetMealUsingRecordAdapter adapter;

	private String tag = MineSetMealUsingRecordActivity.class.getSimpleName();

	@Override
	public void onResult(List<SetMealUsingRecordBean> data, int requestCode) {

		// Only code 0, the one onCreate sends, fills the list. Any other code shows a toast.
		switch (requestCode) {
		case 0:

			// An empty list leaves the ListView without an adapter and only shows the toast.
			if (data.isEmpty()) {
				Toast.makeText(this, "暂无记录", Toast.LENGTH_SHORT).show();
			} else {

				Log.e(tag, data.toString());
				adapter = new SetMealUsingRecordAdapter(this, data);
				listView.setAdapter(adapter);
			}

			break;
		default:
			Toast.makeText(this, "other net request", Toast.LENGTH_SHORT).show();
			break;
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mine_act_setmeal_using_record);
		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);

		Intent intent = getIntent();

		// 获得这张卡的userCardId
		int userCardIdPosition = intent.getIntExtra("userCardIdPosition", 0);

		// Widening int to long keeps the value exactly, so 42 stays 42. A missing extra still
		// sends 0 as the card id.
		long userCardId = userCardIdPosition;
		Log.e(tag, userCardIdPosition + "--<int--->long" + userCardId);
		ApiRequests.getCardUsingRecords(requestQueue, userCardId, this, 0);

		backButton.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		// Volley's cancelAll(Object) drops only the queued requests whose tag equals this
		// activity.
		super.onStop();

		//取消所有请求
		requestQueue.cancelAll(this);
	}

}
