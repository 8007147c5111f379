/*
 * Shown after a share. Both the home button and the back key open MainActivity and close this
 * page, so going back leads home rather than into the share pages.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;

/**
 * 反馈分享成功页面
 */
public class FeedbackShareScuessActivity extends LoginRequiredActivity implements View.OnClickListener {

    /**
     * Home键
     */
    @ViewInject(R.id.home_button)
    private View homeButton;

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling is skipped and the page is finished
        // here instead.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_button) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedshare_scuess_activity);
        ViewInjector.inject(this, R.id.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        homeButton.setOnClickListener(this);
    }
}
