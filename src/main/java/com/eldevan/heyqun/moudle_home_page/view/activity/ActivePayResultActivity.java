package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;

/**
 * Final screen of the signup payment. Every exit leads to the main screen instead of back to
 * payment.
 */
public class ActivePayResultActivity extends LoginRequiredActivity implements View.OnClickListener {

    @ViewInject(2131231888)
    private View backView;

    @ViewInject(2131231803)
    private TextView titleText;

    @ViewInject(2131231805)
    private TextView messageText;

    @ViewInject(2131232063)
    private TextView statusText;

    @ViewInject(2131232064)
    private ImageView resultIcon;

    private boolean success;

    /**
     * Back opens MainActivity rather than returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 2131231888) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427359);
        ViewInjector.inject(this, R.id.class);
        getIntent().getIntExtra("code", 0);
        // The key spelling must match the senders. A missing extra counts as failure.
        success = getIntent().getBooleanExtra("isScuess", false);
        if (success) {
            titleText.setText("哟西，宝宝可以去玩耍了！");
            messageText.setText("祝您玩的开心哦~");
            resultIcon.setImageResource(2131165278);
            statusText.setText("报名成功");
        } else {
            titleText.setText("好伤心，宝宝不和你玩耍了！");
            messageText.setText("");
            resultIcon.setImageResource(2131165277);
            statusText.setText("报名失败");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        backView.setOnClickListener(this);
    }
}
