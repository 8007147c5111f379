/*
 * Loads course evaluations page by page for the courseId argument into a pull-to-refresh list,
 * unless the isFromTeacherDetailPage argument is true, in which case the list stays empty.
 * onCreateView builds the adapter and requests page 0. onPullUpToRefresh requests further pages
 * while the last response reported more, and onResult appends each page and ends the refresh
 * indicator. Pull-down does nothing.
 */
package com.eldevan.heyqun.fragment3;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter5.EvaluationAdapter;
import com.eldevan.heyqun.moudle_yoga.entity.CourseEvaBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.HeyqunApi;

/**
 * 老师评价专栏
 */
public class TeacherEvaluationFragment extends Fragment implements DataCallback<Object>,
    PullToRefreshBase.OnRefreshListener2<ListView> {


    @ViewInject(R.id.list_course_eva_teacher)
    private PullToRefreshListView listView;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private View contentView;

    /**
     * Last requested page; incremented as each next-page request is sent.
     */
    private int pageIndex = 0;
    private boolean isLastPage = false;
    /**
     * Starts at 1 so the paging check 1 > 0 + 1 fails if a pull comes before the first response.
     */
    private int totalPages = 1;

    private List<CourseEvaBean.ContentBean> items;

    private long courseId;

    /**
     * When true, no request is ever made, and pull-up only ends the indicator.
     */
    private boolean isFromTeacherDetailPage;

    private EvaluationAdapter adapter;

    /**
     * The only id used here; onResult ignores any other id and then leaves the refresh indicator
     * running.
     */
    private static final int REQUEST_ID_COURSE_EVA = 0;

    @Override
    public void onResult(Object data, int rid) {
        switch (rid) {
            case REQUEST_ID_COURSE_EVA:
                CourseEvaBean tmp1 = (CourseEvaBean) data;

                totalPages = tmp1.getTotalPages();
                isLastPage = tmp1.isLast();
                List<CourseEvaBean.ContentBean> contentBeans = tmp1.getContent();
                // An empty page leaves the rows unchanged and only shows the 暂无 toast, though the
                // paging fields above are already updated.
                if(contentBeans.size() > 0) {
                    items.addAll(contentBeans);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "暂无", Toast.LENGTH_SHORT).show();
                }
                // Runs for empty and non-empty pages, ending the pull-up that sent the request.
                listView.onRefreshComplete();
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_teacher_evaluation, container, false);
        ViewInjector.inject(this, contentView, R.id.class);
        requestQueue = AppHelper.getRequestQueue(getActivity());
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // A new list and page 0 on each onCreateView, so a recreated view starts again from the
        // first page.
        items = new ArrayList<>();
        pageIndex = 0;
        adapter = new EvaluationAdapter(getActivity(), items, requestQueue, imageLoader);
        listView.setAdapter(adapter);

        getArguments().getInt("teacherId", 0);
        // getArguments() must be non-null; missing keys default to course id 0 with loading
        // enabled.
        isFromTeacherDetailPage = getArguments().getBoolean("isFromTeacherDetailPage", false);
        courseId = getArguments().getLong("courseId", 0);
        if(!isFromTeacherDetailPage) {
            HeyqunApi.getCourseEvaluations(requestQueue, courseId, 5, 0, this,
                    REQUEST_ID_COURSE_EVA);
        }
        listView.setOnRefreshListener(this);

        return contentView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(!isFromTeacherDetailPage) {
            // With totalPages 3, pulls request pages 1 and 2, then show "no more".
            if(!isLastPage && totalPages > pageIndex + 1)
                HeyqunApi.getCourseEvaluations(requestQueue, courseId, 5, ++pageIndex,
                        this, REQUEST_ID_COURSE_EVA);
            else {
                // No request goes out on this path, so the indicator is ended here rather than in
                // onResult.
                Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                listView.onRefreshComplete();
            }
        } else {
            // No request is made in this mode, so the pull is ended at once.
            listView.onRefreshComplete();
        }

    }
}
