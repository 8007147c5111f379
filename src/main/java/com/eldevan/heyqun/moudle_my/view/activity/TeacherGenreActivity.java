/*
 * Lists the teaching factions in a single grid. onCreate binds the views and requests the faction
 * list once with type 0. onResult wraps the returned list of strings in a SimpleTextAdapter and
 * sets it on the grid. The back button is the only click target.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.adapter3.SimpleTextAdapter;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.account.AppHelper;

import java.util.List;

/**
 * 老师申请-教授流派页面
 */
public class TeacherGenreActivity extends LoginRequiredActivity implements
        View.OnClickListener, DataCallback<Object> {

    // 返回按钮
    @ViewInject(R.id.back_btn)
    private View backButton;
    // 教授流派的GridView
    @ViewInject(R.id.genre_grid)
    private GridView genreGrid;

    // 请求队列
    private RequestQueue requestQueue;

    /**
     * 上传请求教授流派 回调函数
     */
    @Override
    public void onResult(Object data, int type) {
        // The type is not checked and the data is cast unchecked to a list of strings; each call
        // replaces the grid's adapter.
        List<String> list = (List<String>) data;
        SimpleTextAdapter adapter = new SimpleTextAdapter(this,
                R.layout.item_women_adapter, list);
        genreGrid.setAdapter(adapter);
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
        setContentView(R.layout.activity_teacher_genre);

        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        ApiRequests2.getTeacherFactionList(requestQueue, this, 0);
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
