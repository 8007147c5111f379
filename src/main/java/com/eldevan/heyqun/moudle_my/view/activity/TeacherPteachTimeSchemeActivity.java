/*
 * Edits a teacher's weekly free-time scheme on a grid of 119 cells: 17 time points by the seven
 * days. Each cell is a CustomTimeBean whose click flag is kept in step with selectedSlots, a set
 * of "week-point" strings. With isAdd true the grid is editable at once and save creates a scheme.
 * Otherwise onCreate loads the scheme named by timeId, onResult marks its cells, and cells toggle
 * only after the edit button is tapped. Save sends the set with the name, and a successful reply
 * opens RankCourseSettingActivity and closes this screen.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_my.entity.CustomTimeBean;
import com.eldevan.heyqun.moudle_pay.tool.MyGridView;
import com.eldevan.heyqun.adapter3.CustomTimeAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TeacherPteachTimeSchemeActivity extends LoginRequiredActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DataCallback<Object> {
    @ViewInject(R.id.backButton)
    private View backButton;  //返回

    @ViewInject(R.id.editButton)
    private TextView editButton; //编辑

    @ViewInject(R.id.saveButton)
    private View saveButton;  //保存

    @ViewInject(R.id.nameEdit)
    private EditText nameEdit;  //方案名

    @ViewInject(R.id.timeGrid)
    private MyGridView timeGrid;  //时刻表


    private CustomTimeAdapter timeAdapter;
    private List<CustomTimeBean> timeSlots; //时间段的集合

    /**
     * Taken from the timeId extra, 0 when absent, and used both to load and to update the scheme.
     */
    private int timeId;  //用于修改时传递的id

    private RequestQueue requestQueue;

    /**
     * Holds "week-point" keys such as "3-28"; being a set, repeated adds of one cell keep a single
     * copy.
     */
    Set<String> selectedSlots = new HashSet<>();  //用于保存选中的Item

    /**
     * 标示是否是在编辑状态
     */
    private boolean editing = false;

    /**
     * Read from the isAdd extra in onCreate. Add mode skips the edit step and always asks before
     * leaving.
     */
    private boolean isAdd = false;  //区分是添加还是修改   true——添加    false——修改


    /**
     * The three codes tell the server replies apart in onResult.
     */
    private int loadRequestCode = 0;

    private int addRequestCode = 1;

    private int editRequestCode = 2;




    /**
     * The negative button has no listener, so it only dismisses the dialog and the screen stays
     * open.
     */
    private void showExitDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("还没有保存哦，您确定退出么？");
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Cells are laid out row by row: index i sits in row i / 7 with week i % 7, and row r gets
     * point 24 + 4r. Example: i = 10 is row 1, week 3, point 28; the last cell, i = 118, is row
     * 16, week 6, point 88.
     */
    private void initTimeSlots() {
        timeSlots = new ArrayList<>();

        //17行，每行7格对应一周七天，每行的point依次加4
        for (int i = 0; i < 119; i++) {
            CustomTimeBean time = new CustomTimeBean();
            switch (i / 7) {
                case 0:
                    time.setPoint(24);
                    break;
                case 1:
                    time.setPoint(28);
                    break;
                case 2:
                    time.setPoint(32);
                    break;
                case 3:
                time.setPoint(36);
                break;
                case 4:
                   time.setPoint(40);
                break;
                case 5:
                  time.setPoint(44);
                break;
                case 6:
                time.setPoint(48);
                break;
                case 7:
                time.setPoint(52);
                break;
                case 8:
                time.setPoint(56);
                break;
                case 9:
                time.setPoint(60);
                break;
                case 10:
                time.setPoint(64);
                break;
                case 11:
                time.setPoint(68);
                break;
                case 12:
                time.setPoint(72);
                break;
                case 13:
                time.setPoint(76);
                break;
                case 14:
                time.setPoint(80);
                break;
                case 15:
                time.setPoint(84);
                break;
                case 16:
                time.setPoint(88);
                break;
            }
            time.setWeek(i % 7);
                time.setClick(false);
                // The list size equals i at each step, so add(i, time) appends.
                timeSlots.add(i, time);
            }

    }


    //请求回调
    @Override
    public void onResult(Object object, int requestCode) {
        //加载老师方案详情
        if (requestCode == loadRequestCode) {
            // Each loaded entry is a "week-point" string: values[0] is the week and values[1] the
            // point, and a part that is not a number makes parseInt throw.
            List<String> obj = (List<String>) object;
            List<CustomTimeBean> modifyTimes = new ArrayList<>();
            for (int i = 0; i < obj.size(); i++) {
                String[] values = obj.get(i).split("-");
                CustomTimeBean item = new CustomTimeBean();
                item.setWeek(Integer.parseInt(values[0]));
                item.setPoint(Integer.parseInt(values[1]));
                item.setClick(true);
                modifyTimes.add(item);
            }

            // Every loaded entry is compared with all 119 cells. An entry with no matching week
            // and point is ignored, and a match both sets the cell's flag and adds its key.
            for (int i = 0; i < modifyTimes.size(); i++) {
                for (int j = 0; j < timeSlots.size(); j++) {
                    if (modifyTimes.get(i).getPoint() == timeSlots.get(j).getPoint() && modifyTimes.get(i).getWeek() == timeSlots.get(j).getWeek()) {
                        timeSlots.get(j).setClick(true);
                        selectedSlots.add(timeSlots.get(j).getWeek() + "-" + timeSlots.get(j).getPoint());
                    }
                }
            }
            timeAdapter.notifyDataSetChanged();
            //添加老师方案
        } else if (requestCode == addRequestCode) {
            Result result = (Result) object;
            if (result != null && result.isSuccess()) {
                //跳转到排课设置界面
                Intent intent = new Intent(this, RankCourseSettingActivity.class);
                startActivity(intent);
                finish();
            } else {
                // On failure nothing is shown and the screen stays as it was.
                return;
            }
            //修改老师方案信息
        } else if (requestCode == editRequestCode) {
            Result result = (Result) object;
            if (result != null && result.isSuccess()) {
                //跳转到排课设置界面
                Intent intent = new Intent(this, RankCourseSettingActivity.class);
                startActivity(intent);
                finish();

            } else {
                return;
            }
        }


    }

    @Override
    public void onBackPressed() {
        // Unsaved state asks first: add mode always does, and edit mode does after the edit button
        // was tapped and before save.
        if(isAdd||editing){
            showExitDialog();
        }else{
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            //如果我点击编辑按钮，之后并没有保存，应该提醒我么有保存
            if(isAdd||editing){
                showExitDialog();
            }else{
                finish();
            }

            //点击了编辑按钮之后，我们需要改变相关界面展示，以及修改数据的可编辑性
        } else if (v.getId() == R.id.editButton) {
            // Only the flag and the labels change here; onItemClick reads editing to decide
            // whether taps toggle cells.
            saveButton.setVisibility(View.VISIBLE);  //按钮对应的这个事儿得显示出来
            editing = true;   //这个时候是可编辑的
            editButton.setText("编辑中");
            //点击之后，在时刻表可以随意点击了



            //点击了保存按钮之后，往后台发送数据
        } else if (v.getId() == R.id.saveButton) {
            // editing is cleared before the request is sent, so back no longer asks in edit mode
            // even if the save then fails.
            editing = false;
            editButton.setText("编辑");
            //获取用户输入的方案名称
            String name = nameEdit.getText().toString();
            if (TextUtils.isEmpty(name)) {
                name = "方案1";
            }

            // Clicked cells are added again; the set drops keys already present from taps or
            // loading.
            for (int i = 0; i < timeSlots.size(); i++) {
                if (timeSlots.get(i).isClick()) {
                    selectedSlots.add(timeSlots.get(i).getWeek() + "-" + timeSlots.get(i).getPoint());
                }
            }
            //这个data标识被选中的点
            String data = selectedSlots.toString().substring(1, selectedSlots.toString().length() - 1);

            //由此可知，添加页面是将一次所有想添加空闲时间点的信息拼接，然后发送给后台
            //下面是调用修改接口（包括添加）,成功后跳转相应界面
            if (isAdd) {  //判断是添加还是编辑进来的
                //添加老师方案
                HeyqunApi.saveTeacherFreeTime(requestQueue, data, name, this, addRequestCode);
            } else {
                // Edit mode updates the scheme named by timeId, while add mode's call above
                // creates a new one; replies return under editRequestCode and addRequestCode.
                HeyqunApi.updateTeacherFreeTime(requestQueue, timeId, data, name, this, editRequestCode);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载老师方案详情
        setContentView(R.layout.activity_teacher_pteach_time_scheme);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        // The cells must exist before the adapter is built on them and before the detail request,
        // whose reply marks cells and refreshes the adapter.
        initTimeSlots();
        timeAdapter = new CustomTimeAdapter(this, timeSlots);
        timeGrid.setAdapter(timeAdapter);

        // isAdd decides which button shows: add mode hides edit and shows save at once.
        isAdd = getIntent().getBooleanExtra("isAdd", false);  //获取是否为添加方案，true为添加，false为编辑
        timeId = getIntent().getIntExtra("timeId", 0);
        if (isAdd) {
            editButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            //点进时刻表界面的话，需要将已经设置好的时刻表显示出来
            HeyqunApi.getTeacherTimeDetail(requestQueue, timeId, this, loadRequestCode);
            // The name comes from the launching intent, not from the loaded detail, whose reply
            // arrives in onResult under loadRequestCode.
            String name = getIntent().getStringExtra("name");
            nameEdit.setText(name);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Removing or adding the key together with flipping the flag keeps selectedSlots and the
        // cell flags in agreement.
        if (isAdd) {
            CustomTimeBean time = (CustomTimeBean) timeAdapter.getItem(position);
            if(time.isClick()){
                selectedSlots.remove(time.getWeek()+"-"+time.getPoint());
                time.setClick(false);
            }else{
                selectedSlots.add(time.getWeek()+"-"+time.getPoint());
                time.setClick(true);
            }

        } else {
            //没进入编辑状态之前是不让选择的
            if (!editing) {
                // A refused tap returns before notifyDataSetChanged, since nothing changed.
                Toast.makeText(TeacherPteachTimeSchemeActivity.this, "请先点击编辑按钮", Toast.LENGTH_SHORT).show();
                return;
            }

            CustomTimeBean time = (CustomTimeBean) timeAdapter.getItem(position);
            if(time.isClick()){
                selectedSlots.remove(time.getWeek()+"-"+time.getPoint());
                time.setClick(false);
            }else{
                selectedSlots.add(time.getWeek()+"-"+time.getPoint());
                time.setClick(true);
            }
        }
        // Redraws the grid so the toggled cell's look follows its flag.
        timeAdapter.notifyDataSetChanged();

    }


    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Cell taps go to onItemClick, where isAdd and editing decide whether they toggle.
        timeGrid.setOnItemClickListener(this);
    }
}
