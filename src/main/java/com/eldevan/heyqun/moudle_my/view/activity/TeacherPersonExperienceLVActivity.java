/*
 * Lists a teacher's personal experiences and opens the add screen. The list is requested with tag
 * 0 in onResume, each time the screen comes to the foreground. That means an entry added in
 * TeacherPersonExperienceAddActivity appears once that screen finishes and this one resumes.
 * onResult copies the reply into the list the adapter was built on.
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

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.ExperienceAdapter;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.moudle_my.entity.TeacherExprienceListBean;

import java.util.ArrayList;
import java.util.List;

public class TeacherPersonExperienceLVActivity extends LoginRequiredActivity
        implements View.OnClickListener, DataCallback<Object>, AdapterView.OnItemClickListener {

    private RequestQueue requestQueue;

    @ViewInject(R.id.common_back_button)
    private View backButton;
    @ViewInject(R.id.common_add)
    private View addButton;
    @ViewInject(R.id.personal_experience_listview)
    private ListView listView;

    /**
     * Owned here and shared with the adapter, so it is changed in place rather than replaced.
     */
    private List<TeacherExprienceListBean> experienceList;
    private ExperienceAdapter adapter;

    @Override
    public void onResult(Object obj, int requestTag) {
        if (requestTag == 0) {
            // Tag 0 replies are cast to a list of experience beans without a check.
            List<TeacherExprienceListBean> result = (List<TeacherExprienceListBean>) obj;
            // Results replace the current rows. A null or empty reply leaves the list
            // unchanged.
            if (result != null && result.size() > 0) {
                experienceList.clear();
                experienceList.addAll(result);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_back_button) {
            finish();
        } else if (v.getId() == R.id.common_add) {
            Intent intent = new Intent(this, TeacherPersonExperienceAddActivity.class);
            // Started without expecting a result. The refresh comes from onResume when this screen
            // returns.
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_personal_experience_list);
        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        experienceList = new ArrayList<>();
        adapter = new ExperienceAdapter(this, R.layout.item_listview_personal_experience, experienceList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate has built the adapter that
        // onResult fills.
        ApiRequests2.getTeacherExperienceList(requestQueue, this, 0);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // Item taps are routed to onItemClick below.
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
