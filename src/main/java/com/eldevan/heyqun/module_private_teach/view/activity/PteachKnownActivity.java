/*
 * Shows a KnownFragment in m_pteach_35_course_list and finishes when the back view is clicked;
 * onCreate injects views and places the fragment, and onStart attaches the click listener.
 */
package com.eldevan.heyqun.module_private_teach.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.module_private_teach.view.fragment.KnownFragment;

public class PteachKnownActivity extends BaseActivity implements OnClickListener {
	@ViewInject(id = R.id.back)
	private View backView;
	private KnownFragment knownFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.m_pteach_35_known);
		ViewInjector.inject(this, R.id.class);
		showFragment();
	}

	private void showFragment() {
		FragmentManager fm=getFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();
		// The fragment is created once per activity instance, and replace swaps out whatever the
		// container already holds.
		if(knownFragment==null){
			knownFragment=new KnownFragment();
		} 
		ft.replace(R.id.m_pteach_35_course_list, knownFragment);
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		// Compares by identity, so only the injected back view finishes the activity.
		if(backView==v){
			finish();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
		backView.setOnClickListener(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
