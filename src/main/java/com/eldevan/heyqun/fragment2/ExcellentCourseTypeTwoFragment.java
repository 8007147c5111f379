/*
 * Lists the user's course orders of request type 2 in a pull-to-refresh list with paging, and
 * opens the detail screen for a tapped order. onCreateView binds the views and sets the adapter
 * over courses, onStart registers the click and refresh listeners, and onResume or pull-down fetch
 * page 0 with tag 0 while pull-up fetches the next page with tag 1. onResult replaces rows for tag
 * 0, appends for tag 1 and stops the refresh indicator. The paging fields are shared between the
 * pull-up check and onResult.
 */
package com.eldevan.heyqun.fragment2;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.MyExcelentCourseAdapter;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.moudle_my.entity.MyExcelentCourseBean;
import com.eldevan.heyqun.moudle_my.view.activity.OrderDetailExceCourseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class ExcellentCourseTypeTwoFragment extends Fragment implements DataCallback<Object>,
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private View rootView;
    private RequestQueue requestQueue;
    @ViewInject(R.id.excellent_course_refresh)
    private PullToRefreshListView refreshListView;

    private List<MyExcelentCourseBean.ContentBean> courses;
    private MyExcelentCourseAdapter adapter;
    @ViewInject(R.id.empty_layout)
    private View emptyView;

    /**
     * Copy of the isLast flag from the latest response; pull-up needs it to be false to fetch.
     */
    private boolean hasMore = true;// 有无更多数据
    /**
     * Page count from the server, which must exceed currentPage for pull-up to fetch.
     */
    private int totalPages = 0;// 总页数
    /**
     * Page index last requested, reset to 0 on reload.
     */
    private int currentPage = 0;// 当前页码

    @Override
    public void onResult(Object obj, int flag) {
        MyExcelentCourseBean mecb;
        switch (flag) {
            case 0:
                mecb = (MyExcelentCourseBean) obj;
                // Old rows are removed first, so a reload with an empty page leaves only the empty
                // view.
                courses.clear();
                if (mecb != null && mecb.getContent().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    courses.addAll(mecb.getContent());
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                // Paging state follows any non-null reload response, empty or not.
                if (mecb != null) {
                    totalPages = mecb.getTotalPages();
                    hasMore = mecb.isLast();
                }
                break;
            case 1:
                mecb = (MyExcelentCourseBean) obj;
                // Appends only a non-empty page; otherwise the toast shows and paging state stays
                // as it was, with currentPage already advanced.
                if (mecb != null && mecb.getContent().size() > 0) {
                    totalPages = mecb.getTotalPages();
                    hasMore = mecb.isLast();
                    courses.addAll(mecb.getContent());
                    adapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Unrecognised tags return without completing the refresh.
                return;
        }
        refreshListView.onRefreshComplete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        rootView = inflater.inflate(R.layout.fragment_excellent_course_two, null);
        ViewInjector.inject(this,rootView, R.id.class);

        requestQueue = AppHelper.getRequestQueue(getActivity());


        courses = new ArrayList<>();
        adapter =new MyExcelentCourseAdapter(requestQueue,getActivity(),R.layout.item_excellent_course_type_all,courses);
        refreshListView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart, after the views were injected in onCreateView.
        refreshListView.setOnItemClickListener(this);
        refreshListView.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(adapter.getCount()>0){
            // Position is lowered by one before lookup, so list position 1 reads courses index 0.
            MyExcelentCourseBean.ContentBean course = adapter.getItem(position - 1);
            int orderId = course.id;
            int cState=course.status;
            // Tapping a status-1 order does nothing.
            if(cState==1){
                return;
            }
            Intent intent = new Intent(getActivity(), OrderDetailExceCourseActivity.class);
            // The order id is passed to the detail screen as the "orderId" extra.
            intent.putExtra("orderId",orderId);
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        currentPage=0;
        ApiRequests2.getMyEtOrders(requestQueue,2,0,this,0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: hasMore false, totalPages 3, currentPage 2 sends a request for page 3; a
        // further pull with currentPage 3 is refused.
        if(!hasMore&&totalPages>currentPage){
            currentPage+=1;
            ApiRequests2.getMyEtOrders(requestQueue,2,currentPage,this,1);
        }else{
            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
            // Ends the refresh directly, as no request is made on this path.
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        currentPage=0;
        // Every resume resets paging and reloads page 0.
        ApiRequests2.getMyEtOrders(requestQueue,2,0,this,0);
    }
}
