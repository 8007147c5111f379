/*
 * Shows a teacher's evaluations in a pull-to-refresh list and loads further pages on pull-up.
 * onCreateView reads teacherId from the arguments, creates a fresh list and adapter and requests
 * page 0. Each result ends the refresh indicator, records the response's page count and last-page
 * flag, and appends its content. onPullUpToRefresh uses those recorded values to decide whether to
 * request the next page.
 */
package com.eldevan.heyqun.pteach.fragment;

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
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_pteach.entity.TeacherEvaBean;
import com.eldevan.heyqun.pteach.adapter.TeacherEvaluationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util2.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class TeacherEvaluationFragment extends Fragment implements
		DataCallback<Object>, PullToRefreshBase.OnRefreshListener2<ListView> {

	private View rootView;
	@ViewInject(R.id.fragment_teacher_evaluation_listview)
	private PullToRefreshListView listView;

	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	private List<TeacherEvaBean.ContentBean> evaluations;
	private TeacherEvaluationAdapter evaluationAdapter;

	private int teacherId;

	@Override
	public void onResult(Object result, int flag) {
		listView.onRefreshComplete();
		TeacherEvaBean evaluationBean = (TeacherEvaBean) result;
		totalPages = evaluationBean.getTotalPages();
		lastPage = evaluationBean.isLast();
		List<TeacherEvaBean.ContentBean> contentBeans = evaluationBean
				.getContent();
		if (contentBeans.size() > 0) {
			// Pages are appended and never replaced, so the list grows in page order.
			evaluations.addAll(contentBeans);
			evaluationAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(getActivity(), "暂无", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_teacher_evaluation,
				container, false);

		ViewInjector.inject(this, rootView, R.id.class);
		requestQueue = AppHelper.getRequestQueue(getActivity());
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		evaluations = new ArrayList<TeacherEvaBean.ContentBean>();
		// Resetting the counter and the list here restarts paging whenever the view is created
		// again.
		currentPage = 0;
		evaluationAdapter = new TeacherEvaluationAdapter(getActivity(),
				evaluations, requestQueue, imageLoader);
		listView.setAdapter(evaluationAdapter);

		// getArguments must be non-null; a missing key falls back to 0.
		teacherId = getArguments().getInt("teacherId", 0);

		HeyqunApi.getTeacherEvaluations(requestQueue, teacherId, 0, 0, this, 1);
		listView.setOnRefreshListener(this);
		return rootView;
	}

	private boolean lastPage = false;
	private int totalPages = 1;
	private int currentPage = 0;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stops when the last response was marked as the last page or the counter has reached the
		// page count. Otherwise the counter advances before the request, and its result is
		// appended through onResult.
		if (lastPage || totalPages <= currentPage) {
			Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete();
			return;
		}
		currentPage = currentPage + 1;
		HeyqunApi.getTeacherEvaluations(requestQueue, teacherId, 0,
				currentPage, this, 1);
	}

}
