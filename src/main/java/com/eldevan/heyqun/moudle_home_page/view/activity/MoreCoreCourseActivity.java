/*
 * Shows a paged list of top courses near a location that comes from the launching intent's
 * longitude, latitude and city code. onCreate binds an adapter to contentList and requests page 0
 * with 20 items per page. onResult appends each response to that shared list and records the total
 * page count and last-page flag. A pull-up then either requests the next page or reports that
 * nothing more is available. The back button closes the screen.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter2.CoreCourseAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.moudle_home_page.entity.CoreCourseBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class MoreCoreCourseActivity extends BaseActivity implements DataCallback<Object>,
        PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener, AdapterView.OnItemClickListener{

    @ViewInject(R.id.back_button)        private View backButton;
    @ViewInject(R.id.top_course_list)    private PullToRefreshListView listView;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private CoreCourseAdapter courseAdapter;
    /**
     * Shared with courseAdapter: responses are appended here, and the adapter is told to refresh
     * afterwards.
     */
    private List<CoreCourseBean.ContentBean> contentList;
    private double longitude;
    private double latitude;
    private String cityCode;
    /**
     * Paging state from the latest response; currentPage is the index of the last page requested
     * and starts at 0.
     */
    private int totalPages;
    private int currentPage;
    private boolean lastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_core_course);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        contentList = new ArrayList<>();
        courseAdapter = new CoreCourseAdapter(this,contentList,imageLoader);
        listView.setAdapter(courseAdapter);
        Intent intent = getIntent();
        // Coordinates missing from the intent default to 0.
        longitude = intent.getDoubleExtra("lnt",0);
        latitude = intent.getDoubleExtra("lat",0);
        cityCode = intent.getStringExtra("cityCode");
        ApiRequests.getTopCourses(requestQueue,0,20,longitude,latitude,cityCode,this,0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
    }

    @Override
    public void onResult(Object t, int requestCode) {
        // Only page state is replaced on each response; earlier courses stay in the list, so pages
        // accumulate in the order they arrive.
        CoreCourseBean info = (CoreCourseBean) t;
        totalPages = info.getTotalPages();
        lastPage = info.isLast();
        List<CoreCourseBean.ContentBean> courses = info.getContent();
        // An empty page leaves the list unchanged and shows a message instead.
        if (courses.size()>0){
            contentList.addAll(courses);
            courseAdapter.notifyDataSetChanged();
        }else{
            Toast.makeText(this,"暂无精品课程",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.back_button){
            finish();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉无效
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The isLast flag from the latest response takes precedence. Otherwise the page counter
        // advances only while the next page index is below totalPages.
        if (lastPage){
            Toast.makeText(this,"没有更多了",Toast.LENGTH_SHORT).show();
        }else{
            // Example: with totalPages 3 and currentPage 1, 3 > 2 holds, so page 2 is requested;
            // on the next pull 3 > 3 fails and the message is shown.
            if (totalPages>currentPage+1){
                currentPage++;
                ApiRequests.getTopCourses(requestQueue,currentPage,20,longitude,latitude,cityCode,this,0);
            }else{
                Toast.makeText(this,"没有更多了",Toast.LENGTH_SHORT).show();
            }
        }
        // Called on every branch so the pull indicator never stays spinning.
        listView.onRefreshComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh and item listeners are registered each time the screen resumes.
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are shifted down by one before indexing, so position 1 maps to the first
        // course.
        VCourse course = buildCourse(position-1);
        String storeName = contentList.get(position-1).getStoreName();
        contentList.get(position-1).getCaId();
    }

    /**
     * Copies the id, ctId, level, distance and price of the adapter item at the given index into a
     * new VCourse.
     */
    private VCourse buildCourse(int position){
        CoreCourseBean.ContentBean courseBean = (CoreCourseBean.ContentBean) courseAdapter.getItem(position);
        long id = courseBean.getId();
        long ctId = courseBean.getCtId();
        int level = courseBean.getLevel();
        double differDis = courseBean.getJuli();
        double price = courseBean.getPrice();
        VCourse course = new VCourse();
        course.setId(id);
        course.setCtId(ctId);
        course.setLevel(level);
        course.setJuli(differDis);
        course.setPrice(price);
        return course;
    }

}
