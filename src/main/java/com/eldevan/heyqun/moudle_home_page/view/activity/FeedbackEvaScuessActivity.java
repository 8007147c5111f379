/*
 * Shows the server's text after an evaluation is published and lets the user close the page or go
 * on to build a shareable card. The order id from the intent is kept in the static orderId. The
 * card page and the share page read it there, because they are started without it.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;

/**
 * 反馈评价成功页面
 */
public class FeedbackEvaScuessActivity extends LoginRequiredActivity implements View.OnClickListener {

    /**
     * 返回按钮
     */
    @ViewInject(R.id.close_button)
    private View backButton;

    /**
     * 结果文字
     */
    @ViewInject(R.id.result_text)
    private TextView resultText;

    /**
     * 文字和图片生成按钮
     */
    @ViewInject(R.id.create_button)
    private View createButton;

    /**
     * Set in every onCreate and 0 when the extra is absent, so it holds the value from the last
     * success page created.
     */
    public static int orderId;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_button) {
            finish();
        } else if (v.getId() == R.id.create_button) {
            // No extras are passed; the card page takes the order id from the static field.
            Intent intent = new Intent(this, FeedbackEvaCreateMeizhaoActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_evaluate_scuess_activity);
        ViewInjector.inject(this, R.id.class);
        AppHelper.getRequestQueue(this);
        orderId = getIntent().getIntExtra("orderId", 0);
        String resultObjString = getIntent().getStringExtra("resultObj");
        resultText.setText(resultObjString);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
    }

}
