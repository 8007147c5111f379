/*
 * Builds the course-type store screen from three asynchronous replies and keeps a paged teacher
 * list in step with the chosen store. onCreate sets up the request queue, the image loader and the
 * shared contents list behind TeacherListAdapter, then asks for the type detail and for stores
 * near the stored location; onStart attaches every listener. The store reply fills the spinner and
 * loads teachers for the first store, and picking another store or pulling up loads more through
 * the same code-1 path. pageIndex, totalPages, last and refreshing are shared by onResult, the
 * spinner listener and the pull-up handler, and decide whether a reply appends to the list or
 * replaces it.
 */
package com.eldevan.heyqun.module_private_teach.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import app.util2.BitmapCache;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.fw.view.PullToRefreshScrollView;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.module_mine.view.activity.PteachEvaluateActivity;
import com.eldevan.heyqun.module_private_teach.adapter.CourseStoreSpinnerAdapter;
import com.eldevan.heyqun.module_private_teach.adapter.TeacherListAdapter;
import com.eldevan.heyqun.module_private_teach.entity.PteachAllTeachersByCourseAdressIdBean;
import com.eldevan.heyqun.module_private_teach.entity.PteachCourseStoreBean;
import com.eldevan.heyqun.module_private_teach.entity.PteachCourseTypeBean;
import com.eldevan.heyqun.module_private_teach.entity.PteachDetailBean;
import com.eldevan.heyqun.module_private_teach.tool.OnSpinnerListener;
import com.eldevan.heyqun.module_private_teach.tool.PopListviewSpinner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

/**
 * Screen for one course type. It loads the type detail (code 3) and the stores offering it near
 * the user (code 2). It then pages through that store's teachers (code 1). All replies arrive in
 * onResult, keyed by the method code given to ApiRequests.
 */
public class PteachCourseStoreActivity2 extends BaseActivity implements
		OnClickListener, DataCallback<Object>,OnRefreshListener2<ScrollView> {

	@ViewInject(id = R.id.m_pteach_31_course_icon)
	private NetworkImageView iconImage;

	@ViewInject(id = R.id.m_pteach_31_course_icon_name)
	private TextView nameView;

	/**
	 * The score and known views act as buttons: onStart registers both with onClick, which tells
	 * them apart by view id.
	 */
	@ViewInject(id = R.id.m_pteach_31_course_adr_score)
	private TextView evaluateView;
	@ViewInject(id = R.id.m_pteach_31_course_adr_known)
	private TextView knownView;
	/**
	 * Lists the stores from the code-2 reply; a selection is handled by spinnerListener.
	 */
	@ViewInject(id = R.id.m_pteach_31_spinner_sample)
	private PopListviewSpinner typeSpinner;
	/**
	 * Null until the first code-2 reply; doSelect reads its data, so a selection can only be
	 * handled after that reply has arrived.
	 */
	CourseStoreSpinnerAdapter spinnerAdapter;
	@ViewInject(id = R.id.m_pteach_31_listview)
	private ScrollListView listView;

	@ViewInject(id = R.id.listview)
	private PullToRefreshScrollView refreshView;
	/**
	 * Zero-based page of the teacher list last requested: reset to 0 on a store selection and
	 * raised by one for each accepted pull-up.
	 */
	private int pageIndex;
	private final int pageSize = 3;
	/**
	 * totalPages and last come from the latest code-1 reply only and gate onPullUpToRefresh.
	 */
	private int totalPages;
	private boolean last;
	/**
	 * Set when the store changes so that the next non-empty page replaces contents instead of
	 * extending it; cleared once that has happened.
	 */
	boolean refreshing=false;
	/**
	 * The only list instance the adapter shows; it is cleared and refilled in place and never
	 * reassigned, so notifyDataSetChanged is enough to show the new rows.
	 */
	private List<PteachAllTeachersByCourseAdressIdBean.ContentBean> contents;
	TeacherListAdapter contentAdapter;
	RequestQueue requestQueue;

	private ImageLoader imageLoader;
	@ViewInject(id = R.id.m_pteach_31_course_type_img)
	private NetworkImageView courseImage;

	/**
	 * Starts as the intent extra (0 if absent) and is replaced by the id in the detail reply;
	 * every teacher request and the evaluate screen use the current value.
	 */
	int courseTypeId;
	/**
	 * Store whose teachers are shown: first taken from the first store in the code-2 reply, then
	 * from spinner selections.
	 */
	int courseId;
	@ViewInject(id = R.id.back)
	private View backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.m_pteach_31_course_store_new2);
		ViewInjector.inject(this, R.id.class);
		courseTypeId = getIntent().getIntExtra("ptCourseTypeId", 0);

		// Volley requests and image loading share this queue, so it must exist before the requests
		// below are made.
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		// The adapter is created here but attached to listView in onStart, which runs after
		// onCreate.
		contents = new ArrayList<PteachAllTeachersByCourseAdressIdBean.ContentBean>();
		contentAdapter = new TeacherListAdapter(
				contents, this, imageLoader);
		// The detail and store requests run at the same time and either reply may come first; the
		// store request still carries the intent's courseTypeId.
		ApiRequests.getCourseTypeDetail(requestQueue, courseTypeId, this, 3);
		
		Location2 info=LocationStore.getLocation(this);
		double lat=info.getLatitude();
		double lon=info.getLongitude();
		String city=info.getCityCode();
		ApiRequests.getPtCourseStores(requestQueue, courseTypeId, lat, lon, city, this, 2);
	}

	@Override
	public void onResult(Object data, int methodCode) {
		switch (methodCode) {
		case 2:
			// Unchecked cast: the code-2 callback must deliver a List of PteachCourseStoreBean.
			// clist is a copy used only to pick the first store, while the spinner gets dlist
			// itself.
			List<PteachCourseStoreBean> dlist = (List<PteachCourseStoreBean>) data;
			List<PteachCourseStoreBean> clist = new ArrayList<PteachCourseStoreBean>();
			for (int i = 0; i < dlist.size(); i++) {
				PteachCourseStoreBean b = dlist.get(i);
				clist.add(b);
			}
			spinnerAdapter = new CourseStoreSpinnerAdapter(this, dlist);
			typeSpinner.setAdapter(spinnerAdapter);
			// With no stores, no teacher request is sent and the list stays empty. Example: three
			// stores give courseId the first store's id and ask for page 0 with 20 teachers, with
			// refreshing still false, so that page is appended.
			if (clist.size() > 0) {
				courseId=clist.get(0).getId();
				ApiRequests.getTeachersByCourseAddress(requestQueue, 0, 20, courseId, courseTypeId, this, 1);
			}
			break;
		case 3:
			PteachDetailBean pb = (PteachDetailBean) data;

			PteachCourseTypeBean.ContentBean unit = (PteachCourseTypeBean.ContentBean) getIntent()
					.getSerializableExtra("unit");
			courseTypeId = pb.getId();
			String img = pb.getImg();
			String iconS = pb.getPtIcon();
			// Both paths are made absolute before loading through the shared imageLoader.
			courseImage.setImageUrl(ApiRequests.toAbsoluteUrl(img), imageLoader);
			iconImage.setImageUrl(ApiRequests.toAbsoluteUrl(iconS), imageLoader);

			nameView.setText(pb.getName());
			break;
		case 1:
			PteachAllTeachersByCourseAdressIdBean b = (PteachAllTeachersByCourseAdressIdBean) data;
			// Kept for the next pull-up; they describe only the page just received.
			totalPages=b.getTotalPages();
			last=b.isLast();
			List<PteachAllTeachersByCourseAdressIdBean.ContentBean> bs=
					b.getContent();
			// A non-empty page is appended, or replaces the list while refreshing. An empty first
			// page clears the list; an empty later page keeps the teachers already shown.
			if(bs.size()>0){
				if(refreshing){
					contents.clear();
					refreshing=false;
					contents.addAll(bs);
					contentAdapter.notifyDataSetChanged();
				}else{
					contents.addAll(bs);
					contentAdapter.notifyDataSetChanged();
				}
				
			}else{
				if (pageIndex == 0) contents.clear();
				contentAdapter.notifyDataSetChanged();
				// A duration of 0 is the value of Toast.LENGTH_SHORT.
				Toast.makeText(
						this, "\u8be5\u573a\u9986\u6682\u65e0\u8be5\u7c7b\u8bfe\u7a0b", 0).show();
			}
			// Runs for every teacher reply, empty or not, including the first load and store
			// changes where no pull is in progress.
			refreshView.onRefreshComplete();
		}
	}

	
	/**
	 * Any row opens PteachEvaluateActivity with no extras, whatever its position.
	 */
	private OnItemClickListener itemClickListener=new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent it=new Intent(PteachCourseStoreActivity2.this,PteachEvaluateActivity.class);
			startActivity(it);
		}
		
	};
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.m_pteach_31_course_adr_score:
			intent = new Intent(PteachCourseStoreActivity2.this,
					PteachCheckEvaluateActivity.class);
			// Passes courseTypeId, which holds the detail reply's id once that reply has arrived.
			intent.putExtra("ptCourseTypeId", courseTypeId);
			startActivity(intent);
			break;
		case R.id.m_pteach_31_course_adr_known:
			intent = new Intent(PteachCourseStoreActivity2.this,
					PteachKnownActivity.class);
			startActivity(intent);
			break;
		}
	}

	private OnSpinnerListener spinnerListener = new OnSpinnerListener() {
		@Override
		public void doSelect(int position) {
			// Reset before the comparison, so pageIndex returns to 0 even when the current store
			// is picked again and no request follows.
			pageIndex = 0;
			// Reselecting the current store sends nothing; switching stores sets refreshing, so a
			// non-empty reply replaces the list.
			if (courseId != spinnerAdapter.getData().get(position).getId()) {
				courseId = spinnerAdapter.getData().get(position).getId();
				refreshing = true;
				ApiRequests.getTeachersByCourseAddress(requestQueue, pageIndex, 20, courseId, courseTypeId,
						PteachCourseStoreActivity2.this, 1);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, including a return from another screen; setting a listener again
		// replaces the previous one.
		backView.setOnClickListener(this);
		evaluateView.setOnClickListener(this);
		knownView.setOnClickListener(this);
		typeSpinner.setListener(spinnerListener);
		listView.setAdapter(contentAdapter);
		listView.setOnItemClickListener(itemClickListener);
		refreshView.setOnRefreshListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshBase) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshBase) {
		// Example: after page 0 with totalPages 2 and last false, pageIndex becomes 1 and page 1
		// is requested. Once last is true or pageIndex is no longer below totalPages, a toast
		// shows and the indicator is stopped here, since no reply will stop it.
		if(!last){
			if(totalPages>pageIndex){
				pageIndex=pageIndex+1;
				ApiRequests.getTeachersByCourseAddress(requestQueue, pageIndex, 20, courseId, courseTypeId,
						this, 1);
			}else{
				Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
				refreshView.onRefreshComplete();
			}
		}else{
			Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
			refreshView.onRefreshComplete();
		}
	}
}
