/*
 * Lists the teachers near the saved location. onCreate reads the location from LocationStore,
 * binds an empty list to the adapter and requests nearby data with callback id 0. onResult
 * replaces the list contents with the returned users and refreshes the adapter. Tapping a row
 * opens TeacherDetailActivity2 for that user's id.
 */
package com.eldevan.heyqun.moudle_pteach.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;

import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_pteach.entity.NearStoreAndTeachers;
import com.eldevan.heyqun.pteach.adapter.NearStoreUserAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺当前位置自由教的老师列表
 */

public class TeachersListActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object>,
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.back_view)
    private View backView;

    /**
     * Backing list shared with the adapter. It is changed in place, so the adapter only sees new
     * contents after notifyDataSetChanged.
     */
    private List<NearStoreAndTeachers.UserBean> teachers;

    private NearStoreUserAdapter adapter;

    private RequestQueue requestQueue;

    private ImageLoader imageLoader;

    private Location2 locationInfo;

    private double longitude;

    private double latitude;

    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_pt_stores);
        ViewInjector.inject(this, R.id.class);

        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader =  new ImageLoader(requestQueue, new BitmapCache());

        // The location values come from the location saved in LocationStore rather than from a new
        // fix.
        locationInfo = LocationStore.getLocation(this);
        cityCode = locationInfo.getCityCode();
        latitude = locationInfo.getLongitude();
        longitude = locationInfo.getLatitude();

        teachers = new ArrayList<>();
        adapter = new NearStoreUserAdapter(this, teachers, imageLoader);
        listView.setAdapter(adapter);

        // Callback id 0 is the only id that onResult handles.
        HeyqunApi.getNearbyPtStores(requestQueue, latitude, longitude, cityCode, this, 0);
    }


    @Override
    public void onResult(Object result, int callbackId) {
        // A null result leaves the current list untouched. Otherwise the list is cleared before
        // adding, so a repeated response replaces the rows instead of appending to them. An empty
        // or missing user list leaves the list empty and shows a toast.
        if(callbackId == 0) {
            NearStoreAndTeachers locationResult = (NearStoreAndTeachers)result;
            if(locationResult != null) {
                locationResult.getCourseAddress();
                List<NearStoreAndTeachers.UserBean> beans = locationResult.getUser();
                teachers.clear();
                if(beans != null && beans.size() > 0) {
                    teachers.addAll(beans);
                } else {
                    Toast.makeText(this, "该城市暂无推荐的私教老师", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;

            default: break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        backView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position is used directly as the adapter index, and the teacher's id is the
        // only thing passed to the detail screen.
        NearStoreAndTeachers.UserBean user = (NearStoreAndTeachers.UserBean)adapter.getItem(position);
        int teacherId = user.id;
        Intent intent = new Intent(this, TeacherDetailActivity2.class);
        intent.putExtra("teacherId", teacherId);
        startActivity(intent);
    }
}
