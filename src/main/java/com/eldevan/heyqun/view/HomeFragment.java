/*
 * Hosts the home screen's two-page pager, the person page at position 0 and the enterprise page at
 * 1, and keeps both fed with the device location. onCreate starts from the last saved coordinates
 * or built-in defaults, and publishes them through Global. It then builds both pages with one
 * shared request queue and image loader. A network locator runs from view creation, or from
 * onStart, until onStop, and each fix goes to both pages, Global and the Location preferences. Tab
 * clicks in turn move the pager, and page selection activates the matching tab and notifies the
 * page shown.
 */
package com.eldevan.heyqun.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.location.Locator;
import com.eldevan.fw.location.LocatorBuilder;
import com.eldevan.fw.util.Global;
import app.util2.BitmapCache;
import com.eldevan.fw.widget.GroupClickListener;
import com.eldevan.heyqun.Const;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.domain.HomeEnterprisePage;
import com.eldevan.heyqun.domain.HomePersonPage;
import com.eldevan.heyqun.http.HttpUtils;

public class HomeFragment extends MainFragment implements Locator.Listener, GroupClickListener.Listener, ViewPager.OnPageChangeListener {

	@ViewInject
	private LinearLayout turn;
	
	@ViewInject
	private ViewPager pager;
	
	private RequestQueue rQueue;
	private GroupClickListener switchListener;
	private Locator locator;
	private HomePersonPage personPage;
	private HomeEnterprisePage enterprisePage;
	/**
	 * Holds a page asked for through selectPager before the pager exists; onCreateView applies it.
	 */
	private int initPosition;
	private ImageLoader imageLoader;
	
	/**
	 * Current coordinates, handed to both pages and kept in step with Global.
	 */
	private double lng, lat;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SharedPreferences pre = getActivity().getSharedPreferences("Location", Context.MODE_PRIVATE);
		// The saved values are the strings written by onLocationChanged, and these fallbacks apply
		// until a fix has been saved.
		lng = Double.parseDouble(pre.getString("lng", "120.1351580955"));
		lat = Double.parseDouble(pre.getString("lat", "30.2768884507"));
		Global.put("KEY_LONGITUDE", lng); 
		Global.put("KEY_LATITUDE", lat);
		
		this.rQueue = Const.newRequestQueue(getActivity());
		// Both pages share this loader, so they share its bitmap cache.
		this.imageLoader = new ImageLoader(this.rQueue, new BitmapCache());
		//统计
		HttpUtils.postLoadLog(this.rQueue, this.getActivity(), "index", null);
		this.personPage = new HomePersonPage(getActivity(), this.rQueue, this.imageLoader, lng, lat);
		this.enterprisePage = new HomeEnterprisePage(getActivity(), this.rQueue, this.imageLoader, lng, lat);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.home, container, false);
		ViewInjector.inject(this, view, R.id.class);
		this.switchListener = new GroupClickListener(this.turn, this);
		this.pager.addOnPageChangeListener(this);
		this.pager.setAdapter(new HomePagerAdapter());
		// Moves the pager only when the pending position differs from the current item.
		if (this.initPosition != this.pager.getCurrentItem())
			this.pager.setCurrentItem(this.initPosition);
		// A new locator is made with each view, destroyed in onStop and rebuilt in onStart.
		this.locator = LocatorBuilder.buildLocator(Locator.Type.NETWORK, getActivity() , this);
		return view;
	}

	public void onStart() {
		super.onStart();
		// On the first start the locator built in onCreateView already exists. After onStop has
		// nulled it, a new one is built here.
		if (this.locator == null)
			this.locator = LocatorBuilder.buildLocator(Locator.Type.NETWORK, getActivity() , this);
	}

	public void onStop() {
		super.onStop();
		// Cancels queued requests tagged with this fragment. The locator is destroyed and nulled
		// so that onStart builds a fresh one.
		this.rQueue.cancelAll(this);
		locator.destroy();
		this.locator = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The queue itself is stopped only when the fragment is destroyed, not at each stop.
		this.rQueue.stop();
	}
	
	public void onLocationChanged(Location location) {
		if (location != null) {
			this.lng=location.getLongitude();
			this.lat=location.getLatitude();
			Global.put("KEY_LONGITUDE", lng);
			Global.put("KEY_LATITUDE", lat);
		    // The flag tells each page whether it is on screen. At item 1, for example, the person
		    // page gets false and the enterprise page gets true.
		    this.personPage.changeLocation(lng, lat, this.pager.getCurrentItem() == 0);
		    this.enterprisePage.changeLocation(lng, lat, this.pager.getCurrentItem() == 1);
		    
		    //保存一下
		    SharedPreferences pre = getActivity().getSharedPreferences("Location", Context.MODE_PRIVATE);
		    SharedPreferences.Editor editor = pre.edit();
		    editor.putString("lng", String.valueOf(lng));
		    editor.putString("lat", String.valueOf(lat));
		    editor.commit();
		}
	}
	
	/**
	 * Only moves the pager; onPageSelected then activates the tab.
	 */
	public void onClick(int position, View button, int oldActive, int code) {
		this.pager.setCurrentItem(position);
	}
	
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	public void onPageScrollStateChanged(int state) {}

	public void onPageSelected(int position) {
		// Keeps the tab group in step when the page changes by swipe as well as by click.
		this.switchListener.setActive(position);
		if (position == 0) 
			this.personPage.onSelect();
		else if (position == 1)
			this.enterprisePage.onSelect();
	}
	
	public boolean selectPager(int position) {
		// Returns true only when the pager actually moved. Storing the position before the view
		// exists, or asking for the page already shown, returns false.
		if (this.pager == null)
			this.initPosition = position;
		else {
			int currentPage = this.pager.getCurrentItem();
			if (currentPage != position) {
				this.pager.setCurrentItem(position);
				return true;
			}
		}
		return false;
	}
	
	private class HomePagerAdapter extends PagerAdapter {
		
		public int getCount() {
			return 2;
		}
		
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so the key object and the view are the
			// same.
			return view.equals(object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View pageView  = null;
			if (position == 0) {
				pageView = HomeFragment.this.personPage.createView(container);
				container.addView(pageView);
			} else if (position == 1) {
				pageView = HomeFragment.this.enterprisePage.createView(container);
				container.addView(pageView);
			}
			
			return pageView;
		}
	}
}
