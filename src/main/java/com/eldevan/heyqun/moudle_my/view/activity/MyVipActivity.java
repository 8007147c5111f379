/*
 * Shows the member's cards by placing a VipCardListFragment into vip_fragment_container when the
 * activity is created, with a back button that finishes it. The fragment field is only set in
 * onCreate, so each new activity instance builds a fresh fragment. onStop and onResume only call
 * through to the superclass.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.fragment2.VipCardListFragment;

/**
 * 功能:我的会员
 *
 */
public class MyVipActivity extends LoginRequiredActivity implements View.OnClickListener{
    //--------------findViewById--------------
    @ViewInject(R.id.titlebar_back)
    private View backButton;

    private VipCardListFragment vipFragment;

    @Override
    public void onClick(View view) {
        // Matches by id, so any view carrying the titlebar_back id closes the screen.
        if (view.getId()==R.id.titlebar_back){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvip);
        ViewInjector.inject(this,R.id.class);

        if(vipFragment==null){
            vipFragment = new VipCardListFragment();
        }

        // replace removes whatever the container already holds, so a repeated transaction would
        // not stack fragments.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.vip_fragment_container,vipFragment);
        transaction.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
