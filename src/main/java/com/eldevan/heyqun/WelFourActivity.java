/*
 * Collects sex and age group in an onboarding step and forwards them, with the purposes and
 * experience received from the previous step, to WelFiveActivity. Label and radio clicks only
 * update fields; nothing is sent until next, which starts WelFiveActivity and closes this screen.
 * Skip reports step 4 to the server and opens the main screen instead.
 */
package com.eldevan.heyqun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.api.ApiRequests;

public class WelFourActivity extends BaseActivity implements View.OnClickListener,
		DataCallback<Object> {

	private RequestQueue requestQueue;

	@ViewInject(id = R.id.skip_button)
	private TextView nextButton;

	@ViewInject(id = R.id.skip_button2)
	private TextView skipButton;

	@ViewInject(id = R.id.male_label)
	private TextView maleLabel;

	@ViewInject(id = R.id.female_label)
	private TextView femaleLabel;

	@ViewInject(id = R.id.radio_male)
	private RadioButton maleRadio;

	@ViewInject(id = R.id.radio_female)
	private RadioButton femaleRadio;

	@ViewInject(id = R.id.radio_age_first)
	private RadioButton ageRadioFirst;

	@ViewInject(id = R.id.radio_age_second)
	private RadioButton ageRadioSecond;

	@ViewInject(id = R.id.radio_age_third)
	private RadioButton ageRadioThird;

	@ViewInject(id = R.id.radio_age_fourth)
	private RadioButton ageRadioFourth;

	@ViewInject(id = R.id.radio_age_fifth)
	private RadioButton ageRadioFifth;

	/**
	 * Passed through unchanged from the previous step's extras.
	 */
	private String purposes;

	private int experience;

	/**
	 * 0 to 4 for the five age radios; stays 0 if none is tapped.
	 */
	private int ageGroup;

	private String deviceId = AppHelper.getUdid();

	/**
	 * "0" or "1"; WelFiveActivity parses it into the sex code and picks its icon from it, so it
	 * starts as "0" and only the two labels change it.
	 */
	private String sex = "0";

	@Override
	public void onResult(Object data, int type) {
		{
			if (type == 5) {
				Result result = (Result) data;
				if (result.isSuccess()) {

				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (skipButton.equals(view)) {
			// Request type 5 routes the answer to onResult; the main screen opens without waiting
			// for it.
			ApiRequests.skipGuide(requestQueue, deviceId, 4, this, 5);
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("isFristLogin", "true");
			startActivity(intent);
			finish();
		} else if (maleLabel.equals(view)) {

			// Only the chosen sex's radio is visible; the other is removed from the layout.
			maleRadio.setVisibility(View.VISIBLE);
			femaleRadio.setVisibility(View.GONE);

			sex = "1";
		} else if (femaleLabel.equals(view)) {
			femaleRadio.setVisibility(View.VISIBLE);
			maleRadio.setVisibility(View.GONE);

			sex = "0";
		} else if (ageRadioFirst.equals(view)) {
			ageGroup = 0;
		} else if (ageRadioSecond.equals(view)) {
			ageGroup = 1;
		} else if (ageRadioThird.equals(view)) {
			ageGroup = 2;
		} else if (ageRadioFourth.equals(view)) {
			ageGroup = 3;
		} else if (ageRadioFifth.equals(view)) {
			ageGroup = 4;
		} else if (nextButton.equals(view)) {
			Intent intent = new Intent(this, WelFiveActivity.class);
			intent.putExtra("purposes", purposes);
			intent.putExtra("experience", experience);
			intent.putExtra("ageGroup", ageGroup);
			intent.putExtra("sex", sex);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fill_age);

		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);

		Intent intent = getIntent();

		purposes = (String) intent.getSerializableExtra("purposes");

		// The cast unboxes the extra, so "experience" must be present; a missing extra throws
		// here.
		experience = (Integer) intent.getSerializableExtra("experience");

		nextButton.setVisibility(View.VISIBLE);

		nextButton.setOnClickListener(this);

		maleLabel.setOnClickListener(this);

		femaleLabel.setOnClickListener(this);

		skipButton.setOnClickListener(this);

		ageRadioFirst.setOnClickListener(this);
		ageRadioSecond.setOnClickListener(this);
		ageRadioThird.setOnClickListener(this);
		ageRadioFourth.setOnClickListener(this);
		ageRadioFifth.setOnClickListener(this);
	}
}
