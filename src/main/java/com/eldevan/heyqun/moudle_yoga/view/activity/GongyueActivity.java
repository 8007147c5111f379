/*
 * Shows the static activity_gongyue layout; the only behaviour is the back button, which finishes
 * the activity.
 */
package com.eldevan.heyqun.moudle_yoga.view.activity;

import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;

public class GongyueActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.backButton)
    private View backButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongyue);
        ViewInjector.inject(this, R.id.class);
        // The listener is set right after injection, because backButton is null until
        // ViewInjector.inject fills it.
        backButton.setOnClickListener(this);
    }

}
