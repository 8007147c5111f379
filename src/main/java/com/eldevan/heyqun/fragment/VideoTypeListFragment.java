/*
 * Page that lists videos grouped by type. Creating the view finds the list container and asks
 * ApiRequests.getVideoTypes for data, with this object as the callback. onResult then inflates one
 * section per type and one row per video inside it. Each row carries its Video as the view tag,
 * and the shared click handler reads that tag to open VideoActivity.
 */
package com.eldevan.heyqun.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldevan.fw.bind.FieldBinder;
import app.http.callback.DataCallback;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.VideoActivity;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.Video;
import com.eldevan.heyqun.entity.VideoType;

import java.util.List;

public class VideoTypeListFragment extends BaseVolleyFragment implements DataCallback<List<VideoType>>, OnClickListener {

	private ViewGroup container;

	private ImageLoader imageLoader;

	private int levelWidth;

	/**
	 * Property names handed to FieldBinder.bind, together with each row and R.id.class.
	 */
	private static final String[] bindFields = new String []{"tag", "name", "formatText"};

	public VideoTypeListFragment(Fragment fragment, RequestQueue requestQueue, ImageLoader imageLoader) {
		super(fragment, requestQueue);
		this.imageLoader = imageLoader;
		// Read once, in pixels; each level unit widens the level bar by this amount.
		levelWidth = context.getResources().getDimensionPixelSize(R.dimen.level_width);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
		View view = inflater.inflate(R.layout.activity_video_type_list, viewGroup, false);
		// container must be set before loadVideoTypes runs, because onResult adds sections to it.
		container = (ViewGroup) view.findViewById(R.id.video_content_list);
		loadVideoTypes();
		return view;
	}

	public void loadVideoTypes() {
		ApiRequests.getVideoTypes(requestQueue, this); 
	}

	@Override
	public void onResult(List<VideoType> videoTypeList, int statusCode) {
		// A null or empty result leaves the page unchanged; each non-empty result appends sections
		// without removing earlier ones.
		if (videoTypeList == null || videoTypeList.isEmpty()) return;
		
		// 循环视频类型
		for (VideoType videoType : videoTypeList) {
			// 视频类型列表内容
			ViewGroup typeView = (ViewGroup) inflater.inflate(R.layout.activity_video_type_list_item, container, false);
			// 视频类型名称
			((TextView) typeView.findViewById(R.id.video_type_name)).setText(videoType.getName());

			// 类型下的视频列表
			List<Video> videos = videoType.getVideos();
			if (videos != null && !videos.isEmpty()) {
				for (Video video : videos) {
					View view = inflater.inflate(R.layout.item_video_list, typeView, false);

					FieldBinder.bind(view, video, R.id.class, bindFields);

					// The tag is activated for a null or zero price, so a free video shows the
					// activated state.
					view.findViewById(R.id.vip_tag).setActivated(video.getPrice() == null || video.getPrice().doubleValue() == 0);

					((NetworkImageView) view.findViewById(R.id.video_image)).setImageUrl(video.getShowImg(), imageLoader);

					View levelView = view.findViewById(R.id.video_level);
					ViewGroup.LayoutParams params = levelView.getLayoutParams();
					// Level 3 with a levelWidth of 20 px gives a 60 px bar; a null level gives 0.
					params.width = (video.getLevel() == null ? 0 : video.getLevel()) * levelWidth;
					levelView.setLayoutParams(params);

					view.setTag(video);
					view.setOnClickListener(this);

					typeView.addView(view);
				}
			}

			container.addView(typeView);

		}
	}

	@Override
	public void onClick(View view) {
		if (view.getTag() != null && view.getTag() instanceof Video) {
			Intent intent = new Intent(context, VideoActivity.class);
			intent.putExtra("VIDEO", (Video) view.getTag());
			// Passed as the string "true" rather than a boolean, so the receiver must read it as a
			// String extra.
			intent.putExtra("isBackActivity", "true");
			launchActivity(intent);
		}
	}

}
