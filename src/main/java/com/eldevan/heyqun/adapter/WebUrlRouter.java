/*
 * Turns URL requests from the app's WebView into native actions: opening web pages or app screens,
 * starting payments, or sending results back to the page. onUrlRequest uses parseUrl to split the
 * URL into a path, an optional request code and JavaScript callback name, and a query, then picks
 * a branch by path. Most branches build an Intent that startWithCallback hands to the
 * NavigationListener, starting it for a result when a callback name is present. Payment paths turn
 * the query into a parameter map and report the outcome to the page through PayResultCallback.
 * Intent requests are forwarded to the listener's handleIntent.
 */
package com.eldevan.heyqun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.pay.base.PayCallback;
import app.pay.wechat.WeChatPay;
import com.eldevan.heyqun.BillActivity;
import com.eldevan.heyqun.CashActivity;
import com.eldevan.heyqun.DownloadActivity;
import com.eldevan.heyqun.SettingActivity;
import com.eldevan.heyqun.UGCMineActivity;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.module_mine.view.activity.PersonGrownStudentActivity;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.moudle_my.view.activity.TeacherMyCourseRankActivity;
import com.eldevan.heyqun.notification.view.activity.MessageCenterActivity;
import com.eldevan.heyqun.view.WebView;
import payment.alipay.AlipayPayment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WebUrlRouter implements WebView.NativeListener {
    /**
     * resolveActivity prefers this over the WebView's context; while it is null, the context is
     * used instead.
     */
    private Activity activity;
    /**
     * Receives every activity start and intent request. While it is null, nothing is started and
     * onIntentRequest returns false.
     */
    private NavigationListener listener;

    /**
     * Holds the pieces of a router URL. query and callback stay null when they are absent or
     * empty, and requestCode defaults to 0.
     */
    protected static class UrlParams {
        public String path;
        public String query;
        public int    requestCode;
        public String callback;
    }

    public static interface NavigationListener {
        void startActivity(Intent intent);
        void startActivityForResult(Intent intent, int requestCode);
        boolean handleIntent(WebView view, Intent intent, Object callback);
    }

    private static class PayResultCallback implements PayCallback {
        private final WebView webView;
        private final String  callbackPrefix;

        public PayResultCallback(WebView webView, String callbackPrefix) {
            this.webView = webView;
            // A non-empty prefix gets an underscore, so the prefix 'order' produces JavaScript
            // names like 'order_onPaySuccess'. A null or empty prefix gives plain 'onPaySuccess'.
            this.callbackPrefix = (callbackPrefix == null || "".equals(callbackPrefix)? "" : callbackPrefix + "_");
        }

        @Override
        public void onFailure(int resId) {
            // Each result is dropped silently when no WebView was given. Otherwise the resource id
            // is passed as the JavaScript function's argument.
            if (webView != null) {
                webView.callJavascript(callbackPrefix + "onPayFail", resId);
            }
        }

        @Override
        public void onSuccess(int resId) {
            if (webView != null) {
                webView.callJavascript(callbackPrefix + "onPaySuccess", resId);
            }
        }

        @Override
        public void onPending(int resId) {
            if (webView != null) {
                webView.callJavascript(callbackPrefix + "onPayVerifying", resId);
            }
        }
    }

    private String decodeUrl(String url) {
        try {
            // Also turns '+' into a space. If the unsupported-encoding exception is thrown, the
            // input comes back unchanged.
            return URLDecoder.decode(url, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
        }

        return url;
    }

    private Map<String, String> parseQuery(String query) {
        // Returns null, not an empty map, for a null or empty query; a payment path then gets
        // false from onUrlRequest.
        if (query == null || "".equals(query)) {
            return null;
        }

        Map<String, String> queryMap = new HashMap<String, String>();
        String[] pairs = query.split("&");
        for (String pairString : pairs) {
            // Splits at the first '=', so 'a=b=c' gives key 'a' and value 'b=c'. Pieces without
            // any '=' are skipped.
            int index = pairString.indexOf('=');
            if (index == -1) {
                continue;
            }
            // Decoding happens after splitting, so an encoded '&' or '=' inside a value is kept.
            String key = decodeUrl(pairString.substring(0, index));
            String value = decodeUrl(pairString.substring(index + 1));
            // A repeated key keeps its last value.
            queryMap.put(key, value);
        }

        return queryMap;
    }

    protected Activity resolveActivity(WebView webView) {
        if (activity != null) {
            return activity;
        }

        // Falls back to the WebView's context, which is only usable when it is an Activity;
        // otherwise callers get null.
        Context context = webView.getContext();
        if (context instanceof Activity) {
            return (Activity)context;
        }

        return null;
    }

    // Format: path[@[requestCode,]callback][?query]
    protected UrlParams parseUrl(String url) {
        // Example: 'Payment#1@7,onPay?a=1' gives query 'a=1', request code 7, callback 'onPay' and
        // path 'Payment#1'.
        UrlParams params = new UrlParams();
        int index;
        int requestCode = 0;

        // The query is cut off first, at the first '?', so an '@' inside the query is never taken
        // as the callback marker.
        index = url.indexOf('?');
        if (index != -1) {
            params.query = url.substring(index + 1);
            if ("".equals(params.query)) {
                params.query = null;
            }

            url = url.substring(0, index);
        }

        index = url.indexOf('@');
        if (index != -1) {
            String callback = url.substring(index + 1);
            url = url.substring(0, index);

            // A request code is only read when a comma follows it, so '@onPay' keeps code 0.
            index = callback.indexOf(',');
            if (index != -1) {
                try {
                    // If the text before the comma is not a number, everything after '@' stays the
                    // callback. For example, '@x,cb' gives callback 'x,cb' and code 0.
                    requestCode = Integer.parseInt(callback.substring(0, index));
                    callback = callback.substring(index + 1);
                }
                catch (NumberFormatException ex) {
                }
            }

            // A path ending in '@' with nothing after it leaves the callback null.
            if (!"".equals(callback)) {
                params.callback = callback;
            }
        }

        params.path = url;
        params.requestCode = requestCode;
        return params;
    }

    protected void startWithCallback(Intent intent, UrlParams params) {
        if (listener != null) {
            // With a callback name, the name travels in the '__callback__' extra and the activity
            // starts for a result using the parsed request code (0 when none was given).
            if (params != null && params.callback != null) {
                intent.putExtra("__callback__", params.callback);
                listener.startActivityForResult(intent, params.requestCode);
            }
            else {
                listener.startActivity(intent);
            }
        }
    }

    public void setNavigationListener(NavigationListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onIntentRequest(WebView webView, Intent intent, Object callback) {
        if (listener != null) {
            return listener.handleIntent(webView, intent, callback);
        }

        return false;
    }

    @Override
    public boolean onUrlRequest(WebView webView, String url) {
        Intent intent = null;
        // The callback and request code are stripped from the path here; startWithCallback and the
        // payment and result branches use them later.
        UrlParams urlParams = parseUrl(url);
        url = urlParams.path;

        // Absolute web URLs open in WebActivity with the query re-attached.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            intent = new Intent(webView.getContext(), WebActivity.class);
            StringBuffer webURL = new StringBuffer(url);
            if (urlParams.query != null) {
                webURL.append("?").append(urlParams.query);
            }
            intent.putExtra("WebUrl", webURL.toString());
        }
        else {
            // This check runs before every named route, so any path containing '.html' becomes a
            // mall page.
            int index = url.indexOf(".html");
            if (index != -1) {
                // 5 is the length of '.html', and the text after it is the page title. For
                // example, 'goods/list.html^' loads 'goods/list.html' under the mall base URL with
                // title '^'.
                index = index + 5;
                String title = url.substring(index);
                StringBuffer webURL = new StringBuffer("https://www.shop.example/mall-html/");
                webURL.append(url.substring(0, index));
                if (urlParams.query != null) {
                    webURL.append("?").append(urlParams.query);
                }

                intent = new Intent(webView.getContext(), WebActivity.class);
                // A title of exactly '^' sets ShowTitle to false; the title is still decoded and
                // passed along.
                intent.putExtra("ShowTitle", !"^".equals(title));
                intent.putExtra("WebTitle", decodeUrl(title));
                intent.putExtra("WebUrl", webURL.toString());
            }
            else if (url.startsWith("Payment#")) {
                // A payment needs query parameters; without them the request is reported as not
                // handled.
                Map<String, String> payParams = parseQuery(urlParams.query);
                if (payParams == null) {
                    return false;
                }

                // The eight characters of 'Payment#' are skipped. Only '1' selects WeChatPay;
                // anything else uses AlipayPayment.
                if ("1".equals(url.substring(8))) {
                    new WeChatPay(webView.getContext(), AppConfig.INSTANCE,
                            new PayResultCallback(webView, urlParams.callback),
                            urlParams.requestCode).pay(payParams);
                }
                else {
                    // AlipayPayment needs an Activity. When none resolves, no payment starts, yet
                    // the request is still reported as handled below.
                    Activity activity = resolveActivity(webView);
                    if (activity != null) {
                        new AlipayPayment(activity, AppConfig.INSTANCE,
                                new PayResultCallback(webView, urlParams.callback),
                                urlParams.requestCode).pay(payParams);
                    }
                }

                // Payment requests return here and never reach the intent start at the end.
                return true;
            }
            else if ("Lesson".equals(url)) {
                if (urlParams.query != null) {
                    try {
                        Integer.parseInt(urlParams.query);
                    }
                    catch (NumberFormatException ex) {

                    }
                }

                intent = new Intent(webView.getContext(), MyLessonXBKActivity.class);
            }
            else if ("Bill".equals(url)) {
                intent = new Intent(webView.getContext(), BillActivity.class);
            }
            else if ("Msg".equals(url)) {
                intent = new Intent(webView.getContext(), MessageCenterActivity.class);
            }
            else if ("Cash".equals(url)) {
                intent = new Intent(webView.getContext(), CashActivity.class);
            }
            else if ("About".equals(url)) {
                intent = new Intent(webView.getContext(), WebActivity.class);
                intent.putExtra("WebTitle", "关于我们");
                intent.putExtra("WebUrl", "file:///android_asset/about.html");
            }
            else if ("Message".equals(url)) {
                intent = new Intent(webView.getContext(), MessageCenterActivity.class);
            }
            else if ("Setting".equals(url)) {
                intent = new Intent(webView.getContext(), SettingActivity.class);
            }
            else if ("Myinfo".equals(url)) {
                intent = new Intent(webView.getContext(), UGCMineActivity.class);
            }
            else if ("Lesson".equals(url)) {
                if (urlParams.query != null) {
                    try {
                        Integer.parseInt(urlParams.query);
                    }
                    catch (NumberFormatException ex) {

                    }
                }

                intent = new Intent(webView.getContext(), MyLessonXBKActivity.class);
            }
            else if ("Pteach".equals(url)) {
                intent = new Intent(webView.getContext(), TeacherMyCourseRankActivity.class);
            }
            else if ("Video".equals(url)) {
                intent = new Intent(webView.getContext(), DownloadActivity.class);
            }
            else if ("Grow".equals(url)) {
                // Without a signed-in user, this opens the login screen. Otherwise the user's auth
                // flag picks the teacher ranking screen (true) or the student growth screen
                // (false).
                if (AppHelper.getCurrentUser() == null) {
                    intent = new Intent(webView.getContext(), LoginNewActivity.class);
                }
                else intent = AppHelper.getCurrentUser().getAuth()? new Intent(webView.getContext(), TeacherMyCourseRankActivity.class):
                        new Intent(webView.getContext(), PersonGrownStudentActivity.class);
            }
            else if ("Contect".equals(url)) {
                intent = new Intent(webView.getContext(), WebActivity.class);
                intent.putExtra("WebTitle", "关于我们");
                intent.putExtra("WebUrl", "file:///android_asset/about.html");
            }
            else if ("Setting".equals(url)) {
                intent = new Intent(webView.getContext(), SettingActivity.class);
            }
            else if ("SetResult".equals(url)) {
                // Reports a result to whatever started this activity, then informs the page.
                Activity activity = resolveActivity(webView);
                if (activity == null) {
                    return false;
                }

                // The activity's own launching intent is reused as the result data, with the query
                // stored under '__CB_EXTRA$' and the request code used as the result code.
                intent = activity.getIntent();
                intent.putExtra("__CB_EXTRA$", urlParams.query);
                activity.setResult(urlParams.requestCode, intent);

                if (urlParams.callback != null) {
                    // The JavaScript callback receives the request code, 0 and the query.
                    webView.callJavascript(urlParams.callback, urlParams.requestCode, 0, urlParams.query);
                }

                return true;
            }
            else if ("Login".equals(url)) {
                // When signed out, the login screen starts below with the query attached, and it
                // starts for a result when a callback is present.
                if (AppHelper.getCurrentUser() == null) {
                    intent = new Intent(webView.getContext(), LoginNewActivity.class);
                    intent.putExtra("__CB_EXTRA$", urlParams.query);
                }
                else if (urlParams.callback != null) {
                    intent = new Intent(webView.getContext(), LoginNewActivity.class);
                    intent.putExtra("__callback__", urlParams.callback);
                    intent.putExtra("__CB_EXTRA$", urlParams.query);
                    webView.deliverActivityResult(urlParams.requestCode, 0, intent);

                    return true;
                }
            }
            else if("Download".equals(url)){
                startWithCallback(new Intent(webView.getContext(), DownloadActivity.class), urlParams);
                // DownloadActivity is started here, yet the request is reported as not handled.
                return false;
            }
        }

        if (intent != null) {
            startWithCallback(intent, urlParams);
        }

        // True exactly when a branch built an intent; branches that return earlier decide their
        // own result.
        return (intent != null);
    }
}
