/*
 * Shows a teacher's courses day by day: a horizontal strip of day tabs on top and the selected
 * day's course list below. onCreate works out today's date from WelcomeActivity, MainActivity or
 * the clock, then requests that day's courses and the teacher's set course times. The times reply
 * stores the times in the static timeBeans and builds the tab strip. Tapping a tab or choosing a
 * date in the month dialog sets currentDate and reloads the list, and the adapter's change
 * callback reloads currentDate as well. Other buttons open course settings, last month's schedule
 * or the month picker.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WelcomeActivity;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.adapter3.DayTabAdapter;
import com.eldevan.heyqun.adapter3.TeacherCourseAdapter;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_home_page.toolview.DayCell;
import com.eldevan.heyqun.moudle_my.entity.TeacherCourseListBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherTimeBean;
import com.eldevan.heyqun.moudle_my.tool.MonthCalendar;
import com.eldevan.heyqun.moudle_my.tool.MonthPickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TeacherMyCourseRankActivity extends LoginRequiredActivity implements View.OnClickListener,AdapterView.OnItemClickListener,DataCallback<Object>,MonthPickerDialog.DateClickListener,TeacherCourseAdapter.OnDataChangedListener{

    @ViewInject(R.id.view_header_with_text_back)
    private View backButton;

    @ViewInject(R.id.teacher_my_course_tab_scroll)
    private HorizontalScrollView tabScrollView;   //可水平滚动

    @ViewInject(R.id.teacher_my_course_tab_grid)
    private GridView tabGrid;

    @ViewInject(R.id.teacher_my_course_tab_dialog)
    private View showDialogButton;

    @ViewInject(R.id.teacher_my_course_tab_setting)
    private View courseSettingButton;

    @ViewInject(R.id.text_empty)
    private View emptyView;

    @ViewInject(R.id.teacher_my_course_list)
    private ListView courseListView;

    @ViewInject(R.id.last_month_teacher_course_rank)             //上个月teacher课程表
    private View lastMonthButton;

    //数据源
    private MonthCalendar tabSource;
    private List<DayCell> tabItems;
    private DayTabAdapter tabAdapter;

    private RequestQueue requestQueue;
    private List<TeacherCourseListBean> courseList;
    private TeacherCourseAdapter courseAdapter;


    /**
     * The callback codes onResult uses to tell the course-times reply from the course-list reply.
     */
    private int rankRequestCode = 0;
    private int courseRequestCode = 1;

    /**
     * Static, so it is shared across instances and outlives this screen. It holds the times from
     * the last reply and is emptied when a reply has none.
     */
    public static List<TeacherTimeBean> timeBeans = new ArrayList<>();  //放的是老师自己设置的时间
    /**
     * The day whose courses are shown, in the unpadded year-month-day form built in onCreate or
     * taken from a tab's date text.
     */
    String currentDate;




    //使Horizontal GridView显示itemCount个item
    private void setupGridColumns(int itemCount,GridView gridView){

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        float density = metrics.density; //密度

        // Each column is 90 dp, converted to pixels by density. With 30 items at density 2, the
        // grid is 5400 px wide and each column 180 px, so it overflows the screen and scrolls
        // inside tabScrollView.
        int gridWidth = (int) (90 * itemCount * density);//GridView的宽度
        int gridColumnWidth = (int) (90 * density);//每列的宽度

        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(gridWidth,LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(gridParams); //设置gridView的layoutParams
        gridView.setColumnWidth(gridColumnWidth); //每列宽度
        gridView.setHorizontalSpacing(0);
        // No stretching and one column per item keep all the days on a single row.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(itemCount); //column的数量
    }


    @Override
    public void onResult(Object data, int requestCode) {

        if (requestCode == rankRequestCode) {
            List<TeacherTimeBean> teacherTimeBeanList = (List<TeacherTimeBean>) data;
            // Either way the previous times are dropped; a non-empty reply replaces them.
            if (teacherTimeBeanList.size() > 0) {
                timeBeans.clear();
                timeBeans.addAll(teacherTimeBeanList);
            }else {
                timeBeans.clear();
            }

            // The tab strip is built only when this reply arrives. Until then tabAdapter is null,
            // and onDateSelected does nothing.
            tabSource = new MonthCalendar("30daysHorizontal");    //显示30天
            tabItems = tabSource.getDays();

            setupGridColumns(tabItems.size(), tabGrid);
            tabAdapter = new DayTabAdapter(this, tabItems);
            tabGrid.setAdapter(tabAdapter);

        } else if (requestCode == courseRequestCode) {
            List<TeacherCourseListBean> teacherCourseListBeans = (List<TeacherCourseListBean>) data;
            // The list is cleared and refilled in place because the adapter holds this same list
            // object.
            courseList.clear();
            if (teacherCourseListBeans.size() > 0) {
                emptyView.setVisibility(View.GONE);
                courseList.addAll(teacherCourseListBeans);
                courseAdapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
                courseAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDataChanged() {
        // currentDate follows the selected tab, so this reloads the selected day.
        HeyqunApi.getTeacherCourseList(requestQueue,currentDate,this,courseRequestCode);
    }

    @Override
    public void onDateSelected(final int position) {   //顶上的date

        if (tabAdapter != null){
            //点击后更改日期
            tabScrollView.post(new Runnable() {
                @Override
                public void run() {
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    float density = metrics.density;
                    // The offset is 88 dp per tab, rounded before multiplying. For example,
                    // density 2 and position 3 give 176 * 3 = 528 px.
                    int x = (int) (density * 88) * position;

                    tabScrollView.scrollTo(x, 0);// x, y
                }
            });

            // position is used directly as an index into the tab adapter's items.
            DayCell dayCell = (DayCell) tabAdapter.getItem(position);
            String date = dayCell.getDateText();
            currentDate = date;
            HeyqunApi.getTeacherCourseList(requestQueue,date,this,courseRequestCode);
            tabAdapter.setSelectedPosition(position);
            tabAdapter.notifyDataSetChanged();

            // The previous day's courses are cleared at once so they do not show while the new
            // list loads.
            courseList.clear();
            courseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (v.getId() == R.id.view_header_with_text_back){
            this.finish();
        }else if (v.getId() == R.id.teacher_my_course_tab_dialog){
            new MonthPickerDialog().show(getFragmentManager(), "dialog");
        }else if (v.getId() == R.id.teacher_my_course_tab_setting){ //课程设置
            intent = new Intent(TeacherMyCourseRankActivity.this,RankCourseSettingActivity.class);
            startActivity(intent);
        }else if (v.getId() == R.id.last_month_teacher_course_rank){
            intent = new Intent(TeacherMyCourseRankActivity.this,TeacherLastMonthCourseRankActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_my_course);

        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);

        String currentTime;
        // A nonzero WelcomeActivity.year is used first, then a nonzero MainActivity.year;
        // otherwise today's date in GMT+08:00 is used.
        if (WelcomeActivity.year != 0){
            currentTime = WelcomeActivity.year + "-" + WelcomeActivity.month + "-" + WelcomeActivity.day;
        }else {
            if (MainActivity.year == 0){
                // The yyyy-M-d pattern gives no leading zeros, and parsing the parts to ints and
                // joining them again keeps that same form.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));   //北京时区
                String dateStr = sdf.format(new Date());
                String dateArray[] = dateStr.split("-");
                int year = Integer.parseInt(dateArray[0]);
                int month = Integer.parseInt(dateArray[1]);
                int day = Integer.parseInt(dateArray[2]);

                currentTime = year+"-"+month+"-"+day;
            }else {
                currentTime = MainActivity.year + "-" + MainActivity.month+"-"+MainActivity.day;
            }

        }

        currentDate = currentTime;

        //当前位置
        Location2 location = LocationStore.getLocation(this);
        double mLatitude  = location.getLatitude();//纬度
        double mlongitude = location.getLongitude();//经度

        // Volley delivers replies on the main thread after onCreate returns, so courseList and
        // courseAdapter, created just below, exist by the time onResult runs.
        HeyqunApi.getTeacherCourseList(requestQueue, currentTime, this, courseRequestCode);
        HeyqunApi.getTeacherCourseTimes(requestQueue,this,rankRequestCode);
        courseList = new ArrayList<>();

        courseAdapter = new TeacherCourseAdapter(this,mLatitude,mlongitude,courseList,requestQueue);
        courseListView.setAdapter(courseAdapter);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does the same work as onDateSelected except the scroll, clearing the old list before the
        // new request goes out.
        if (parent.equals(tabGrid)) {
            tabAdapter.setSelectedPosition(position);
            tabAdapter.notifyDataSetChanged();

            courseList.clear();
            courseAdapter.notifyDataSetChanged();
            DayCell dayCell = (DayCell) tabAdapter.getItem(position);
            String date = dayCell.getDateText();
            currentDate = date;
            HeyqunApi.getTeacherCourseList(requestQueue,date,this,courseRequestCode);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        showDialogButton.setOnClickListener(this);
        courseSettingButton.setOnClickListener(this);
        tabGrid.setOnItemClickListener(this);
        lastMonthButton.setOnClickListener(this);

    }


}
