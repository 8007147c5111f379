/*
 * Fills a pull-to-refresh list with evaluations one page at a time. It loads a course's
 * evaluations by the courseId argument, or the teacher evaluation list when the
 * isTeacherStuEvaPage argument is true. Both requests pass 2 where CourseCommentFragment passes 4,
 * and the view comes from fragment_course_evaluation. onCreateView asks for page 0, and
 * onPullUpToRefresh asks for the next page while the server reported more. onResult appends each
 * page and ends the indicator.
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
 * 课程评价专栏
 */
public class CourseEvaluationFragment extends Fragment implements DataCallback<Object>,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.list_course_eva)
    private PullToRefreshListView listView;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private View contentView;

    /**
     * Advanced with ++ when a next-page request is sent, so it already names the page in flight.
     */
    private int pageIndex = 0;
    private boolean isLastPage = false;
    /**
     * With the initial 1, a pull before any response gives 1 > 0 + 1 false and shows 没有更多了 instead
     * of requesting.
     */
    private int totalPages = 1;

    private List<CourseEvaBean.ContentBean> items;

    private long courseId;

    /**
     * Taken from the isTeacherStuEvaPage argument in onCreateView. It picks the endpoint and
     * request id for page 0 and for every later page.
     */
    private boolean isStuEvaPage;

    private EvaluationAdapter adapter;

    /**
     * Request ids route each response to its branch in onDataResult. They must match the ids
     * passed to HeyqunApi below.
     */
    private static final int REQUEST_ID_COURSE_EVA = 0;
    private static final int REQUEST_ID_TEACHER_EVA = 1;

    @Override
    public void onResult(Object data, int rid) {
        // Each branch copies totalPages and isLastPage from the response before looking at its
        // content, so even an empty page updates paging.
        switch (rid) {
            case REQUEST_ID_COURSE_EVA:
                CourseEvaBean tmp = (CourseEvaBean) data;
                totalPages = tmp.getTotalPages();
                isLastPage = tmp.isLast();
                List<CourseEvaBean.ContentBean> courseEvaluations = tmp.getContent();
                // An empty page shows 暂无 and adds nothing.
                if(courseEvaluations.size() <= 0) {
                    Toast.makeText(getActivity(), "暂无", Toast.LENGTH_SHORT).show();
                } else {
                    items.addAll(courseEvaluations);
                    adapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_ID_TEACHER_EVA:
                CourseEvaBean tmp1 = (CourseEvaBean) data;
                totalPages = tmp1.getTotalPages();
                isLastPage = tmp1.isLast();
                List<CourseEvaBean.ContentBean> teacherEvaluations = tmp1.getContent();
                if(teacherEvaluations.size() <= 0) {
                    Toast.makeText(getActivity(), "暂无", Toast.LENGTH_SHORT).show();
                } else {
                    items.addAll(teacherEvaluations);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                // Returning here skips onRefreshComplete for ids this fragment did not send.
                return;
        }
        // Ends the indicator for both known ids, whether or not rows were added.
        listView.onRefreshComplete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_course_evaluation, container, false);
        ViewInjector.inject(this, contentView, R.id.class);
        requestQueue = AppHelper.getRequestQueue(getActivity());
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // Rebuilt on each onCreateView, so rows from an earlier view are not kept.
        items = new ArrayList<>();
        pageIndex = 0;
        adapter = new EvaluationAdapter(getActivity(), items, requestQueue, imageLoader);
        listView.setAdapter(adapter);

        getArguments().getInt("teacherId", 0);
        isStuEvaPage = getArguments().getBoolean("isTeacherStuEvaPage", false);
        // Arguments are required; absent keys give course id 0 and course mode.
        courseId = getArguments().getLong("courseId", 0);
        if(!isStuEvaPage) {
            // 获取课程评价
            HeyqunApi.getCourseEvaluations(requestQueue, courseId, 2, 0,
                    this, REQUEST_ID_COURSE_EVA);
        } else {
            // 获取老师评价列表
            HeyqunApi.getTeacherEvaluationList(requestQueue, 2, 0,
                    this, REQUEST_ID_TEACHER_EVA);
        }

        listView.setOnRefreshListener(this);

        return contentView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(!isStuEvaPage) {
            // Example: with totalPages 2, isLastPage false and pageIndex 0, the check gives 2 > 1,
            // so page 1 is requested; the next pull gives 2 > 2 false and the toast shows.
            if(!isLastPage && totalPages > pageIndex + 1) {
                HeyqunApi.getCourseEvaluations(requestQueue, courseId, 2, ++pageIndex,
                        this, REQUEST_ID_COURSE_EVA);
                return;
            }
        } else {
            if(!isLastPage && totalPages > pageIndex + 1) {
                HeyqunApi.getTeacherEvaluationList(requestQueue, 2, ++pageIndex,
                        this, REQUEST_ID_TEACHER_EVA);
                return;
            }
        }
        // Only reached when no request went out, so the indicator is stopped here.
        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
        listView.onRefreshComplete();
    }
}
