/*
 * Shows the user's score and routes taps to related screens. onCreate requests the account once
 * with request code 0, and onResult fills the score text from the returned MyYuE when that code
 * comes back with a non-null value. onClick maps each button id to an Intent, most of them for
 * MainActivity with a flag extra that selects the section to open; back finishes the screen and
 * unknown ids do nothing. The invite button builds and starts its own Intent to a web page whose
 * query id is the current user's id, or left empty when no user is signed in.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.SettingActivity;
import com.eldevan.heyqun.WebActivity2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.Identity;
import com.eldevan.heyqun.moudle_my.entity.MyYuE;

public class CreditsActivity extends LoginRequiredActivity implements OnClickListener, DataCallback<Object>{
	@ViewInject(R.id.back)
	private View backButton;
	@ViewInject(R.id.record_button)
	private View recordsButton;
	@ViewInject(R.id.credits_number)
	private TextView scoreText;
	@ViewInject(R.id.go_course_button)
	private View goCourseButton;
	@ViewInject(R.id.sign_every_day_button)
	private View signButton; 
	@ViewInject(R.id.settings_button)
	private View settingsButton;
	@ViewInject(R.id.earn_credits_button)
	private View earnButton;
	@ViewInject(R.id.invite_with_gift_button)
	private View inviteButton;

	/**
	 * Obtained in onCreate from AppHelper and passed to every ApiRequests call.
	 */
	private RequestQueue requestQueue;
	
	@Override
	public void onResult(Object result, int requestCode) {
		// Request code 0 is the only code this screen issues, matching the getUserAccount call in
		// onCreate.
		if(requestCode == 0){
			MyYuE myCoins = (MyYuE)result;
			if(myCoins != null){
				// Concatenating with "" turns the score into a String, so the CharSequence
				// overload of setText is used.
				scoreText.setText(myCoins.getScore() + "");
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Cases that break reach the single startActivity at the end; cases that return either
		// start nothing or start their own Intent.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back:
			finish();
			return;
		case R.id.record_button:
			intent = new Intent(this, CreditsDetailActivity.class);
			break;
		case R.id.go_course_button:
			intent = new Intent(this, MainActivity.class);
			intent.putExtra("isFromCreditsGoCourse", true);
			break;
		case R.id.sign_every_day_button:
			intent = new Intent(this, MainActivity.class);
			intent.putExtra("signMine", true);
			break;
		case R.id.settings_button:
			intent = new Intent();
			intent.setClass(CreditsActivity.this, SettingActivity.class);
			break;
		case R.id.earn_credits_button:
			intent = new Intent();
			intent.setClass(CreditsActivity.this, MainActivity.class );
			intent.putExtra("fromEarnScore", true);
			intent.putExtra("mall", "quanzi");
			break;
		case R.id.invite_with_gift_button:
			// currentUser may be null here, in which case the URL ends with an empty id parameter.
			Identity currentUser =  AppHelper.getCurrentUser();
			Intent intent2 = new Intent(CreditsActivity.this, WebActivity2.class);
			intent2.putExtra("isInvite", true);
			intent2.putExtra("WebTitle", "邀请有礼");  
			if(currentUser != null){
				intent2.putExtra("WebUrl", "https://www.app-host.example/active/activeInvite/appshare.html?id=" + currentUser.getId().longValue());
			}else{
				intent2.putExtra("WebUrl", "https://www.app-host.example/active/activeInvite/appshare.html?id=");
			}
			// Returns instead of breaking because intent is still null on this path.
			startActivity(intent2);
			return;
		default:
			return;
		}
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credits);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		// Fetched only here and not in onResume, so the shown score stays as loaded until the
		// activity is created again.
		ApiRequests.getUserAccount(requestQueue, this, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Listeners are set in onStart, after onCreate has injected the views, and are set again
		// on every start.
		backButton.setOnClickListener(this);
		recordsButton.setOnClickListener(this);
		goCourseButton.setOnClickListener(this);
		signButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		earnButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
