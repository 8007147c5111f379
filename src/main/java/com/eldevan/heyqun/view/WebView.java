/*
 * Extends the platform WebView so pages of the app's site can reach native code: setup turns on
 * JavaScript, disables the cache, copies the app's HTTP cookies into the WebView cookie store and
 * exposes app details as the JavaScript object AppInfo. AppWebViewClient serves a blank response
 * for any request outside the allowed URL prefix, hands tel: and mailto: links to the system and
 * passes native: links to the current NativeListener, a WebUrlRouter by default. AppChromeClient
 * sends file-chooser requests to that same listener, and deliverActivityResult hands activity
 * results back to the page by calling a named JavaScript function through callJavascript.
 */
package com.eldevan.heyqun.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter.WebUrlRouter;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;

import java.io.ByteArrayInputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@SuppressLint("SetJavaScriptEnabled")
public class WebView extends android.webkit.WebView {
	private final WebViewClient webViewClient = new AppWebViewClient();
	private final NativeListener defaultListener = new WebUrlRouter();
	private NativeListener nativeListener;

	@SuppressLint("NewApi")
	public WebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WebView(Context context) {
		super(context);
		init();
	}

	/**
	 * Run by every constructor; syncCookies casts the default CookieHandler to
	 * java.net.CookieManager, so one must be installed before any of these views is built.
	 */
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		setWebViewClient(webViewClient);
		setNativeListener(defaultListener);

		syncCookies("https://www.app-site.example/");

		// 将AppInfo对象注册到JavaScript
		addJavascriptInterface(new AppInfoBridge(AppHelper.getAppInfo(getContext())), "AppInfo");
	}

	/**
	 * The result intent must name a JavaScript function in "__callback__"; the arguments are
	 * requestCode, resultCode, the optional "__CB_EXTRA$" string and, after login, the user id.
	 * E.g. callback "onPick", codes 3 and -1, extra "x" gives javascript:onPick(3,-1,"x").
	 */
	public void deliverActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		String callback = data.getStringExtra("__callback__");
		if (callback == null || "".equals(callback)) {
			return;
		}
		List<Object> extras = new ArrayList<>();
		extras.add(requestCode);
		extras.add(resultCode);
		String extra = data.getStringExtra("__CB_EXTRA$");
		if (extra != null) {
			extras.add(extra);
		}

		// 若返回的是登录页面的结果，则同步cookies并附带当前用户id
		ComponentName component = data.getComponent();
		// Detects a login result by the result intent's component class name, which is present
		// only if that intent carries an explicit component.
		if (component != null && LoginNewActivity.class.getName()
				.equals(component.getClassName())) {
			syncCookies("https://www.app-site.example/");
			if (AppHelper.getCurrentUser() != null) {
				extras.add(AppHelper.getCurrentUser().getId());
			}
		}

		callJavascript(callback, extras.toArray());
	}

	/**
	 * Builds a javascript: URL and loads it: null stays null, a Character is single-quoted with
	 * only the quote escaped, numbers and booleans go in raw, and anything else is double-quoted
	 * from toString with backslash, quote and line breaks escaped. E.g. ("f", null, 'a', 2,
	 * "x\"y") gives javascript:f(null,'a',2,"x\"y").
	 */
	public void callJavascript(String functionName, Object... args) {
		StringBuffer stringBuffer = new StringBuffer("javascript:");
		stringBuffer.append(functionName);
		stringBuffer.append("(");
		if (args != null && args.length > 0) {
			// Becomes true after the first argument; from then on a comma precedes each argument.
			boolean isFirst = false;
			for (Object arg : args) {
				if (isFirst) {
					stringBuffer.append(",");
				} else {
					isFirst = true;
				}
				if (arg == null) {
					stringBuffer.append("null");
				} else if (arg instanceof Character) {
					stringBuffer.append("'");
					stringBuffer.append(arg.equals('\'') ? "\\'" : arg);
					stringBuffer.append("'");
				} else if (arg instanceof Number || arg instanceof Boolean) {
					stringBuffer.append(arg);
				} else {
					stringBuffer.append("\"");
					stringBuffer.append(arg.toString().replace("\\", "\\\\").replace("\"", "\\\"")
							.replace("\n", "\\n").replace("\r", "\\r"));
					stringBuffer.append("\"");
				}
			}
		}
		stringBuffer.append(")");
		loadUrl(stringBuffer.toString());
	}

	protected boolean handleNativeIntent(Intent intent, Object data) {
		// Reports false when no listener is set.
		return nativeListener != null ? nativeListener.onIntentRequest(this, intent, data) : false;
	}

	protected boolean handleNativeUrl(String url) {
		return nativeListener != null ? nativeListener.onUrlRequest(this, url) : false;
	}

	/**
	 * Copies the java.net cookies stored for this URL into the WebView store; with no cookies or a
	 * bad URI nothing changes, otherwise every WebView cookie is removed first and each cookie is
	 * set as name=value with its domain and path.
	 */
	public void syncCookies(String urlString) {
		List<HttpCookie> cookies;
		try {
			cookies = ((CookieManager) CookieHandler.getDefault()).getCookieStore().get(new URI(urlString));
			if (cookies == null || cookies.isEmpty()) {
				return;
			}
		} catch (URISyntaxException ignored) {
			return;
		}

		android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
		cookieManager.removeAllCookie();
		for (HttpCookie cookie : cookies) {
			cookieManager.setCookie(urlString, String.format("%s=%s;domain=%s;path=%s", cookie.getName(), cookie
					.getValue(), cookie.getDomain(), cookie.getPath()));
		}
	}

	public void setNativeActivityProvider(WebUrlRouter.NavigationListener nativeActivityProvider) {
		// Takes effect only while the listener is a WebUrlRouter, as the default is; after
		// setNativeListener installs another type this does nothing.
		if (nativeListener != null && nativeListener instanceof WebUrlRouter) {
			((WebUrlRouter) nativeListener).setNavigationListener(nativeActivityProvider);
		}
	}

	/**
	 * 设置处理来自JavaScript的请求的监听器
	 * 该监听器将提供处理来自JavaScript的Intent和Url的能力
	 */
	public void setNativeListener(NativeListener nativeListener) {
		this.nativeListener = nativeListener;
	}

	@Override
	public void setWebChromeClient(WebChromeClient webChromeClient) {
		super.setWebChromeClient(webChromeClient);
		// Hands AppChromeClient its owning view so openFileChooser can reach handleNativeIntent.
		if (webChromeClient instanceof AppChromeClient) {
			((AppChromeClient) webChromeClient).webView = this;
		}
	}

	/**
	 * 该对象将被导入JavaScript中供调用
	 * 示例: 调用getName方法:　AppInfo.getName()
	 */
	@SuppressWarnings("unused")
	public static class AppInfoBridge {
		public final String name;
		private final int versionCode;
		private final String versionName;

		AppInfoBridge(AppHelper.AppInfo appInfo) {
			name = appInfo.label;
			versionCode = appInfo.versionCode;
			versionName = appInfo.versionName;
		}

		@JavascriptInterface
		public int getVersionCode() {
			return versionCode;
		}

		@JavascriptInterface
		public String getVersionName() {
			return versionName;
		}

		@JavascriptInterface
		public String getOs() {
			return "android";
		}

		@JavascriptInterface
		public String getName() {
			return name;
		}
	}

	public static class AppWebViewClient extends WebViewClient {
		/**
		 * One shared empty HTML response returned for every blocked request.
		 */
		private static final WebResourceResponse emptyResponse = new WebResourceResponse("text/html", "UTF-8",
		                                                                                 new ByteArrayInputStream(new
				                                                                                 byte[]{}));
		/**
		 * 允许访问的url列表，其余请求返回空白内容
		 */
		private static final Set<String> allowedUrls = new HashSet<>();

		static {
			allowedUrls.add("https://www.app-site.example/");
		}

		@Override
		public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
			// Stops loading and shows the bundled 404 page with the failing URL put in place of
			// ${url}, using the site base URL.
			view.stopLoading();
			// The failing URL is HTML-encoded into the page.
			String html404 = AppHelper.read404Html(view.getContext());
			html404 = html404.replace("${url}", failingUrl == null ? "" : TextUtils.htmlEncode(failingUrl));
			view.loadDataWithBaseURL("https://www.app-site.example/", html404, null, "UTF-8", null);
		}

		private static boolean canLoadUrl(String url) {
			// Plain prefix match: any URL that begins with an allowed entry passes.
			for (String allowedUrl : allowedUrls) {
				if (url.startsWith(allowedUrl)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
			// Null lets the WebView load the request normally.
			return canLoadUrl(url) ? null : emptyResponse;
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			if (url == null) {
				return false;
			}

			// Lowercased only to test the scheme; the original URL is what gets launched or passed
			// on.
			String lowerUrl = url.toLowerCase(Locale.getDefault());

			if (lowerUrl.startsWith("tel:") || lowerUrl.startsWith("mailto:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					view.getContext().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.w("WebView", "No activity for " + url, e);
				}
				return true;
			}

			if (view instanceof WebView && lowerUrl.startsWith("native:")) {
				// Strips the scheme, e.g. "native:detail?id=1" becomes "detail?id=1"; an empty
				// remainder is dropped, and true is returned either way so the WebView never
				// navigates to it.
				String nativeUrl = url.substring("native:".length());
				if (nativeUrl.length() > 0) {
					((WebView) view).handleNativeUrl(nativeUrl);
				}
				return true;
			}

			// False lets the WebView load the URL itself, still subject to shouldInterceptRequest.
			return false;
		}
	}

	public static class AppChromeClient extends WebChromeClient {
		private WebView webView;

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			// Logs console output as source(line):message; returning true marks it handled.
			Log.i("WebView", consoleMessage.sourceId() + "(" + consoleMessage.lineNumber() + "):" + consoleMessage
					.message());
			return true;
		}

		@Override
		public boolean onJsAlert(android.webkit.WebView view, String url, String message, JsResult result) {
			// Alerts become toasts and are confirmed at once, so the page's script does not wait
			// on a dialog.
			Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
			result.confirm();
			return true;
		}

		/**
		 * Each overload falls through to the three-argument one, which ignores acceptType and
		 * capture, always asks for images with ACTION_GET_CONTENT and passes uploadMsg as the data
		 * the listener is to fill.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, null);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			openFileChooser(uploadMsg, acceptType, null);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			webView.handleNativeIntent(intent, uploadMsg);
		}
	}

	public interface NativeListener {
		/**
		 * 系统捕获到JavaScript请求后，尝试调用此方法
		 *
		 * @param data    请求携带的数据
		 * @return 若数据已处理，则返回true；否则返回false
		 */
		boolean onIntentRequest(WebView webView, Intent intent, Object data);

		/**
		 * 系统捕获到JavaScript请求后，尝试调用此方法
		 *
		 * @param url     请求路由
		 * @return 若数据已处理，则返回true；否则返回false
		 */
		boolean onUrlRequest(WebView webView, String url);
	}
}
