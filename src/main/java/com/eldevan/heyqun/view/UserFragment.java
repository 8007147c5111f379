package com.eldevan.heyqun.view;

/**
 * 会员中心
 */
public class UserFragment extends WebFragment {
    @Override
    public String getUrl() {
        return "https://www.studio-app.example/mall-html/usr/my1.html";
    }

    @Override
    public boolean reload(int types) {
        android.webkit.WebView webView = getWebView();
        if(webView == null) {
            return false;
        }
        webView.loadUrl(getUrl());
        return true;
    }
}
