/*
 * Pages through a teacher's evaluations of type 3 via HeyqunApi.getTeacherEvaluations, and unlike
 * its siblings it sends callback tag 0. onCreateView sets up the list and adapter over contentList
 * and requests page 0. onResult acts only on tag 0, storing the paging state and appending the
 * page. A pull-up fetches the next page while more remain, and a pull-down does nothing.
 */
package com.eldevan.heyqun.pteach.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import app.http.callback.DataCallback;
import app.util2.BitmapCache;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.moudle_pteach.entity.TeacherEvaBean;
import com.eldevan.heyqun.pteach.adapter.TeacherEvaluationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.HeyqunApi;

public class TeacherEvaType3Fragment extends Fragment implements DataCallback<Object>, PullToRefreshBase.OnRefreshListener2<ListView> {

    private View rootView;
    @ViewInject(R.id.evaBadLV)
    private PullToRefreshListView refreshListView;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Zero-based number of the page most recently requested.
     */
    private int currentPage = 0;
    /**
     * Copied from each response; when true, pull-up sends no more requests.
     */
    private boolean lastPage = false;
    private int totalPages = 1;
    /**
     * Shared with the adapter as its data; responses append to it.
     */
    private List<TeacherEvaBean.ContentBean> contentList;
    private TeacherEvaluationAdapter adapter;
    private int teacherId;

    @Override
    public void onResult(Object obj, int tag) {
        // Only tag 0 is handled, matching the tag both requests in this class send; a reply with
        // another tag would leave the spinner running.
        if (tag == 0) {
            refreshListView.onRefreshComplete();
            TeacherEvaBean eva = (TeacherEvaBean) obj;
            totalPages = eva.getTotalPages();
            lastPage = eva.isLast();
            List<TeacherEvaBean.ContentBean> contentBeen = eva.getContent();
            // When a page is empty, nothing is added and a toast is shown.
            if (contentBeen.size() > 0) {
                contentList.addAll(contentBeen);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "暂无", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.yoga_fragment_eva_bad, container, false);
        // Fills refreshListView from its @ViewInject id; it must run before the list is given the
        // adapter or listener.
        ViewInjector.inject(this, rootView, R.id.class);
        requestQueue = AppHelper.getRequestQueue(getActivity());
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        contentList = new ArrayList<>();
        currentPage = 0;
        lastPage = false;
        adapter = new TeacherEvaluationAdapter(getActivity(), contentList, requestQueue, imageLoader);
        refreshListView.setAdapter(adapter);
        // Teacher id 0 is used when the argument is missing.
        teacherId = getArguments().getInt("teacherId",0);
        HeyqunApi.getTeacherEvaluations(requestQueue,teacherId,3,0,this,0);
        refreshListView.setOnRefreshListener(this);
        return rootView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with totalPages 1 and lastPage false, page 1 is requested once; after that, 1 >
        // 1 fails and only the toast appears.
        if (!lastPage && totalPages > currentPage){
            currentPage++;
            HeyqunApi.getTeacherEvaluations(requestQueue,teacherId,3,currentPage,this,0);
        }else{
            Toast.makeText(getActivity(),"没有更多了",Toast.LENGTH_SHORT).show();
            // Ends the spinner directly, since no response will call onResult.
            refreshListView.onRefreshComplete();
        }
    }
}
