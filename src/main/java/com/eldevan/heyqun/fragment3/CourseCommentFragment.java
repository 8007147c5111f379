/*
 * Shows evaluations page by page in a pull-to-refresh list. It fetches either one course's
 * evaluations by the courseId argument or, when the isTeacherStuEvaPage argument is true, a
 * teacher evaluation list that takes no course id. onCreateView requests page 0, and
 * onPullUpToRefresh asks for the next page while the last response reported more. onResult updates
 * the paging fields, appends the page and ends the refresh indicator. Pull-down does nothing.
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
 * 课程点评专栏
 */
public class CourseCommentFragment extends Fragment implements DataCallback<Object>,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.list_course_eva_comment)
    private PullToRefreshListView listView;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private View contentView;

    /**
     * Index of the newest page requested; it is advanced when the request is sent, not when its
     * response arrives.
     */
    private int pageIndex = 0;
    private boolean isLastPage = false;
    /**
     * Starts at 1 so that a pull before the first response fails the check totalPages > pageIndex
     * + 1 (1 > 1) and shows the no-more toast.
     */
    private int totalPages = 1;

    private List<CourseEvaBean.ContentBean> items;

    private long courseId;

    private boolean isStuEvaPage;

    private EvaluationAdapter adapter;

    /**
     * Must match the ids passed to HeyqunApi. Results with any other id are dropped in
     * onDataResult.
     */
    private static final int REQUEST_ID_COURSE_EVA = 0;
    private static final int REQUEST_ID_TEACHER_EVA = 1;

    @Override
    public void onResult(Object data, int rid) {
        // Both branches treat the CourseEvaBean the same way and differ only in request id. A page
        // with no content shows the 暂无 toast and leaves the list as it was, while totalPages and
        // isLastPage still take the new values.
        switch (rid) {
            case REQUEST_ID_COURSE_EVA:
                CourseEvaBean tmp = (CourseEvaBean) data;
                totalPages = tmp.getTotalPages();
                isLastPage = tmp.isLast();
                List<CourseEvaBean.ContentBean> courseEvaluations = tmp.getContent();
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
                return;
        }
        // Reached for both known ids, empty page or not, so the indicator left running by a
        // pull-up request ends when its response comes back.
        listView.onRefreshComplete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_course_comment, container, false);
        ViewInjector.inject(this, contentView, R.id.class);
        requestQueue = AppHelper.getRequestQueue(getActivity());
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // A new list and page 0 on every view creation, so a recreated view reloads from the first
        // page instead of keeping old rows.
        items = new ArrayList<>();
        pageIndex = 0;
        adapter = new EvaluationAdapter(getActivity(), items, requestQueue, imageLoader);
        listView.setAdapter(adapter);

        courseId = getArguments().getLong("courseId", 0);
        isStuEvaPage = getArguments().getBoolean("isTeacherStuEvaPage", false);
        if(!isStuEvaPage) {
            // 获取课程评价
            HeyqunApi.getCourseEvaluations(requestQueue, courseId, 4, 0,
                    this, REQUEST_ID_COURSE_EVA);
        } else {
            // 获取老师评价列表
            HeyqunApi.getTeacherEvaluationList(requestQueue, 4, 0,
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
            // Same check in both modes: with totalPages 3, two pulls take pageIndex from 0 to 1 to
            // 2, then 3 > 3 fails and the toast appears; isLastPage from the server can stop it
            // earlier.
            if(!isLastPage && totalPages > pageIndex + 1) {
                HeyqunApi.getCourseEvaluations(requestQueue, courseId, 4, ++pageIndex,
                        this, REQUEST_ID_COURSE_EVA);
                return;
            }
        } else {
            if(!isLastPage && totalPages > pageIndex + 1) {
                HeyqunApi.getTeacherEvaluationList(requestQueue, 4, ++pageIndex,
                        this, REQUEST_ID_TEACHER_EVA);
                return;
            }
        }
        // Reached only when no request was sent, so the indicator must be ended here because no
        // onResult will follow.
        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
        listView.onRefreshComplete();
    }
}
