/*
 * Drives a home screen with a banner carousel, four category tabs, a new-user guide link and up to
 * three recommended teachers near the stored location. Every request passes this fragment as its
 * DataCallback with an integer flag, and onResult dispatches on that flag. Flag 0 brings the
 * category types, 1 the nearby stores with teachers, 3 the banners and 4 the guide URL. onCreate
 * fires the first requests and builds the teacher adapter, onCreateView injects views and starts
 * the banners, and onStart wires the click listeners. Pull-to-refresh and reload re-issue
 * requests, and clicks read the state the results stored, such as the tab types and the guide URL.
 */
package com.eldevan.heyqun.pteach.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.BannerLayout;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.BannerImg;
import com.eldevan.heyqun.evaluation.HomeFragment;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_pteach.entity.BigTypeBean;
import com.eldevan.heyqun.moudle_pteach.entity.NearStoreAndTeachers;
import com.eldevan.heyqun.moudle_pteach.view.activity.TeacherDetailActivity2;
import com.eldevan.heyqun.moudle_pteach.view.activity.TeachersListActivity;
import com.eldevan.heyqun.moudle_pteach.view.activity.XiaoLeiListActivity2;
import com.eldevan.heyqun.pteach.adapter.NearStoreUserAdapter;
import com.eldevan.heyqun.view.TrackedFragment;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util2.BitmapCache;
import app.view.adapter.PageBindingAdapter;

import java.util.ArrayList;
import java.util.List;

public class PteachHomeFragment extends TrackedFragment implements
		DataCallback<Object>, View.OnClickListener, AdapterView.OnItemClickListener,
		PageBindingAdapter.PageViewBinder, HomeFragment.Reloadable,
		SwipeRefreshLayout.OnRefreshListener {

	private View rootView;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	/**
	 * Runs the delayed refresh work; its pending callbacks are removed in onDestroy.
	 */
	private Handler refreshHandler = new Handler();
	// 定位
	private Location2 location;
	/**
	 * Captured once in onCreate; onRefresh reuses these values for its nearby-store request.
	 */
	private double latitude, longitude;
	private String city;

	@ViewInject(R.id.swipeRefresh)
	private SwipeRefreshLayout refreshLayout;

	@ViewInject(R.id.fragment_pteach_home_scroll_view)
	private ScrollView scrollView;

	@ViewInject(R.id.fragment_pteach_home_banner_layout)
	private BannerLayout bannerLayout;

	// New User
	@ViewInject(R.id.newuser_icon_view)
	private View newUserView;
	/**
	 * Filled from the flag 4 result and sent as the page URL when the new-user icon is clicked; it
	 * stays null until that result arrives.
	 */
	private String newUserGuideUrl;

	// Tabs
	@ViewInject(R.id.fragment_pteach_home_tab1_layout)
	private View tab1Layout;
	@ViewInject(R.id.fragment_pteach_home_tab2_layout)
	private View tab2Layout;
	@ViewInject(R.id.fragment_pteach_home_tab3_layout)
	private View tab3Layout;
	@ViewInject(R.id.fragment_pteach_home_tab4_layout)
	private View tab4Layout;
	@ViewInject(R.id.fragment_pteach_home_tab1_icon)
	private NetworkImageView tab1Icon;
	@ViewInject(R.id.fragment_pteach_home_tab2_icon)
	private NetworkImageView tab2Icon;
	@ViewInject(R.id.fragment_pteach_home_tab3_icon)
	private NetworkImageView tab3Icon;
	@ViewInject(R.id.fragment_pteach_home_tab4_icon)
	private NetworkImageView tab4Icon;
	@ViewInject(R.id.fragment_pteach_home_tab1_text)
	private TextView tab1Name;
	@ViewInject(R.id.fragment_pteach_home_tab2_text)
	private TextView tab2Name;
	@ViewInject(R.id.fragment_pteach_home_tab3_text)
	private TextView tab3Name;
	@ViewInject(R.id.fragment_pteach_home_tab4_text)
	private TextView tab4Name;

	/**
	 * Set from the flag 0 result in list order; a tab whose type is still null shows a retry toast
	 * instead of opening the list.
	 */
	private BigTypeBean tab1Type, tab2Type, tab3Type, tab4Type;

	// Recommending
	@ViewInject(R.id.fragment_pteach_home_rec_listview)
	private ScrollListView teacherListView;
	private NearStoreUserAdapter teacherAdapter;
	/**
	 * Refilled in place from the flag 1 result after being handed to teacherAdapter in onCreate,
	 * and the adapter is notified after each refill.
	 */
	private List<NearStoreAndTeachers.UserBean> recommendedTeachers;

	@ViewInject(R.id.fragment_pteach_home_all_teachers)
	private View allTeachersView;
	// Empty view
	@ViewInject(R.id.emptyview)
	private View emptyView;
	@ViewInject(R.id.textView)
	private TextView emptyText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The queue and image loader are made before any request so that the callbacks and
		// adapters can share them.
		requestQueue = AppHelper.getRequestQueue(getActivity());
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());

		location = LocationStore.getLocation(getActivity());
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		city = location.getCityCode();

		// These requests go out before onCreateView has injected views, and the flag 0 and 1
		// handlers write to injected views, so those results must be delivered after onCreateView.
		HeyqunApi.getBigTypes(requestQueue, this, 0);

		List<BigTypeBean> pteachTypes = new ArrayList<BigTypeBean>();

		// The argument order is longitude before latitude.
		HeyqunApi.getNearbyPtStores(requestQueue, longitude, latitude, city,
				this, 1);
		recommendedTeachers = new ArrayList<NearStoreAndTeachers.UserBean>();
		teacherAdapter = new NearStoreUserAdapter(getActivity(),
				recommendedTeachers, imageLoader);

		HeyqunApi.getPtNewUserRead(requestQueue, this, 4);
	}

	/**
	 * Created in onCreateView, so loadBanners, reload and the flag 3 result all need the view to
	 * have been created.
	 */
	private BannerLayout.BannerAdapter<BannerImg> bannerAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_pteach_home, container,
				false);

		// Fills every @ViewInject field from rootView; those fields stay null until this runs.
		ViewInjector.inject(this, rootView, R.id.class);

		scrollView.smoothScrollTo(0, 0);
		// This fragment is the page binder, so each banner page is bound through bind and then
		// bindBanner.
		bannerAdapter = new BannerLayout.BannerAdapter<BannerImg>(
				getActivity(), R.layout.adapter_home_page_banner,
				R.layout.adapter_banner_paging, PteachHomeFragment.this);
		bannerLayout.setAdapter(bannerAdapter);
		loadBanners();
		bannerLayout.startDefaultAutoScroll();
		teacherListView.setAdapter(teacherAdapter);

		return rootView;
	}

	@Override
	public View bind(View view, Object object, int i, int j) {
		return bindBanner(view, (BannerImg) object, i, j);
	}

	/**
	 * The page view must be a NetworkImageView. Tagging it with its BannerImg is how onClick later
	 * recognizes a banner tap and finds its link; the image URL is used as given, without
	 * toAbsoluteUrl.
	 */
	public View bindBanner(View view, BannerImg bannerImg, int i, int j) {
		if (view != null) {
			NetworkImageView imageView = (NetworkImageView) view;
			imageView.setImageUrl(bannerImg.getImg(), imageLoader);
			view.setTag(bannerImg);
			view.setOnClickListener(this);
		}
		return view;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result, int flag) {
		// Banners
		if (3 == flag) {
			bannerAdapter.setItems((List<BannerImg>) result);
			// An empty list hides the carousel entirely rather than leaving a blank strip.
			if (((List<BannerImg>) result).size() > 0)
				bannerLayout.setVisibility(View.VISIBLE);
			else
				bannerLayout.setVisibility(View.GONE);
		}
		// PT_TYPES
		else if (flag == 0) {
			List<BigTypeBean> bigTypeBeen = (List<BigTypeBean>) result;
			if (bigTypeBeen.size() > 0) {
				// Types fill tabs 1 to 4 in list order; a tab with no type keeps none. The stored
				// bean is what a tab click passes on as "typeBean".
				tab1Name.setText(bigTypeBeen.get(0).name);
				tab1Icon.setImageUrl(
						ApiRequests.toAbsoluteUrl(bigTypeBeen.get(0).smallImg),
						imageLoader);
				tab1Type = bigTypeBeen.get(0);
			}
			if (bigTypeBeen.size() > 1) {
				tab2Name.setText(bigTypeBeen.get(1).name);
				tab2Icon.setImageUrl(
						ApiRequests.toAbsoluteUrl(bigTypeBeen.get(1).smallImg),
						imageLoader);
				tab2Type = bigTypeBeen.get(1);
			}
			if (bigTypeBeen.size() > 2) {
				tab3Name.setText(bigTypeBeen.get(2).name);
				tab3Icon.setImageUrl(
						ApiRequests.toAbsoluteUrl(bigTypeBeen.get(2).smallImg),
						imageLoader);
				tab3Type = bigTypeBeen.get(2);
			}
			if (bigTypeBeen.size() > 3) {
				tab4Name.setText(bigTypeBeen.get(3).name);
				tab4Icon.setImageUrl(
						ApiRequests.toAbsoluteUrl(bigTypeBeen.get(3).smallImg),
						imageLoader);
				tab4Type = bigTypeBeen.get(3);
			}
		}
		// NEAR_STORE
		else if (flag == 1) {
			// Only the user list is shown; a null bean leaves the current list as it is.
			NearStoreAndTeachers bean = ((NearStoreAndTeachers) result);
			if (bean != null) {
				bean.getCourseAddress();
				List<NearStoreAndTeachers.UserBean> users = bean.getUser();

				// Clearing first keeps repeated results from piling up. Five users show the first
				// three, two users show both, and none shows the empty view with its message.
				recommendedTeachers.clear();
				if (users != null && users.size() > 0) {
					emptyView.setVisibility(View.GONE);
					if (users.size() > 3) {
						recommendedTeachers.add(0, users.get(0));
						recommendedTeachers.add(1, users.get(1));
						recommendedTeachers.add(2, users.get(2));
					} else {
						recommendedTeachers.addAll(users);
					}
				} else {
					emptyView.setVisibility(View.VISIBLE);
					emptyText.setText("暂无推荐的私教老师");
				}
				teacherAdapter.notifyDataSetChanged();
			}
		}
		// NEW USER
		else if (flag == 4) {
			List<JsonObject> arr = (List<JsonObject>) result;
			if (arr != null && arr.size() > 0) {
				// Only the first entry's paraValue is kept; an empty or null list leaves the
				// previous URL in place.
				newUserGuideUrl = arr.get(0).get("paraValue").getAsString();
			}
		}
	}

	@Override
	public void reload() {
		location = LocationStore.getLocation(getActivity());
		double l = location.getLatitude();
		double lon = location.getLongitude();
		city = location.getCityCode();

		bannerAdapter.clear();
		loadBanners();
		HeyqunApi.getNearbyPtStores(requestQueue, lon, l, city, this, 1);
	}

	@Override
	public void onRefresh() {
		// After a one-second delay the same four requests as at startup are sent again. The toast
		// and the end of the spinner follow right after the requests are enqueued, not after their
		// responses. loadBanners skips the banner request while banners are already loaded.
		refreshHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadBanners();
				HeyqunApi.getBigTypes(requestQueue, PteachHomeFragment.this, 0);
				HeyqunApi.getNearbyPtStores(requestQueue, longitude, latitude,
						city, PteachHomeFragment.this, 1);
				HeyqunApi.getPtNewUserRead(requestQueue,
						PteachHomeFragment.this, 4);
				Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_LONG).show();
				refreshLayout.setRefreshing(false);
			}
		}, 1000);
	}

	/**
	 * Requests banners for the current city code, with a fixed category argument and flag 3, only
	 * when the adapter holds none.
	 */
	public void loadBanners() {
		if (bannerAdapter.isEmpty()) {
			ApiRequests.getIndexBannersByCat(requestQueue, city,
					21, this, 3);
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.fragment_pteach_home_tab1_layout:
			MobclickAgent.onEvent(getActivity(), "pteach_tab1");
			// A tab clicked before the flag 0 result arrived, or beyond the number of types
			// returned, has no type and only shows a toast.
			if (tab1Type != null) {
				intent.setClass(getActivity(), XiaoLeiListActivity2.class);
				intent.putExtra("typeBean", tab1Type);
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.fragment_pteach_home_tab2_layout:
			MobclickAgent.onEvent(getActivity(), "pteach_tab2");
			if (tab2Type != null) {
				intent.setClass(getActivity(), XiaoLeiListActivity2.class);
				intent.putExtra("typeBean", tab2Type);
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.fragment_pteach_home_tab3_layout:
			MobclickAgent.onEvent(getActivity(), "pteach_tab3");
			if (tab3Type != null) {
				intent.setClass(getActivity(), XiaoLeiListActivity2.class);
				intent.putExtra("typeBean", tab3Type);
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.fragment_pteach_home_tab4_layout:
			MobclickAgent.onEvent(getActivity(), "pteach_tab4");
			if (tab4Type != null) {
				intent.setClass(getActivity(), XiaoLeiListActivity2.class);
				intent.putExtra("typeBean", tab4Type);
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.newuser_icon_view:
			MobclickAgent.onEvent(getActivity(), "pteach_newuser_red");
			intent = new Intent(view.getContext(), WebActivity.class);
			intent.putExtra("WebTitle", "新手必读");
			intent.putExtra("WebUrl", newUserGuideUrl);
			startActivity(intent);
			break;
		case R.id.fragment_pteach_home_all_teachers:
			MobclickAgent.onEvent(getActivity(), "pteach_rec_all");
			intent = new Intent(getActivity(), TeachersListActivity.class);
			startActivity(intent);
			break;
		}
		Object tag = view.getTag();
		if (tag != null && tag instanceof BannerImg) {
			MobclickAgent.onEvent(getActivity(), "pteach_banner");
			BannerImg img = (BannerImg) tag;
			// A banner without a URL logs the analytics event but opens nothing.
			if (img.getUrl() != null) {
				intent = new Intent(view.getContext(), WebActivity.class);
				intent.putExtra("WebTitle", img.getName());
				intent.putExtra("WebUrl", img.getUrl());
				startActivity(intent);
			}
		}
	}

	@Override
	public void onStart() {
		// Listeners are attached here rather than in onCreateView; attaching them again on each
		// start just replaces the same listener.
		super.onStart();
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
		tab4Layout.setOnClickListener(this);
		newUserView.setOnClickListener(this);
		allTeachersView.setOnClickListener(this);
		teacherListView.setOnItemClickListener(this);
		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a pending refresh runnable so it cannot run after the fragment is destroyed.
		refreshHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The count check guards an empty list; position indexes the adapter directly, and the
		// teacher's id is sent as teacherId.
		if (teacherAdapter.getCount() > 0) {
			MobclickAgent.onEvent(getActivity(), "pteach_rec_teacher_lv");
			NearStoreAndTeachers.UserBean teacher = (NearStoreAndTeachers.UserBean) teacherAdapter
					.getItem(position);

			Intent intent = new Intent(getActivity(),
					TeacherDetailActivity2.class);
			intent.putExtra("teacherId", teacher.id);
			startActivity(intent);
		}

	}

}
