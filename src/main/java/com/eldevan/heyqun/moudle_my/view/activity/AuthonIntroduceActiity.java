/*
 * Shows an introduction page: the back button closes it, and the next button opens
 * AccountFinishActivity.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.BaseActivity;

public class AuthonIntroduceActiity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.backButton)
    private View backButton;
    @ViewInject(R.id.nextButton)
    private View nextButton;

    @Override
    public void onClick(View v) {
        // Any click other than back is treated as next, since only these two views get this
        // listener.
        if (v.equals(backButton)) {
            finish();
        } else {
            startActivity(new Intent(this, AccountFinishActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authon_introduce);
        ViewInjector.inject(this, R.id.class);

    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }
}
