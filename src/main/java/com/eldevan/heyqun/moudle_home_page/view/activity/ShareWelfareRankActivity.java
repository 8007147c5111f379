/*
 * Shows last week's ranking entries ranked below 4 in a list, plus the user's own rank, course
 * count and avatar, and a points value. It shares a snapshot of the page as an image through the
 * WeChat SDK. onCreate sends the ranking request with id 1 and a share-info request. onResult
 * handles id 1 as the ranking and reads every other reply as a ShareInfoBean carrying the points
 * text. Back and share clicks work as in the weekly page, and onStop cancels this activity's
 * queued requests and recycles the captured bitmap.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.module_mine.entity.ShareInfoBean;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_home_page.adapter.LastWeekRankAdapter;
import com.eldevan.heyqun.moudle_home_page.entity.LastWeekRankBean;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

/**
 * The activity receives both its click events and its request replies; the request id picks the
 * branch in onResult.
 */
public class ShareWelfareRankActivity extends BaseActivity implements OnClickListener, DataCallback<Object>{
	@ViewInject(id = R.id.back)
	private View backButton;
	@ViewInject(id = R.id.share_welfare_mine_week_share)
	private View shareButton;
	@ViewInject(id = R.id.share_welfare_rank_layout) 
	private View shareArea;
	@ViewInject(id = R.id.share_welfare_rank_avatar)
	private NetworkImageView avatarImage;
	@ViewInject(id = R.id.share_welfare_rank_pointsNum)
	private TextView pointsText;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private ScrollListView rankList;
	/**
	 * Backing list shared with the adapter; the ranking reply appends to it and then notifies the
	 * adapter.
	 */
	private List<LastWeekRankBean> rankData;
	private LastWeekRankAdapter rankAdapter;
	private TextView rankText;
	private TextView courseText;
	private NetworkImageView userAvatar;
	private IWXAPI wxApi;
	/**
	 * From the "view" intent extra; the same four values as on the weekly page choose the share
	 * target.
	 */
	private String shareType;
	private Bitmap shareBitmap;
	@Override
	public void onResult(Object data, int requestId) {
		switch (requestId) {
		case 1://设置上周课程积分排名
			List<LastWeekRankBean> rankTotal = (List<LastWeekRankBean>) data;
			// Keeps entries whose rank is below 4, in reply order: ranks 1, 2, 3, 4, 5 leave the
			// first three.
			List<LastWeekRankBean> rankTop = new ArrayList<LastWeekRankBean>();
			if (rankTotal.size() > 0) {
				for (int i = 0; i < rankTotal.size(); i++) {
					if (rankTotal.get(i).getRank() < 4) {
						rankTop.add(rankTotal.get(i));
					}
				}
				// Entries are appended to the existing list rather than replacing it.
				rankData.addAll(rankTop);
				rankAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this, "暂无排名数据", Toast.LENGTH_SHORT).show();
			}
			
			// The user's own row is found by comparing the current user's id with each entry's
			// userId.
			User user = AppHelper.getCurrentUser();	
			if (user != null) {
				long userId = user.getId();
				for (int i = 0; i < rankTotal.size(); i++) {
					long rankUserId = rankTotal.get(i).getUserId();
					// Every pass first sets the avatar to the user's own icon, and a match then
					// sets it to that entry's user icon made absolute. Later passes set it back,
					// so the entry icon stays only when the match is the last entry. With an empty
					// reply the loop never runs, and the texts and avatar keep their defaults.
					String icon = user.getShowIcon();
					userAvatar.setImageUrl(icon, imageLoader);
					if (userId == rankUserId) {
						rankText.setText(String.valueOf(rankTotal.get(i).getRank()));
						courseText.setText(String.valueOf(rankTotal.get(i).getCourseNum()));
						userAvatar.setImageUrl(ApiRequests.toAbsoluteUrl(rankTotal.get(i).getUser().getIcon()), imageLoader);
					}
				}  
			} else {
				// Without a current user both fields show 0.
				rankText.setText("0");
				courseText.setText("0");
			}
			break;
		default:
			// Any reply id other than 1 lands here. The share-info request is sent without an
			// explicit id, and its paraValue text is shown as the points.
			ShareInfoBean shareInfo = (ShareInfoBean) data;
			String score = shareInfo.getParaValue();
			pointsText.setText(score);
			break;
		}
	}
	
	/**
	 * With no tabs on this page, only back and share are checked.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (backButton.equals(v)) {
			finish();
		} else if (shareButton.equals(v)) {
			shareArea.setDrawingCacheEnabled(true);
			shareBitmap = shareArea.getDrawingCache();
			// "friend" types pass true and "webcat" types pass false to ShareHelper; any other
			// type shows a toast and leaves the cache on until onStop.
			if (shareType.equals("friend") || shareType.equals("friend1")) {
				ShareHelper.shareWxImage(wxApi, shareBitmap, true);
				shareArea.setDrawingCacheEnabled(false);
				finish();
				
			} else if (shareType.equals("webcat") || shareType.equals("webcat1")) {
				ShareHelper.shareWxImage(wxApi, shareBitmap, false);
				shareArea.setDrawingCacheEnabled(false);
				finish();
			} else {
				Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_welfare_rank_activity);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		// The request goes out before rankData and the adapter are created below, and the reply
		// handler uses both.
		ApiRequests.requestLastWeekRank(requestQueue, this, 1);
		shareType = getIntent().getStringExtra("view");
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		rankText = (TextView) findViewById(R.id.share_welfare_rank_nmText);
		courseText = (TextView) findViewById(R.id.share_welfare_rank_courseNum);
		userAvatar = (NetworkImageView) findViewById(R.id.share_welfare_rank_user_img);
		rankList = (ScrollListView) findViewById(R.id.share_welfare_rank_list);
		rankData = new ArrayList<LastWeekRankBean>();
		rankAdapter = new LastWeekRankAdapter(this, rankData, imageLoader);
		rankList.setAdapter(rankAdapter);
		// The header image is a fixed server path made absolute; the user's own avatar goes in the
		// separate userAvatar view.
		String circle = "/upload/active/circle.png";//设置分享的圈圈图片
		avatarImage.setImageUrl(ApiRequests.toAbsoluteUrl(circle), imageLoader);
		ApiRequests.getShareInfo(requestQueue, this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		shareButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels requests tagged with this activity and frees the captured bitmap once.
		requestQueue.cancelAll(this);
		if (shareBitmap != null) {
			shareArea.setDrawingCacheEnabled(false);
			shareBitmap.recycle();
			shareBitmap = null;
		}
	}

}
