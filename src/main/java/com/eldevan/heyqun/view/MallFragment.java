/*
 * Web page fragment for the shop; reload syncs cookies into the live web view and reloads the
 * page, or returns false when there is no view.
 */
package com.eldevan.heyqun.view;

/**
 * 商城
 */
public class MallFragment extends WebFragment {
    @Override
    public String getUrl() {
        return "https://www.studio-app.example/mall-html/mall.html";
    }

    @Override
    public boolean reload(int types) {
        WebView webView = getWebView();
        if(webView == null) {
            return false;
        }
        webView.syncCookies("");
        webView.loadUrl(getUrl());
        return true;
    }
}
