/*
 * Shows a no-network screen for an activity, with a close control that finishes the screen.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.BaseActivity;

public class ActiveNoNetworkActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.back)
    private View closeView;

    @ViewInject(R.id.refreshBtn)
    private View retryView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_active_nonetwork);
        ViewInjector.inject(this, R.id.class);
        getIntent().getDoubleExtra("price", 0.0);
        getIntent().getIntExtra("activeId", 0);
        getIntent().getStringExtra("phone");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are attached in onStart, after onCreate has injected the views, and are set
        // again on every start.
        closeView.setOnClickListener(this);
        retryView.setOnClickListener(this);
    }
}
