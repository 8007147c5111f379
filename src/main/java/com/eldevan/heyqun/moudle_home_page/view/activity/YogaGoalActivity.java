/*
 * Lets the user pick one fitness goal from a server-supplied list and passes it, with the people
 * type received from the caller, to FreetimeActivity. onCreate requests the goal list with code 0
 * and binds GoalAdapter to the shared tagList. onResult replaces that list's contents and
 * refreshes the adapter. Tapping a row records that row's code as selectedGoal, highlights the row
 * and enables the next button, which onStart disables until a row is chosen.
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
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.moudle_home_page.adapter.GoalAdapter;
import com.eldevan.heyqun.moudle_home_page.entity.UserTypeBean;
import com.eldevan.heyqun.moudle_home_page.entity.UserTypeBean.TageBean;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

public class YogaGoalActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, DataCallback<Object> {

	@ViewInject(R.id.back_button)
	private View backView;

	@ViewInject(R.id.next_button)
	private Button nextButton;

	@ViewInject(R.id.list_view)
	private ListView listView;

	private RequestQueue requestQueue;
	private GoalAdapter adapter;
	/**
	 * Shared with GoalAdapter. It is filled in place rather than replaced, so the adapter keeps
	 * seeing the same list object.
	 */
	private List<TageBean> tagList;

	private final int fixedValue = 1;
	private int peopleType;
	/**
	 * Numeric code of the chosen tag; 0 until a row is tapped.
	 */
	private int selectedGoal = 0;

	@Override
	public void onResult(Object o, int requestCode) {
		UserTypeBean userTypeBean = (UserTypeBean) o;
		if (userTypeBean != null) {
			List<TageBean> tage = userTypeBean.getTage();
			// An empty tag list leaves the rows already shown unchanged.
			if (tage.size() > 0) {
				tagList.clear();
				tagList.addAll(tage);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;

		case R.id.next_button:
			Intent intent = new Intent(this, FreetimeActivity.class);
			intent.putExtra("userGoal", selectedGoal);
			intent.putExtra("peopleType", peopleType);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yoga_goal_activity);
		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);
		ApiRequests.getYogaGoals(requestQueue, this, 0);
		// Volley delivers responses on the main thread after onCreate returns, so the list and
		// adapter exist before onResult uses them.
		tagList = new ArrayList<TageBean>();

		// Defaults to 0 when the caller passed no peopleType extra. It is forwarded unchanged to
		// the adapter and to FreetimeActivity.
		peopleType = this.getIntent().getIntExtra("peopleType", 0);

		adapter = new GoalAdapter(this, peopleType, tagList);
		listView.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Because this runs in onStart, coming back to this screen disables the next button again,
		// while selectedGoal keeps its last value.
		listView.setOnItemClickListener(this);

		// 未选择目标前下一步按钮不可用
		nextButton.setEnabled(false);
		// 监听按钮
		backView.setOnClickListener(this);
		nextButton.setOnClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		nextButton.setEnabled(true);
		// 被选中的健身目标
		selectedGoal = Integer.valueOf(tagList.get(position).getCode());
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
		nextButton.setBackgroundResource(R.drawable.yellow_bg1);
	}
}
