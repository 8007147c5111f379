/*
 * Shows a dialog listing the students returned by a query keyed by an id and a course type. When
 * the view is created, the request is sent and an adapter is bound to a list that onResult fills
 * in place. An empty view appears instead of the list until entries arrive. The type and key
 * survive recreation through the saved bundle, and onCreate then rebuilds the request queue,
 * context and image loader from the activity.
 */
package com.eldevan.heyqun.moudle_my.tool;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_my.entity.StuMsgBean;
import com.eldevan.heyqun.adapter3.StudentAdapter;

import java.util.ArrayList;
import java.util.List;

import app.http.callback.DataCallback;
import app.util2.BitmapCache;

/**
 * 学生信息弹框
 */
public class StudentMessageDialog extends DialogFragment implements DataCallback<Object>, View.OnClickListener {
	
	private RequestQueue requestQueue;

	private Context context;

	private View rootView;

	private View closeButton;
	
	/**
	 * Course type for the student query. Together with messageKey it is saved and restored across
	 * recreation.
	 */
	private int messageType;
	private String messageKey;
	
	/**
	 * Backing list owned by the adapter. onResult appends to it and then notifies the adapter, so
	 * the list must not be replaced.
	 */
	private List<StuMsgBean> items;
	
	private StudentAdapter adapter;
	
	private ListView listView;
	
	private View emptyView;
	

	private ImageLoader imageLoader;

	public StudentMessageDialog() {
	}
	
	/**
	 * 构造方法
	 * @param requestQueue
	 * @param context
	 * @param messageType
	 * @param id
	 */
	public StudentMessageDialog(RequestQueue requestQueue, Context context, int messageType, String id) {
		// These fields stay unset when the framework recreates the dialog through the no-argument
		// constructor. onCreate covers that case using the saved bundle.
		this.messageType = messageType;
		
		this.requestQueue = requestQueue;
		this.context = context;
		this.messageKey = id;
		
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object data, int requestCode) {
		Result<?> result = (Result<?>)data;
		// Only a non-empty list entity changes anything. A null result, a null entity or an empty
		// list leaves the views as inflated. The entity must hold StuMsgBean items.
		if (result != null && result.getEntity() != null && ((List<?>)result.getEntity()).size() > 0) {
			items.addAll((List<StuMsgBean>)result.getEntity());
			if (items.size() > 0) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);				
			}
			
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.close_button) {
			dismiss();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = inflater.inflate(R.layout.dialog_course_students, container, false);
		closeButton = rootView.findViewById(R.id.close_button);
		
		TextView titleView = (TextView)rootView.findViewById(R.id.title);
		listView = (ListView)rootView.findViewById(R.id.list_view);
		
		emptyView = rootView.findViewById(R.id.empty_view);
		
		// Uses request code 0; the response arrives in onResult.
		HeyqunApi.getStudentsByCourseType(messageKey, requestQueue, messageType, this, 0);
		items = new ArrayList<StuMsgBean>();
		adapter = new StudentAdapter(context, items, imageLoader);
		listView.setAdapter(adapter);
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null queue together with a saved bundle marks a recreated fragment. In that case the
		// activity supplies the context and queue, and a fresh image loader is built.
		if (requestQueue == null && savedInstanceState != null) {
			messageType = savedInstanceState.getInt("messageType");
			messageKey = savedInstanceState.getString("messageKey");
			context = getActivity();
			requestQueue = AppHelper.getRequestQueue(context);
			imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("messageType", messageType);
		outState.putString("messageKey", messageKey);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Set in onStart, after onCreateView has assigned closeButton.
		closeButton.setOnClickListener(this);
	}
}
