/*
 * Displays the personal message layout with a back button that closes the screen. The listener is
 * attached in onStart, after onCreate has injected the view, and onStop and onResume only pass
 * through to the superclass.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;

public class PersonalMsgActivity extends LoginRequiredActivity implements View.OnClickListener{
    //--------------findViewById--------------
    @ViewInject(R.id.titlebar_back)
    private View backButton;

    @Override
    public void onClick(View view) {
        // Matches by id, so only the titlebar_back view finishes the activity.
        if (view.getId()==R.id.titlebar_back){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_message);
        ViewInjector.inject(this,R.id.class);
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
