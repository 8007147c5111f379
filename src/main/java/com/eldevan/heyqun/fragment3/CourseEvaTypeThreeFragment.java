/*
 * Shows a pull-to-refresh list of evaluations on the fragment_eva_type3 layout, either for the
 * course given in the arguments or from the teacher list when isTeacherStuEvaPage is true. Both
 * requests pass 3 as the value before the page index. onCreateView builds the adapter over the
 * reviews list and loads page 0, and pull-up requests the following pages until lastPage is true
 * or totalPages is reached. onResult copies the paging values from each reply, appends non-empty
 * pages, refreshes the adapter and stops the refresh animation.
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
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter5.EvaluationAdapter;
import com.eldevan.heyqun.moudle_yoga.entity.CourseEvaBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import app.util2.BitmapCache;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

public class CourseEvaTypeThreeFragment extends Fragment implements DataCallback<Object>, PullToRefreshBase.OnRefreshListener2<ListView> {
	
	private View rootView;
	@ViewInject(R.id.lv_course_eva_type3)
	private PullToRefreshListView listView;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private EvaluationAdapter adapter;
	private List<CourseEvaBean.ContentBean> reviews;
	private long courseId;
	private boolean teacherStuEvaPage;
	/**
	 * Index of the most recent page request; page 0 is requested from onCreateView.
	 */
	private int currentPage=0;
	private boolean lastPage=false;
	/**
	 * Both are replaced by each reply; totalPages starts at 1 so a pull-up before the first reply
	 * shows "no more".
	 */
	private int totalPages=1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_eva_type3, container, false);
		// Assigns listView from rootView, so it has to run before the adapter is attached.
		ViewInjector.inject(this, rootView, R.id.class);

		requestQueue = AppHelper.getRequestQueue(getActivity());
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		// The adapter receives this same list; onResult appends to it and calls
		// notifyDataSetChanged.
		reviews=new ArrayList<>();
		currentPage=0;
		adapter=new EvaluationAdapter(getActivity(), reviews, requestQueue, imageLoader);
		listView.setAdapter(adapter);

		// Read without a null check, so the arguments bundle has to be supplied when the fragment
		// is created.
		Bundle arguments = getArguments();
		courseId=arguments.getLong("courseId",0);
		teacherStuEvaPage=arguments.getBoolean("isTeacherStuEvaPage",false);

        // Tag 0 marks course evaluations and tag 1 the teacher list, which is how onResult tells
        // the replies apart.
        if (teacherStuEvaPage==false){
            HeyqunApi.getCourseEvaluations(requestQueue, courseId,3,0, this, 0);
        }else {
            HeyqunApi.getTeacherEvaluationList(requestQueue,3,0,this,1);
        }
		listView.setOnRefreshListener(this);
		return rootView;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!this.teacherStuEvaPage){
			// The comparison uses the current index and increments only inside the request call.
			// With totalPages 3 and lastPage false, pulls request pages 1 and 2.
			if (!lastPage && totalPages> currentPage+1){
                HeyqunApi.getCourseEvaluations(requestQueue, courseId,3,++currentPage, this, 0);
			}else{
				Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
				listView.onRefreshComplete();
			}

		}else {
			if (!lastPage && totalPages> currentPage+1){
                HeyqunApi.getTeacherEvaluationList(requestQueue,3,++currentPage,this,1);
			}else {
				Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
				listView.onRefreshComplete();
			}
		}
	}
	@Override
	public void onResult(Object result, int what) {
		// Each tag runs the same steps: the paging fields are overwritten, an empty page only
		// shows "暂无", and otherwise its items are appended to reviews.
		if (what==0) {
			CourseEvaBean vCourseEvaList = (CourseEvaBean) result;
			totalPages=vCourseEvaList.getTotalPages();
			lastPage=vCourseEvaList.isLast();
			List<CourseEvaBean.ContentBean> talents = vCourseEvaList.getContent();
			if ( talents.size() <= 0) {
				Toast.makeText(getActivity(), "暂无", Toast.LENGTH_SHORT).show();
			} else {
				reviews.addAll(talents);
				adapter.notifyDataSetChanged();
			}
		}else if(what==1){
			CourseEvaBean vCourseEvaList = (CourseEvaBean) result;
			totalPages=vCourseEvaList.getTotalPages();
			lastPage=vCourseEvaList.isLast();
			List<CourseEvaBean.ContentBean> talents = vCourseEvaList.getContent();
			if ( talents.size() <= 0) {
				Toast.makeText(getActivity(), "暂无", Toast.LENGTH_SHORT).show();
			} else {
				reviews.addAll(talents);
				adapter.notifyDataSetChanged();
			}
		}else {
			// Other tags return early and leave the refresh animation running.
			return;
		}
		// Stops the pull-up indicator; it is also reached after the first page arrives.
		listView.onRefreshComplete();
	}
}
