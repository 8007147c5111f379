/*
 * Lists the user's orders fetched with HeyqunApi.getUserPtOrders, with a button to a history
 * screen and row taps that open a detail screen. onCreate builds the list, the adapter and the
 * shared ImageLoader once. onResume fetches the orders each time the screen returns, and onResult
 * replaces the list contents with the result.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.PteachLessonAdapter;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_my.entity.PteachLvBean;

import java.util.ArrayList;
import java.util.List;

public class MyLessonPteachActivity extends LoginRequiredActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, DataCallback<Object> {
    @ViewInject(R.id.back2)
    private View backButton;
    @ViewInject(R.id.btn_more_histroy)
    private View historyButton;
    @ViewInject(R.id.teacher_lesson_list)
    private ListView lessonList;
    @ViewInject(R.id.emptLayout)
    private View emptyView;

    private RequestQueue requestQueue;

    private List<PteachLvBean> lessons;
    private PteachLessonAdapter lessonAdapter;

    private ImageLoader imageLoader;

    @Override
    public void onResult(Object object, int action) {
       // Only action 0, the tag sent from onResume, is handled.
       if (action == 0){
           List<PteachLvBean> pteachLvBeans = (List<PteachLvBean>) object;
           // Clearing first keeps repeated loads on each resume from duplicating rows.
           lessons.clear();
           if(pteachLvBeans.size()>0){
               emptyView.setVisibility(View.GONE);
               lessons.addAll(pteachLvBeans);
               lessonAdapter.notifyDataSetChanged();
           }else {
               emptyView.setVisibility(View.VISIBLE);
               // Notifying even when the list is empty makes rows from an earlier load disappear.
               lessonAdapter.notifyDataSetChanged();
           }

       }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back2)
            finish();
        else if (v.getId() == R.id.btn_more_histroy){
            Intent intent = new Intent(this ,PteachHistoryActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_lesson_manage);
        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        // The image loader with its bitmap cache is created once and handed to the adapter for all
        // rows.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        this.lessons = new ArrayList<>();
        this.lessonAdapter = new PteachLessonAdapter(this,this.lessons, imageLoader);

        lessonList.setAdapter(this.lessonAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(this, PteachCourseMsgActivity.class);
        // The tapped bean is looked up through the adapter by position, and its id is passed as
        // "orderId".
        intent.putExtra("orderId", ((PteachLvBean) this.lessonAdapter.getItem(position)).id);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        lessonList.setOnItemClickListener(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every resume, including the return from the detail or history screen, so the
        // list is refreshed; the list and adapter from onCreate already exist by then.
        HeyqunApi.getUserPtOrders(this.requestQueue, this, 0);
    }
}
