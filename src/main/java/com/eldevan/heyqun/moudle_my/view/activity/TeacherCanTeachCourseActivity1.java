/*
 * Lets a teacher pick the yoga factions they teach and submit the choice. onCreate creates
 * choiceList and its adapter before requesting the factions with type 0, so both exist when the
 * response arrives. onResult fills the list with unselected entries and shows the current factions
 * joined by "、". Tapping a grid item flips its clickAble flag, which here marks selection. Submit
 * joins the selected names and any text typed in the other box, sends them with type 1, and the
 * page closes when that result succeeds.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.adapter3.YogaChoiceAdapter;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_my.entity.YogaChoiceBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师申请-可以教授的课程页面
 */
public class TeacherCanTeachCourseActivity1 extends LoginRequiredActivity
        implements View.OnClickListener, DataCallback<Object>,
        AdapterView.OnItemClickListener {

    // 返回按钮
    @ViewInject(R.id.back_btn)
    private View backButton;
    // 瑜伽类型的GridView
    @ViewInject(R.id.course_grid)
    private GridView courseGrid;
    // 其他瑜伽类型输入框
    @ViewInject(R.id.other_input)
    private EditText otherInput;
    // 教授流派文本控件
    @ViewInject(R.id.faction_text)
    private TextView factionText;
    // 提交按钮
    @ViewInject(R.id.submit_btn)
    private View submitButton;

    // 选择的瑜伽流派列表
    private List<YogaChoiceBean> choiceList;
    // 选择的瑜伽流派的Grid适配器
    private YogaChoiceAdapter choiceAdapter;

    // 请求队列
    private RequestQueue requestQueue;

    /**
     * 请求获取可以教授的课程 回调函数
     */
    @Override
    public void onResult(Object data, int type) {
        // Type 0 is the faction data from onCreate and type 1 is the update response from the
        // submit button.
        if (type == 0) {
            JsonObject object = (JsonObject) data;
            // Each selectable name is appended as an entry with clickAble false, and
            // notifyDataSetChanged then redraws the grid.
            JsonArray array = object.get("selectableFactionList")
                    .getAsJsonArray();
            // 通过瑜伽服务端返回的流派列表，给选择的流派列表赋值
            for (int i = 0; i < array.size(); i++) {
                YogaChoiceBean choiceBean = new YogaChoiceBean();
                choiceBean.name = array.get(i).getAsString();
                choiceBean.clickAble = false;
                choiceList.add(choiceBean);
            }
            choiceAdapter.notifyDataSetChanged();

            JsonArray factionArray = object.get("factionList").getAsJsonArray();
            // The separator "、" goes only between items: ["A","B","C"] gives "A、B、C", a single
            // item gets no separator, and an empty array leaves the text empty.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < factionArray.size(); i++) {
                builder.append(factionArray.get(i).getAsString());
                if (factionArray.size() > 1
                        && i != factionArray.size() - 1) {
                    builder.append("、");
                }
            }
            factionText.setText(builder);
        } else if (type == 1) {
            Result result = (Result) data;
            // On success the page finishes, but the server message is still toasted afterwards,
            // because finish does not stop this method.
            if (result.isSuccess()) {
                finish();
            }
            String resultDesc = result.getResultDesc();
            if (!TextUtils.isEmpty(resultDesc)) {
                Toast.makeText(this, resultDesc, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 响应点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        } else if (v.getId() == R.id.submit_btn) {
            // Every selected name is followed by "、" and the trimmed other text is appended
            // without one. Selecting A and B with other text C gives "A、B、C". With the other box
            // empty the result is "A、B、", and the trailing separator is cut below to give "A、B".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < choiceList.size(); i++) {
                if (choiceList.get(i).clickAble) {
                    builder.append(choiceList.get(i).name + "、");
                }
            }
            if (!TextUtils.isEmpty(otherInput.getText().toString().trim())) {
                builder.append(otherInput.getText().toString().trim());
            }
            // With nothing selected and the other box empty, an empty string is sent.
            if (builder.toString().endsWith("、")) {
                ApiRequests2.updateTeacherFactions(requestQueue,
                        builder.toString().substring(0, builder.toString().length() - 1),
                        this, 1);
            } else {
                ApiRequests2.updateTeacherFactions(requestQueue,
                        builder.toString(), this, 1);
            }
        }
    }

    /**
     * 创建当前活动
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_can_teach_course1);

        ViewInjector.inject(this, R.id.class);

        // 初始化选择的瑜伽流派列表，并添加适配器
        choiceList = new ArrayList<YogaChoiceBean>();
        choiceAdapter = new YogaChoiceAdapter(choiceList, this);
        courseGrid.setAdapter(choiceAdapter);

        requestQueue = AppHelper.getRequestQueue(this);
        // 请求流派数据
        ApiRequests2.getTeacherFactions(requestQueue, this, 0);
    }

    /**
     * 点击GridView中的瑜伽类型的子元素的监听事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap flips clickAble, so a second tap on the same item restores its previous state;
        // submit treats clickAble true as selected.
        YogaChoiceBean bean = (YogaChoiceBean) choiceAdapter.getItem(position);
        bean.clickAble = !bean.clickAble;
        choiceAdapter.notifyDataSetChanged();
    }

    /**
     * 给控件添加监听器
     */
    @Override
    protected void onStart() {
        super.onStart();

        backButton.setOnClickListener(this);
        courseGrid.setOnItemClickListener(this);
        submitButton.setOnClickListener(this);
    }
}
