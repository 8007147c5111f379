/*
 * Shows a static explanation of course pricing for teachers; its only behaviour is the back
 * button, whose listener is attached in onStart and closes the page.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;

/**
 * 老师教授课程定价说明界面
 */
public class TeacherCoursePriceTipActivity extends LoginRequiredActivity implements
        View.OnClickListener {

    // 返回按钮
    @ViewInject(R.id.back_img)
    private View backButton;

    /**
     * 响应点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            finish();
        }
    }

    /**
     * 创建当前活动
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course_price_tip);

        // No data is requested, so once the views are bound the page shows only the layout's own
        // content.
        ViewInjector.inject(this, R.id.class);
    }

    /**
     * 给控件添加监听器
     */
    @Override
    protected void onStart() {
        super.onStart();

        backButton.setOnClickListener(this);
    }
}
