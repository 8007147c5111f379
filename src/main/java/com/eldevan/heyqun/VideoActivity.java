/*
 * Shows one video's detail screen with intro, dynamic and question tabs, and lets the user
 * download or play the video, ask or answer questions, share it and open related screens. onCreate
 * reads the Video extra, builds the three panel adapters, binds what it already has, then requests
 * full video info; every network reply comes back through onResult or onError, told apart by the
 * integer flag sent with each request. The activity binds VideoDownloadService, and once connected
 * it gets task updates in onUpdate, which records lastDownloadState and downloadPath for the
 * download button's click to read. selectTab decides which panel, footer and pull-to-refresh mode
 * are active, and the disabled tab button marks the current tab for the refresh callbacks.
 */
package com.eldevan.heyqun;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.BitmapCache;
import app.util2.CompatUtils;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import com.eldevan.fw.bind.FieldBinder;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.util.DisplayUtils;
import app.util.NumberFormatUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.PullToRefreshScrollView;
import com.eldevan.heyqun.account.AppHelper;
import app.util.BitmapUtils;
import com.eldevan.heyqun.account.DividerItemDecoration;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.adapter.AnswerListAdapter;
import com.eldevan.heyqun.adapter.CourseListAdapter;
import com.eldevan.heyqun.adapter.ImageListAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.download.DownloadBinder;
import com.eldevan.heyqun.download.DownloadRunner;
import com.eldevan.heyqun.download.DownloadTask;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.SimpleObj;
import com.eldevan.heyqun.entity.SnsDynamic;
import com.eldevan.heyqun.entity.Video;
import com.eldevan.heyqun.entity.VideoQuestionAnswer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.List;

public class VideoActivity extends BaseActivity implements View.OnClickListener, DataCallback<Object>, ImageListAdapter.ItemClickListener,
										AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, DownloadRunner.UpdateListener, View.OnFocusChangeListener,
										PullToRefreshBase.OnRefreshListener2<ScrollView>, ErrorCallback, ServiceConnection {

	/**
	 * Names of Video properties handed to FieldBinder in bindVideo, together with R.id.class.
	 */
	private static final String[] VIDEO_FIELD_NAMES = {"name", "formatPrice", "formatTime", "remark",
														"questionAnswerDesc", "introduction"};

	@ViewInject(R.id.backButton)
	private View backButton;
	@ViewInject(R.id.shareButton)
	private View shareButton;

	@ViewInject(R.id.homeButton)
	private View homeButton;
	@ViewInject(R.id.introTabButton)
	private View introTabButton;
	@ViewInject(R.id.dynamicTabButton)
	private View dynamicTabButton;
	@ViewInject(R.id.questionTabButton)
	private View questionTabButton;

	@ViewInject(R.id.introPanel)
	private View introPanel;
	@ViewInject(R.id.dynamicPanel)
	private View dynamicPanel;
	@ViewInject(R.id.questionPanel)
	private View questionPanel;

	@ViewInject(R.id.downloadButton)
	private TextView downloadButton;
	@ViewInject(R.id.dynamicFooter)
	private View dynamicFooter;
	@ViewInject(R.id.askButton)
	private View askButton;
	@ViewInject(R.id.inputBar)
	private View inputBar;

	@ViewInject(R.id.circleButton)
	private View circleButton;
	@ViewInject(R.id.teacherAvatar)
	private NetworkImageView teacherAvatar;
	@ViewInject(R.id.teacherNameView)
	private TextView teacherNameView;
	@ViewInject(R.id.teacherLayout)
	private View teacherLayout;

	@ViewInject(R.id.coverImage)
	private NetworkImageView coverImage;
	@ViewInject(R.id.levelBar)
	private View levelBar;
	@ViewInject(R.id.questionHint)
	private View questionHint;
	@ViewInject(R.id.commentEdit)
	private EditText commentEdit;
	@ViewInject(R.id.submitButton)
	private View submitButton;

	@ViewInject(R.id.refreshScroll)
	private PullToRefreshScrollView refreshScroll;

	private String backFlag;
	private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private ImageListAdapter productAdapter;
    /**
     * Pixel width of one level step, read from a dimension resource; bindVideo multiplies it by
     * the video's level to size levelBar.
     */
    private int levelWidthUnit;

    private ViewGroup imageContainer;
    private CourseListAdapter dynamicAdapter;

    private ListView questionList;
    private AnswerListAdapter questionAdapter;
    /**
     * Set from the video in bindVideo and compared with the current user's id to decide whether
     * this user answers questions instead of asking them.
     */
    private Long teacherId;
    /**
     * Null while the input bar posts a new question; set to the tapped question's id when the
     * teacher replies, which makes submit call publishVideoAnswer with flag 4 instead of
     * publishVideoQuestion with flag 3.
     */
    private Long answerId;
    private InputMethodManager inputMethodManager;

    private Video video;
    private PopupWindow sharePopup;
    private Intent downloadServiceIntent;
    private DownloadBinder downloadBinder;
    /**
     * Starts at -2, outside the states onUpdate handles, so before the first update the download
     * button neither plays a file nor shows progress.
     */
    private int lastDownloadState = -2;
    /** The file of this video's finished download, which the download button then plays. */
    private String downloadPath;
    /**
     * Cached reply of the checkIsDownload request; null means the server has not been asked yet,
     * so the first download click queries it and later clicks reuse the answer through onResult.
     */
    private Boolean favoriteState;

    private IWXAPI wxApi;
	private Tencent tencentApi;
	private IWeiboShareAPI weiboApi;
	private String shareUrl;   //分享链接
	private String shareTitle; //分享标题
	private String shareContent;//分享内容
	/**
	 * Lazily filled by getCoverBitmap and then reused for every share.
	 */
	private Bitmap shareBitmap;
	/**
	 * Lazily filled by getCoverThumb and then reused for every WeChat share.
	 */
	private byte[] shareThumb;

	private View inflateLayout(int layoutId, ViewGroup container, boolean attach) {
		return getLayoutInflater().inflate(layoutId, container, attach);
	}

	/**
	 * Dims what lies behind the window and sets the window alpha to 0.4 while the share popup
	 * shows; onDismiss calls it with false to bring alpha back to 1.0.
	 */
	private void dimWindow(boolean isDim) {
		Window window = getWindow();
		if (isDim) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = isDim ? 0.4F : 1.0F;
		getWindow().setAttributes(lp);
	}

	/**
	 * Hides every panel and footer control, enables all three tab buttons and turns off
	 * pull-to-refresh, then shows only the chosen tab's views: 0 is intro, 1 is dynamic and any
	 * other index is questions.
	 */
	private void selectTab(int index) {
		introPanel.setVisibility(View.GONE);
		dynamicPanel.setVisibility(View.GONE);
		questionPanel.setVisibility(View.GONE);

		downloadButton.setVisibility(View.GONE);
		dynamicFooter.setVisibility(View.GONE);
		askButton.setVisibility(View.GONE);
		inputBar.setVisibility(View.GONE);

		introTabButton.setEnabled(true);
		dynamicTabButton.setEnabled(true);
		questionTabButton.setEnabled(true);
		
		refreshScroll.setMode(PullToRefreshBase.Mode.DISABLED);

		if (index == 0) {
			introPanel.setVisibility(View.VISIBLE);
			downloadButton.setVisibility(View.VISIBLE);

			introTabButton.setEnabled(false);
		} else if (index == 1) {
			dynamicPanel.setVisibility(View.VISIBLE);
			dynamicFooter.setVisibility(View.VISIBLE);

			dynamicTabButton.setEnabled(false);
			if (dynamicAdapter != null) {
				dynamicAdapter.loadIfEmpty();
			}

			// The comment users are requested only once: the flag 2 reply fills imageContainer, so
			// a container that already has children skips the request on later visits.
			if (imageContainer.getChildCount() == 0 && video != null && video.getDynamicId() != null) {
				ApiRequests.getCommentUsers(requestQueue, video.getDynamicId(), this, 2);
			}
		} else {
			questionPanel.setVisibility(View.VISIBLE);

			// The video's own teacher answers questions rather than asking them, so the ask button
			// stays hidden for that user.
			if (!(AppHelper.getCurrentUser() != null && AppHelper.getCurrentUser().getId().equals(teacherId))) {
				askButton.setVisibility(View.VISIBLE);
			}

			questionTabButton.setEnabled(false);
			questionAdapter.loadIfEmpty();
			
			// Only the question tab allows pulling both ways, down to refresh and up for the next
			// page.
			refreshScroll.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	/**
	 * Needs a non-null video because the adapter is keyed by its id; onCreate calls it before
	 * bindVideo, which sets the item listener on questionList.
	 */
	private void initQuestionList() {
		questionList = (ListView) questionPanel.findViewById(R.id.questionList);

		questionAdapter = new AnswerListAdapter(this, requestQueue, imageLoader, video.getId());
		questionList.setAdapter(questionAdapter);
	}

	/**
	 * imageContainer is looked up even when the video has no dynamic id because selectTab reads
	 * its child count; dynamicAdapter stays null in that case, which selectTab checks.
	 */
	private void initDynamicList() {
		imageContainer = (ViewGroup) dynamicPanel.findViewById(R.id.imageContainer);

		if (video != null && video.getDynamicId() != null) {
    		ListView courseList = (ListView) dynamicPanel.findViewById(R.id.courseList);

			dynamicAdapter = new CourseListAdapter(this, requestQueue, imageLoader, video.getDynamicId());
			courseList.setAdapter(dynamicAdapter);
		}
	}

	/**
	 * Horizontal list of the video's products with 4 dp transparent gaps; its items are filled in
	 * later by bindVideo.
	 */
	private void initProductList() {
    	RecyclerView productList = (RecyclerView) introPanel.findViewById(R.id.productList);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		productList.setLayoutManager(layoutManager);

		productAdapter = new ImageListAdapter(getLayoutInflater(), imageLoader, this);
		productList.setAdapter(productAdapter);

		DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL,
																	DisplayUtils.dpToPx(4.0F),
																	android.R.color.transparent);
		productList.addItemDecoration(divider);
	}

	/**
	 * Runs once with the intent's Video and again when the flag 1 reply replaces it, so each step
	 * must be safe to repeat.
	 */
	private void bindVideo() {
		if (video == null) {
			return;
		}

		FieldBinder.bind(this, video, R.id.class, VIDEO_FIELD_NAMES);

		coverImage.setImageUrl(video.getShowDetailImg(), imageLoader);

		ViewGroup.LayoutParams layoutParams = levelBar.getLayoutParams();

		// A missing level counts as 0 and collapses the bar; for example, level 4 with a 12 px
		// unit gives a 48 px bar.
		layoutParams.width = (video.getLevel() == null? 0 : video.getLevel()) * levelWidthUnit;
		levelBar.setLayoutParams(layoutParams);
    	productAdapter.setItems(video.getProducts());
		questionHint.setVisibility(StringUtils.isEmpty(video.getQuestionAnswerDesc())? View.GONE : View.VISIBLE);

		teacherAvatar.setImageUrl(video.getTeacherIcon(), imageLoader);
		if (video.getTeacher() != null) {
			teacherNameView.setText(video.getTeacher().getName());
		}

		teacherId = video.getTeacherId();
		// For the video's teacher, taps on questions open the reply bar and the ask button is
		// hidden; onActivityResult repeats this same check.
		if (AppHelper.getCurrentUser() != null && AppHelper.getCurrentUser().getId().equals(teacherId)) {
			questionList.setOnItemClickListener(this);
			askButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Uses the cover image's bitmap if one has loaded, otherwise the launcher icon, and keeps
	 * whichever comes first for all later shares, even if the cover loads afterwards.
	 */
	private Bitmap getCoverBitmap() {
		if (shareBitmap != null) {
			return shareBitmap;
		}
		Bitmap bitmap;
		Drawable drawable = coverImage.getDrawable();
		if (drawable != null && drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		}

		shareBitmap = bitmap;
		return bitmap;
	}
	
	/**
	 * Thumbnail for WeChat shares: the launcher icon encoded as PNG bytes, computed on first use
	 * and cached.
	 */
	private byte[] getCoverThumb() {
		if (shareThumb != null) {
			return shareThumb;
		}
		byte[] bytes = BitmapUtils.toPngBytes(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), true);
		shareThumb = bytes;
		return bytes;
	}

	@Override
	public void onError(int errorCode, Throwable throwable, int flag) {
		NetworkErrorHandler.showNetworkError(this, errorCode, throwable, flag);
	}

	/**
	 * A product tap opens WebActivity on the product page for that item's id, with its title bar
	 * hidden.
	 */
	@Override
	public void onItemClick2(View view, SimpleObj item, int position) {
		Intent intent = new Intent(view.getContext(), WebActivity.class);
		intent.putExtra("ShowTitle", false);
		intent.putExtra("WebUrl", "https://www.shop.example/mall-html/product.html?id=" + item.getId());
		startActivity(intent);
	}

	/**
	 * Called once when the service connects and after that by the binder for any task, so updates
	 * for other videos are ignored.
	 */
	@Override
	public void onUpdate(DownloadTask task) {
		if (task == null || task.getTaskId() != video.getId()) {
			return;
		}

		lastDownloadState = task.getState();

		// states: -1 failed, 0 paused, 1 downloading, 2 waiting, 3 finished
		if (lastDownloadState == -1) {
			downloadButton.setText("下载失败");
		} else if (lastDownloadState == 1) {
			// Sizes are shown in MB by dividing bytes by 1024 * 1024, so 5,242,880 of 10,485,760
			// bytes becomes 5 of 10 before formatting.
			downloadButton.setText("正在下载 " + NumberFormatUtils.formatTwoDecimals(task.getDownloaded() / (1024.0d * 1024)) + "M/" + NumberFormatUtils.formatTwoDecimals(task.getLength() / (1024.0d * 1024)) + "M");
		} else if (lastDownloadState == 3) {
			// Keeping the path lets the download button play the file instead of asking for the
			// download again.
			downloadPath = task.getPath();
			downloadButton.setText("播放");
		} else if (lastDownloadState == 0) {
			downloadButton.setText("已暂停 " + NumberFormatUtils.formatTwoDecimals(task.getDownloaded() / (1024.0d * 1024)) + "M/" + NumberFormatUtils.formatTwoDecimals(task.getLength() / (1024.0d * 1024)) + "M");
		} else if (lastDownloadState == 2) {
			downloadButton.setText("等待下载");
		} else {
			// Any state not listed above falls back to the downloaded text from the string
			// resources.
			downloadButton.setText(getString(R.string.video_downloaded));
		}
	}

	@Override
	public void onResult(Object obj, int flag) {
		// flags: 1 video info, 2 commented users, 3 question published, 4 answer published, 7 may
		// download
		if (1 == flag) {
			Result result = (Result) obj;
			if (result != null && result.getEntity() != null) {
				// The full video info replaces the intent's copy, and bindVideo refreshes the
				// views from it.
				video = (Video) result.getEntity();
				bindVideo();
			}
		} else if (2 == flag) { 
			// Each commented user becomes an inflated image view that loads the user's picture and
			// is appended to imageContainer.
			List<SimpleObj> result = (List<SimpleObj>) obj;
			if (result != null && !result.isEmpty()) {
    			NetworkImageView imageView;
    			for (SimpleObj user : result) {
					imageView = (NetworkImageView) inflateLayout(R.layout.video_comment_user_item, imageContainer, false);
					imageView.setImageUrl(ApiRequests.getShowImageUrl(user.getImg()), imageLoader);
					imageContainer.addView(imageView);
    			} 
			}
		} else if (3 == flag || 4 == flag) {
			Result result = (Result) obj;

			String message = null;
			// On success the input bar closes and the list refreshes; a failure with a server
			// message shows that message, and any other case, a null result included, shows the
			// default failure text.
			if (result != null && (result.isSuccess() || !TextUtils.isEmpty(result.getResultDesc()))) {
				if (result.isSuccess()) {
					Toast.makeText(this, 3 == flag? "提问发布成功" : "回复成功", Toast.LENGTH_SHORT).show();

					commentEdit.setText("");
					inputBar.setVisibility(View.GONE);
					// Only a new question brings the ask button back; after a teacher's reply it
					// stays hidden.
					if (3 == flag) {
						askButton.setVisibility(View.VISIBLE);
					}

					questionAdapter.refresh(refreshScroll);

					return;
				}

				message = result.getResultDesc();
			}

			Toast.makeText(this, message == null? (3 == flag? "提问发布失败" : "回复失败") : message, Toast.LENGTH_SHORT).show();
		} else if (7 == flag) {
			// Stored so later clicks skip the server check; a false or null reply starts nothing.
			favoriteState = (Boolean) obj;
			// The service makes the video's download task from the video and reports it to onUpdate.
			if (Boolean.TRUE.equals(favoriteState)) {
				// TYPE 1 tells the service to start a download for this Video.
				downloadServiceIntent.putExtra("VIDEO", video);
				downloadServiceIntent.putExtra("TYPE", 1);
				startService(downloadServiceIntent);
			}
		}
	}

	/**
	 * For request code 1, repeats bindVideo's teacher check, so a user who is now the video's
	 * teacher gets reply taps and no ask button.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (1 == requestCode && AppHelper.getCurrentUser() != null
			&& AppHelper.getCurrentUser().getId().equals(teacherId)) {
			questionList.setOnItemClickListener(this);
			askButton.setVisibility(View.GONE);
		}
	}

	/**
	 * One listener serves every clickable view, including the buttons inside the share popup,
	 * which are matched by view id because they are not injected fields.
	 */
	@Override
	public void onClick(View view) {
		if (view.equals(backButton)) {
			// When the caller passed isBackActivity "true", MainActivity is opened before this
			// screen closes; onKeyDown does the same for the back key.
			if ("true".equals(backFlag)) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("isFristLogin", "true");
				startActivity(intent);
			}
			finish();
		} else if (shareButton.equals(view)) {
			// The popup is built once and reused; being focusable with a background set, it can be
			// dismissed by back or an outside touch, which calls onDismiss to undo the dimming.
			if (sharePopup == null) {
				View contentView = inflateLayout(R.layout.video_share, null, false);
				sharePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				sharePopup.setAnimationStyle(R.style.video_popAnim);
				sharePopup.setBackgroundDrawable(CompatUtils.getDrawable2(this, android.R.color.transparent));
				sharePopup.setOnDismissListener(this);
				sharePopup.setFocusable(true);

				contentView.findViewById(R.id.shareWxButton).setOnClickListener(this);
				contentView.findViewById(R.id.shareWxCircleButton).setOnClickListener(this);
				contentView.findViewById(R.id.shareQqButton).setOnClickListener(this);
				contentView.findViewById(R.id.shareCancelButton).setOnClickListener(this);
			}

			sharePopup.showAtLocation(shareButton.getRootView(), Gravity.BOTTOM, 0, 0);
			dimWindow(true);
		}
        else if(R.id.shareWxButton == view.getId()){
		    // The two WeChat buttons differ only in the final boolean passed to shareWxWebpage.
		    ShareHelper.shareWxWebpage(wxApi, shareUrl, shareTitle, shareContent, getCoverThumb(), false);
			sharePopup.dismiss();
		}
        else if(R.id.shareWxCircleButton == view.getId()){
            ShareHelper.shareWxWebpage(wxApi, shareUrl, shareTitle, shareContent, getCoverThumb(), true);
            sharePopup.dismiss();
        }
        else if(R.id.shareQqButton == view.getId()){
			// QQ sharing gets the cover image URL rather than a bitmap or thumbnail.
			ShareHelper.shareToQq(tencentApi, shareUrl, shareTitle, shareContent, video.getShowDetailImg(), this, null);
            sharePopup.dismiss();
        }
        else if(R.id.shareWeiboButton == view.getId()){
			ShareHelper.shareWeibo(weiboApi, shareUrl, shareTitle, shareContent, getCoverBitmap(), this);
            sharePopup.dismiss();
        }
        else if(R.id.shareCancelButton == view.getId()){
            sharePopup.dismiss();
        }
        else if (homeButton.equals(view)) {
			Location2 location = LocationStore.getLocation(this);
			// Records the visit with the stored location under flag 8, which onResult does not
			// handle.
			ApiRequests.saveVideoVisit(requestQueue, video.getId(), location.getLongitude(), location.getLatitude(), location.getDistrict(), this, 8);

			Boolean isCityOpen = AppHelper.getCityOpen();
			// A null city-open state counts as open; only a known closed city stops the move to
			// MainActivity's first page.
			if (isCityOpen != null && !isCityOpen) {
				Toast.makeText(this, "您所在的城市暂未开课，敬请期待~", Toast.LENGTH_LONG).show();
				return;
			}

			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("pager", 0);
			startActivity(intent);
			finish();
		} else if (introTabButton.equals(view)) {
			selectTab(0);
		} else if (dynamicTabButton.equals(view)) {
			selectTab(1);
		} else if (questionTabButton.equals(view)) {
			selectTab(2);
		} else if (circleButton.equals(view) || dynamicFooter.equals(view)) {
			if (video != null && video.getDynamicId() != null) {
				Intent intent = new Intent(this, CircleActivity.class);
				intent.putExtra("SnsDynamic", new SnsDynamic(video.getDynamicId()));
				startActivity(intent);
			}
		} else if (teacherAvatar.equals(view) || teacherNameView.equals(view) || teacherLayout.equals(view)) {
    		Intent intent = new Intent(this, TeacherActivity.class);
    		intent.putExtra("TEACHER_ID", teacherId);
    		startActivity(intent);
		} else if (askButton.equals(view)) {
			// Asking needs a signed-in user; clearing answerId makes submit post a new question.
			if (AppHelper.getCurrentUser() == null) {
				return;
			}
			
			answerId = null;
			
			commentEdit.setHint(R.string.video_comment_hint);
			inputBar.setVisibility(View.VISIBLE);
			askButton.setVisibility(View.GONE);
			commentEdit.requestFocus();
		} else if (downloadButton.equals(view)) {
			// Downloading needs a signed-in user.
			if (AppHelper.getCurrentUser() == null) {
				return;
			}

			// A finished download plays its file, as the download list does.
			if (lastDownloadState == 3 && downloadPath != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(downloadPath), "video/mp4");
				startActivity(intent);
				return;
			}

			if (favoriteState == null) {
				ApiRequests.checkIsDownload(requestQueue, video.getId(), this, 7);
			} else {
				// A cached answer goes straight through the flag 7 branch with no new request.
				onResult(favoriteState, 7);
			}
		} else if (submitButton.equals(view)) {
			String content = commentEdit.getText().toString();
			if ("".equals(content)) {
				Toast.makeText(this, answerId == null? "请输入提问内容" : "请输入回复内容", Toast.LENGTH_SHORT).show();
				return;
			}

			// Input longer than 250 characters is rejected before any request is sent.
			if (content.length() > 250) {
				Toast.makeText(this, "内容最多输入250字", Toast.LENGTH_SHORT).show();
				return;
			}

			// Clearing focus hides the keyboard through onFocusChange.
			commentEdit.clearFocus();

			if (answerId == null) {
				ApiRequests.publishVideoQuestion(requestQueue, video.getId(), content, this, 3);
			} else {
				ApiRequests.publishVideoAnswer(requestQueue, answerId, content, this, 4);
			}
		}
	}

	/**
	 * Requires a Video in the serializable extra VIDEO, since its id is used right away; views are
	 * injected before the init methods run, and the adapters exist before bindVideo fills them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_video);
		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		levelWidthUnit = getResources().getDimensionPixelSize(R.dimen.video_level_width_unit);

		video = (Video) getIntent().getSerializableExtra("VIDEO");
		backFlag=getIntent().getStringExtra("isBackActivity");
		initProductList();
		initDynamicList();
		initQuestionList();
		bindVideo();
		ApiRequests.getVideoInfo(requestQueue, video.getId(), this, 1);

		downloadServiceIntent = new Intent(this, VideoDownloadService.class);
		// BIND_AUTO_CREATE starts the service if needed; onServiceConnected then links its
		// download updates to this screen.
		bindService(downloadServiceIntent, this, BIND_AUTO_CREATE);
		
		shareUrl = "http://www.shop.example/mall/video.html?id="+ video.getId();
		shareTitle = "示例课堂";
		shareContent = "我在示例课堂学习"+ video.getName();
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
		
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		homeButton.setOnClickListener(this);

		introTabButton.setOnClickListener(this);
		dynamicTabButton.setOnClickListener(this);
		questionTabButton.setOnClickListener(this);

		downloadButton.setOnClickListener(this);
		dynamicFooter.setOnClickListener(this);
		askButton.setOnClickListener(this);

		circleButton.setOnClickListener(this);
		teacherAvatar.setOnClickListener(this);
		teacherNameView.setOnClickListener(this);
		teacherLayout.setOnClickListener(this);

		submitButton.setOnClickListener(this);
		commentEdit.setOnFocusChangeListener(this);

		refreshScroll.setOnRefreshListener(this);
	}

	/**
	 * The listener is cleared before unbinding so the binder stops calling onUpdate on a destroyed
	 * activity.
	 */
	@Override
	protected void onDestroy() {
		if (downloadBinder != null) {
			downloadBinder.setListener(null);
		}
		unbindService(this);
		super.onDestroy();
	}



	@Override
	public void onDismiss() {
		dimWindow(false);
	}

	/**
	 * Fetches the input method manager on the first focus change, then shows the keyboard when the
	 * view gains focus and hides it when it loses focus.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (inputMethodManager == null) {
			inputMethodManager = ((InputMethodManager) view.getContext().getSystemService("input_method"));
		}

		if (hasFocus) {
			inputMethodManager.showSoftInput(view, 0);
		} else {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Only registered for the video's teacher; the row's tag carries the question, and an
	 * unanswered question opens the reply bar while an answered one hides it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object tag = view.getTag();

		if (AppHelper.getCurrentUser() != null && AppHelper.getCurrentUser().getId().equals(teacherId)
			&& tag != null && tag instanceof VideoQuestionAnswer) {
			VideoQuestionAnswer comment = (VideoQuestionAnswer) tag;

			answerId = comment.getId();

			if (StringUtils.isEmpty(comment.getAnswer())) {
				commentEdit.setHint(R.string.video_reply_hint);
				inputBar.setVisibility(View.VISIBLE);
				commentEdit.requestFocus();
			} else {
				inputBar.setVisibility(View.GONE);
				commentEdit.clearFocus();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press acts like the back button and consumes the event; repeats and other
		// keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if ("true".equals(backFlag)) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("isFristLogin", "true");
				startActivity(intent);
			}
			finish();
			
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The question tab button is disabled only while that tab shows, so pulls elsewhere do
		// nothing.
		if (!questionTabButton.isEnabled()) {
			questionAdapter.refresh(refreshView);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (!questionTabButton.isEnabled()) {
			questionAdapter.loadNextPage(refreshView);
		}
	}

	/**
	 * Reports the current task right away so the button reflects a download already under way,
	 * then subscribes to later changes.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		if (service != null && service instanceof DownloadBinder) {
			downloadBinder = (DownloadBinder) service;
			onUpdate(downloadBinder.getTask(video.getId()));
			downloadBinder.setListener(this);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels requests still queued under this activity as their tag once the screen stops.
		requestQueue.cancelAll(this);
	}
}
