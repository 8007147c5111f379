/*
 * Shows reviews for a course type. onCreate packs the stored location and the ptCourseTypeId extra
 * into a Bundle and places an EvaluateFragment into the content layout with that Bundle as its
 * arguments. Tapping the back view closes the screen.
 */
package com.eldevan.heyqun.module_private_teach.view.activity;

import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.module_private_teach.view.fragment.EvaluateFragment;

public class PteachCheckEvaluateActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(id=R.id.back_layout)
	private View backView;
	
	private EvaluateFragment evaluateFragment;
	private Bundle params = new Bundle();
	
	private void showEvaluateFragment() {
		android.app.FragmentTransaction transaction = this.getFragmentManager()
				.beginTransaction();
		// Arguments are attached only when the fragment is first created, before it is added.
		if (evaluateFragment == null) {
			evaluateFragment = new EvaluateFragment();
			evaluateFragment.setArguments(params);
		}
		transaction.replace(R.id.course_content_layout, evaluateFragment);
		transaction.commit();
	}
	
	@Override
	public void onClick(View view) {
		if(backView == view) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pt_check_evaluate);
		ViewInjector.inject(this, R.id.class);
		Location2 cityInfo = LocationStore.getLocation(this);
		double lnt = cityInfo.getLongitude();
		double lat = cityInfo.getLatitude();
		String cityCode = cityInfo.getCityCode();
		// Defaults to 0 when the extra is missing.
		int ptCourseTypeId = this.getIntent().getIntExtra("ptCourseTypeId", 0);
		params.putDouble("lnt", lnt);
		params.putDouble("lat", lat);
		params.putString("cityCode", cityCode);
		params.putInt("ptCourseTypeId", ptCourseTypeId);
		showEvaluateFragment();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The back listener is set on each start, and finish runs only when the clicked view is
		// backView.
		backView.setOnClickListener(this);
	}
	
}
