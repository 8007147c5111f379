/*
 * Hosts two pages in a ViewPager, a ShareConstants fragment and a ShareWelfareMineFragment, with
 * two text tabs, a sliding cursor under them and a share menu. Tab clicks and swipes both recolor
 * the tabs and set currentTab, and onPageSelected animates the cursor from the last page to the
 * new one. currentTab decides which share screen the web and friend share buttons open, while the
 * QQ button shares a fixed link through the Tencent SDK. Requests tagged with this activity are
 * cancelled whenever it stops.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.module_mine.adapter.MineFragmentAdapter;
import com.eldevan.heyqun.module_mine.base.BaseMineActivity;
import com.eldevan.heyqun.moudle_home_page.view.fragment.ShareConstants;
import com.eldevan.heyqun.moudle_home_page.view.fragment.ShareWelfareMineFragment;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseMineActivity implements
		OnPageChangeListener, OnClickListener {
	@ViewInject(id = R.id.back_button)
	private View backButton;
	@ViewInject(id = R.id.tab_right)
	private View menuButton;
	@ViewInject(id = R.id.share_menu)
	private LinearLayout shareMenu; // 分享菜单
	@ViewInject(id = R.id.share_web_radio)
	private RadioButton shareWebRadio; // 分享到朋友圈按钮
	@ViewInject(id = R.id.share_friend_radio)
	private RadioButton shareFriendRadio; // 分享到好友按钮
	@ViewInject(id = R.id.share_qq_radio)
	private RadioButton shareQqRadio; // 分享到QQ按钮

	@ViewInject(id = R.id.tv_rank)
	private TextView rankTab;
	@ViewInject(id = R.id.tv_mine)
	private TextView mineTab;
	@ViewInject(id = R.id.cursor)
	private ImageView cursor;
	@ViewInject(id = R.id.viewpager)
	private ViewPager pager;

	private List<Fragment> fragments;
	private MineFragmentAdapter pagerAdapter;
	private RequestQueue requestQueue; // 异步请求队列

	/**
	 * Page the cursor rests on; the start point of the next cursor animation.
	 */
	private int lastPage = 0;
	/**
	 * Never changed in this class, so offset and step depend only on screen width.
	 */
	private int cursorWidth = 0;
	private int cursorOffset = 0;

	private Tencent tencent;
	private String shareUrl, shareTitle, shareContent;
	private long videoId;
	/**
	 * 0 for the rank page, 1 for the mine page; picks the share screen.
	 */
	private int currentTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare_rank);
		ViewInjector.inject(this, R.id.class);
		// Needs the injected cursor view, so it runs after ViewInjector.inject.
		initCursor();
		requestQueue = AppHelper.getRequestQueue(this);
		fragments = new ArrayList<Fragment>();
		ShareConstants shareWelfareRank = new ShareConstants();
		ShareWelfareMineFragment shareWelfareMine = new ShareWelfareMineFragment();
		// Adding order fixes the page indices: 0 is the rank page, 1 the mine page, matching
		// currentTab and the tab clicks.
		fragments.add(shareWelfareRank);
		fragments.add(shareWelfareMine);
		pagerAdapter = new MineFragmentAdapter(this.getSupportFragmentManager(), fragments);
		pager.setAdapter(pagerAdapter);
		pager.addOnPageChangeListener(this);
		shareUrl = "http://www.studio.example/mall/video.html?id=" + videoId;
		shareTitle = "晨光瑜伽";
		shareContent = "我在晨光瑜伽学习";
    	// This instance is used only by the QQ share button.
    	tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", this.getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		bindTabListeners();
		backButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		shareWebRadio.setOnClickListener(this);
		shareFriendRadio.setOnClickListener(this);
		shareQqRadio.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels queued requests whose tag is this activity, so replies stop once the screen is
		// hidden.
		requestQueue.cancelAll(this);
	}

	// 初始化滑动条
	private void initCursor() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// 权重显示所占整个屏幕的50%
		cursorOffset = (displayMetrics.widthPixels / 2 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);
	}

	private void bindTabListeners() {
		rankTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.tab_right:
			// Each tap on the right tab toggles the share menu between shown and gone.
			if (this.shareMenu.getVisibility() == View.GONE) {
				this.shareMenu.setVisibility(View.VISIBLE);
			} else {
				this.shareMenu.setVisibility(View.GONE);
			}
			break;
		case R.id.share_web_radio:
			Intent shareWelfareRank = new Intent();
			// Tab 0 shares through the rank share screen, any other tab through the weekly mine
			// screen; the target goes along as the extra "view".
			if (currentTab == 0) {
				shareWelfareRank.setClass(this, ShareWelfareRankActivity.class);
			}else{
				shareWelfareRank.setClass(this, ShareWelfareMineWeekActivity.class);
			}
			shareWelfareRank.putExtra("view", "webcat");
			startActivity(shareWelfareRank);
			// The menu is hidden after each share action.
			this.shareMenu.setVisibility(View.GONE);
			break;
		case R.id.share_friend_radio:
			Intent shareWelfareRank1 = new Intent();
			if (currentTab == 0) {
				shareWelfareRank1.setClass(this, ShareWelfareRankActivity.class);
			}else{
				shareWelfareRank1.setClass(this, ShareWelfareMineWeekActivity.class);
			}
			shareWelfareRank1.putExtra("view", "friend");
			startActivity(shareWelfareRank1);
			this.shareMenu.setVisibility(View.GONE);
			break;
		case R.id.share_qq_radio:
			// Shares the fixed link, title and text built in onCreate.
			ShareHelper.shareToQq(tencent, shareUrl, shareTitle, shareContent, null, this, null);
			this.shareMenu.setVisibility(View.GONE);
			break;
		case R.id.tv_rank:
			rankTab.setTextColor(getResources().getColor(R.color.dice_face_side));
			mineTab.setTextColor(getResources().getColor(R.color.record_history));
			// setCurrentItem also calls onPageSelected when the page changes, which recolors the
			// tabs again and moves the cursor.
			pager.setCurrentItem(0);
			currentTab = 0;
			break;
		case R.id.tv_mine:
			mineTab.setTextColor(getResources().getColor(R.color.dice_face_side));
			rankTab.setTextColor(getResources().getColor(R.color.record_history));
			pager.setCurrentItem(1);
			currentTab = 1;
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Any position other than 0 is treated as the mine page.
		switch (position) {
		case 0:
			rankTab.setTextColor(getResources().getColor(R.color.dice_face_side));
			mineTab.setTextColor(getResources().getColor(R.color.record_history));
			currentTab = 0;
			break;
		default:
			mineTab.setTextColor(getResources().getColor(R.color.dice_face_side));
			rankTab.setTextColor(getResources().getColor(R.color.record_history));
			currentTab = 1;
			break;
		}
		// One page step is half the screen: with a 1080 px screen, 270 * 2 + 0 = 540, so going
		// from page 0 to 1 animates from 0 to 540 px.
		int moveWidth = cursorOffset * 2 + cursorWidth;
		Animation animation = new TranslateAnimation(lastPage * moveWidth, moveWidth * position, 0, 0);
		// Updated right after building the animation, so the next move starts where this one ends.
		lastPage = position;
		// Keeps the cursor at its end position; without it the cursor would jump back to its start
		// after the 200 ms run.
		animation.setFillAfter(true);
		animation.setDuration(200);
		cursor.startAnimation(animation);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
