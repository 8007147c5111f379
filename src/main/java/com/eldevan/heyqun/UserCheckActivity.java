/*
 * Base activity that requires a signed-in user. When Const has no user, it forwards the incoming
 * intent to LoginActivity with the subclass's class under NEXT_ACTIVITY, and then finishes.
 */
package com.eldevan.heyqun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldevan.heyqun.entity.User;

public class UserCheckActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		User user = Const.getUser();
		
		if(user == null) {
			Intent intent = getIntent();
			intent.putExtra("NEXT_ACTIVITY", getClass());
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	// Named getCurrentUser: Context.getUser() (a UserHandle) is taken by the platform.
	public User getCurrentUser() {
		return Const.getUser();
	}
	
}
