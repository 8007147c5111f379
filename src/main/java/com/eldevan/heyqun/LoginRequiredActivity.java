/*
 * Redirects to the login screen when no user is signed in, reusing this activity's own intent so
 * its extras reach login along with a "NEXT_ACTIVITY" entry naming this class, then finishes
 * itself.
 */
package com.eldevan.heyqun;

import android.content.Intent;
import android.os.Bundle;

import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;

public class LoginRequiredActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppHelper.getCurrentUser() == null) {
            Intent loginIntent = getIntent();
            loginIntent.putExtra("NEXT_ACTIVITY", getClass());
            loginIntent.setClass(this, LoginNewActivity.class);
            startActivity(loginIntent);
            finish();
        }
    }
}
