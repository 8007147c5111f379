/*
 * Lets a student choose a date and then an hour-and-quarter slot with a teacher at a store, and
 * sends it either as a new appointment for an order or as a new start time for an existing course.
 * onCreate fills the date grid, builds hourly slots that start disabled, and asks for the
 * teacher's availability on the first date. The code-0 reply is parsed into detailBeans and turns
 * on the matching hours. Tapping an enabled hour opens TimeSlotDialog with that hour's four
 * quarter values, and onTimeChosen stores the choice and enables submit. Picking another date
 * clears everything and asks again.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.CalendarAdapter;
import com.eldevan.heyqun.adapter3.OrderTimeAdapter;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_home_page.toolview.DayCell;
import com.eldevan.heyqun.moudle_my.entity.PteachDetailTimeBenDiBean;
import com.eldevan.heyqun.moudle_my.entity.PteachOrderTimeBean;
import com.eldevan.heyqun.moudle_my.tool.TimeSlotDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One DataCallback serves all requests, told apart by whichApi: 0 is the availability query, 1 is
 * saving a new appointment and 2 is updating a course's start time.
 */
public class PteachStuOrderTimeActivity extends LoginRequiredActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TimeSlotDialog.TimeCallback,DataCallback<Object> {

    @ViewInject(R.id.pteach_order_time_back_button)
    private View backButton;
    @ViewInject(R.id.pteach_order_time_date_grid)
    private GridView dateGrid;//日期栅格
    @ViewInject(R.id.pteach_order_time_grid)
    private GridView timeGrid;//时间栅格（横向滚动）
    @ViewInject(R.id.pteach_order_selected_text)
    private TextView selectedText;//已选时段
    @ViewInject(R.id.pteach_order_time_capacity_text)
    private TextView capacityText;//日期及星期
    @ViewInject(R.id.pteach_order_time_submit_button)
    private Button submitButton;//完成按钮

    private CalendarAdapter dateAdapter;
    private OrderTimeAdapter timeAdapter;
    /**
     * One bean per hour, so index i holds hour i + 6. The list is shared with timeAdapter, so
     * clickAble changes show only after notifyDataSetChanged.
     */
    private List<PteachOrderTimeBean> timeSlots;//gv所需数据
    private RequestQueue requestQueue;
    private int teacherId;//教师id
    private int storeId;//分店id
    /**
     * Holds the text of the chosen DayCell and becomes the prefix of selectedTime in onTimeChosen.
     */
    private String date;//点中日期
    /**
     * Cleared and rebuilt on every code-0 reply, so it only describes the date last requested.
     */
    private List<PteachDetailTimeBenDiBean> detailBeans;//教师某天小时点的详细状况
    private int ptCourseId;//修改时间时课程id
    /**
     * Stays null until the dialog reports a slot, and is reset to null whenever the date or hour
     * is tapped again.
     */
    private String selectedTime;//已选时段
    private boolean isModify;//是否修改时间
    private int orderId;//订单id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_stu_ordertime_pteach);

        ViewInjector.inject(this, R.id.class);//注入的view可直接使用
        requestQueue = AppHelper.getRequestQueue(this);

        // The key is read exactly as spelled, so callers must put the flag under the same key or
        // the screen behaves as a new booking.
        isModify = getIntent().getBooleanExtra("isMondifyTime", false);
        ptCourseId = getIntent().getIntExtra("ptCourseId", 0);
        teacherId = getIntent().getIntExtra("teacherId", 0);
        storeId = getIntent().getIntExtra("storeId", 0);
        orderId = getIntent().getIntExtra("orderId", 0);

        dateAdapter = new CalendarAdapter(this, requestQueue, teacherId, storeId);
        setupGridView(7, dateGrid);
        dateGrid.setAdapter(dateAdapter);

        // Item 0 is read right after the adapter is built, so the adapter must already hold at
        // least one day at this point.
        String initDate = ((DayCell) dateAdapter.getItem(0)).getDateText();
        date = ((DayCell) dateAdapter.getItem(0)).getDateText();//初始化当前日期
        selectedText.setText("");//默认已选时段为空
        int month = ((DayCell) dateAdapter.getItem(0)).getMonth();
        int day = ((DayCell) dateAdapter.getItem(0)).getDay();

        String dayOfWeek = DateFormatter.getWeekDay(date);
        capacityText.setText(month + "/" + day + "   " + dayOfWeek);//5/19   星期五
        timeSlots = new ArrayList<>();
        detailBeans = new ArrayList<PteachDetailTimeBenDiBean>();
        // The availability for the first date is requested here. Its reply in onResult only
        // enables slots in timeSlots, which the loop below fills.
        HeyqunApi.getTeacherHourTimes(requestQueue, initDate, teacherId, storeId, this, 0);

        // Seventeen passes with time = i + 6 give hours 6 through 22, for example i = 0 gives 6
        // and i = 16 gives 22.
        for (int i = 0; i < 17; i++) {//hour为6~22
            PteachOrderTimeBean be = new PteachOrderTimeBean();
            be.time = i + 6;
            be.clickAble = false;//默认不可点击
            timeSlots.add(be);
        }
        // All slots start disabled, so no hour can be picked until availability arrives.
        timeAdapter = new OrderTimeAdapter(this, timeSlots);
        timeGrid.setAdapter(timeAdapter);//后续适配器刷新
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        dateGrid.setOnItemClickListener(this);
        timeGrid.setOnItemClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * 初始化日期栅格
     *
     * @param nCol
     * @param gv
     */
    private void setupGridView(int nCol, GridView gv) {
        // Every column is a fixed 60 dp. With density 2.0 and 7 columns, each cell is 120 px and
        // the grid is 840 px wide. NO_STRETCH keeps the columns from widening to fill spare space.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        int totalWidth = (int) (nCol * 60 * density);
        int cellWidth = (int) (60 * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gv.setLayoutParams(params);
        gv.setColumnWidth(cellWidth);
        gv.setHorizontalSpacing(0);
        gv.setStretchMode(GridView.NO_STRETCH);
        gv.setNumColumns(nCol);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pteach_order_time_back_button) {//返回
            finish();
        } else if (v.getId() == R.id.pteach_order_time_submit_button) {//完成
            // Submit is also made unclickable until a slot is chosen, and this check still stops a
            // send with no time.
            if (selectedTime == null) {//未选时段
                return;
            }
            if(isModify){//修改上课时间
                // A change of time is keyed by ptCourseId and answered under code 2. A new booking
                // is keyed by orderId and answered under code 1.
                HeyqunApi.updateStudentStartTime(requestQueue,selectedTime,ptCourseId,
                        PteachStuOrderTimeActivity.this,2);
            }else {
                HeyqunApi.saveAppointmentTime(requestQueue,selectedTime,orderId,this, 1);
            }
        }
    }

    /**
     * 日期栅格和时间栅格的条目点击事件
     *
     * @param parent   时间栅格或日期栅格
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Choosing a date drops any chosen slot, disables every hour and requests that date's
        // availability, so hours from the previous date cannot be booked.
        if (parent.equals(dateGrid)) {//点击的是日历
            date = ((DayCell) dateAdapter.getItem(position)).getDateText();

            selectedText.setText("");
            selectedTime = null;
            int month = ((DayCell) dateAdapter.getItem(position)).getMonth();
            int day = ((DayCell) dateAdapter.getItem(position)).getDay();

            String dayOfWeek = DateFormatter.getWeekDay(date);
            capacityText.setText(month + "/" + day + "   " + dayOfWeek);
            dateAdapter.setSelectedPosition(position);//日历的item有选中的状态
            dateAdapter.notifyDataSetChanged();
            String initDate = ((DayCell) dateAdapter.getItem(position)).getDateText();
            // onResult only ever sets clickAble to true, so the old date's hours must be cleared
            // here first or they would stay enabled.
            for (int num = 0; num < timeSlots.size(); num++) {
                timeSlots.get(num).clickAble = false;
            }
            // An index of -1 removes the highlight from every hour cell.
            timeAdapter.setSelectedIndex(-1);
            timeAdapter.notifyDataSetChanged();
            HeyqunApi.getTeacherHourTimes(requestQueue, initDate, teacherId, storeId, PteachStuOrderTimeActivity.this, 0);

            submitButton.setBackground(getResources().getDrawable(R.drawable.order_time_sumbmit_bg_uncheck));
            submitButton.setClickable(false);
        } else if (parent.equals(timeGrid)) {//点击的是时间
            // The old choice is cleared before the dialog opens, so closing the dialog without
            // choosing leaves nothing selected and submit off.
            selectedText.setText("");
            selectedTime = null;
            submitButton.setBackground(getResources().getDrawable(R.drawable.order_time_sumbmit_bg_uncheck));
            submitButton.setClickable(false);
            if (((PteachOrderTimeBean) timeAdapter.getItem(position)).clickAble) {
                int hour = ((PteachOrderTimeBean) timeAdapter.getItem(position)).time;
                timeAdapter.setSelectedIndex(position);
                timeAdapter.notifyDataSetChanged();
                int time0 = 0;
                int time1 = 0;
                int time2 = 0;
                int time3 = 0;
                // If several entries carry this hour, the last one wins. If none do, all four
                // quarter values stay 0.
                for (int i = 0; i < detailBeans.size(); i++) {
                    PteachDetailTimeBenDiBean de = detailBeans.get(i);
                    if (de.getHour() == hour) {
                        time0 = de.getTime0();
                        time1 = de.getTime1();
                        time2 = de.getTime2();
                        time3 = de.getTime3();
                    }
                }

                TimeSlotDialog timeSlotDialog = new TimeSlotDialog(hour, time0, time1, time2, time3);
                timeSlotDialog.show(getFragmentManager(), "detailTimeDialog");
                // The dialog reports the chosen slot back through onTimeChosen.
                timeSlotDialog.setCallback(this);
            } else {
                Toast.makeText(this,"不可点击",Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResult(Object result, int whichApi) {
        // The reply is a list of maps. Each key is a quarter-hour index and each value is four
        // comma-separated integers.
        if (whichApi == 0) {//获取老师某天该小时点中时段状况的接口
            List<Object> list = (List<Object>) result;
            detailBeans.clear();
            for (int i = 0; i < list.size(); i++) {
                LinkedHashMap<String, String> map = (LinkedHashMap<String, String>) list.get(i);
                Iterator entries = map.entrySet().iterator();
                while (entries.hasNext()) {//遍历解析出map的每个条目
                    Map.Entry entry = (Map.Entry) entries.next();
                    PteachDetailTimeBenDiBean bea = new PteachDetailTimeBenDiBean();
                    // A key or part that is not an integer throws NumberFormatException, and a
                    // value with fewer than four parts throws ArrayIndexOutOfBoundsException.
                    int hour = Integer.valueOf(((String) entry.getKey()).trim());//键为刻钟序号
                    String[] mins = ((String) entry.getValue()).split(",");
                    String min0 = mins[0].trim();
                    String min1 = mins[1].trim();
                    String min2 = mins[2].trim();
                    String min3 = mins[3].trim();
                    int time0 = Integer.valueOf(min0);
                    int time1 = Integer.valueOf(min1);
                    int time2 = Integer.valueOf(min2);
                    int time3 = Integer.valueOf(min3);
                    // Integer division maps four quarter keys onto one hour. For example, key 26
                    // becomes 26 / 4 = 6 and key 88 becomes 22.
                    hour = hour / 4;//换算为小时
                    bea.setHour(hour);
                    bea.setTime0(time0);
                    bea.setTime1(time1);
                    bea.setTime2(time2);
                    bea.setTime3(time3);
                    detailBeans.add(bea);
                }
            }
            // Only hours that appear in the reply are enabled. An hour outside 6 to 22 matches no
            // slot and is ignored.
            for (int k = 0; k < detailBeans.size(); k++) {
                int hour = detailBeans.get(k).getHour();
                for (int i = 0; i < timeSlots.size(); i++) {
                    if (hour == timeSlots.get(i).time) {
                        timeSlots.get(i).clickAble = true;
                    }
                }
            }
            timeAdapter.notifyDataSetChanged();
        } else if (whichApi == 1) {
            Result r = (Result) result;
            // A null result shows a network error, an unsuccessful one shows a retry message, and
            // only success closes the screen.
            if (r == null){
                String s = "网络出错啦~";
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!r.isSuccess()) {
                String s = "预约失败，请稍后重试~";
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
                return;
            }
            String s = "预约成功~";
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
            finish();
        }else if (whichApi ==2){
            // A null reply is ignored without a message. Otherwise the server's description is
            // shown, and the screen closes only on success.
            Result r = (Result) result;
            if (r==null){
                return;
            }
            Toast.makeText(this,r.getResultDesc(),Toast.LENGTH_SHORT).show();
            if (!r.isSuccess()){
                return;
            }
            finish();
        }
    }

    @Override
    public void onTimeChosen(String timeSlot) {
        // The stored value is the date text, a comma, then the slot text from the dialog. This is
        // the string sent by either submit request.
        selectedTime = date+","+timeSlot;
        selectedText.setText(timeSlot);//显示已选时段
        submitButton.setBackground(getResources().getDrawable(R.drawable.order_time_sumbmit_bg_uncheck_selector));
        submitButton.setClickable(true);
    }

}
