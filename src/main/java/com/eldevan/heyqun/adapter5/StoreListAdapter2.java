/*
 * Adapter for a store list whose first position shows a banner header instead of a store row. The
 * constructor reads the saved location and issues the banner request; onResult fills the adapter's
 * own banners list when the reply tagged 0 arrives and calls notifyDataSetChanged, so the next
 * getView(0) binds the loaded images. For every other position getView fills a store row with
 * image, name, address, badges, order count and distance from the store at that position, and
 * wires a map button that starts navigation from the saved location to that store. No views are
 * recycled: each getView call inflates a new layout.
 */
package com.eldevan.heyqun.adapter5;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.BannerLayout;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.entity.BannerImg;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.moudle_yoga.entity.AllStoreByAreaBean;
import com.eldevan.heyqun.moudle_yoga.entity.KindTipBean;
import com.eldevan.heyqun.widget.NavigationLauncher;

import java.util.ArrayList;
import java.util.List;

import app.http.callback.DataCallback;
import app.view.adapter.PageBindingAdapter.PageViewBinder;

public class StoreListAdapter2 extends BaseAdapter implements
		DataCallback<Object> {

	private Context context;
	private ImageLoader imageLoader;
	private List<AllStoreByAreaBean.ContentBean> stores;
	/**
	 * Created by the adapter and only changed in place by onResult, so a header built after the
	 * reply binds the loaded banners.
	 */
	private List<BannerImg> banners;
	/**
	 * Read once at construction; a location saved later does not reach the map buttons of this
	 * adapter.
	 */
	private Location2 locationInfo;

	public StoreListAdapter2(Context context, ImageLoader imageLoader,
			List<AllStoreByAreaBean.ContentBean> stores, RequestQueue requestQueue, String storeId) {

		this.context = context;
		this.locationInfo = LocationStore.getLocation(context);
		this.imageLoader = imageLoader;
		this.stores = stores;
		this.banners = new ArrayList<BannerImg>();
		// The reply is tagged 0 and lands in the banner branch of onResult; until it arrives the
		// banners list stays empty.
		ApiRequests.getStoreBanners(requestQueue, storeId, this, 0);
	}

	@Override
	public void onResult(Object result, int what) {
		// Replaces the contents of the banner list in place and redraws the list, so the header
		// row is built again by getView(0).
		if (what == 0) {
			// 设置banner图片
			List<BannerImg> bannerImgs = (List<BannerImg>) result;
			banners.clear();
			if (bannerImgs != null) {
				banners.addAll(bannerImgs);
			}
			notifyDataSetChanged();
		}else if (what == 1) {
			KindTipBean tipResult = (KindTipBean) result;
			if (tipResult != null) {
				tipResult.getRemarks();
				tipResult.getCode();
			}
		}
	}

	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (int i = 0; i < 30; i++) {
			System.out.println("position"+position+"总数"+stores.size());
		}
		View itemView = null;
		// Position 0 always builds the banner header, creating a new header view, pager adapter
		// and auto-scroll on every call.
		if (position == 0) {
			itemView = LayoutInflater.from(context).inflate(
					R.layout.header_store_list, parent, false);

			// 顶部banner
			BannerLayout viewpager =  itemView
					.findViewById(R.id.viewpager);
			BannerLayout.BannerAdapter adapter = new BannerLayout.BannerAdapter<BannerImg>(context,
					R.layout.image, R.layout.home_banner_img,
					new PageViewBinder<BannerImg>() {
						@Override
						public View bind(View view, BannerImg bannerImg,
								int index, int imageUrlOrResourceId) {
							// Called for each banner page: a null view is returned unchanged;
							// otherwise the image URL is loaded and the banner is attached as the
							// view's tag so the click handler can read it back.
							if (view != null) {
								NetworkImageView imageView = (NetworkImageView) view;
								imageView.setImageUrl(bannerImg.getImg(),
										imageLoader);
								view.setTag(bannerImg);
								view.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The banner is read back from the tag and WebActivity
										// opens with its name as "WebTitle" and its URL as
										// "WebUrl"; a banner whose URL is null does nothing when
										// clicked.
										Object tag = v.getTag();
										if (tag != null
												&& tag instanceof BannerImg) {
											BannerImg bannerImg = (BannerImg) tag;
											String url = bannerImg.getUrl();
											if (url != null) {
												Intent intent = new Intent(
														v.getContext(),
														WebActivity.class);
												intent.putExtra(
														"WebTitle",
														bannerImg.getName());
												intent.putExtra(
														"WebUrl",
														bannerImg.getUrl());
												context.startActivity(intent);

											}
										}
									}
								});
							}
							return view;
						}
					});
			viewpager.setAdapter(adapter);
			viewpager.startDefaultAutoScroll();

			// 初始
			adapter.setItems(banners);
			// The pager gets whatever banners are held at this moment, possibly none; when the
			// reply arrives later, notifyDataSetChanged in onResult leads to a new header built
			// with the filled list.
			adapter.notifyDataSetChanged();
		} else {
			// Store rows are inflated fresh on every call; the holder only groups this row's views
			// during one bind.
			StoreViewHolder holder1 = new StoreViewHolder();

			itemView = LayoutInflater.from(context).inflate(
					R.layout.item_store3, parent, false);

			holder1.storeImage = (NetworkImageView) itemView
					.findViewById(R.id.user_img);
			ImageView starImage = (ImageView) itemView
					.findViewById(R.id.img_star);
			holder1.nameView = (TextView) itemView
					.findViewById(R.id.user_real_name);
			holder1.addressView = (TextView) itemView
					.findViewById(R.id.user_address);
			holder1.labelImage = (NetworkImageView) itemView
					.findViewById(R.id.store_img);
			holder1.frequentedIcon = (ImageView) itemView
					.findViewById(R.id.frequented_store_icon);
			holder1.courseIcon = (ImageView) itemView
					.findViewById(R.id.iv_icon_course);
			holder1.orderCountView = (TextView) itemView
					.findViewById(R.id.user_distance);
			holder1.distanceView = (TextView) itemView
					.findViewById(R.id.user_juli);
			holder1.mapButton = (ImageView) itemView
					.findViewById(R.id.iv_map_open_navigation);
			//门店活动
			holder1.activeView = (TextView) itemView.findViewById(R.id.iv_active);

			// Store and label image paths go through ApiRequests.toAbsoluteUrl before loading,
			// unlike the banner images, which are loaded with getImg as is.
			holder1.storeImage.setImageUrl(ApiRequests.toAbsoluteUrl(stores.get(position).getStoreImg()),
					imageLoader);
			Integer isActive = stores.get(position).getIsActive();
			// Comparing through equals lets a null isActive hide the activity label instead of
			// failing on unboxing.
			if (Integer.valueOf(1).equals(isActive)) {
				holder1.activeView.setVisibility(View.VISIBLE);
			} else {
				holder1.activeView.setVisibility(View.GONE);
			}
			
			String lableImg = stores.get(position).getLableImg();
			holder1.labelImage.setImageUrl(ApiRequests.toAbsoluteUrl(lableImg),
					imageLoader);
			holder1.nameView.setText(stores.get(position).getStoreName());

			String address = stores.get(position).getAddress();
			String addrDetail = stores.get(position).getAddrDetail();

			// Address and detail are joined with no separator, e.g. "Main St" and "No. 5" give
			// "Main StNo. 5".
			holder1.addressView.setText(address + addrDetail);

			// Copied into final locals so the click listener captures this store's coordinates
			// rather than reading the list later.
			final double latitude = stores.get(position).getLatitude();
			final double longitude = stores.get(position).getLongitude();

			holder1.mapButton.setOnClickListener(new View.OnClickListener() {

				@Override

				public void onClick(View v) {
					// Navigation runs from the location read at construction to this store's
					// coordinates.
					NavigationLauncher navigationLauncher = new NavigationLauncher(
							context, locationInfo.getLatitude(), locationInfo
							.getLongitude(), latitude, longitude);
					navigationLauncher.startNavigation();

				}

			});

			String frequentedStore = stores.get(position)
					.getFrequentedStores();

			// The frequented icon appears for any non-empty value and is hidden for null or empty.
			if (TextUtils.isEmpty(frequentedStore)) {
				holder1.frequentedIcon.setVisibility(View.GONE);
			} else {
				holder1.frequentedIcon.setVisibility(View.VISIBLE);
			}

			List<AllStoreByAreaBean.ContentBean.CourseAddressActiveBean> mCourseAddressActive = stores.get(
					position).getCourseAddressActive();

			// The course icon appears when the store has at least one entry; a null or empty list
			// hides it.
			if (mCourseAddressActive != null && mCourseAddressActive.size() > 0) {
				holder1.courseIcon.setVisibility(View.VISIBLE);
			} else {
				holder1.courseIcon.setVisibility(View.GONE);
			}

			String mouthOrderNum = stores.get(position).getMouthOrderNum();
			holder1.orderCountView.setText(mouthOrderNum);
			// getJuli is converted with Double.valueOf, formatted by VCourse.getFormatJuli, and
			// shown with " 距离" appended.
			String formatJuli = VCourse.getFormatJuli(Double.valueOf(stores.get(
					position).getJuli()));
			holder1.distanceView.setText(formatJuli + " 距离");

		}

		return itemView;
	}

	/**
	 * Groups a store row's views for a single getView call; it is never stored as a tag, so it is
	 * not reused between calls.
	 */
	public class StoreViewHolder {
		public TextView nameView;
		public TextView addressView;
		public TextView orderCountView;
		public TextView distanceView;
		public TextView activeView;
		public NetworkImageView storeImage;
		public NetworkImageView labelImage;
		public ImageView frequentedIcon;
		public ImageView courseIcon;
		public ImageView mapButton;

	}

}
