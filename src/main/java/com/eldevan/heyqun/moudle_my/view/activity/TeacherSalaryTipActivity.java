/*
 * Shows two tip texts passed by the caller as the tip1 and tip2 intent extras, with a back button
 * that closes the screen. onCreate injects the views and sets the texts, and onStart wires the
 * back button.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;

public class TeacherSalaryTipActivity extends LoginRequiredActivity implements View.OnClickListener{
    @ViewInject(R.id.backButton)
    private View backButton;

    @ViewInject(R.id.tip1View)
    private TextView tip1View;

    @ViewInject(R.id.tip2View)
    private TextView tip2View;


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.backButton){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_salary_tip);
        ViewInjector.inject(this, R.id.class);
        // The texts come only from the launching intent; nothing is loaded here.
        String tip1 = getIntent().getStringExtra("tip1");
        String tip2 = getIntent().getStringExtra("tip2");
        tip1View.setText(tip1);
        tip2View.setText(tip2);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
    }
}
