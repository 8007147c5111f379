/*
 * Hosts a ProfileFragment in the fragment_main_content container, with a back button that finishes
 * the activity. onCreate injects the views, wires the back button, then puts the fragment into the
 * container, creating it only if none is held yet.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.view.ProfileFragment;

/**
 * Des: 个人成长
 */
public class PersonalGrownActivity extends LoginRequiredActivity implements View.OnClickListener {

    @ViewInject(R.id.buttonBack)
    private View backButton;

    private ProfileFragment contentFragment;

    private void showContentFragment() {
        // Reuses the held fragment; replace swaps out whatever the container shows, so repeated
        // calls never stack fragments.
        if (contentFragment == null) {
            contentFragment = new ProfileFragment();
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_main_content, contentFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonBack://返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_grow);

        ViewInjector.inject(this, R.id.class);

        // Must follow inject, which fills backButton.
        backButton.setOnClickListener(this);

        showContentFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
