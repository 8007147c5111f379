/*
 * Lists the evaluations for one course. onCreate reads courseInfoId and userId from the intent and
 * builds the adapter with the passed nickname and icon. It then requests the list once, with
 * request id 0. A non-empty reply is appended to the list the adapter displays; an empty one shows
 * a "no comments" toast.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import app.util2.BitmapCache;
import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.adapter.CheckEvaluateAdapter;
import com.eldevan.heyqun.module_mine.entity.TeacherGrownGetorderCheckevaluateBean;
import com.eldevan.heyqun.account.AppHelper;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

/**
 * 查看私教评论Activity
 * @ClassName: TeacherGrownGetorderCheckEvaluateActivity
 * @Description: 查看私教评论【包含加载和界面显示】
 */
public class TeacherGrownGetorderCheckEvaluateActivity extends BaseActivity2 implements
		OnClickListener, DataCallback<List<TeacherGrownGetorderCheckevaluateBean>> {

	//返回
	@ViewInject(id=R.id.header_back_layout)
	private View backView;
	
	//Pull To RefreshListView
	@ViewInject(id=R.id.pull_to_refresh_listview)
	private PullToRefreshListView evaluateListView;
	
	//请求队列
	private RequestQueue requestQueue;
	
	//Adapter
	private CheckEvaluateAdapter evaluateAdapter;
	
	//评论Data
	private List<TeacherGrownGetorderCheckevaluateBean> evaluations;
	
	//imageLoader
	private ImageLoader imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_grown_checkevaluate);
		//加载注解
		ViewInjector.inject(this, R.id.class);
		
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		//评论Data
		evaluations = new ArrayList<TeacherGrownGetorderCheckevaluateBean>();
		
		//courseInfoId
		int courseInfoId = getIntent().getIntExtra("courseInfoId", 0);
		int userId = getIntent().getIntExtra("userId", 0);
		String nickName = getIntent().getStringExtra("nickName");
		// The nickname and icon go only to the adapter for display and are not part of the
		// request.
		String userIcon = getIntent().getStringExtra("icon");
		
		//评论列表初始化
		evaluateAdapter = new CheckEvaluateAdapter(this, evaluations,imageLoader,nickName,userIcon);

		//评论列表
		evaluateListView.setAdapter(evaluateAdapter);
		
		//加载评论
		ApiRequests.loadCheckEvaluates(requestQueue, courseInfoId,userId, this, 0);
	}
	
	//点击事件
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.header_back_layout:
				finish();break;
		}
	}

	//监听
	@Override
	protected void onResume() {
		super.onResume();
		// The back listener is attached on every resume; setting it again replaces the earlier
		// one.
		backView.setOnClickListener(this);
	}

	//停止
	@Override
	protected void onStop() {
		super.onStop();
	}

	//回调
	@Override
	public void onResult(List<TeacherGrownGetorderCheckevaluateBean> result,
			int requestId) {
		switch(requestId){
		case 0:
			// Results are appended, not swapped in. The only load is the one sent from onCreate,
			// so the list is empty before the first reply.
			if (result.size() > 0) {
				evaluations.addAll(result);
				evaluateAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this, "暂无评论", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
