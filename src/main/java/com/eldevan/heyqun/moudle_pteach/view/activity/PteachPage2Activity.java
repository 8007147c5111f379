/*
 * Shows one store's course categories in a list and its resident teachers in a one-row horizontal
 * grid, both filled from two network requests issued in onCreate. Each request names this activity
 * as the DataCallback together with a key, and onResult routes the reply by that key: 0 for
 * categories, 1 for teachers. The lists and adapters are fields shared by onCreate and onResult.
 * Taps on either view open a detail screen for the chosen item, and category taps also carry the
 * storeId and storeName read from the launching Intent.
 */
package com.eldevan.heyqun.moudle_pteach.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_pteach.entity.BigTypeBean;
import com.eldevan.heyqun.moudle_pteach.entity.StoreBigTypeBean;
import com.eldevan.heyqun.moudle_pteach.entity.StoreTeachersBean;
import com.eldevan.heyqun.pteach.adapter.StoreBigTypeAdapter;
import com.eldevan.heyqun.pteach.adapter.StoreTeacherAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PteachPage2Activity extends BaseActivity implements View.OnClickListener, DataCallback<Object>, AdapterView.OnItemClickListener {

	@ViewInject(R.id.back_btn)
	private View backButton;
	@ViewInject(R.id.course_type_list)
	private ScrollListView courseTypeList;
	@ViewInject(R.id.gridView)
	private GridView teacherGrid;
	private StoreBigTypeAdapter typeAdapter;
	private List<StoreBigTypeBean> bigTypes;
	private List<StoreTeachersBean> teachers;
	private StoreTeacherAdapter teacherAdapter;
	
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private String storeName;
	private int storeId;
	
	@SuppressWarnings("deprecation")
	private void applyGridLayout(int count, GridView grid) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		int size = (int) (144 * density);
		int width = (int) (count * 144 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT);
		grid.setLayoutParams(params);
		grid.setColumnWidth(size);
		grid.setHorizontalSpacing(0);
		grid.setStretchMode(GridView.NO_STRETCH);
		grid.setNumColumns(count);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object data2, int key) {
		// Key 0 carries the category list; an empty reply leaves the current list untouched and
		// only shows a toast.
		if (key == 0) {
			List<StoreBigTypeBean> data = (List<StoreBigTypeBean>) data2;
			if (data.size()>0) {
				bigTypes.clear();
				bigTypes.addAll(data);
				typeAdapter.notifyDataSetChanged();
			}else{
				String str="该场馆暂无私教";
				Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
			}
		}else if (key == 1) {
			List<StoreTeachersBean> data = (List<StoreTeachersBean>) data2;
			if (data.size()>0) {
				teachers.clear();
				teachers.addAll(data);
				// Unlike the categories, the teacher grid is resized to the new count and only
				// gets its adapter here, so it shows nothing until the first non-empty reply.
				applyGridLayout(data.size(),teacherGrid);
				teacherGrid.setAdapter(teacherAdapter);
			}else {
				String str="暂无驻店老师";
				Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pteach_page2);
		MobclickAgent.onEvent(this, "store_page_pteach");
		ViewInjector.inject(this, R.id.class);
		
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		
		storeName = getIntent().getStringExtra("storeName");
		storeId = getIntent().getIntExtra("storeId", 0);
		
		// The teacher request is queued before the list and adapter its reply fills are created,
		// so the reply must not be delivered before onCreate returns.
		HeyqunApi.getStoreTeachers(requestQueue, storeId, this, 1);
		teachers = new ArrayList<StoreTeachersBean>();
		teacherAdapter = new StoreTeacherAdapter(this, "courseLVpage", teachers, imageLoader);
		
		HeyqunApi.getLargeTypesByStore(requestQueue, storeId, this, 0);
		bigTypes = new ArrayList<StoreBigTypeBean>();
		typeAdapter = new StoreBigTypeAdapter(this, bigTypes, imageLoader);
		// The category adapter is attached at once over an empty list and is later refreshed
		// through notifyDataSetChanged in onResult.
		courseTypeList.setAdapter(typeAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list and the grid both report to this one listener, so the parent view decides which
		// screen opens.
		if (parent.equals(courseTypeList)) {
			BigTypeBean typeBean = new BigTypeBean();
			// The tapped item is copied field by field into a BigTypeBean, which is sent with the
			// store id and name and isFromStorePage set to true.
			typeBean.id = ((StoreBigTypeBean)(typeAdapter.getItem(position))).getId();
			typeBean.name = ((StoreBigTypeBean)(typeAdapter.getItem(position))).getName();
			typeBean.img = ((StoreBigTypeBean)(typeAdapter.getItem(position))).getImg();
			
			Intent intent = new Intent();
			intent.setClass(this, XiaoLeiListActivity2.class);
			intent.putExtra("typeBean", typeBean);
			intent.putExtra("isFromStorePage", true);
			intent.putExtra("storeName", storeName);
			intent.putExtra("storeId", storeId);
			startActivity(intent);
		}else if (parent.equals(teacherGrid)) {
			// A teacher tap passes only the teacher id to the detail screen.
			int teacherId = ((StoreTeachersBean)(teacherAdapter.getItem(position))).id;
			Intent intent = new Intent(this,TeacherDetailActivity2.class);
			intent.putExtra("teacherId", teacherId);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Listeners are attached in onStart, after onCreate has injected the views; each restart
		// sets the same listener again.
		backButton.setOnClickListener(this);
		courseTypeList.setOnItemClickListener(this);
		teacherGrid.setOnItemClickListener(this);
	}

}
