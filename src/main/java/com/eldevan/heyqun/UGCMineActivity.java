/*
 * Shows the current user's profile header and a three-column grid of their posted photos. onCreate
 * inflates and injects the views, builds an ImageLoader over the app's request queue, asks for the
 * user's posts with token 1 and wires the back button. onResult fills the avatar, nickname, sex
 * icon and photo grid from that reply. Tapping a photo opens its detail screen, and onStop cancels
 * pending requests tagged with this activity.
 */
package com.eldevan.heyqun;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util2.BitmapCache;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util.DisplayUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter.ImageAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.UGCMine;
import com.eldevan.heyqun.entity.UgcDynamic;

import java.util.List;

public class UGCMineActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object>, ImageAdapter.ImageClickListener{

	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	@ViewInject(R.id.backButton)
	private View backButton;

	@ViewInject(R.id.avatarImage)
	private NetworkImageView avatarImage;

	@ViewInject(R.id.nicknameText)
	private TextView nicknameText;

	@ViewInject(R.id.sexIcon)
	private ImageView sexIcon;

	@ViewInject(R.id.photoList)
	private RecyclerView photoList;

	@ViewInject(R.id.photoCountText)
	private TextView photoCountText;

	private ImageAdapter photoAdapter;

	/**
	 * Gives the cells at adapter positions 0 and 1 modulo 3 a right gap, so for position 7 (7 % 3
	 * = 1) the gap is added, while position 8 (8 % 3 = 2) gets none.
	 */
	public class PhotoSpacingDecoration extends RecyclerView.ItemDecoration {
		private int spacing;

		public PhotoSpacingDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// 每行前两列右侧留出间隔
			if (parent.getChildAdapterPosition(view) % 3 == 0||parent.getChildAdapterPosition(view) % 3 == 1) {
				outRect.right = spacing;
			}
		}
	}

	@Override
	public void onItemClick(View view, UgcDynamic dynamic, int position) {
		// The detail screen receives the post id, its author id and its text as extras.
		Intent intent = new Intent(view.getContext(), UGCDetailActivity.class);
		intent.putExtra("ugcDynamicId", dynamic.getId());
		intent.putExtra("userId", dynamic.getUserId());
		intent.putExtra("content", dynamic.getContent());
		startActivity(intent);
	}

	@Override
	public void onResult(Object dataSet, int toke) {

		// Only token 1, the token passed to getUserDynamics in onCreate, is handled, and a null
		// reply leaves the screen unchanged.
		if (toke == 1 && dataSet != null) {
			UGCMine mine = (UGCMine) dataSet;
			avatarImage.setImageUrl(ApiRequests.toAbsoluteUrl(mine.getUser().getIcon()),imageLoader);
			nicknameText.setText(mine.getUser().getNickname());
			// A sex value other than "0" or "1" leaves the icon with whatever visibility the
			// layout gives it.
			if ("0".equals(mine.getUser().getSex())) {
				sexIcon.setVisibility(View.VISIBLE);
				sexIcon.setImageResource(R.drawable.profile_sex_male);
			} else if ("1".equals(mine.getUser().getSex())) {
				sexIcon.setVisibility(View.VISIBLE);
				sexIcon.setImageResource(R.drawable.profile_sex_female);
			}
			List<UgcDynamic> list = mine.getList();
			// With no list, the count text and grid stay empty.
			if (list != null) {
				photoCountText.setText("我的照片 (" + list.size() + ")");

				photoList.setLayoutManager(new StaggeredGridLayoutManager(3,
						StaggeredGridLayoutManager.VERTICAL));
				// 创建适配器并设置给RecyclerView
				photoAdapter = new ImageAdapter(getLayoutInflater(), imageLoader,
						UGCMineActivity.this);
				photoAdapter.setDynamics(list);
				photoList.setAdapter(photoAdapter);

				// 添加间隔
				PhotoSpacingDecoration decoration = new PhotoSpacingDecoration(
						DisplayUtils.dpToPx(4.0F));
				photoList.addItemDecoration(decoration);

			}

		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ugc_mine);
		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);
		// imageLoader is set before the request is sent, because onResult relies on it for the
		// avatar and the adapter.
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		ApiRequests.getUserDynamics(requestQueue, this, 1);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops queued or running requests whose tag is this activity, so their replies do not
		// reach views after the screen stops.
		requestQueue.cancelAll(this);
	}

}
