/*
 * Lists the user's set-meal cards fetched from the server, switching between the list and an empty
 * image, and lets a tapped card open its using records. onCreate starts the fetch, passing this
 * activity as the callback and the static requestCode. onResult accepts only responses carrying
 * that code, casts each item to SetMealBean, and installs the adapter and item listener. The grab
 * button opens CardActivity with the home page's card types when any are present, and otherwise
 * shows a toast.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.ObjectCache;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.CardActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.adapter.SetMealAdapter;
import com.eldevan.heyqun.module_mine.entity.SetMealBean;
import com.eldevan.heyqun.moudle_home_page.view.fragment.HomePageState;
import com.eldevan.heyqun.account.AppHelper;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

public class MineSetMealActivity extends BaseActivity2 implements
		View.OnClickListener, DataCallback<List<Object>> {

	@ViewInject(id = R.id.backButton)
	private View backButton;

	@ViewInject(id = R.id.listView)
	private PullToRefreshListView listView;

	@ViewInject(id = R.id.grabButton)
	private View grabButton;

	@ViewInject(id = R.id.emptyImage)
	private ImageView emptyImage;

	private RequestQueue requestQueue;

	private SetMealAdapter adapter;
	
	List<SetMealBean> setMeals;

	
	String tag = MineSetMealActivity.class.getSimpleName();
	
	/**
	 * A tapped card opens its using records, passing its userCardId as "userCardIdPosition".
	 */
	private static class SetMealItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * A static nested class, so it has no hidden outer reference; bindItemClickListener passes
		 * the activity in explicitly.
		 */
		private final MineSetMealActivity activity;

		SetMealItemClickListener(MineSetMealActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The cast assumes the list's adapter returns SetMealBean items, which SetMealAdapter
			// is given in onResult.
			SetMealBean setMeal = (SetMealBean) parent.getItemAtPosition(position);
			Intent intent = new Intent(activity, MineSetMealUsingRecordActivity.class);
			// This key must match the one MineSetMealUsingRecordActivity reads with getIntExtra.
			intent.putExtra("userCardIdPosition", setMeal.getUserCardId());
			activity.startActivity(intent);
		}
	}

	private void bindItemClickListener(){

		listView.setOnItemClickListener(new SetMealItemClickListener(this));
	}
	
	@Override
	public void onResult(List<Object> data, int eventCode) {

		// Only responses tagged with the code sent in onCreate fill the list. Any other code only
		// shows a toast.
		if (MineSetMealActivity.requestCode == eventCode) {
			if (!data.isEmpty()) {

				emptyImage.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);


				setMeals = new ArrayList<SetMealBean>();
				for (int i = 0; i < data.size(); i++) {
					
					// Every element must be a SetMealBean, or this cast throws ClassCastException.
					SetMealBean smb = (SetMealBean) data.get(i);
					SetMealBean tmp = new SetMealBean();
					tmp.setCourseNum(smb.getCourseNum());
					tmp.setCardInfo(smb.getCardInfo());
					tmp.setId(smb.getId());
					tmp.setUserCardId(smb.getUserCardId());
					
					setMeals.add(smb);
				}
				
				Log.e(tag, setMeals.toString());

				// Each element of a non-empty data list was added above, so this check always
				// passes on this branch.
				if (!setMeals.isEmpty()) {
					adapter = new SetMealAdapter(this, setMeals);
					listView.setAdapter(adapter);

					bindItemClickListener();
				}
				

			} else {
				
				emptyImage.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}

		} else {
			Toast.makeText(this, "from other code", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Static and never reassigned here, so every request sent and every response accepted uses 0.
	 */
	private static int requestCode = 0;

	@Override
	public void onClick(View v) {
		if (backButton.equals(v)) {
			finish();
		} else if (grabButton.equals(v)) {

			// Both a null and an empty card-type list lead to the toast instead of navigation.
			if (HomePageState.cardTypes != null && !HomePageState.cardTypes.isEmpty()) {

				Intent grabIntent = new Intent();
				
				grabIntent.setClass(this, CardActivity.class);

				grabIntent.putExtra("position", 0);
				
				// The card types reach CardActivity through ObjectCache under "TYPES", not through
				// the intent.
				ObjectCache.put("TYPES", HomePageState.cardTypes);

				startActivity(grabIntent);
				// Closes this screen, so returning from CardActivity does not land back here.
				finish();
			} else {
				Toast.makeText(this, "来晚了，已经被抢光了！", Toast.LENGTH_LONG).show();
			}

		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mine_act_setmeal);
		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);
		ApiRequests.getUserSetMeals(requestQueue, 2, this, requestCode);

		grabButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Volley's cancelAll(Object) drops only the requests whose tag equals this activity.
		requestQueue.cancelAll(this);
	}

}
