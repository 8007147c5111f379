/*
 * Shows the courses a teacher had scheduled last month, grouped by day. onCreate requests the
 * user's teacher info with type 0. onResult puts the course count in the title, splits the course
 * list into runs of adjacent entries that share a month-day date, and passes the groups to
 * CourseRankGroupAdapter. An empty list shows a toast instead.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.adapter3.CourseRankGroupAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.TeacherGrownCourseRankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师申请-老师上月排课界面
 */
public class TeacherLastMonthCourseRankActivity extends LoginRequiredActivity
        implements View.OnClickListener, DataCallback<Object> {

    // 返回按钮
    @ViewInject(R.id.back_img)
    private View backButton;
    // 标题动态文本控件
    @ViewInject(R.id.title_text)
    private TextView titleText;
    // 所有课程列表的ListView
    @ViewInject(R.id.course_listview)
    private ListView courseListView;

    // 请求队列
    private RequestQueue requestQueue;

    /**
     * 上月排课列表课程信息请求完毕回调函数
     */
    @Override
    public void onResult(Object data, int type) {
        if (type == 0) {
            TeacherGrownCourseRankBean teacherGrownCourseRankBean = (TeacherGrownCourseRankBean) data;
            if (teacherGrownCourseRankBean != null) {
                // The count in the title comes from lastCourseNum, not from the size of the course
                // list.
                int lastCourseNum = teacherGrownCourseRankBean.getEntity().getLastCourseNum();
                titleText.setText("上月排课（共" + lastCourseNum + "节）");

                // 先得到上月排课的信息集合
                List<TeacherGrownCourseRankBean.EntityBean.LastCourseBean> courseList = teacherGrownCourseRankBean.getEntity().getLastCourse();
                // A null list shows nothing and no toast; only an empty, non-null list triggers
                // the toast.
                if (courseList != null) {
                    if (courseList.size() > 0) {
                        List<ArrayList<TeacherGrownCourseRankBean.EntityBean.LastCourseBean>> allList = new ArrayList<>();

                        // 以同一天的为标准分组
                        for (int i = 0; i < courseList.size(); i++) {
                            ArrayList<TeacherGrownCourseRankBean.EntityBean.LastCourseBean> list;

                            if (i == 0) {
                                list = new ArrayList<>();
                            } else {
                                // 以天为单位加载数据
                                if (!DateFormatter.format(
                                        "MM-dd",
                                        Long.valueOf(courseList.get(i).getStartTime()))
                                        .equals(
                                                DateFormatter.format("MM-dd",
                                                        Long.valueOf(courseList.get(i - 1).getStartTime())))) {
                                    list = new ArrayList<>();
                                } else {
                                    // A course on the same day joins the last group, and continue
                                    // skips creating a new one.
                                    allList.get(allList.size() - 1).add(courseList.get(i));
                                    continue;
                                }
                            }
                            // This point is reached for the first course and at each change of
                            // day: a new group is started with this course and appended.
                            list.add(courseList.get(i));
                            allList.add(list);
                        }

                        CourseRankGroupAdapter adapter = new CourseRankGroupAdapter(this, allList, 1);
                        courseListView.setAdapter(adapter);
                    } else {
                        Toast.makeText(this, "暂无上月排课数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * 点击事件回调函数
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
        setContentView(R.layout.activity_last_month_course_rank);

        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        // The rank data comes from the general teacher-info request in ApiRequests rather than
        // ApiRequests2; type 0 matches the check in onResult.
        ApiRequests.getUserTeacherInfo(requestQueue, this, 0);
    }

    /**
     * 添加控件点击事件监听器
     */
    @Override
    protected void onStart() {
        super.onStart();

        backButton.setOnClickListener(this);
    }
}
