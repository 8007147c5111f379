/*
 * Shows a two-tab screen that swaps a teacher list fragment and a paged student fragment into the
 * content container. Each fragment is created on first use and kept in a field, so switching tabs
 * reuses the same instance. The selected tab's text turns white and the other tab's orange.
 * onCreate opens the teacher tab, and onStart wires the back button and both tabs to onClick.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.fragment2.TeacherStuListFragment;
import com.eldevan.heyqun.fragment2.TeacherStuPagedFragment;

public class TeacherPteachStuListActivity extends LoginRequiredActivity implements View.OnClickListener {

    @ViewInject(R.id.backButton)
    private View backButton;

    @ViewInject(R.id.teacherTab)
    private TextView teacherTab;


    @ViewInject(R.id.studentTab)
    private TextView studentTab;


    private TeacherStuListFragment teacherFragment;
    private TeacherStuPagedFragment studentFragment;

    private void showStudentTab() {
        studentTab.setTextColor(getCompatColor(R.color.white));
        teacherTab.setTextColor(getCompatColor(R.color.main_orange));
        if (studentFragment == null) {
            studentFragment = new TeacherStuPagedFragment();
        }
        // replace removes whatever fragment the container holds, so only one tab's fragment is
        // attached at a time.
        getFragmentManager().beginTransaction().replace(R.id.content, studentFragment).commit();
    }

    private void showTeacherTab() {
        teacherTab.setTextColor(getCompatColor(R.color.white));
        studentTab.setTextColor(getCompatColor(R.color.main_orange));
        if (teacherFragment == null) {
            teacherFragment = new TeacherStuListFragment();
        }
        getFragmentManager().beginTransaction().replace(R.id.content, teacherFragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            finish();
        } else if (v.getId() == R.id.teacherTab) {
            showTeacherTab();
        } else if (v.getId() == R.id.studentTab) {
            showStudentTab();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_stu_list);
        ViewInjector.inject(this, R.id.class);
        // The teacher tab is the default on every creation.
        showTeacherTab();
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        teacherTab.setOnClickListener(this);
        studentTab.setOnClickListener(this);

    }


}
