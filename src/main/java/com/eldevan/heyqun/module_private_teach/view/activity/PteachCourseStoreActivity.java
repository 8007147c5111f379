/*
 * Shows one parent course type that is passed in the intent as the serializable extra "unit": its
 * image, name, trial and unit prices, minimum lesson count, and three tabs. Each tab swaps its own
 * fragment into one shared container, creating it on first use and reusing it afterwards, and
 * recolors the tab texts and indicators. The detail and review fragments receive the same Bundle
 * of location and course type id. Image requests go through a Volley queue, which is cancelled in
 * onStop.
 */
package com.eldevan.heyqun.module_private_teach.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import app.util2.BitmapCache;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.module_private_teach.entity.PteachCourseTypeBean;
import com.eldevan.heyqun.module_private_teach.view.fragment.CatalogFragment;
import com.eldevan.heyqun.module_private_teach.view.fragment.EvaluateFragment;
import com.eldevan.heyqun.module_private_teach.view.fragment.DetailFragment;
import com.eldevan.heyqun.api.ApiRequests;

public class PteachCourseStoreActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(id = R.id.back_layout)
	private View backView;
	
	@ViewInject(id=R.id.head_title_text)
	private TextView titleText;
	
	@ViewInject(id = R.id.pt_course_store_course_image)
	private NetworkImageView courseImage;

	private ImageLoader imageLoader;
	
	@ViewInject(id = R.id.pt_course_store_course_name_text)
	private TextView courseNameText;

	@ViewInject(id = R.id.pt_course_store_exp_price_text)
	private TextView expPriceText;

	@ViewInject(id = R.id.pt_course_store_price_text)
	private TextView priceText;

	@ViewInject(id = R.id.pt_course_store_min_count_text)
	private TextView minCountText;

	@ViewInject(id = R.id.pt_course_store_detail_tab)
	private TextView detailTab;

	@ViewInject(id = R.id.pt_course_store_detail_tab_indicator)
	private View detailIndicator;

	@ViewInject(id = R.id.pt_course_store_comment_tab)
	private TextView commentTab;

	@ViewInject(id = R.id.pt_course_store_comment_tab_indicator)
	private View commentIndicator;

	@ViewInject(id = R.id.pt_course_store_catalog_tab)
	private TextView catalogTab;

	@ViewInject(id = R.id.pt_course_store_catalog_tab_indicator)
	private View catalogIndicator;

	@ViewInject(id = R.id.pt_course_store_bottom_layout)
	private ScrollView scrollView;

	private DetailFragment detailFragment;
	private EvaluateFragment commentFragment;
	private CatalogFragment catalogFragment;
	private RequestQueue requestQueue;
	/**
	 * Shared argument Bundle, filled in onCreate before either fragment that uses it is shown.
	 */
	private Bundle args = new Bundle();
	
	/**
	 * The detail fragment gets its arguments in onCreate rather than here.
	 */
	private void showDetailFragment() {
		android.app.FragmentTransaction transaction = this.getFragmentManager()
				.beginTransaction();
		if (detailFragment == null) {
			detailFragment = new DetailFragment();
		}
		transaction.replace(R.id.pt_course_store_bottom_content_layout, detailFragment);
		transaction.commit();
	}

	private void showCommentFragment() {
		android.app.FragmentTransaction transaction = this.getFragmentManager()
				.beginTransaction();
		// Arguments are set only on first creation, and the same fragment instance is reused
		// afterwards.
		if (commentFragment == null) {
			commentFragment = new EvaluateFragment();
			commentFragment.setArguments(args);
		}
		transaction.replace(R.id.pt_course_store_bottom_content_layout, commentFragment);
		transaction.commit();
	}

	private void showCatalogFragment() {
		android.app.FragmentTransaction transaction = this.getFragmentManager()
				.beginTransaction();
		if (catalogFragment == null) {
			// This fragment is created without arguments.
			catalogFragment = new CatalogFragment();
		}
		transaction.replace(R.id.pt_course_store_bottom_content_layout, catalogFragment);
		transaction.commit();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Each tab case shows its fragment, colors its own text and indicator green2, and resets
		// the other two tabs to grey2 text and green3 indicators.
		switch (v.getId()) {
		case R.id.back_layout:
			PteachCourseStoreActivity.this.finish();
			break;
		case R.id.pt_course_store_detail_tab:// 课程详情
			detailTab.setTextColor(getResources().getColor(R.color.green2));
			showDetailFragment();
			commentTab.setTextColor(getResources().getColor(R.color.grey2));
			catalogTab.setTextColor(getResources().getColor(R.color.grey2));
			detailIndicator.setBackgroundColor(getResources().getColor(R.color.green2));
			commentIndicator.setBackgroundColor(getResources().getColor(R.color.green3));
			catalogIndicator.setBackgroundColor(getResources().getColor(R.color.green3));
			break;
		case R.id.pt_course_store_comment_tab:// 评论
			commentTab.setTextColor(getResources().getColor(R.color.green2));
			showCommentFragment();
			detailTab.setTextColor(getResources().getColor(R.color.grey2));
			catalogTab.setTextColor(getResources().getColor(R.color.grey2));
			commentIndicator.setBackgroundColor(getResources().getColor(R.color.green2));
			detailIndicator.setBackgroundColor(getResources().getColor(R.color.green3));
			catalogIndicator.setBackgroundColor(getResources().getColor(R.color.green3));
			break;
		case R.id.pt_course_store_catalog_tab:// 目录
			catalogTab.setTextColor(getResources().getColor(R.color.green2));
			showCatalogFragment();
			detailTab.setTextColor(getResources().getColor(R.color.grey2));
			commentTab.setTextColor(getResources().getColor(R.color.grey2));
			catalogIndicator.setBackgroundColor(getResources().getColor(R.color.green2));
			commentIndicator.setBackgroundColor(getResources().getColor(R.color.green3));
			detailIndicator.setBackgroundColor(getResources().getColor(R.color.green3));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pt_course_store);
		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		
		Location2 cityInfo = LocationStore.getLocation(this);
		double lnt = cityInfo.getLongitude();
		double lat = cityInfo.getLatitude();
		String cityCode = cityInfo.getCityCode();
		// The intent must carry this extra as a ContentBean; the cast and the calls below depend
		// on it.
		PteachCourseTypeBean.ContentBean unit = (PteachCourseTypeBean.ContentBean) this
				.getIntent().getSerializableExtra("unit");
		int ptCourseTypeId = unit.getId();//父课程id
		String imgUrl = unit.getImg();
		// The image path is made absolute and then loaded through the cached ImageLoader.
		courseImage.setImageUrl(ApiRequests.toAbsoluteUrl(imgUrl), imageLoader);
		
		args.putDouble("lnt", lnt);
		args.putDouble("lat", lat);
		args.putString("cityCode", cityCode);
		args.putInt("ptCourseTypeId", ptCourseTypeId);
		// Arguments are set after the commit call, which relies on commit scheduling the
		// transaction rather than running it at once.
		showDetailFragment();
		detailFragment.setArguments(args);
		
		//标题栏
		titleText.setText(unit.getName());//课程父类名称
		
		// 体验课
		courseNameText.setText(unit.getName());//课程父类名称
		String expPriceText1 = getResources().getString(
				R.string.pt_course_exp_price_text1);
		String expPrice = expPriceText1 + unit.getExpPrice()
				+ getResources().getString(R.string.price_unit);
		SpannableString ss = new SpannableString(expPrice);
		// Styles the first four and the last two characters, so changing the label or unit
		// resource changes which characters get the style. For a 10-character string, the spans
		// cover 0 to 4 and 8 to 10.
		ss.setSpan(new TextAppearanceSpan(this, R.style.PT_COURSE_EXP_PRICE), 0,
				4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new TextAppearanceSpan(this, R.style.PT_COURSE_EXP_PRICE),
				expPrice.length() - 2, expPrice.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		expPriceText.setText(ss, BufferType.SPANNABLE);

		// 单价
		String expPriceText2 = getResources().getString(
				R.string.pt_course_price_text);
		String order = expPriceText2 + unit.getPrice()+ getResources().getString(R.string.price_unit);
		SpannableString orderSpanned = new SpannableString(order);
		// Uses the same fixed span lengths as the trial price text.
		orderSpanned.setSpan(new TextAppearanceSpan(this,
				R.style.PT_COURSE_EXP_PRICE), 0, 4,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		orderSpanned.setSpan(new TextAppearanceSpan(this,
				R.style.PT_COURSE_EXP_PRICE),
				order.length() - 2, order.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceText.setText(orderSpanned, BufferType.SPANNABLE);

		// 最低课时
		String minCount = unit.getCoueseMin()
				+ getResources().getString(R.string.pt_course_store_min_count);
		// Minimum lesson count followed by its unit resource text.
		minCountText.setText(minCount);

		// Scrolls back to the top once the views are filled.
		scrollView.smoothScrollTo(0, 0);

		backView.setOnClickListener(this);
		commentTab.setOnClickListener(this);
		catalogTab.setOnClickListener(this);
		detailTab.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels requests queued with this activity as tag when the screen stops.
		requestQueue.cancelAll(this);
	}

}
