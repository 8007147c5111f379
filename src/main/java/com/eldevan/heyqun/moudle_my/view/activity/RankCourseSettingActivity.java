/*
 * Teacher-side screen for scheduling schemes. A header shows the first scheme with an open/closed
 * switch, and a list shows all schemes. Each onResume sends two loads: code 0 for page 1 fills the
 * header, and code 3 for page 0 replaces the list. Toggling the switch sends showTeacherTime (code
 * 1), and a failed reply flips the switch back. A long press asks for confirmation and sends
 * hideTeacherTime (code 2), whose success removes the row by id. Add, edit and row taps open
 * TeacherPteachTimeSchemeActivity.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.SchemeAdapter;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.TeacherTimeLvBean;

import java.util.ArrayList;
import java.util.List;

//  教师端排课设置
public class RankCourseSettingActivity extends LoginRequiredActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DataCallback<Object>, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, SchemeAdapter.OnSchemeChangedListener {

    @ViewInject(R.id.rank_course_setting_back_button)
    private View backButton;
    @ViewInject(R.id.rank_course_setting_add_button)
    private View addButton;
    @ViewInject(R.id.rank_course_setting_edit_button)
    private View editButton;
    @ViewInject(R.id.rank_course_scheme_layout)
    private View schemeLayout;
    @ViewInject(R.id.rank_course_scheme_name_text)
    private TextView nameText;
    @ViewInject(R.id.rank_course_scheme_date_text)
    private TextView dateText;
    @ViewInject(R.id.rank_course_teacher_state_switch)
    private Switch openSwitch;
    @ViewInject(R.id.rank_course_setting_list)
    private ListView listView;

    private List<TeacherTimeLvBean> timeList;//排课方案列表
    private SchemeAdapter timeAdapter;
    private RequestQueue requestQueue;
    /**
     * Always 1, so the header request always asks for the first page.
     */
    private int page = 1;
    private int selectedIndex = -1;//选中列表第几个位置
    private int timeId;//编辑普通排课的时间id
    private String schemeName;//编辑普通排课的名称
    /**
     * Holds the status last loaded for the header scheme. In that load, 0 is shown as checked.
     */
    private int openStatus = 1;
    /**
     * Set when deletion is confirmed and matched against row ids in the code-2 reply.
     */
    private int deletingId;//确认删除的方案id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_course_setting);

        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        timeList = new ArrayList<>();
        timeAdapter = new SchemeAdapter(requestQueue, this, timeList);
        listView.setAdapter(timeAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every return to this screen, so the header and list are refreshed
        // after editing a scheme elsewhere.
        HeyqunApi.getTeacherAllCourseTime(requestQueue, page, this, 0);
        HeyqunApi.getTeacherAllCourseTime(requestQueue, 0, this, 3);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        openSwitch.setOnCheckedChangeListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public void onResult(Object result, int whichApi) {
        if (whichApi == 0) {
            List<TeacherTimeLvBean> list = (List<TeacherTimeLvBean>) result;
            if (list.size() > 0) {
                schemeLayout.setVisibility(View.VISIBLE);
                TeacherTimeLvBean bean = list.get(0);
                nameText.setText(bean.name);
                String dateString = DateFormatter.format("yyyy/MM/dd", bean.created);
                dateText.setText(dateString);
                // openStatus 0 is shown as checked ("打开"), any other value as unchecked.
                // The listener registered in onStart is detached around setChecked, so loading
                // does not send a showTeacherTime request.
                openStatus = bean.openStatus;
                openSwitch.setOnCheckedChangeListener(null);
                if (openStatus == 0){
                    openSwitch.setChecked(true);
                    openSwitch.setText("打开");
                }else {
                    openSwitch.setChecked(false);
                    openSwitch.setText("关闭");
                }
                openSwitch.setOnCheckedChangeListener(this);
                timeId = bean.id;
                schemeName = bean.name;
            }else {
                // With an empty first page, the header is hidden, but timeId and schemeName keep
                // whatever an earlier load set.
                schemeLayout.setVisibility(View.GONE);
            }
        } else if (whichApi == 1) {
            Result r = (Result) result;
            // The listener is detached while flipping back, so the rollback does not send another
            // request.
            if (r == null ||!r.isSuccess()){
                openSwitch.setOnCheckedChangeListener(null);
                openSwitch.setChecked(!openSwitch.isChecked());
                openSwitch.setOnCheckedChangeListener(this);
                return;
            }
            // The label changes only after the server confirms. On failure the switch returns to
            // its previous position, matching the old label.
            if (openSwitch.isChecked()){
                openSwitch.setText("打开");
            }else {
                openSwitch.setText("关闭");
            }
        } else if (whichApi == 2) {//删除某个方案
            Result r = (Result) result;
            if (r == null || !r.isSuccess()) {
                return;
            }
            // The row is found by the id confirmed for deletion, so a list reload (code 3)
            // arriving between the confirm and this reply cannot shift it.
            for (int i = 0; i < timeList.size(); i++) {
                if (timeList.get(i).id == deletingId) {
                    timeList.remove(i);
                    break;
                }
            }
            timeAdapter.notifyDataSetChanged();
        }else if(whichApi==3){
            List<TeacherTimeLvBean> list = (List<TeacherTimeLvBean>) result;
            // The list is replaced rather than appended to, so repeated resumes never duplicate
            // rows.
            timeList.clear();timeList.addAll(list);
            timeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rank_course_setting_back_button) {//返回
            finish();
        } else if (v.getId() == R.id.rank_course_setting_add_button) {//新增
            // isAdd marks a new scheme. This screen finishes first, so it is rebuilt and reloaded
            // when reopened.
            final Intent intent = new Intent(this, TeacherPteachTimeSchemeActivity.class);
            intent.putExtra("isAdd", true);
            finish();
            startActivity(intent);
        } else if (v.getId() == R.id.rank_course_setting_edit_button) {//编辑
            Intent intent = new Intent(this, TeacherPteachTimeSchemeActivity.class);
            intent.putExtra("timeId",timeId);
            intent.putExtra("name",schemeName);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking sends 1 and unchecking sends 0. Both replies come back under code 1.
        if (isChecked){//打开
            HeyqunApi.showTeacherTime(requestQueue,1,RankCourseSettingActivity.this,1);
        }else {//关闭
            HeyqunApi.showTeacherTime(requestQueue,0,RankCourseSettingActivity.this,1);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {//删除普通排课
        // Returning true consumes the long press, so onItemClick does not also open the editor.
        confirmDelete(position);
        selectedIndex = position;
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TeacherTimeLvBean bean = (TeacherTimeLvBean) timeAdapter.getItem(position);
        int timeId = bean.id;
        String name = bean.name;
        //进入编辑
        Intent intent = new Intent(this, TeacherPteachTimeSchemeActivity.class);
        intent.putExtra("timeId",timeId);
        intent.putExtra("name",name);
        startActivity(intent);
    }

    /**
     * The row's id is read when the user confirms, using the position captured at long press. The
     * method returns that position unchanged.
     */
    private int confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定删除么");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int timeId = ((TeacherTimeLvBean) timeAdapter.getItem(position)).id;
                deletingId = timeId;
                HeyqunApi.hideTeacherTime(requestQueue,timeId,RankCourseSettingActivity.this,2);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
        return position;
    }

    @Override
    public void onSchemeChanged() {
        // onResume is called at once and again on the next turn of this thread's Handler queue,
        // each time issuing both loads. With the extra list load, one change sends five requests.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                onResume();
                HeyqunApi.getTeacherAllCourseTime(requestQueue, 0, RankCourseSettingActivity.this, 3);
            }
        });
        onResume();
    }


}
