/*
 * Shows the stores of one city in a grid, filtered by a district spinner, and opens a store's
 * detail screen on tap. onCreate reads the coordinates and city from the launching intent, puts an
 * "all areas" entry at the head of the district list, and issues two requests whose answers come
 * back through onResult. Request code 1 fills the spinner and code 0 fills the grid. Picking a
 * district issues a new code 0 request, so each answer replaces the grid contents. Views are
 * injected in onCreate and listeners are attached in onStart.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.StoreActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.CourseAddress;
import com.eldevan.heyqun.moudle_home_page.adapter.AreaSpinnerAdapter;
import com.eldevan.heyqun.moudle_home_page.adapter.StoreGridAdapter;
import com.eldevan.heyqun.moudle_home_page.entity.StoreAreaBean;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

public class TotalStoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, DataCallback<Object> {
	@ViewInject(id = R.id.backButton)
	private View backButton;
	@ViewInject(id = R.id.areaSpinner)
	private Spinner areaSpinner;
	@ViewInject(id = R.id.storeGrid)
	private GridView storeGrid;
	
	/**
	 * Backing list handed to the grid adapter; it is cleared and refilled on every code 0 result.
	 */
	private List<CourseAddress> stores;
	/**
	 * District entries for the spinner. Index 0 is the entry with id -1, so spinner positions
	 * index straight into this list.
	 */
	private List<StoreAreaBean> areaList;
	private StoreGridAdapter storeAdapter;
	private AreaSpinnerAdapter areaAdapter;
	private String cityCode;
	private String cityName;
	private double longitude;
	private double latitude;
	private RequestQueue requestQueue;
	
	private ImageLoader imageLoader;
	
	
	/**
	 * Inserting at index 0 keeps the id -1 entry first even after server districts are appended
	 * behind it; onItemSelected keys on that id.
	 */
	private void addAllAreaItem() {
		StoreAreaBean item = new StoreAreaBean();
		item.setAreaName("所有区域");
		item.setId(-1);
		areaList.add(0, item);
	}
	
	@Override
	public void onResult(Object result, int requestCode) {
		switch (requestCode) {
		case 0:{
			stores.clear();
			// The cast assumes code 0 carries a store list. An empty list leaves the grid empty
			// after the clear and shows a no-stores toast.
			List<CourseAddress> list = (List<CourseAddress>) result;
			if (list.size() > 0) {
				stores.addAll(list);
				storeAdapter.notifyDataSetChanged();
			} else {
				storeAdapter.notifyDataSetChanged();
				Toast.makeText(this, "暂无门店", Toast.LENGTH_SHORT).show();
			}
			
		}break;
		case 1:
			List<StoreAreaBean> list = (List<StoreAreaBean>) result;
			if (list.size() > 0) {
				areaList.addAll(list);
			}
			// A new adapter is built over the same list, which holds the -1 entry plus any
			// districts returned.
			areaAdapter = new AreaSpinnerAdapter(this, areaList);
			areaSpinner.setAdapter(areaAdapter);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_total_store);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		
		Intent intent = getIntent();
		// Missing extras leave 0.0 coordinates and null city fields, which are passed on to the
		// requests unchanged.
		longitude = intent.getDoubleExtra("lnt", 0.0);
		latitude = intent.getDoubleExtra("lat", 0.0);
		cityCode = intent.getStringExtra("cityCode");
		cityName = intent.getStringExtra("cityName");
		areaList = new ArrayList<StoreAreaBean>();
		// 添加“所有地区”的下拉项
		addAllAreaItem();
		// 获取指定城市的所有区域
		ApiRequests.getCourseStoreAreas(requestQueue, cityCode, this, 1);
		
		// 初始化门店列表适配器
		stores = new ArrayList<CourseAddress>();
		storeAdapter = new StoreGridAdapter(stores, this, imageLoader);
		storeGrid.setAdapter(storeAdapter);
		// 获取指定城市中的所有门店
		ApiRequests.getAllCourseStores(requestQueue, longitude, latitude, cityCode, this, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The position indexes into stores, the list handed to the grid adapter.
		intent.putExtra("store", stores.get(position));
		intent.putExtra("cityName", cityName);
		intent.putExtra("cityCode", cityCode);
		intent.setClass(this, StoreActivity.class);
		startActivity(intent);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Id -1 selects the citywide query and any other id filters by district. Both answer with
		// code 0, so either one replaces the grid.
		if (-1 == areaList.get(position).getId()) {
			// 根据定位选择的所在城市查询所有门店
			ApiRequests.getAllCourseStores(requestQueue, longitude, latitude, cityCode, this, 0);
		} else {
			// 根据选择区域的ID查询所有的门店
			int areaId = areaList.get(position).getId();
			ApiRequests.getStoresByArea(requestQueue, areaId, longitude, latitude, cityCode, this, 0);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Because listeners are registered here rather than in onCreate, they are set again each
		// time the activity restarts.
		backButton.setOnClickListener(this);
		storeGrid.setOnItemClickListener(this);
		areaSpinner.setOnItemSelectedListener(this);
	}
}
