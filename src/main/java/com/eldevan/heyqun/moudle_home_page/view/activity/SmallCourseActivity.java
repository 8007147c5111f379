/*
 * Shows one store's pages in a ViewPager and lets the user switch to another store picked from a
 * popup of areas and their stores. The first store comes from the "store" intent extra, along with
 * a city code and coordinates. onStart asks for the city's areas with id 0, and the area reply
 * fills the area list and asks for the first area's stores with id 1. That reply fills the store
 * list inside the popup. Clicking an area requests its stores, and clicking a store rebuilds the
 * pager for it.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;
import app.util2.CompatUtils;
import com.eldevan.fw.widget.PagerDelegateAdapter;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.page.StoreCardPage;
import com.eldevan.heyqun.page.StoreCoursePage;
import com.eldevan.heyqun.page.StoreInfoPage;
import com.eldevan.heyqun.entity.CourseAddress;
import com.eldevan.heyqun.moudle_home_page.adapter.CourseStoreAdapter;
import com.eldevan.heyqun.moudle_home_page.adapter.StoreAreaAdapter;
import com.eldevan.heyqun.moudle_home_page.entity.AreaStoreBean;
import com.eldevan.heyqun.moudle_home_page.entity.StoreAreaBean;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

/**
 * 主题名：小课程实现
 */
public class SmallCourseActivity extends BaseActivity implements OnClickListener, DataCallback<Object> {

	@ViewInject(id = R.id.back)
	private View backButton;
	@ViewInject(id = R.id.small_course_tab_first)
	View firstTabButton;
	@ViewInject(id = R.id.small_course_tab_second)
	View secondTabButton;
	@ViewInject(id = R.id.card_tag)
	View cardTagView;
	@ViewInject(id = R.id.small_course_view_pager)
	ViewPager viewPager;
	CourseAddress store;
	RequestQueue requestQueue;
	ImageLoader imageLoader;
	@ViewInject(id = R.id.course_detail_mask_view)
	private View maskView;
	@ViewInject(id = R.id.small_course_store_text)
	TextView storeNameText;//我的场馆的名字
	/**
	 * Created on the first showAreaPopup call and reused after that.
	 */
	PopupWindow areaPopup;//显示的区域视图
	/**
	 * Inflated once in onCreate; holds both list views shown in the popup.
	 */
	View popupView;//区域的主界面视图
	ListView areaListView;//区域的listView
	ListView storeListView;//商店的listView
	/**
	 * Position of the last clicked area, -1 until the first click.
	 */
	int selectedArea = -1;//选中的区域
	/**
	 * Stays -1 until onStop sets it to 0; the handler reapplies it only once it is set.
	 */
	int lastSelected = -1;
	String cityCode;//城市编码
	double longitude;//经度
	double latitude;//纬度
	/**
	 * Filled by the area reply; positions clicked in the popup index into it.
	 */
	List<StoreAreaBean> areaList;//区域列表
	/**
	 * Filled by the store reply and bound to storeAdapter; a store click reads the entry at its
	 * position.
	 */
	private List<AreaStoreBean> storeList;//商家列表
	CourseStoreAdapter areaAdapter;//区域适配器
	StoreAreaAdapter storeAdapter;//商店适配器
	/**
	 * Replaced by a new adapter each time a store is chosen.
	 */
	protected PagerDelegateAdapter pagerAdapter;

	/**
	 * The popup is built once, full width and a fixed 1000 pixels high, focusable, with a
	 * background drawable and an animation style. Both item listeners are set again on every call,
	 * replacing the earlier ones.
	 */
	@SuppressLint("InflateParams")
	private void showAreaPopup(View anchor) {
		if (areaPopup == null) {
			areaPopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
					1000, true);
			// 点击空白处时，隐藏掉pop窗口
			areaPopup.setAnimationStyle(R.style.popupAnimation);
			Drawable background = CompatUtils.getDrawable2(anchor.getContext(), R.drawable.popup_background);
			areaPopup.setBackgroundDrawable(background);
		}
		areaPopup.showAsDropDown(anchor);
		areaListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Highlights the clicked area and requests its stores with id 1; the reply refills
				// the store list in the same popup.
				areaAdapter.setSelectedPosition(position);
				areaAdapter.notifyDataSetChanged();
				selectedArea = position;
				int areaId = areaList.get(position).getId();
				ApiRequests.requestAreaStores(requestQueue, areaId, longitude, latitude, cityCode, SmallCourseActivity.this, 1);
			}
		});
		storeListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Without an intent store a new CourseAddress is made; otherwise the intent's
				// object is changed in place. Only addrId, name, distance and card flag are set,
				// so getId keeps whatever value the object already had.
				if (store == null) store = new CourseAddress();
				store.setAddrId(storeList.get(position).getId());
				storeNameText.setText(storeList.get(position).getStoreName());	
				pagerAdapter = new PagerDelegateAdapter();
				store.setStoreName(storeList.get(position).getStoreName());
				// Distance is reset to 0.0 and the card flag to 0, so the check below always takes
				// the else branch: the card tag is hidden and there are two pages, card and
				// course.
				store.setJuli(0.0);
				store.setIsCard(0);
				if (1 == store.getIsCard()) {
					cardTagView.setVisibility(View.VISIBLE);
					pagerAdapter.addPage(new StoreCardPage(SmallCourseActivity.this, requestQueue, 
							imageLoader, store.getId(), store.getJuli(), store.getIsCard(), 
							store.getAddrId(), store.getStoreName()));
					pagerAdapter.addPage(new StoreInfoPage(SmallCourseActivity.this, requestQueue, 
							imageLoader, store.getId(), store.getAddrId(), store.getStoreName()));
					pagerAdapter.addPage(new StoreCoursePage(SmallCourseActivity.this, requestQueue,
							imageLoader, store));
				} else {
					cardTagView.setVisibility(View.GONE);
					pagerAdapter.addPage(new StoreCardPage(SmallCourseActivity.this, requestQueue, 
							imageLoader, store.getId(), store.getJuli(), store.getIsCard(), 
							store.getAddrId(), store.getStoreName()));
					pagerAdapter.addPage(new StoreCoursePage(SmallCourseActivity.this, requestQueue,
							imageLoader, store));
				}
				// The new adapter replaces all pages and the popup closes.
				viewPager.setAdapter(pagerAdapter);
				areaPopup.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.small_course_store_text://点击区域标识
			showAreaPopup(v);
			break;
		case R.id.course_detail_mask_view://点击蒙版
			// The mask case has no break and falls into default, which only breaks.
			maskView.setVisibility(View.GONE);
		default:
			break;
		}
	}

	private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

		// Page 0 selects the first tab and the last page selects the second. With three pages the
		// middle page selects neither; with two pages, page 1 selects the second tab.
		@Override
		public void onPageSelected(int position) {
			firstTabButton.setSelected(position == 0);
			secondTabButton.setSelected(position == viewPager.getAdapter().getCount() - 1);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	/**
	 * Runs on the main thread; when a message arrives it reapplies lastSelected to the area
	 * adapter, once onStop has set it.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			if (lastSelected != -1) {
				areaAdapter.setSelectedPosition(lastSelected);
				areaAdapter.notifyDataSetChanged();
			}
		};
	};

	/**
	 * A store whose card flag is 1 gets card, info and course pages and shows the card tag; any
	 * other flag gives card and course pages only.
	 */
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.small_course_activity);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		areaList = new ArrayList<StoreAreaBean>();
		storeList = new ArrayList<AreaStoreBean>();
		popupView = LayoutInflater.from(this).inflate(R.layout.edu_area_popup, null);
		areaListView = (ListView) popupView.findViewById(R.id.store_area);
		storeListView = (ListView) popupView.findViewById(R.id.store_area_list);
		areaAdapter = new CourseStoreAdapter(this, areaList);
		areaListView.setAdapter(areaAdapter);
		// 获得城市编码和经纬度
		cityCode = getIntent().getStringExtra("cityCode").equals("") ? "0571" : getIntent().getStringExtra("cityCode");
		// cityCode above falls back to "0571" when its extra is empty, and missing coordinates
		// default to 0.
		longitude = getIntent().getDoubleExtra("lnt", 0);
		latitude = getIntent().getDoubleExtra("lat", 0);
		store = (CourseAddress) getIntent().getSerializableExtra("store");
		// The pager gets an adapter even without a store, so it shows no pages and a toast asks
		// the user to come back in.
		pagerAdapter = new PagerDelegateAdapter();
		if (store != null) {
			pagerAdapter = new PagerDelegateAdapter();
			if (1 == store.getIsCard()) {
				cardTagView.setVisibility(View.VISIBLE);
				pagerAdapter.addPage(new StoreCardPage(this, requestQueue, imageLoader, store.getId(),store.getJuli(),
						store.getIsCard(), store.getAddrId(), store.getStoreName()));
				pagerAdapter.addPage(new StoreInfoPage(this, requestQueue, imageLoader, store.getId(),
						store.getAddrId(), store.getStoreName()));
				pagerAdapter.addPage(new StoreCoursePage(this, requestQueue, imageLoader, store));
			} else {
				cardTagView.setVisibility(View.GONE);
				pagerAdapter.addPage(new StoreCardPage(this, requestQueue, imageLoader, store.getId(),store.getJuli(), 
						store.getIsCard(), store.getAddrId(), store.getStoreName()));
				pagerAdapter.addPage(new StoreCoursePage(this, requestQueue, imageLoader, store));
			}
			storeNameText.setText(store.getStoreName());
		} else {
			Toast.makeText(this, "数据获取失败，请重新进入", Toast.LENGTH_LONG).show();
		}
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(pageChangeListener);
		// The tabs jump to fixed pages 0, 1 and 2, and the card tag opens page 1. With two pages,
		// ViewPager clamps 2 to the last page.
		firstTabButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});
		cardTagView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});
		secondTabButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(2);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		storeNameText.setOnClickListener(this);
		maskView.setOnClickListener(this);
		// Areas are requested on every start, so returning to the page reloads the areas and the
		// first area's stores.
		ApiRequests.getCourseStoreAreas(requestQueue, cityCode,this, 0);
		// A new store adapter is made on each start but is bound to the store list only when a
		// store reply arrives.
		storeAdapter = new StoreAreaAdapter(this, storeList);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels this activity's pending requests and resets the area highlight to position 0.
		requestQueue.cancelAll(this);
		lastSelected = 0;
		areaAdapter.setSelectedPosition(lastSelected);
		areaAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResult(Object data, int requestId) {
		switch (requestId) {
		case 0:
			List<StoreAreaBean> areaData = (List<StoreAreaBean>) data;
			// Clearing first keeps repeated replies from duplicating areas; an empty reply leaves
			// the list empty and shows a toast.
			areaList.clear();
			if (areaData.size() > 0) {
				areaList.addAll(areaData);//为区域列表添加数据
				int areaId = areaList.get(0).getId();
				ApiRequests.requestAreaStores(requestQueue, areaId, longitude, latitude, cityCode, this, 1);
			} else {
				Toast.makeText(this, "暂无区域信息", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			List<AreaStoreBean> storeData = (List<AreaStoreBean>) data;
			// The store adapter is bound and the list is cleared and refilled. It is notified even
			// when the reply is empty, so the old stores disappear.
			storeListView.setAdapter(storeAdapter);
			storeList.clear();
			if (storeData.size() > 0) {
				storeList.addAll(storeData);//为商店列表添加数据
			} else {
				Toast.makeText(this, "该区域暂无场馆信息", Toast.LENGTH_SHORT).show();
			}
			storeAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
