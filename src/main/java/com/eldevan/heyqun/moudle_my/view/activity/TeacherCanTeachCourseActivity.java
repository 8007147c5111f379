/*
 * Displays the courses a teacher can teach in four grids: physical, slimming, prenatal and other.
 * onCreate binds the views and requests the channel data once. onResult builds a SimpleTextAdapter
 * for each category from the returned CanTeachBean and attaches it to that category's grid. The
 * page is read-only, and the back button is its only click target.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.SimpleTextAdapter;
import com.eldevan.heyqun.moudle_my.entity.CanTeachBean;
import com.eldevan.heyqun.moudle_pay.tool.MyGridView;

/**
 * 老师申请-可以授教的课程页面
 */
public class TeacherCanTeachCourseActivity extends LoginRequiredActivity
        implements View.OnClickListener, DataCallback<Object> {

    // 返回按钮
    @ViewInject(R.id.back_btn)
    private View backButton;

    // 体能瑜伽 瑜伽类型的GridView
    @ViewInject(R.id.physical_grid)
    private MyGridView physicalGrid;
    // 塑型瑜伽 瑜伽类型的GridView
    @ViewInject(R.id.slim_grid)
    private MyGridView slimGrid;
    // 孕期瑜伽 瑜伽类型的GridView
    @ViewInject(R.id.prenatal_grid)
    private MyGridView prenatalGrid;
    // 其他 瑜伽类型的GridView
    @ViewInject(R.id.other_grid)
    private MyGridView otherGrid;

    // 请求队列
    private RequestQueue requestQueue;

    /**
     * 请求获取可以教授的课程 回调函数
     */
    @Override
    public void onResult(Object data, int type) {
        // The type argument is not checked because this activity makes only one request; a null
        // result leaves all four grids empty.
        CanTeachBean bean = (CanTeachBean) data;
        if (bean != null) {
            // 体能瑜伽
            SimpleTextAdapter adapter = new SimpleTextAdapter(this,
                    R.layout.item_women_adapter, bean.getPhysical());
            physicalGrid.setAdapter(adapter);
            // 孕期瑜伽
            adapter = new SimpleTextAdapter(this,
                    R.layout.item_women_adapter, bean.getPrenatal());
            prenatalGrid.setAdapter(adapter);
            // 塑型瑜伽
            adapter = new SimpleTextAdapter(this,
                    R.layout.item_women_adapter, bean.getSlim());
            slimGrid.setAdapter(adapter);
            // 其他
            adapter = new SimpleTextAdapter(this,
                    R.layout.item_women_adapter, bean.getOther());
            otherGrid.setAdapter(adapter);
        }
    }

    /**
     * 响应点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    /**
     * 创建当前活动
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_can_teach_course);

        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        // The request is sent once here rather than on resume, so the grids are not reloaded when
        // the user returns to this page.
        ApiRequests2.getTeacherChannels(requestQueue, this, 0);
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
