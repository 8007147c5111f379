/*
 * Shows the user's class counts for up to four weeks as progress bars and text, lists the courses
 * of one chosen week, and shares a snapshot of the page as an image through the WeChat SDK.
 * onCreate sends request 0. Its reply in onResult fills the four tabs and sends request 1 for the
 * first week, and the reply to that fills the course list. Tab clicks send request 1 again for
 * their own week, so the list shows whichever reply arrived last. onResume refreshes the points
 * and avatar, and onStop cancels this activity's queued requests and frees the captured bitmap.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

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
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_home_page.adapter.MineWeekCourseAdapter;
import com.eldevan.heyqun.moudle_home_page.entity.MineWeekCourseRankBean;
import com.eldevan.heyqun.moudle_home_page.tool.VerticalProgressBar;
import com.eldevan.heyqun.moudle_home_page.view.fragment.ShareConstants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

/**
 * The activity is both the click listener for its views and the callback for its requests.
 * onResult tells replies apart by the request id given when each request was sent: 0 for the week
 * summary and 1 for one week's course list.
 */
public class ShareWelfareMineWeekActivity extends BaseActivity implements OnClickListener, DataCallback<Object>{
	@ViewInject(id = R.id.back)
	private View backButton;
	@ViewInject(id = R.id.share_welfare_mine_week_share)
	private View shareButton;
	@ViewInject(id = R.id.share_welfare_mine_week_layout) 
	private View shareArea;
	/**
	 * The four tab views are not injected; onCreate looks them up by id, and onStart makes this
	 * activity their click listener.
	 */
	private TextView dayTab1, dayTab2, dayTab3, dayTab4;
	@ViewInject(id = R.id.share_welfare_mine_week_avatar)
	private NetworkImageView avatarImage;
	@ViewInject(id = R.id.share_welfare_mine_week_pointsNum)
	private TextView pointsText;
	@ViewInject(id = R.id.share_welfare_mine_week_count1)
	private TextView courseCountText1;
	@ViewInject(id = R.id.share_welfare_mine_week_count2)
	private TextView courseCountText2;
	@ViewInject(id = R.id.share_welfare_mine_week_count3)
	private TextView courseCountText3;
	@ViewInject(id = R.id.share_welfare_mine_week_count4)
	private TextView courseCountText4;
	@ViewInject(id = R.id.share_welfare_mine_week_progress1)
	private VerticalProgressBar progressBar1;
	@ViewInject(id = R.id.share_welfare_mine_week_progress2)
	private VerticalProgressBar progressBar2;
	@ViewInject(id = R.id.share_welfare_mine_week_progress3)
	private VerticalProgressBar progressBar3;
	@ViewInject(id = R.id.share_welfare_mine_week_progress4)
	private VerticalProgressBar progressBar4;
	@ViewInject(id = R.id.share_welfare_mine_week_date)
	private TextView dateText;
	@ViewInject(id = R.id.share_welfare_mine_week_list)
	private ScrollListView courseList;
	private RequestQueue requestQueue;
	/**
	 * Holds the reply to request 0 and stays null until it arrives, which is why every tab click
	 * checks the size before reading an entry.
	 */
	private List<MineWeekCourseRankBean> rankList;
	private ImageLoader imageLoader;
	private IWXAPI wxApi;
	/**
	 * Read from the "view" intent extra. "friend" or "friend1" share with the flag true, "webcat"
	 * or "webcat1" share with false, and any other value shows a failure toast.
	 */
	private String shareType;
	/**
	 * Bitmap taken from the share area's drawing cache on a share click; onStop recycles it and
	 * sets it to null.
	 */
	private Bitmap shareBitmap;
	@Override
	public void onResult(Object data, int requestId) {
		switch (requestId) {
		case 0://一星期的分享出勤率
			// Unchecked cast: request 0 must deliver a List of MineWeekCourseRankBean.
			rankList = (List<MineWeekCourseRankBean>) data;
			if (rankList != null && rankList.size() > 0) {
				// List entries 0 to 3 fill tabs 1 to 4 in order; a tab without an entry keeps its
				// layout default. The date of entry 0 is shown first.
				String date = rankList.get(0).getDateInfo();//设置当前的时间
				dateText.setText(date);
				
				int courseNum1 = rankList.get(0).getCourseNum();//设置第一个tab的数据
				int weekNum1 = rankList.get(0).getWeekNum();
				// Turns the course count into a percentage with 28 as a full bar, using integer
				// maths: 7 courses give 700 / 28 = 25 and 10 give 1000 / 28 = 35. Nothing here
				// caps counts above 28.
				int count1 = (rankList.get(0).getCourseNum() * 100) / 28;
				progressBar1.setProgress(count1);
				// The count is shown with the "节" unit appended.
				courseCountText1.setText(String.valueOf(courseNum1) + "节");
				
				if (rankList.size() > 1) {
					int courseNum2 = rankList.get(1).getCourseNum();//设置第二个tab的数据
					int weekNum2 = rankList.get(1).getWeekNum();
					int count2 = (rankList.get(1).getCourseNum() * 100) / 28;
					progressBar2.setProgress(count2);
					courseCountText2.setText(String.valueOf(courseNum2) + "节");
				}
				
				if (rankList.size() > 2) {
					int courseNum3 = rankList.get(2).getCourseNum();//设置第三个tab的数据
					int weekNum3 = rankList.get(2).getWeekNum();
					int count3 = (rankList.get(2).getCourseNum() * 100) / 28;
					progressBar3.setProgress(count3);
					courseCountText3.setText(String.valueOf(courseNum3) + "节");
				}
				
				if (rankList.size() > 3) {
					int courseNum4 = rankList.get(3).getCourseNum();//设置第四个tab的数据
					int weekNum4 = rankList.get(3).getWeekNum();
					int count4 = (rankList.get(3).getCourseNum() * 100) / 28;
					progressBar4.setProgress(count4);
					courseCountText4.setText(String.valueOf(courseNum4) + "节");
				}
				
				// Loads the first week's course list right away, so it shows without a tab click;
				// the reply comes back as request 1.
				ApiRequests.requestWeekCourses(requestQueue, weekNum1, this, 1);
			} else {
				// A null or empty reply leaves the tabs at their layout defaults, and later tab
				// clicks then fall into their else branches.
				Toast.makeText(this, "暂无信息", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1://显示所选周的上课课程列表
			List weekList = (List) data;
			if (weekList != null && weekList.size() > 0) {
				// A fresh adapter for each reply replaces whatever list was shown before.
				MineWeekCourseAdapter adapter = new MineWeekCourseAdapter(weekList, this);
				courseList.setAdapter(adapter);
			} else {
				Toast.makeText(this, "暂无上课课程列表信息", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// Tab ids are handled in this switch, and back and share are matched by object identity
		// below; both checks run on every click.
		switch(v.getId()) {
		case R.id.share_welfare_tab1:
			// Tab n needs list entry n-1; without it the click only shows a toast and sends no
			// request.
			if (rankList != null && !rankList.isEmpty()) {
				int orgNum = rankList.get(0).getWeekNum();//设置tab1的数据
				// Reusing request id 1 routes the reply to the course-list case of onResult.
				ApiRequests.requestWeekCourses(requestQueue, orgNum, this, 1);
				String date = rankList.get(0).getDateInfo();//设置当前的时间
				dateText.setText(date);
			} else {
				Toast.makeText(this, "登录后才可以查看", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.share_welfare_tab2:
			if (rankList != null && rankList.size() > 1){
				int orgNum = rankList.get(1).getWeekNum();//设置tab2的数据
				ApiRequests.requestWeekCourses(requestQueue, orgNum, this, 1);
				String date = rankList.get(1).getDateInfo();//设置当前的时间
				dateText.setText(date);
			} else {
				Toast.makeText(this, "登录后才可以查看", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.share_welfare_tab3:
			if (rankList != null && rankList.size() > 2){
				int orgNum = rankList.get(2).getWeekNum();//设置tab3的数据
				ApiRequests.requestWeekCourses(requestQueue, orgNum, this, 1);
				String date = rankList.get(2).getDateInfo();//设置当前的时间
				dateText.setText(date);
			} else {
				Toast.makeText(this, "登录后才可以查看", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.share_welfare_tab4:
			if (rankList != null && rankList.size() > 3){
				int orgNum = rankList.get(3).getWeekNum();//设置tab4的数据
				ApiRequests.requestWeekCourses(requestQueue, orgNum, this, 1);
				String date = rankList.get(3).getDateInfo();//设置当前的时间
				dateText.setText(date);
			} else {
				Toast.makeText(this, "登录后才可以查看", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		
		if (backButton.equals(v)) {
			finish();
		} else if (shareButton.equals(v)) {			
			// Turning the drawing cache on lets getDrawingCache return the current rendering of
			// the share area as a bitmap.
			shareArea.setDrawingCacheEnabled(true);
			shareBitmap = shareArea.getDrawingCache();
			if (shareType.equals("friend") || shareType.equals("friend1")) {
				// The boolean picks one of the two share targets inside ShareHelper. After handing
				// the bitmap off, the code turns the cache off and closes the activity.
				ShareHelper.shareWxImage(wxApi, shareBitmap, true);
				shareArea.setDrawingCacheEnabled(false);
				finish();
				
			} else if (shareType.equals("webcat") || shareType.equals("webcat1")) {
				ShareHelper.shareWxImage(wxApi, shareBitmap, false);
				shareArea.setDrawingCacheEnabled(false);
				finish();
				
			} else {
				// For an unknown share type the cache stays on, and the bitmap is kept until
				// onStop releases it.
				Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before injection so the annotated ids resolve to views.
		setContentView(R.layout.share_welfare_mine_week_activity);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		// The image loader keeps fetched bitmaps in a BitmapCache; onResume uses it for the
		// avatar.
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		// The summary request is sent here, before onStart attaches the click listeners.
		ApiRequests.requestMineWeekRank(requestQueue, this, 0);
		
		dayTab1 = (TextView) findViewById(R.id.share_welfare_tab1);
		dayTab2 = (TextView) findViewById(R.id.share_welfare_tab2);
		dayTab3 = (TextView) findViewById(R.id.share_welfare_tab3);
		dayTab4 = (TextView) findViewById(R.id.share_welfare_tab4);
		
		// Null when the extra is absent.
		shareType = getIntent().getStringExtra("view");
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Points are read from a static field on every resume, so a change made elsewhere shows
		// when the user returns.
		String score = String.valueOf(ShareConstants.points);
		pointsText.setText(score);
		User user = AppHelper.getCurrentUser();
		// Without a current user the avatar keeps its layout image.
		if (user != null) {
			String icon = user.getShowIcon();
			avatarImage.setImageUrl(icon, imageLoader);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Listeners are set on each start, so clicks work again after a stop and restart.
		dayTab1.setOnClickListener(this);
		dayTab2.setOnClickListener(this);
		dayTab3.setOnClickListener(this);
		dayTab4.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Drops pending requests tagged with this activity so no reply arrives after the page is
		// hidden.
		requestQueue.cancelAll(this);
		if (shareBitmap != null) {
			// The cache is turned off before the bitmap is recycled, and the field is cleared so a
			// later stop skips this block.
			shareArea.setDrawingCacheEnabled(false);
			shareBitmap.recycle();
			shareBitmap = null;
		}
	}

}
