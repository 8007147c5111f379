/*
 * Confirmation screen shown after a course change or withdrawal. The intent's "flag" picks the
 * text, 0 for a change and anything else for a withdrawal. Every way out (back key, back button,
 * confirm button) opens MyLessonXBKActivity with isRefresh true and finishes this screen.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;

public class AdjustCoursePayResultActivity extends LoginRequiredActivity implements View.OnClickListener {
    @ViewInject(R.id.backButton)
    private View backButton;
    @ViewInject(R.id.titleText)
    private TextView titleText;//文字说明
    @ViewInject(R.id.descText)
    private TextView descText;//文字说明
    @ViewInject(R.id.confirmButton)
    private View confirmButton;//返回
    private int isRefund;

    /**
     * The back key is overridden so leaving returns to the lesson list with a refresh request
     * instead of the previous screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MyLessonXBKActivity.class);
        intent.putExtra("isRefresh", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Both buttons do the same as the back key, so the screen cannot be left any other way
        // through its own controls.
        if (view.equals(backButton)) {
            Intent intent = new Intent(this, MyLessonXBKActivity.class);
            intent.putExtra("isRefresh", true);
            startActivity(intent);
            finish();
        } else if (view.equals(confirmButton)) {
            Intent intent = new Intent(this, MyLessonXBKActivity.class);
            intent.putExtra("isRefresh", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_course_pay_result);
        ViewInjector.inject(this, R.id.class);
        // A missing flag reads as 0 and shows the change text.
        isRefund = getIntent().getIntExtra("flag", 0);//0代表调课，其他代表退课
        if(0==isRefund){//调课
            titleText.setText("调课已完成");
            SpannableStringBuilder style=new SpannableStringBuilder("您已成功进行调课，请在课程前15分钟到达指定地点按时上课，感谢");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getCompatColor(R.color.dark_red));
            // Colours characters 11 to 17 of the message in dark_red; the end index 18 is
            // exclusive.
            style.setSpan(redSpan, 11, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descText.setText(style);
        }else{//退课
            titleText.setText("退课已完成");
            descText.setText("您已成功进行退课，课程费用已原路返回，请注意查收");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }
}
