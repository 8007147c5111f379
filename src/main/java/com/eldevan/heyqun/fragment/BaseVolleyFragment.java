/*
 * Base page built around an Android Fragment: it passes the fragment's activity to BasePage, keeps
 * a Volley RequestQueue for subclasses, and starts activities through the fragment.
 */
package com.eldevan.heyqun.fragment;

import android.app.Fragment;
import android.content.Intent;

import app.view.adapter.BasePage;
import com.android.volley.RequestQueue;
import com.eldevan.heyqun.account.AppHelper;

public abstract class BaseVolleyFragment extends BasePage {

	private Fragment fragment;
	
	protected RequestQueue requestQueue;

	public BaseVolleyFragment(Fragment fragment, RequestQueue requestQueue) {
		super(fragment.getActivity());
		this.fragment = fragment;
		// A null queue falls back to AppHelper.getRequestQueue, called with the inherited context.
		if (requestQueue == null) {
			this.requestQueue = AppHelper.getRequestQueue(context);
		}
		else {
			this.requestQueue = requestQueue;
		}
	}
	
	/**
	 * 启动activity
	 * 
	 * @param intent
	 */
	protected void launchActivity(Intent intent) {
		fragment.startActivity(intent);
	}

}
