/*
 * Shows a two-column staggered feed of user posts under an auto-scrolling banner, with a store
 * filter popup, and fetches all of it through ApiRequests with this fragment as both data and
 * error callback. Every response arrives in onResult and is routed by request code: 1 for feed
 * pages, 3 for banners, 5 for a like, 6 for the store list. pageIndex is shared state: fresh loads
 * reset it to 0, onLoadMore pre-increments it and onError rolls it back when a page fails.
 * storeId, chosen in the popup, scopes every feed request, and requests start in onCreateView
 * because their handlers need the adapters and injected views built there.
 */
package com.eldevan.heyqun.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.BannerLayout;
import com.eldevan.heyqun.DynamicActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.UGCDetailActivity;
import com.eldevan.heyqun.UGCMineActivity;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.adapter.DynamicAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.entity.BannerImg;
import com.eldevan.heyqun.entity.CourseAddress;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.UgcDynamic;

import app.view.adapter.BindingListAdapter;
import app.view.adapter.PageBindingAdapter;
import app.util2.BitmapCache;
import app.util2.CompatUtils;
import app.util2.PageResponse;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util.DisplayUtils;

import java.util.List;

/**
 * UGC动态列表的Fragment
 */
public class UgcFeedFragment extends TrackedFragment implements DataCallback<Object>, ErrorCallback, android.view.View
		.OnClickListener, DynamicAdapter.DynamicClickListener, PageBindingAdapter.PageViewBinder, AdapterView
		.OnItemClickListener, PopupWindow.OnDismissListener, DynamicAdapter.LoadMoreListener {

	/**
	 * Shared queue from AppHelper; onStop cancels whatever in it is tagged with this fragment.
	 */
	private RequestQueue requestQueue;
	/**
	 * Backed by a BitmapCache and shared by the banner images and the feed adapter.
	 */
	private ImageLoader imageLoader;
	private LayoutInflater inflater;

	/**
	 * Read from the "tag" argument; onCreateView checks it for an extra first-page load.
	 */
	private String tag;
	private View rootView;
	private Location2 locationProvider;
	/**
	 * Read once in onCreate from the stored location; scopes banners and the store list and is
	 * handed to the post screen.
	 */
	private String cityCode;

	private DynamicAdapter feedAdapter;
	private BannerLayout.BannerAdapter<BannerImg> bannerAdapter;
	private BindingListAdapter<CourseAddress> storeAdapter;
	/**
	 * Found in the container's root view rather than this fragment's layout, so the host must
	 * supply it; shown while the store popup is open and hidden again in onDismiss.
	 */
	private View maskView;


	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;
	@ViewInject(R.id.post)
	private Button postButton;
	@ViewInject(R.id.storeFilter)
	private TextView storeFilter;
	@ViewInject(R.id.mineEntry)
	private TextView mineEntry;
	@ViewInject(value = R.id.bannerLayout)
	private BannerLayout bannerLayout;

	/**
	 * Zero-based page of the most recent feed request.
	 */
	private int pageIndex;
	private PopupWindow storePopup;
	/**
	 * Null until a store is picked; choosing the first, view-all entry sets it back to null.
	 */
	private Long storeId;
	/**
	 * -1 means no store list yet; becomes 0 once the list arrives so the popup checks the first
	 * row, and it is read only when the popup is first built.
	 */
	private int selectedStoreIndex = -1;

	/**
	 * Uses the parity of parent.getChildAdapterPosition(view): even values get right spacing and odd values get left
	 * spacing. Every item gets bottom spacing.
	 */
	public class SpacingDecoration extends RecyclerView.ItemDecoration {
		private int spacing;

		public SpacingDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			if (parent.getChildAdapterPosition(view) % 2 == 0) {
				outRect.right = spacing;
			}


			if (parent.getChildAdapterPosition(view) % 2 == 1) {
				outRect.left = spacing;
			}

			// Positions 0 and 1 form the first row, so they get no top gap; e.g. position 4 gets
			// right, top and bottom spacing, position 1 only left and bottom.
			if (parent.getChildAdapterPosition(view) != 0 && parent.getChildAdapterPosition(view) != 1) {
				outRect.top = spacing;
			}


			outRect.bottom = spacing;

		}
	}


	/**
	 * Puts the banner image into the NetworkImageView and stores the BannerImg as the view tag, so
	 * onClick can later find its url; a null view is returned as is.
	 */
	public View bindBanner(View view, BannerImg banner, int position, int viewType) {
		if (view != null) {
			NetworkImageView imageView = (NetworkImageView) view;
			imageView.setImageUrl(banner.getImg(), imageLoader);
			imageView.setTag(banner);
			imageView.setOnClickListener(this);
		}

		return view;

	}

	@Override
	public android.view.View bind(android.view.View root, Object item, int viewType, int position) {
		// Entry point for the banner adapter's binder; bindBanner uses neither the view type nor
		// the position.
		bindBanner(root, (BannerImg) item, viewType, position);
		return root;
	}


	@Override
	public void onLoadMore() {
		// Pre-increments so the request asks for the next page; e.g. after page 2 has loaded, this
		// requests page 3, and a failure brings pageIndex back to 2 in onError.
		ApiRequests.getUgcDynamicsByStore(requestQueue, this.storeId, ++pageIndex, this, this, 1);
	}

	@Override
	public void onError(int status, Throwable throwable, int requestCode) {
		// Only feed requests (code 1) roll the counter back, and never below zero, so the next
		// load-more retries the same page.
		if (requestCode == 1 && pageIndex > 0)
			pageIndex--;
		NetworkErrorHandler.showNetworkError(rootView.getContext(), status, throwable, requestCode);
	}

	@Override
	public void onDynamicClick(View v, UgcDynamic dynamic, int position) {
		// Post detail opens with request code 2, so onActivityResult reloads the feed from page 0
		// on return.
		if (v.getId() == R.id.ugc_content) {
			Intent intent = new Intent(v.getContext(), UGCDetailActivity.class);
			intent.putExtra("ugcDynamicId", dynamic.getId());
			intent.putExtra("userId", dynamic.getUserId());
			intent.putExtra("content", dynamic.getContent());
			intent.putExtra("storeId", this.storeId);
			intent.putExtra("img", dynamic.getImg());
			intent.putExtra("nackName", dynamic.getNickname());
			this.startActivityForResult(intent, 2);
		} else if (v.getId() == R.id.like) {
			if (AppHelper.getCurrentUser() != null) {
				// Code 5 routes the like response to onResult; logged-out users only get a toast.
				ApiRequests.addUgcLike(requestQueue, dynamic.getId(), this, 5);
			} else {
				Toast.makeText(rootView.getContext(), "登录之后才能进行点赞操作哦~", Toast.LENGTH_LONG).show();
			}

		}
	}

	@Override
	public void onResult(Object object, int requestCode) {
		if (3 == requestCode) {
			// Banners replace the adapter's items rather than appending.
			bannerAdapter.setItems((List<BannerImg>) object);
		} else if (1 == requestCode) {
			if (object != null) {
				PageResponse<UgcDynamic> p = (PageResponse<UgcDynamic>) object;
				feedAdapter.setTotalCount(p.getTotalElements());
				// Page 0 means a fresh load (new filter, new post, a like or a return from
				// detail), so old items are cleared before appending; later pages just append.
				if (p.getNumber() == 0) {
					feedAdapter.clearDynamics();
				}
				List<UgcDynamic> ugcDynamicList = p.getContent();
				if (null != ugcDynamicList) {
					feedAdapter.addDynamics(ugcDynamicList);
				}
			}

		} else if (6 == requestCode) {
			if (object != null) {
				List<CourseAddress> list = (List<CourseAddress>) object;
				// A view-all entry with a null id goes first, so picking it clears the store
				// filter.
				CourseAddress allstore = new CourseAddress();
				allstore.setStoreName("查看全部");
				allstore.setId(null);
				list.add(0, allstore);
				storeAdapter.addAll(list);

				// The prepended entry makes the list non-empty, so the first row is always the
				// default choice.
				if (storeAdapter.size() > 0) {
					selectedStoreIndex = 0;
				}
			}
		} else if (5 == requestCode) {
			Result result = ((Result) object);
			if (result.isSuccess() && result.getEntity() != null) {
				// The result object is parsed as the number of points earned; the toast appears
				// only when the description matches the success text and the score is above zero.
				double score = Double.parseDouble(String.valueOf(result.getResultObj()));
				if ("点赞成功".equals(result.getResultDesc()) && score > 0) {
					Toast.makeText(rootView.getContext(), "点赞成功，获取" + score + "积分", Toast.LENGTH_SHORT).show();
				}
				// Reloads page 0 so the feed reflects the new like.
				ApiRequests.getUgcDynamicsByStore(requestQueue, storeId, pageIndex = 0, this, this, 1);
			} else {
				Toast.makeText(rootView.getContext(), "操作失败了", Toast.LENGTH_SHORT).show();
			}
		}


	}

	public void loadBanners() {
		// Requests banners only while the adapter holds none, so repeated calls after a successful
		// load do nothing.
		if (bannerAdapter.isEmpty()) {
			ApiRequests.getIndexBanners(requestQueue, cityCode, 11, this, 3);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity codes 1 (new post) and 2 (post detail) both reload page 0, whatever the result
		// code.
		if (requestCode == 1 || requestCode == 2) {
			ApiRequests.getUgcDynamicsByStore(requestQueue, this.storeId, pageIndex = 0, this, this, 1);
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.post) {
			// Posting needs a logged-in user; the compose screen gets the city code and returns
			// with code 1.
			if (AppHelper.getCurrentUser() != null) {
				Intent intent = new Intent(v.getContext(), DynamicActivity.class);
				intent.putExtra("cityCode", cityCode);
				startActivityForResult(intent, 1);
			} else if (AppHelper.getCurrentUser() == null) {
				Toast.makeText(rootView.getContext(), "先登录才可以晒照哦~", Toast.LENGTH_LONG).show();
			}


		} else if (v.getId() == R.id.storeFilter) {
			maskView.setVisibility(android.view.View.VISIBLE);
			// The popup is built on the first tap and reused; its checked row is set only here, so
			// it reflects selectedStoreIndex at that moment.
			if (storePopup == null) {
				// 创建PopupWindow
				ListView lv = new ListView(v.getContext());
				lv.setSelector(com.eldevan.heyqun.R.color.amap_navi_color_forbidden_yellow_subtitle);
				// 设置为单选模式
				lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				lv.setAdapter(storeAdapter);
				lv.setOnItemClickListener(this);
				if (selectedStoreIndex > -1) {
					lv.setItemChecked(selectedStoreIndex, true);
				}


				// Focusable popup of 181 by 248 dp, dropped below the filter label.
				storePopup = new PopupWindow(lv, DisplayUtils.dpToPx(181), DisplayUtils.dpToPx(248), true);
				storePopup.setAnimationStyle(R.style.PopupWindowDynamicStyle);
				storePopup.setBackgroundDrawable(CompatUtils.getDrawable2(v.getContext(), R.drawable
						.filter_backgroup));

				storePopup.setOnDismissListener(this);
			}
			storePopup.showAsDropDown(storeFilter);
		} else if (v.getId() == R.id.mineEntry) {
			// Does nothing for a logged-out user.
			if (AppHelper.getCurrentUser() != null) {
				startActivity(new Intent(v.getContext(), UGCMineActivity.class));
			}
		} else {
			// Any other click comes from a banner image, recognised by its BannerImg tag; banners
			// without a url are ignored.
			Object object = v.getTag();
			if (object != null && object instanceof BannerImg) {
				BannerImg banner = (BannerImg) object;
				if (banner.getUrl() != null) {
					Intent intent = new Intent(v.getContext(), WebActivity.class);
					intent.putExtra("WebTitle", banner.getName());
					intent.putExtra("WebUrl", banner.getUrl());
					startActivity(intent);
				}
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Queue, image loader and city code must exist before onCreateView, which uses all three.
		requestQueue = AppHelper.getRequestQueue(this.getActivity());
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		locationProvider = LocationStore.getLocation(getActivity());
		cityCode = locationProvider.getCityCode();
		if (getArguments() != null) {
			tag = getArguments().getString("tag");
		}
	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.rootView = inflater.inflate(R.layout.heyqun_ugc_feed, container, false);
		bannerAdapter = new BannerLayout.BannerAdapter<>(rootView.getContext(), R.layout.index_feed_banner_item,
				R.layout.home_banner_img, this);
		maskView = container.getRootView().findViewById(R.id.maskView);
		// The @ViewInject fields stay null until this call, so every use of them below must come
		// after it.
		ViewInjector.inject(this, rootView, R.id.class);
		bannerLayout.setAdapter(bannerAdapter);
		bannerLayout.startDefaultAutoScroll();

		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		this.feedAdapter = new DynamicAdapter(rootView.getContext(), inflater, imageLoader, this);
		feedAdapter.setLoadMoreListener(this);
		recyclerView.setAdapter(feedAdapter);
		SpacingDecoration spacingDecoration = new SpacingDecoration(DisplayUtils.dpToPx(4));
		recyclerView.addItemDecoration(spacingDecoration);
		storeAdapter = new BindingListAdapter<>(rootView.getContext(), R.layout.heyqun_app_course_store_item_search);
		storeAdapter.setBinding(R.id.class, "storeName");
		// Initial loads: first feed page (all stores, as storeId is still null) and the store list
		// for the city.
		ApiRequests.getUgcDynamicsByStore(requestQueue, this.storeId, pageIndex = 0, this, this, 1);
		ApiRequests.getCourseStores(requestQueue, cityCode, this, 6);

		if (tag != null && tag.isEmpty()) {
			ApiRequests.getUgcDynamicsByStore(requestQueue, this.storeId, pageIndex = 0, this, this, 1);
		}
		loadBanners();

		storeFilter.setOnClickListener(this);
		postButton.setOnClickListener(this);
		mineEntry.setOnClickListener(this);

		storeFilter.setOnClickListener(this);

		return rootView;
	}


	@Override
	public void onDismiss() {
		maskView.setVisibility(android.view.View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
		// Picking a row closes the popup, sets the store filter (null for the view-all entry),
		// reloads page 0 and shows the store name on the label.
		storePopup.dismiss();
		CourseAddress store = storeAdapter.get(position);
		this.storeId = store.getId();
		ApiRequests.getUgcDynamicsByStore(requestQueue, this.storeId, pageIndex = 0, this, this, 1);
		storeFilter.setText(store.getStoreName());
	}

	@Override
	public void onStop() {
		super.onStop();
		requestQueue.cancelAll(this);
	}
}
