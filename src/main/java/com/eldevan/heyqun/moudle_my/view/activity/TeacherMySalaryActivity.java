/*
 * Shows a teacher's salary for one month: a summary (amount, course counts, rule texts, report
 * button state) and a paged list of course entries filtered by a tab. Every server call goes
 * through ApiRequests2 with this activity as the callback, and onResult branches on the request
 * tag: 0 is the summary, 1 a first page that replaces the list, 2 a later page that is appended, 3
 * the reply to an error report. selectedMonth and listMode are shared by all list requests.
 * onCreate sets them to the current month and tab 0, and the date dialog and tab clicks change
 * them. Views are injected in onCreate and get their click listeners in onStart.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.SalaryAdapter;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_my.entity.SalaryListBean;
import com.eldevan.heyqun.moudle_my.entity.SalaryMsgBean;
import com.eldevan.heyqun.widget.ChoiceDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TeacherMySalaryActivity extends LoginRequiredActivity
        implements View.OnClickListener, DataCallback<Object>, PullToRefreshBase.OnRefreshListener2<ListView> {
    private RequestQueue requestQueue;

    @ViewInject(R.id.common_back_layout)
    private View backButton;
    @ViewInject(R.id.my_salary_tip_button)
    private View tipButton;
    @ViewInject(R.id.rl_course_price)
    private View coursePriceTipButton;
    @ViewInject(R.id.my_salary_count_text)
    private TextView amountText;

    @ViewInject(R.id.total_courses_num)
    private TextView totalNumText;
    @ViewInject(R.id.tv_total_courses)
    private TextView totalTabText;
    @ViewInject(R.id.total_courses_layout)
    private View totalTabView;

    @ViewInject(R.id.complete_courses_num)
    private TextView completeNumText;
    @ViewInject(R.id.tv_complete_courses)
    private TextView completeTabText;
    @ViewInject(R.id.complete_courses_layout)
    private View completeTabView;

    @ViewInject(R.id.uncomplete_courses_num)
    private TextView uncompleteNumText;
    @ViewInject(R.id.tv_uncomplete_courses)
    private TextView uncompleteTabText;
    @ViewInject(R.id.uncomplete_courses_layout)
    private View uncompleteTabView;

    //list
    @ViewInject(R.id.my_salary_listview)
    private PullToRefreshListView salaryListView;
    //选择月份
    @ViewInject(R.id.date_text)
    private TextView dateText;

    //申报
    @ViewInject(R.id.my_salary_report_button)
    private TextView reportButton;

    /**
     * Built over salaryList, so onResult changes that same list in place and then calls
     * notifyDataSetChanged.
     */
    private SalaryAdapter adapter;
    private List<SalaryListBean.ContentBean> salaryList;
    /**
     * Taken from the latest tag 1 or tag 2 reply and checked by onPullUpToRefresh.
     */
    private int totalPages;
    /**
     * Starts true, so a pull-up before the first list reply requests nothing and shows the no-more
     * toast.
     */
    private boolean isLastPage = true;
    /**
     * Starts at 0, the page fetched by tag-1 requests. It grows on pull-up and returns to 0 when a
     * tag-1 reply arrives.
     */
    private int currentPage;
    private String shiftCourseRules;

    //日期选择器变量
    int pickedYear;
    int pickedMonth;
    int pickedDay;
    //已选定的月份
    private String selectedMonth;

    /**
     * Passed to the tip screen as "tip1", with shiftCourseRules as "tip2".
     */
    private String salaryRules;
    /**
     * Also shown as a toast when reporting is not allowed, so the server's button text doubles as
     * the reason.
     */
    private String reportButtonText = "";
    /**
     * Only the value 1 opens the report dialog. Any other value shows reportButtonText instead.
     */
    private int isReportable = 0;

    //显示模式  0,总课；1，完成课；2，未完成课
    private int listMode = 0;


    /**
     * Month from the picker is zero-based, hence the +1: a picked month index of 2 gives a "-3"
     * suffix. A new month refetches the summary (tag 0) and page 0 of the list (tag 1) with the
     * current listMode, so the active tab is kept.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            pickedYear = year;
            pickedMonth = month;
            pickedDay = day;
            String date = pickedYear + "-" + (pickedMonth + 1);
            dateText.setText(date);
            selectedMonth = date;
            ApiRequests2.getTeacherSalaryInfo(requestQueue, selectedMonth, TeacherMySalaryActivity.this, 0);
            ApiRequests2.getTeacherSalaryList(requestQueue, selectedMonth, listMode, 0, TeacherMySalaryActivity.this, 1);
        }
    };

    /**
     * Depth-first search of the view tree that returns the first DatePicker found. Returns null
     * when group is null or holds none.
     */
    private android.widget.DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        pickedYear = calendar.get(Calendar.YEAR);
        pickedMonth = calendar.get(Calendar.MONTH);
        pickedDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(
                this, R.style.TimePickerDialogTheme, dateSetListener,
                pickedYear, pickedMonth, pickedDay);
        android.widget.DatePicker picker = dialog.getDatePicker();
        // Lower bound is a fixed millisecond timestamp. The upper bound is now, so future months
        // cannot be chosen.
        picker.setMinDate(1433088000000L);
        picker.setMaxDate(System.currentTimeMillis());
        dialog.show();
        // hide the day column so that only year and month can be picked
        android.widget.DatePicker daypicker = findDatePicker((ViewGroup) dialog.getWindow().getDecorView());
        // The path assumes the picker's first child wraps a container whose third child is the day
        // column.
        if (daypicker != null) {
            ((ViewGroup) ((ViewGroup) daypicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }
    }

    /**
     * i 0 总课
     * i 1 完成课
     * i 2 未完成课
     */
    private void selectTab(int i) {
        // The chosen tab's label and count turn white and the other two get the tab colours.
        switch (i) {
            case 0:
                totalTabText.setTextColor(getCompatColor(R.color.white));
                totalNumText.setTextColor(getCompatColor(R.color.white));

                completeTabText.setTextColor(getCompatColor(R.color.first_tab_textcolor));
                completeNumText.setTextColor(getCompatColor(R.color.first_tab_textcolor1));

                uncompleteTabText.setTextColor(getCompatColor(R.color.first_tab_textcolor));
                uncompleteNumText.setTextColor(getCompatColor(R.color.first_tab_textcolor1));
                break;

            case 1:
                totalTabText.setTextColor(getCompatColor(R.color.first_tab_textcolor));
                totalNumText.setTextColor(getCompatColor(R.color.first_tab_textcolor1));

                completeTabText.setTextColor(getCompatColor(R.color.white));
                completeNumText.setTextColor(getCompatColor(R.color.white));

                uncompleteTabText.setTextColor(getCompatColor(R.color.first_tab_textcolor));
                uncompleteNumText.setTextColor(getCompatColor(R.color.first_tab_textcolor1));
                break;

            case 2:
                totalTabText.setTextColor(getCompatColor(R.color.first_tab_textcolor));
                totalNumText.setTextColor(getCompatColor(R.color.first_tab_textcolor1));

                completeTabText.setTextColor(getCompatColor(R.color.first_tab_textcolor));
                completeNumText.setTextColor(getCompatColor(R.color.first_tab_textcolor1));

                uncompleteTabText.setTextColor(getCompatColor(R.color.white));
                uncompleteNumText.setTextColor(getCompatColor(R.color.white));

            default:
                break;
        }
    }

    @Override
    public void onResult(Object obj, int requestTag) {
        if (requestTag == 0) {
            SalaryMsgBean salaryMsgBean = (SalaryMsgBean) obj;
            // Amount is shown as-is via string concatenation, and each count gets the "节" suffix.
            amountText.setText(salaryMsgBean.amount + "");
            salaryRules = salaryMsgBean.salaryRules;
            shiftCourseRules = salaryMsgBean.shiftCourseRules;
            totalNumText.setText(salaryMsgBean.totalNum + "节");
            completeNumText.setText(salaryMsgBean.completeNum + "节");
            uncompleteNumText.setText(salaryMsgBean.uncompleteNum + "节");
            // Stored so the report click can reuse it as a toast when isAble is not 1.
            reportButtonText = salaryMsgBean.button;
            reportButton.setText(reportButtonText);
            isReportable = salaryMsgBean.isAble;
        } else {
            SalaryListBean result = null;
            if (requestTag == 1) {
                result = (SalaryListBean) obj;
                totalPages = result.getTotalPages();
                isLastPage = result.isLast();
                // A tag 1 reply empties the rows and resets currentPage before the shared append
                // below, so a new month or tab replaces the list rather than adding to it.
                salaryList.clear();
                currentPage = 0;
            } else if (requestTag == 2) {
                // A tag 2 reply keeps the existing rows and its content is appended after them.
                result = (SalaryListBean) obj;
                totalPages = result.getTotalPages();
                isLastPage = result.isLast();
            } else if (requestTag == 3) {
                Result r = (Result) obj;
                r.isSuccess();
                // Report reply: only the server's description is shown, and the list and summary
                // are untouched.
                Toast.makeText(this, r.getResultDesc(), Toast.LENGTH_SHORT).show();
                return;
            } else {
                return;
            }
            // Reached only for tags 1 and 2, the two branches that set result.
            salaryList.addAll(result.getContent());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_back_layout) {
            finish();
        } else if (v.getId() == R.id.my_salary_tip_button) {
            Intent intent = new Intent(this, TeacherSalaryTipActivity.class);
            intent.putExtra("tip1", salaryRules);
            intent.putExtra("tip2", shiftCourseRules);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_course_price) {
            Intent intent = new Intent(this, TeacherCoursePriceTipActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.my_salary_report_button) {
            if (1 == isReportable) {
                ChoiceDialog dialog = new ChoiceDialog(this);
                dialog.setTitleText("本月薪资有误申报");
                dialog.setContentText("请确定上课课程与费用是否正确？");
                dialog.setLeftText("有误");
                dialog.setRightText("无误");
                // Left button ("有误") reports the selected month with the value 2. The reply comes
                // back as tag 3.
                dialog.setLeftListener(new ChoiceDialog.OnLeftButtonListener() {
                    @Override
                    public void onLeftClick(ChoiceDialog dialog) {
                        Toast.makeText(TeacherMySalaryActivity.this, "正在提交", Toast.LENGTH_LONG).show();
                        ApiRequests2.confirmTeacherSalary(requestQueue, selectedMonth, 2, TeacherMySalaryActivity.this, 3);
                    }
                });
                // Right button ("无误") sends nothing.
                dialog.setRightListener(new ChoiceDialog.OnRightButtonListener() {
                    @Override
                    public void onRightClick(ChoiceDialog dialog) {
                        return;
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(this, reportButtonText, Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.date_text) {
            showDatePickerDialog();
        } else if (v.getId() == R.id.total_courses_layout) {//显示总课
            // listMode is set before the request so that later pull-ups ask for the same filter.
            listMode = 0;
            selectTab(0);
            ApiRequests2.getTeacherSalaryList(requestQueue, selectedMonth, listMode, 0, this, 1);
        } else if (v.getId() == R.id.complete_courses_layout) {//显示完成课
            listMode = 1;
            selectTab(1);
            ApiRequests2.getTeacherSalaryList(requestQueue, selectedMonth, listMode, 0, this, 1);
        } else if (v.getId() == R.id.uncomplete_courses_layout) {//显示未完成课
            listMode = 2;
            selectTab(2);
            ApiRequests2.getTeacherSalaryList(requestQueue, selectedMonth, listMode, 0, this, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_salary);
        ViewInjector.inject(this, R.id.class);

        // Obtained before the first request below, since every ApiRequests2 call here needs it.
        requestQueue = AppHelper.getRequestQueue(this);
        salaryList = new ArrayList<>();
        adapter = new SalaryAdapter(this, salaryList);
        salaryListView.setAdapter(adapter);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Same "year-month" form as the date listener, with a 1-based month and no zero padding.
        selectedMonth = year + "-" + (month + 1);

        dateText.setText(selectedMonth);

        // Summary and first list page are requested together, and onResult handles each by its
        // tag.
        ApiRequests2.getTeacherSalaryInfo(requestQueue, selectedMonth, this, 0);

        ApiRequests2.getTeacherSalaryList(requestQueue, selectedMonth, listMode, 0, this, 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for the next page only while the last reply was not the last page and totalPages
        // exceeds currentPage. The pre-increment sends currentPage+1: with totalPages 3 and
        // currentPage 0, the first pull-up requests page 1.
        if (!isLastPage && totalPages > currentPage) {
            ApiRequests2.getTeacherSalaryList(requestQueue, selectedMonth, listMode, ++currentPage, this, 2);
        } else {
            Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
        }
        // Ends the pull animation at once rather than when the reply arrives.
        salaryListView.onRefreshComplete();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are attached on every start, after onCreate has injected the views.
        tipButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        coursePriceTipButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        dateText.setOnClickListener(this);
        totalTabView.setOnClickListener(this);
        completeTabView.setOnClickListener(this);
        uncompleteTabView.setOnClickListener(this);
        salaryListView.setOnRefreshListener(this);
    }
}
