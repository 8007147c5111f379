/*
 * Guide step 3 collects which of eight circled options the user picks and an experience level of
 * 0–2 from three radio buttons. Each option icon toggles its activated state and is kept in
 * selectedTags in the order it was picked. Next requires at least one pick, joins the picked
 * icons' tags into a comma-terminated string, and passes it with the level to WelFourActivity.
 * Home reports guide step 3 to the server with request code 3 and goes to MainActivity with
 * "isFristLogin" set.
 */
package com.eldevan.heyqun;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.Result;

import java.util.ArrayList;
import com.eldevan.heyqun.api.ApiRequests;

/** 引导页-3 */
@SuppressLint("ResourceAsColor")
public class WelThreeActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object> {
	private RequestQueue requestQueue;
	/**
	 * Taken from AppHelper when the activity is constructed, before onCreate runs.
	 */
	private String userToken = AppHelper.getUdid();
	/** 已选标签 */
	private ArrayList<ImageView> selectedTags;
	/** 课程目的，以逗号分隔 */
	private String selectedPurposes = "";
	/** 练习经验 */
	private int experienceLevel;

	@ViewInject(id = R.id.next_button)
	private TextView nextButton;
	@ViewInject(id = R.id.home_button)
	private TextView homeButton;
	@ViewInject(id = R.id.icon_option_0)
	private ImageView iconOption0;
	@ViewInject(id = R.id.icon_option_1)
	private ImageView iconOption1;
	@ViewInject(id = R.id.icon_option_2)
	private ImageView iconOption2;
	@ViewInject(id = R.id.icon_option_3)
	private ImageView iconOption3;
	@ViewInject(id = R.id.icon_option_4)
	private ImageView iconOption4;
	@ViewInject(id = R.id.icon_option_5)
	private ImageView iconOption5;
	@ViewInject(id = R.id.icon_option_6)
	private ImageView iconOption6;
	@ViewInject(id = R.id.icon_option_7)
	private ImageView iconOption7;
	@ViewInject(id = R.id.radio_level_0)
	private RadioButton radioLevel0;
	@ViewInject(id = R.id.radio_level_1)
	private RadioButton radioLevel1;
	@ViewInject(id = R.id.radio_level_2)
	private RadioButton radioLevel2;

	@Override
	public void onResult(Object result, int requestCode) {
		// Handles only the code sent by the home button.
		if (requestCode == 3) {
			Result r = (Result) result;
			r.isSuccess();
		}
	}


	/**
	 * Radio buttons only record a level, option icons toggle, and next and home leave the screen.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		if (v.equals(radioLevel1)) {
			this.experienceLevel = 1;
		} else if (v.equals(radioLevel2)) {
			this.experienceLevel = 2;
		} else if (v.equals(radioLevel0)) {
			this.experienceLevel = 0;
		} else if (v.equals(iconOption7) || v.equals(iconOption3) || v.equals(iconOption2) || v.equals(iconOption1) || v.equals(iconOption6)
				|| v.equals(iconOption4) || v.equals(iconOption0) || v.equals(iconOption5)) {
			// The list is updated after the toggle so that it always matches the activated icons.
			// The ImageView cast makes remove pick the remove(Object) overload rather than remove
			// by index.
			v.setActivated(!v.isActivated());
			if (v.isActivated()) {
				selectedTags.add((ImageView) v);
			} else {
				selectedTags.remove((ImageView) v);
			}

		} else if (nextButton.equals(v)) { // 下一步
			// With nothing picked a toast is shown and the screen stays open.
			if (selectedTags.isEmpty()||selectedTags==null) {
				Toast.makeText(this, "请至少选择一个圆圈内的选项作为您的状态", Toast.LENGTH_SHORT).show();
			} else {	
					
				for (ImageView iv : selectedTags) {
					// Each tag is "0"–"7" as set in onCreate; picking option 2 and then option 5
					// gives "2,5,", trailing comma included.
					selectedPurposes = selectedPurposes + iv.getTag() + ",";
				}
				Intent intent = new Intent(this, WelFourActivity.class);
				intent.putExtra("purposes", selectedPurposes);
				intent.putExtra("experience", experienceLevel);
				this.startActivity(intent);
				this.finish();
			}
		} else if (homeButton.equals(v)) { // 首页
			// The step report is sent and the activity finishes at once, so its callback may
			// arrive after this screen is gone.
			ApiRequests.submitGuideStep(requestQueue, userToken, 3, this, 3);
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("isFristLogin", "true");
			this.startActivity(intent);
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wel_act_three);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		selectedTags = new ArrayList<ImageView>();
		homeButton.setOnClickListener(this);
		iconOption0.setOnClickListener(this);
		// These tag strings become the purpose codes sent on to the next step.
		iconOption0.setTag("0");
		iconOption1.setOnClickListener(this);
		iconOption1.setTag("1");
		iconOption2.setOnClickListener(this);
		iconOption2.setTag("2");
		iconOption3.setOnClickListener(this);
		iconOption3.setTag("3");
		iconOption4.setOnClickListener(this);
		iconOption4.setTag("4");
		iconOption5.setOnClickListener(this);
		iconOption5.setTag("5");
		iconOption6.setOnClickListener(this);
		iconOption6.setTag("6");
		iconOption7.setOnClickListener(this);
		iconOption7.setTag("7");
		radioLevel0.setOnClickListener(this);
		radioLevel1.setOnClickListener(this);
		radioLevel2.setOnClickListener(this);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(this);
	}

}
