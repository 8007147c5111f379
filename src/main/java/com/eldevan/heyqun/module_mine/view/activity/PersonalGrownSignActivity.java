/*
 * Shows seven daily sign-in scores that PersonGrownStudentActivity passes in the "scores7Days"
 * extra. onCreate reads the list once, and onResume writes each score as "+n" into the day1 to
 * day7 text views in list order, so the first element goes to day1.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;

import java.util.ArrayList;

/**
 * Des: 个人成长-科目签到
 */
public class PersonalGrownSignActivity extends LoginRequiredActivity implements View.OnClickListener {

    @ViewInject(R.id.imageButtonBack)
    private ImageButton backButton;

    @ViewInject(R.id.day1_scores)
    private TextView day1ScoreText;

    @ViewInject(R.id.day2_scores)
    private TextView day2ScoreText;

    @ViewInject(R.id.day3_scores)
    private TextView day3ScoreText;

    @ViewInject(R.id.day4_scores)
    private TextView day4ScoreText;

    @ViewInject(R.id.day5_scores)
    private TextView day5ScoreText;

    @ViewInject(R.id.day6_scores)
    private TextView day6ScoreText;

    @ViewInject(R.id.day7_scores)
    private TextView day7ScoreText;

    private ArrayList<Integer> scores7Days;

    @Override
    protected void onCreate(Bundle onSaveInstanceState) {
        super.onCreate(onSaveInstanceState);
        setContentView(R.layout.activity_personal_sign);
        ViewInjector.inject(this, R.id.class);

        // Null when the extra is missing; onResume then leaves the day texts alone.
        scores7Days = getIntent().getIntegerArrayListExtra("scores7Days");

    }


    @Override
    protected void onResume() {
        super.onResume();
        backButton.setOnClickListener(this);

        // With a null or empty list the texts keep their layout values. Otherwise indexes 0 to 6
        // are read, so the list needs at least seven entries; a list starting 3, 5 shows "+3" for
        // day1 and "+5" for day2.
        if (scores7Days == null || scores7Days.isEmpty()) {
            return;
        }
        day1ScoreText.setText("+" + String.valueOf(scores7Days.get(0)));
        day2ScoreText.setText("+" + String.valueOf(scores7Days.get(1)));
        day3ScoreText.setText("+" + String.valueOf(scores7Days.get(2)));
        day4ScoreText.setText("+" + String.valueOf(scores7Days.get(3)));
        day5ScoreText.setText("+" + String.valueOf(scores7Days.get(4)));
        day6ScoreText.setText("+" + String.valueOf(scores7Days.get(5)));
        day7ScoreText.setText("+" + String.valueOf(scores7Days.get(6)));
    }

    @Override
    public void onClick(View v) {
        // Back is the only handled click; it closes this page and returns to the previous one.
        if (v.getId() == R.id.imageButtonBack) { // 返回键，结束当前
            finish();
        }
    }

}
