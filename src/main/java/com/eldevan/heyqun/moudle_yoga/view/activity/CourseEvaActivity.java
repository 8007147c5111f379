/*
 * Shows a course's evaluations across six tabs, each made of a label, a count and a surrounding
 * layout. onCreate reads the course id, teacher id and teacher-page flag from the intent. It asks
 * for the per-tab counts only when not on the teacher page, then opens the "all" tab's fragment;
 * onResult with flag 0 writes the counts. A tab click recolours the tabs through highlightTab and
 * swaps the matching fragment into the one shared content container. Each fragment is built once,
 * on first use, with the same three arguments, and the same instance is reused on later clicks.
 */
package com.eldevan.heyqun.moudle_yoga.view.activity;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_yoga.entity.EvaluationNumBean;
import com.eldevan.heyqun.fragment3.CourseCommentFragment;
import com.eldevan.heyqun.fragment3.CourseEvaFragment;
import com.eldevan.heyqun.fragment3.CourseEvaTypeOneFragment;
import com.eldevan.heyqun.fragment3.CourseEvaTypeThreeFragment;
import com.eldevan.heyqun.fragment3.CourseEvaluationFragment;
import com.eldevan.heyqun.fragment3.TeacherEvaluationFragment;

/**
 * Handles its own tab clicks and the evaluation-count response.
 */
public class CourseEvaActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object> {

    @ViewInject(R.id.backButton)
    private View backButton;

    @ViewInject(R.id.allEvaluationTab)
    private TextView allTab;
    @ViewInject(R.id.allEvaluationTabNum)
    private TextView allCount;
    @ViewInject(R.id.allEvaluationTabLayout)
    private View allTabLayout;

    @ViewInject(R.id.highEvaluationTab)
    private TextView highTab;
    @ViewInject(R.id.highEvaluationTabNum)
    private TextView highCount;
    @ViewInject(R.id.highEvaluationTabLayout)
    private View highTabLayout;

    @ViewInject(R.id.middleEvaluationTab)
    private TextView middleTab;
    @ViewInject(R.id.middleEvaluationTabNum)
    private TextView middleCount;
    @ViewInject(R.id.middleEvaluationTabLayout)
    private View middleTabLayout;

    @ViewInject(R.id.poorEvaluationTab)
    private TextView poorTab;
    @ViewInject(R.id.poorEvaluationTabNum)
    private TextView poorCount;
    @ViewInject(R.id.poorEvaluationTabLayout)
    private View poorTabLayout;

    @ViewInject(R.id.imageEvaluationTab)
    private TextView imageTab;
    @ViewInject(R.id.imageEvaluationTabNum)
    private TextView imageCount;
    @ViewInject(R.id.imageEvaluationTabLayout)
    private View imageTabLayout;

    @ViewInject(R.id.courseEvaluationTab)
    private TextView courseTab;
    @ViewInject(R.id.courseEvaluationTabNum)
    private TextView courseCount;
    @ViewInject(R.id.courseEvaluationTabLayout)
    private View courseTabLayout;


    /**
     * Both ids come from the intent with default 0 and are copied into every fragment's arguments.
     */
    private long courseId;
    private int teacherId;

    private RequestQueue requestQueue;
    /**
     * Each fragment field stays null until its tab is first shown; after that the same instance is
     * reused.
     */
    private CourseEvaFragment allFragment;
    private CourseEvaTypeOneFragment highFragment;
    private CourseEvaluationFragment middleFragment;
    private CourseEvaTypeThreeFragment poorFragment;
    private CourseCommentFragment imageFragment;
    private TeacherEvaluationFragment courseFragment;

    /**
     * From the "isTeacherStuEvaPage" extra, default false. When true, the count request is skipped
     * and the flag is passed on to each fragment.
     */
    private boolean isTeacherPage = false;

    @SuppressLint("NewApi")
    private void highlightTab(TextView tab, TextView count) {
        allTab.setTextColor(this.getResources().getColor(R.color.social_header_bar_bg_color));
        allCount.setTextColor(this.getResources().getColor(R.color.social_header_bar_bg_color));
        highTab.setTextColor(this.getResources().getColor(R.color.social_header_bar_bg_color));
        highCount.setTextColor(this.getResources().getColor(R.color.social_header_bar_bg_color));
        middleTab.setTextColor(this.getResources().getColor(R.color.social_header_bar_bg_color));
        middleCount.setTextColor(this.getResources().getColor(R.color.social_header_bar_bg_color));
        poorTab.setTextColor(this.getResources().getColor(R.color.social_header_bar_bg_color));
        poorCount.setTextColor(this.getResources().getColor(R.color.social_header_bar_bg_color));
        imageTab.setTextColor(this.getResources().getColor(R.color.social_header_bar_bg_color));
        imageCount.setTextColor(this.getResources().getColor(R.color.social_header_bar_bg_color));
        courseTab.setTextColor(this.getResources().getColor(R.color.social_header_bar_bg_color));
        courseCount.setTextColor(this.getResources().getColor(R.color.social_header_bar_bg_color));
        tab.setTextColor(this.getResources().getColor(R.color.semi_yellow_color) );
        count.setTextColor(this.getResources().getColor(R.color.semi_yellow_color));

    }

    /**
     * Shows the "all" tab. onCreate calls it directly, and the all-tab click calls it again.
     */
    private void showAllFragment() {

        // Arguments are set only on a new instance, since a fragment's arguments can't be set
        // after it has been attached.
        if (allFragment == null) {
            allFragment = new CourseEvaFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("courseId", courseId);
            bundle.putInt("teacherId",teacherId);
            bundle.putBoolean("isTeacherStuEvaPage", isTeacherPage);
            allFragment.setArguments(bundle);
        }
        FragmentTransaction ft = this.getFragmentManager().beginTransaction();
        // replace removes whichever tab fragment sits in the container and puts this one there.
        ft.replace(R.id.course_evaluation_content, allFragment);
        ft.commit();

    }

    /**
     * The poor tab uses CourseEvaTypeThreeFragment, built and swapped in the same way as the all
     * tab.
     */
    private void showPoorFragment() {

        if (poorFragment == null) {
            poorFragment = new CourseEvaTypeThreeFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("courseId", courseId);
            bundle.putInt("teacherId",teacherId);
            bundle.putBoolean("isTeacherStuEvaPage", isTeacherPage);
            poorFragment.setArguments(bundle);
        }
        FragmentTransaction ft = this.getFragmentManager().beginTransaction();
        ft.replace(R.id.course_evaluation_content, poorFragment);
        ft.commit();

    }


    /**
     * The high tab uses CourseEvaTypeOneFragment, with the same lazy creation and the same three
     * arguments.
     */
    private void showHighFragment() {
        if (highFragment == null) {
            highFragment = new CourseEvaTypeOneFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("courseId", courseId);
            bundle.putInt("teacherId",teacherId);
            bundle.putBoolean("isTeacherStuEvaPage", isTeacherPage);
            highFragment.setArguments(bundle);
        }
        FragmentTransaction ft = this.getFragmentManager().beginTransaction();
        ft.replace(R.id.course_evaluation_content, highFragment);
        ft.commit();

    }

    /**
     * The middle tab uses CourseEvaluationFragment.
     */
    private void showMiddleFragment() {

        if (middleFragment == null) {
            middleFragment = new CourseEvaluationFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("courseId", courseId);
            bundle.putInt("teacherId",teacherId);
            bundle.putBoolean("isTeacherStuEvaPage", isTeacherPage);
            middleFragment.setArguments(bundle);
        }
        FragmentTransaction ft = this.getFragmentManager().beginTransaction();
        ft.replace(R.id.course_evaluation_content, middleFragment);
        ft.commit();

    }

    /**
     * The image tab uses CourseCommentFragment.
     */
    private void showImageFragment() {
        if (imageFragment == null) {
            imageFragment = new CourseCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("courseId", courseId);
            bundle.putInt("teacherId",teacherId);
            bundle.putBoolean("isTeacherStuEvaPage", isTeacherPage);
            imageFragment.setArguments(bundle);
        }
        FragmentTransaction ft = this.getFragmentManager().beginTransaction();
        ft.replace(R.id.course_evaluation_content, imageFragment);
        ft.commit();
    }

    /**
     * The course tab uses TeacherEvaluationFragment.
     */
    private void showCourseFragment() {
        if (courseFragment == null) {
            courseFragment = new TeacherEvaluationFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("courseId", courseId);
            bundle.putInt("teacherId",teacherId);
            bundle.putBoolean("isTeacherStuEvaPage", isTeacherPage);
            courseFragment.setArguments(bundle);
        }
        FragmentTransaction ft = this.getFragmentManager().beginTransaction();
        ft.replace(R.id.course_evaluation_content, courseFragment);
        ft.commit();
    }


    @Override
    public void onResult(Object result, int flag) {
        // Only the count request, sent with flag 0, is handled; other flags are ignored.
        if (flag == 0) {
            EvaluationNumBean mData = (EvaluationNumBean) result;
            int allCount1 = mData.getTotalNum();
            // Concatenating with "" turns the int into text, so setText gets a String and not an
            // int resource id.
            allCount.setText("" + allCount1);
            int middleCourseCount = mData.getMiddleNum();
            middleCount.setText("" + middleCourseCount);
            int courseCount1 = mData.getCourseNum();
            courseCount.setText("" + courseCount1);
            int picMessageCount = mData.getImgNum();
            imageCount.setText("" +picMessageCount);
            int poorCount1 = mData.getPoorNum();
            poorCount.setText("" +poorCount1);
            int highCount1 = mData.getHighNum();
            highCount.setText("" +highCount1);
        }
    }

    @Override
    public void onClick(View v) {
        // Label and layout ids share each case, so tapping either the text or its surrounding area
        // selects the tab.
        switch (v.getId())
        {
            case  R.id.backButton:
                finish();
                break;
            case R.id.allEvaluationTab:
            case R.id.allEvaluationTabLayout:
                highlightTab(allTab, allCount);
                showAllFragment();
                break;
            case R.id.poorEvaluationTab:
            case R.id.poorEvaluationTabLayout:
                highlightTab(poorTab, poorCount);
                showPoorFragment();
                break;
            case R.id.highEvaluationTab:
            case R.id.highEvaluationTabLayout:
                highlightTab(highTab, highCount);
                showHighFragment();
                break;
            case R.id.middleEvaluationTabLayout:
            case R.id.middleEvaluationTab:
                highlightTab(middleTab, middleCount);
                showMiddleFragment();
                break;
            case R.id.imageEvaluationTabLayout:
            case R.id.imageEvaluationTab:
                highlightTab(imageTab, imageCount);
                showImageFragment();
                break;
            case R.id.courseEvaluationTabLayout:
            case R.id.courseEvaluationTab:
                highlightTab(courseTab, courseCount);
                showCourseFragment();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_evaluation);
        ViewInjector.inject(this, R.id.class);
        // teacherId and isTeacherPage have to be read before showAllFragment, because they go into
        // its arguments.
        courseId = this.getIntent().getLongExtra("courseId", 0);
        this.teacherId = this.getIntent().getIntExtra("teacherId",0);
        isTeacherPage = this.getIntent().getBooleanExtra("isTeacherStuEvaPage", false);

        requestQueue = AppHelper.getRequestQueue(this);

        // The counts come only from the course endpoint, so a teacher page leaves the count views
        // unchanged.
        if(!isTeacherPage) {
            HeyqunApi.getCourseEvaluationCount(requestQueue, courseId, this, 0);
        }
        // The "all" tab's content is shown on entry; its colour comes only from a later
        // highlightTab call.
        showAllFragment();
    }

    @Override
    protected void onStart() {
        // Registers both the label and the layout of every tab, matching the paired cases in
        // onClick.
        super.onStart();

        backButton.setOnClickListener(this);
        allTab.setOnClickListener(this);
        highTab.setOnClickListener(this);
        middleTab.setOnClickListener(this);
        poorTab.setOnClickListener(this);
        imageTab.setOnClickListener(this);
        courseTab.setOnClickListener(this);

        allTabLayout.setOnClickListener(this);
        highTabLayout.setOnClickListener(this);
        middleTabLayout.setOnClickListener(this);
        poorTabLayout.setOnClickListener(this);
        imageTabLayout.setOnClickListener(this);
        courseTabLayout.setOnClickListener(this);

    }
}
