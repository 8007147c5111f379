/*
 * Shows the WebUrl page with an optional action button and a share button. A WebViewClient sends
 * tel: and mailto: links to other apps and native: links to a NativeJumper, and lets the WebView
 * load the rest. A logged-out user opening a shop user page goes to login first, and
 * onActivityResult loads the page once they return logged in. share() records the share, and the
 * response comes back through onResult and triggers a buy status request. That result sets the
 * button text, colour and activeType, which onClick reads.
 */
package com.eldevan.heyqun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.adapter.WebUrlRouter;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.Identity;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_home_page.entity.AndroidtoJS;
import com.eldevan.heyqun.moudle_home_page.tool.NativeJumper;
import com.eldevan.heyqun.moudle_home_page.toolview.ShareChoiceDialog;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;
import com.eldevan.heyqun.moudle_pay.tool.PayTypeDialog;
import com.eldevan.heyqun.view.WebView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import com.eldevan.heyqun.api.ApiRequests2;

public class WebActivity extends Activity implements View.OnClickListener,
		WebUrlRouter.NavigationListener, DataCallback<Object>,
		ShareChoiceDialog.ShareMarker, ShareChoiceDialog.OnShareChosenListener {
	private String url;
	/**
	 * Read by onClick: "1" opens the pay dialog and "2" the share dialog; each tag-0 result in
	 * onResult replaces it.
	 */
	private String activeType = "1";
	private String shareTitle = "示例健身";
	private String shareDesc = "示例健身活动~";
	private IWXAPI wxApi;
	private Bitmap thumbnail;
	/**
	 * PNG of the app icon, encoded once in onCreate and copied by toByteArray on each WeChat
	 * share.
	 */
	private ByteArrayOutputStream thumbnailStream;
	private String shareUrl;
	private Tencent tencent;
	private RequestQueue requestQueue;

	@ViewInject(R.id.title)
	private View titleBar;
	@ViewInject(R.id.title_view)
	private TextView titleView;
	@ViewInject(R.id.action_button)
	private Button actionButton;
	@ViewInject(R.id.close_button)
	private View closeButton;
	@ViewInject(R.id.webview)
	private WebView webView;
	@ViewInject(R.id.progress_bar)
	private ProgressBar progressBar;
	@ViewInject(R.id.share_button)
	private View shareButton;
	/**
	 * 跳转到登录页面后是否需要重新加载网页
	 */
	private boolean redirectToLogin;

	/**
	 * File chooser callback taken in handleIntent; onActivityResult answers and clears it so each
	 * pick is delivered once.
	 */
	private ValueCallback<Uri> filePathCallback;
	private int activeId;
	private boolean isAd = false;
	/**
	 * From the isIntercept extra: enables JavaScript and registers AndroidtoJS as appSelf before
	 * the page loads.
	 */
	private boolean intercept;

	/**
	 * Platforms 1 and 2 make the same WeChat call with the last flag false and true, 3 shares to
	 * QQ, 4 to Qzone, and any other value only shows a failure toast. saveActivityShare answers
	 * onResult with tag 1.
	 */
	public void share(int platform) {
		Identity identity = AppHelper.getCurrentUser();
		long courseId = getIntent().getLongExtra("id", 0);
		ApiRequests2.getActiveInfo(requestQueue, courseId, identity != null ? identity.getId() : 0, null);
		HeyqunApi.saveActivityShare(requestQueue, activeId, this, 1);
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

	/**
	 * Tag 0 is the buy status: its description becomes the button text and its entity becomes
	 * activeType, with "1" or "2" drawn blue and any other value green. Tag 1 answers the share
	 * record and only requests a fresh tag-0 status.
	 */
	@SuppressLint("NewApi") @Override
	public void onResult(Object data, int tag) {
		if (tag == 0) {
			Result result = (Result) data;
			String btnText = result.getResultDesc();
			actionButton.setText(btnText);
			activeType = (String) result.getEntity();
			if ("1".equals(activeType) || "2".equals(activeType)) {
				actionButton.setBackground(getResources().getDrawable(R.drawable.pay_button_blue));
			} else {
				actionButton.setBackground(getResources().getDrawable(R.drawable.pay_button_green));
			}

		}else if (tag == 1) {
			Result result = (Result) data;
			HeyqunApi.getActivityBuyStatus(requestQueue, activeId,this,0);
		}
	}

	public interface NativeHandler {

		boolean handle(Activity context, String action);
	}

	private NativeHandler nativeHandler;

	/**
	 * Integer.MAX_VALUE serves both the login redirect and the file chooser, and the login case is
	 * checked first. Other results, and a MAX_VALUE result with neither pending, go to the
	 * WebView.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (Integer.MAX_VALUE == requestCode) {
			if (redirectToLogin) {
				redirectToLogin = false;
				Identity user = AppHelper.getCurrentUser();
				// Still logged out, or the WebView is already destroyed: leave rather than show
				// the gated page.
				if (user == null || webView == null) {
					finish();
				} else {
					webView.loadUrl(url);
				}
				return;
			}
			if (filePathCallback != null) {
				filePathCallback
						.onReceiveValue(resultCode == RESULT_OK ? data.getData() : null);
				filePathCallback = null;
				return;
			}
		}

		if (webView == null) {
			return;
		}
		webView.deliverActivityResult(requestCode,resultCode,data);
	}

	/**
	 * Only a ValueCallback value (a file chooser) is taken; returning false leaves other intents
	 * to the WebView.
	 */
	@Override
	public boolean handleIntent(WebView view, Intent intent, Object value) {
		if (value != null && value instanceof ValueCallback) {
			filePathCallback = (ValueCallback<Uri>) value;
			startActivityForResult(intent, Integer.MAX_VALUE);
			return true;
		}
		return false;
	}

	/**
	 * Close finishes, first starting MainActivity for ad launches. Share opens the dialog and
	 * stays. For a logged-in user, the action button acts on activeType and stays. A logged-out
	 * user goes to login with this intent's extras plus NEXT_ACTIVITY, and this activity finishes.
	 */
	@Override
	public void onClick(View v) {
		if (closeButton.equals(v)) {
			if (isAd) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
		} else if (shareButton.equals(v)) {
			DialogFragment df = new ShareChoiceDialog("activeShare");
			df.show(getFragmentManager(), "activeShareDialog");
			return;
		} else if (!actionButton.equals(v)) {
			return;
		}else {
			Identity user = AppHelper.getCurrentUser();
			if (user != null) {
				if (activeType.equals("1")) {
					PayTypeDialog df = new PayTypeDialog(this, 0, activeId);
					df.show(getFragmentManager(), "");
				} else if (activeType.equals("2")) {
					DialogFragment df = new ShareChoiceDialog("activeShare");
					df.show(getFragmentManager(), "activeShareDialog");
				} else if (activeType.equals("3")) {

				}
				return;
			}
			Intent intent = getIntent();
			intent.putExtra("NEXT_ACTIVITY",
					WebActivity.class);
			intent.setClass(this, LoginNewActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestQueue = AppHelper.getRequestQueue(this);
		setContentView(R.layout.test_web_view);
		ViewInjector.inject(this, R.id.class);
		intercept = getIntent().getBooleanExtra("isIntercept", false);
		isAd = getIntent().getBooleanExtra("isAD", false);
		// 设置窗口内容文字大小
		WebSettings webSettings = webView.getSettings();
		webSettings.setTextZoom(100);

		boolean isVisible = getIntent().getBooleanExtra("isVisible", true);
		if (isVisible) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.INVISIBLE);
		}
		// 初始化api
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());

		thumbnail = ((BitmapDrawable) getResources()
				.getDrawable(R.drawable.icon_72x72)).getBitmap();
		thumbnailStream = new ByteArrayOutputStream();
		thumbnail.compress(Bitmap.CompressFormat.PNG, 100, thumbnailStream);

		webView.setNativeActivityProvider(this);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebChromeClient(new ProgressChromeClient());
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {
			// Settings are reapplied on every navigation. tel: and mailto: links count as handled
			// even when no app can open them. A native: link passes the text after its 7-character
			// prefix to a new NativeJumper, e.g. native:course?id=5 gives course?id=5; the prefix
			// match ignores case but the action keeps its case. Returning false lets the WebView
			// load the URL.
			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view,
					String urlString) {
				WebSettings webSettings = webView.getSettings();
				webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 设置缓冲
				webSettings.setJavaScriptEnabled(true); // 设置js功能
				webSettings.setDomStorageEnabled(true);
				boolean isHandled = false;

				if (urlString != null) {
					String lowerCaseUrl = urlString.toLowerCase(Locale
							.getDefault());
					if (lowerCaseUrl.startsWith("tel:")
							|| lowerCaseUrl.startsWith("mailto:")) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(urlString));
						try {
							view.getContext().startActivity(intent);
						} catch (ActivityNotFoundException ignored) {
						}
						isHandled = true;
					} else if (lowerCaseUrl.startsWith("native:")) {

						if (view instanceof WebView) {
							String action = urlString.substring(7);
							// A bare native: with no action is still marked handled, so nothing
							// loads.
							if (action.length() > 0) {
								nativeHandler = new NativeJumper();
								nativeHandler.handle(WebActivity.this, action);
							}
							isHandled = true;
						}
					}
				}
				return isHandled;
			}
		});

		// Defaults to 1; only 2 shows the action button and reads activeId (default 1).
		int acitvetype = getIntent().getIntExtra("h5_active", 1);
		switch (acitvetype) {
		default:
			actionButton.setVisibility(View.GONE);
			break;
		case 2:
			actionButton.setVisibility(View.VISIBLE);
			activeId = getIntent().getIntExtra("courseAddressActiveId", 1);
			break;
		}

		closeButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		Intent intent = getIntent();
		shareTitle = intent.getStringExtra("WebTitle");
		titleView.setText(shareTitle);
		boolean showTitle = intent.getBooleanExtra("ShowTitle", true);
		if (!showTitle) {
			titleBar.setVisibility(View.GONE);
		}
		String url = intent.getStringExtra("WebUrl");
		this.url = url;
		shareUrl = url;
		if (intercept) {
			webView.getSettings().setJavaScriptEnabled(true);
			AndroidtoJS androidToJs = new AndroidtoJS(this, true);
			webView.addJavascriptInterface(androidToJs, "appSelf");
		}
		// Waits for the login result instead of loading; onActivityResult loads url once the user
		// is logged in.
		if (url != null) {
			if (AppHelper.getCurrentUser() == null) {
				if (url.startsWith("https://www.shop.example/mall-html/usr/")) {
					redirectToLogin = true;
					// Reuses the launching intent, so the login screen gets the same extras.
					intent.setClass(this, LoginNewActivity.class);
					startActivityForResult(intent, Integer.MAX_VALUE);
					return;
				}
			}
			webView.loadUrl(url);
		}
	}

	/**
	 * Ignores page titles, so the title bar keeps the WebTitle text; a page that closes its window
	 * finishes the activity.
	 */
	public class ProgressChromeClient extends WebView.AppChromeClient {

		@Override
		public void onReceivedTitle(android.webkit.WebView view, String title) {
		}

		@Override
		public void onProgressChanged(android.webkit.WebView view,
				int newProgress) {

			// At 100 the bar hides until a later load reports a lower value.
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

	@Override
	public void onDestroy() {
		if (this.webView != null) {
			this.webView.destroy();
			this.webView = null;
		}
		super.onDestroy();
	}

	/**
	 * Back walks the page history; at the first page it finishes, going through MainActivity for
	 * ad launches, and the key is always consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				if (isAd) {
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
				}
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
		// Ends the Umeng page timing that onResume starts under the same page name.
		MobclickAgent.onPageEnd("homeFragmentPageBannerClickPage");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		webView.onResume();
		super.onResume();
		MobclickAgent.onPageStart("homeFragmentPageBannerClickPage");
		MobclickAgent.onResume(this);
	}

	/**
	 * from becomes shareTitle, imgUrl becomes shareUrl and desc becomes shareDesc, and the next
	 * share() sends them.
	 */
	@Override
	public void onShareChosen(String from, String imgUrl, String desc) {
		System.out.println("js分享数据回调回来了");
		shareUrl = imgUrl;
		shareTitle = from;
		shareDesc = desc;

	}

}
