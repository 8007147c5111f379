/*
 * Shows the outcome of an activity signup payment, choosing the success or failure text and
 * picture from the isScuess intent extra. Both the ok button and the back key open MainActivity
 * and finish this screen, so the user does not step back into the payment flow.
 */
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

public class ActivePayResultActivity extends LoginRequiredActivity implements View.OnClickListener {

    @ViewInject(R.id.okBtn)
    private View backView;

    @ViewInject(R.id.msg1)
    private TextView titleText;

    @ViewInject(R.id.msg2)
    private TextView messageText;

    @ViewInject(R.id.resultMsg)
    private TextView statusText;

    @ViewInject(R.id.resultPic)
    private ImageView resultIcon;

    /**
     * Read once in onCreate. It is false when the extra is absent, so the failure layout is the
     * default.
     */
    private boolean success;

    @Override
    public void onBackPressed() {
        // Back is overridden so it does not return to the payment screens; it goes to MainActivity
        // instead.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.okBtn) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_active_payresulet);
        ViewInjector.inject(this, R.id.class);
        getIntent().getIntExtra("code", 0);
        success = getIntent().getBooleanExtra("isScuess", false);
        if (success) {
            titleText.setText("哟西，宝宝可以去玩耍了！");
            messageText.setText("祝您玩的开心哦~");
            resultIcon.setImageResource(R.drawable.active_pic_scuess);
            statusText.setText("报名成功");
        } else {
            titleText.setText("好伤心，宝宝不和你玩耍了！");
            messageText.setText("");
            resultIcon.setImageResource(R.drawable.active_pic_fail);
            statusText.setText("报名失败");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is set in onStart, after onCreate has injected the views.
        backView.setOnClickListener(this);
    }
}
