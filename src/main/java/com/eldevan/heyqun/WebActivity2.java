package com.eldevan.heyqun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.entity.Identity;
import com.eldevan.heyqun.moudle_home_page.entity.AndroidtoJS;
import com.eldevan.heyqun.moudle_home_page.toolview.ShareChoiceDialog;
import com.eldevan.heyqun.view.WebView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import com.eldevan.heyqun.api.ApiRequests2;

public class WebActivity2 extends Activity implements View.OnClickListener, ShareChoiceDialog.OnShareChosenListener, ShareChoiceDialog.ShareMarker {

	private String shareTitle = "示例健身";
	private String shareDesc = "示例健身活动~";
	private IWXAPI wxApi;
	private Bitmap thumbnail;
	private ByteArrayOutputStream thumbnailStream;
	private String shareUrl;
	private Tencent tencent;
	private RequestQueue requestQueue;

	@ViewInject(R.id.title_view)
	private TextView titleView;
	@ViewInject(R.id.close_button)
	private View closeButton;
	@ViewInject(R.id.webview)
	private WebView webView;
	@ViewInject(R.id.progress_bar)
	private ProgressBar progressBar;
	private boolean inviteFlag = false;
	private boolean groupShareFlag = false;
	private boolean orderCheckFlag = false;
	private boolean homeEntranceFlag = false;
	private String url;
	private boolean blockFlag = false;

	/**
	 * Counts the share in Umeng and requests active info, then dispatches like WebActivity.share:
	 * 1 and 2 make the same WeChat call with the last flag false and true, 3 goes to QQ, 4 to
	 * Qzone, and any other value shows a failure toast.
	 */
	public void share(int platform) {
		MobclickAgent.onEvent(this, "share_total");
		Identity identity = AppHelper.getCurrentUser();
		long courseId = getIntent().getLongExtra("id", 0);
		ApiRequests2.getActiveInfo(requestQueue, courseId, identity != null ? identity.getId() : 0, null);
		switch (platform) {
		case 1:
			ShareHelper.shareWxWebpage(wxApi, shareUrl, shareTitle, shareDesc, thumbnailStream.toByteArray(), false);
			break;
		case 2:
			ShareHelper.shareWxWebpage(wxApi, shareUrl, shareTitle, shareDesc, thumbnailStream.toByteArray(), true);
			break;
		case 3:
			ShareHelper.shareToQq(tencent, shareUrl, shareTitle, shareDesc, null, this, null);
			break;
		case 4:
			ShareHelper.shareToQzone(tencent, shareUrl, shareTitle, shareDesc, null, this, null);
			break;
		default:
			Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	public void onShareChosen(String from, String imgUrl, String desc) {
		System.out.println("js分享数据回调回来了");
		shareUrl = imgUrl;
		shareTitle = from;
		shareDesc = desc;
	}

	/**
	 * Empties the window's view tree, which takes the WebView off the window before onDestroy
	 * destroys it.
	 */
	@Override
	public void finish() {
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
		super.finish();
	}

	@Override
	public void onClick(View v) {
		if (closeButton.equals(v)) {
			finish();
		}
	}

	/**
	 * Configures the WebView fully before the single loadUrl at the end; the flag extras read
	 * first decide whether the JavaScript bridge is added.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity2);
		ViewInjector.inject(this, R.id.class);
		inviteFlag = getIntent().getBooleanExtra("isInvite", false);
		groupShareFlag = getIntent().getBooleanExtra("heyQunTuanShare", false);
		orderCheckFlag = getIntent().getBooleanExtra("heyQunTuanOrderCheck", false);
		homeEntranceFlag = getIntent().getBooleanExtra("homeActiveEntrace", false);
		blockFlag = getIntent().getBooleanExtra("isBlock", false);
		requestQueue = AppHelper.getRequestQueue(this);

		// 初始化api
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

		thumbnail = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_72x72)).getBitmap();
		thumbnailStream = new ByteArrayOutputStream();
		thumbnail.compress(Bitmap.CompressFormat.PNG, 100, thumbnailStream);

		webView.setWebChromeClient(new LoadingChromeClient());
		webView.setWebViewClient(new WebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 適應屏幕
		webView.getSettings().setLoadWithOverviewMode(true);
		// Defaults to 1; here only the value 3 matters, as one of the bridge triggers.
		int tag = getIntent().getIntExtra("h5_active", 1);
		url = getIntent().getStringExtra("WebUrl");

		String titleName = getIntent().getStringExtra("WebTitle");
		titleView.setText(titleName);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
				if (url.startsWith("weixin://wap/pay?")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
		});

		// Non-short-circuit ORs over booleans: any single true value adds the bridge.
		if (inviteFlag | groupShareFlag | orderCheckFlag | homeEntranceFlag | tag == 3 | blockFlag) {
			webView.getSettings().setJavaScriptEnabled(true);
			AndroidtoJS androidToJs = new AndroidtoJS(this);
			webView.addJavascriptInterface(androidToJs, "appSelf");
		}
		webView.loadUrl(url);
	}

	/**
	 * Shows the progress bar below 100 and hides it at 100, ignores page titles, and finishes the
	 * activity when the page closes its window.
	 */
	public class LoadingChromeClient extends WebView.AppChromeClient {

		@Override
		public void onReceivedTitle(android.webkit.WebView view, String title) {
		}

		@Override
		public void onProgressChanged(android.webkit.WebView view, int newProgress) {

			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onCloseWindow(android.webkit.WebView window) {
			finish();
		}
	}

	/**
	 * onKeyDown checks for the nulled WebView after this runs.
	 */
	@Override
	public void onDestroy() {
		if (this.webView != null) {
			this.webView.destroy();
			this.webView = null;
		}
		super.onDestroy();
	}

	/**
	 * Back walks the page history and finishes at the first page; the key is always consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * With homeActiveEntrace set, every resume adds the bridge again and reloads url. The first
	 * resume follows onCreate, so the page loads twice at start.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(url)) {
			if (homeEntranceFlag) {
				webView.getSettings().setJavaScriptEnabled(true);
				AndroidtoJS androidToJs = new AndroidtoJS(this);
				webView.addJavascriptInterface(androidToJs, "appSelf");
				webView.loadUrl(url);
			}
		}
	}

	/**
	 * The close listener is attached on every start, after injection in onCreate has filled
	 * closeButton.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		closeButton.setOnClickListener(this);
	}

}
