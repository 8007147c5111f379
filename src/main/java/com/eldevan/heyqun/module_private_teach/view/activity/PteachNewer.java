/*
 * Hosts a NewerFragment in m_pteach_04_course_list and finishes when the back view is clicked.
 */
package com.eldevan.heyqun.module_private_teach.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.view.NewerFragment;

public class PteachNewer extends BaseActivity implements OnClickListener {
	private NewerFragment fragment;
	private View backView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.m_pteach_newer);
		backView= findViewById(R.id.back);
		// One fragment per onCreate; onStart commits a replace with it on every run, so returning
		// to the screen puts that same instance back in the container.
		fragment=new NewerFragment();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
		backView.setOnClickListener(this);
		FragmentManager manager = getFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.m_pteach_04_course_list, fragment);
		ft.commit();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:finish();break;
		}
	}
}
