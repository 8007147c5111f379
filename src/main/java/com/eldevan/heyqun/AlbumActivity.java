/*
 * Shows image paths passed as album_imgs in a full-screen pager, opened at album_index, with a
 * position/total counter. onCreate loads the paths into a PageBindingAdapter. For each page, bind
 * turns the path into an absolute URL and loads it through a shared ImageLoader. total is fixed
 * from the adapter count, and onPageSelected keeps the counter current.
 */
package com.eldevan.heyqun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.view.adapter.PageBindingAdapter;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;

import java.util.List;

public class AlbumActivity extends Activity implements PageBindingAdapter.PageViewBinder<String>, ViewPager.OnPageChangeListener {

	@ViewInject(R.id.image_pager)
	private ViewPager viewPager;
	@ViewInject(R.id.album_index)
	private TextView indexText;
	
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private int startIndex;
	private int total;

	@Override
	public View bind(View view, String content, int position, int count) {
		
		NetworkImageView imageView = (NetworkImageView) view;
		imageView.setImageUrl(ApiRequests.toAbsoluteUrl(content), imageLoader);
		
		return view;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions are zero-based, so the third page shows 3/total.
		indexText.setText((position + 1)+"/"+total);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.album_activity);
		
		 ViewInjector.inject(this, R.id.class);
		 
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		
		final Intent intent = this.getIntent();
		PageBindingAdapter<String>  adapter = new PageBindingAdapter<String>(this, R.layout.net_image_layout, this);
		List<String> albums = intent.getStringArrayListExtra("album_imgs");
		adapter.addAll(albums);
		total = adapter.getCount();
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);
		
		// 页码显示
		startIndex = intent.getIntExtra("album_index", 0);
		indexText.setText((startIndex+1)+"/"+total);
		
		viewPager.setCurrentItem(startIndex);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Cancels pending queue requests tagged with this activity when it stops.
		requestQueue.cancelAll(this);
	}
}
