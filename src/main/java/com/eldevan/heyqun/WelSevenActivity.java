/*
 * Shows one to three recommended video cards taken from the "videos" intent extra, placed at fixed
 * dp positions in a RelativeLayout container according to how many there are. Each card shows a
 * thumbnail, title, duration, practice count and a difficulty bar whose width is the video's level
 * times a per-level pixel unit. Tapping a card or the continue button opens VideoActivity with
 * that video (continue uses the first one) and closes this screen, while home opens MainActivity
 * with "isFristLogin" set. Thumbnails load through a Volley ImageLoader on the app's shared
 * request queue, and onStop cancels queued requests tagged with this activity.
 */
package com.eldevan.heyqun;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import app.util2.BitmapCache;
import app.util.DisplayUtils;
import com.eldevan.fw.view.RoundNetworkImageView;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.Video;

import java.util.List;

public class WelSevenActivity extends BaseActivity implements View.OnClickListener {
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	/**
	 * Deserialized from the "videos" extra in onCreate; its size picks the card layout, and index
	 * 0 backs the continue button.
	 */
	private List<Video> videos;
	/** 难度条每一级的宽度 */
	private int levelUnitWidth;

	@ViewInject(id = R.id.home_button)
	private TextView homeButton;
	@ViewInject(id = R.id.container)
	private ViewGroup container;
	@ViewInject(id = R.id.continue_button)
	private View continueButton;

	/**
	 * Inflates a card with no parent, so the caller must give it RelativeLayout params before
	 * adding it to the container. The video is stored as the view's tag and this activity is its
	 * click listener, which lets onClick recover the video. The bar width is level times
	 * levelUnitWidth: level 3 with a 10px unit gives a 30px bar, and level 0 gives a zero-width
	 * bar.
	 */
	@SuppressLint("InflateParams")
	private View createVideoItem(Video video) {
		View view = getLayoutInflater().inflate(R.layout.wel_seven_video_item, null);
		RoundNetworkImageView thumbnail = (RoundNetworkImageView) view.findViewById(R.id.thumbnail);
		TextView titleText = (TextView) view.findViewById(R.id.title_text);
		TextView timeText = (TextView) view.findViewById(R.id.time_text);
		TextView learnNumText = (TextView) view.findViewById(R.id.learnNum_text);
		View levelUnitView = view.findViewById(R.id.pb);
		thumbnail.setImageUrl(video.getImg(), imageLoader);
		titleText.setText(video.getName());
		// The duration label ends with a separator so that it reads as one line with the practice
		// count next to it.
		timeText.setText("时长： " + video.getFormatTime() + "  |  ");
		learnNumText.setText(video.getLearnNum() + "人练习");
		ViewGroup.LayoutParams params = levelUnitView.getLayoutParams();
		params.width = video.getLevel() * levelUnitWidth;
		levelUnitView.setLayoutParams(params);
		view.setTag(video);
		view.setOnClickListener(this);
		return view;
	}

	/**
	 * The two buttons are matched by equals first. Any other view reaches the tag check, so only
	 * cards built by createVideoItem start a video.
	 */
	@Override
	public void onClick(View v) {
		if (homeButton.equals(v)) { // 首页
			Intent intent = new Intent(WelSevenActivity.this, MainActivity.class);
			intent.putExtra("isFristLogin", "true");
			WelSevenActivity.this.startActivity(intent);
			WelSevenActivity.this.finish();
		} else if (continueButton.equals(v)) { // 继续学习视频
			Intent intent = new Intent(WelSevenActivity.this, VideoActivity.class);
			// Requires a non-empty list, since the first video is always the one played.
			intent.putExtra("VIDEO", videos.get(0));
			intent.putExtra("isBackActivity", "true");
			startActivity(intent);
			this.finish();
		} else {
			if (v.getTag() != null && v.getTag() instanceof Video) {
				Intent intent = new Intent(WelSevenActivity.this, VideoActivity.class);
				intent.putExtra("VIDEO", (Video) v.getTag());
				intent.putExtra("isBackActivity", "true");
				startActivity(intent);
				this.finish();
			}
		}
	}

	/**
	 * Views must be injected and imageLoader and levelUnitWidth set before any card is built,
	 * because createVideoItem reads all of them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wel_act_seven);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		// Unchecked cast of the serialized extra; a missing extra leaves videos null, and the size
		// checks below then throw.
		videos = (List<Video>) getIntent().getSerializableExtra("videos");
		levelUnitWidth = this.getResources().getDimensionPixelSize(R.dimen.level_unit_width);
		// Sizes other than 1, 2 or 3 add no cards. All sizes are given in dp and converted to
		// pixels by DisplayUtils.
		if (videos.size() == 1) {
			View view = createVideoItem(videos.get(0));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(270), DisplayUtils.dpToPx(270));
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			view.setLayoutParams(params);
			container.addView(view);
		} else if (videos.size() == 2) {
			View view1 = createVideoItem(videos.get(0));
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(188), DisplayUtils.dpToPx(188));
			params1.leftMargin = DisplayUtils.dpToPx(17);
			params1.topMargin = DisplayUtils.dpToPx(26);
			params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			view1.setLayoutParams(params1);
			container.addView(view1);

			View view2 = createVideoItem(videos.get(1));
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(188), DisplayUtils.dpToPx(188));
			params2.topMargin = DisplayUtils.dpToPx(236);
			params2.rightMargin = DisplayUtils.dpToPx(30);
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			view2.setLayoutParams(params2);
			container.addView(view2);
		} else if (videos.size() == 3) {
			View view1 = createVideoItem(videos.get(0));
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(188), DisplayUtils.dpToPx(188));
			params1.leftMargin = DisplayUtils.dpToPx(7);
			params1.topMargin = DisplayUtils.dpToPx(20);
			params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			view1.setLayoutParams(params1);
			container.addView(view1);

			View view2 = createVideoItem(videos.get(1));
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(188), DisplayUtils.dpToPx(188));
			params2.topMargin = DisplayUtils.dpToPx(127);
			params2.rightMargin = DisplayUtils.dpToPx(5);
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			view2.setLayoutParams(params2);
			container.addView(view2);

			View view3 = createVideoItem(videos.get(2));
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(188), DisplayUtils.dpToPx(188));
			params3.topMargin = DisplayUtils.dpToPx(260);
			params3.leftMargin = DisplayUtils.dpToPx(23);
			params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			view3.setLayoutParams(params3);
			container.addView(view3);
		}
		homeButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops pending work for this screen once it is no longer visible.
		requestQueue.cancelAll(this);
	}

}
