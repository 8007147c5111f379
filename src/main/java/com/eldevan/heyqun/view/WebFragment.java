/*
 * Base fragment that shows the page from getUrl in this package's WebView, which is built anew in
 * each onCreateView and destroyed in onDestroy. viewReady is set at view creation and cleared in
 * onDestroyView, so getWebView returns null while no view is shown, and reloads and activity
 * results are skipped during that time. Pause and resume are passed on to the web view.
 */
package com.eldevan.heyqun.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldevan.heyqun.adapter.WebUrlRouter;

public class WebFragment extends TrackedFragment implements WebUrlRouter.NavigationListener {
    private WebView webView;
    private boolean viewReady;

    @Override
    public boolean handleIntent(WebView webView, Intent intent, Object extras) {
        return false;
    }

    /**
     * Null here; subclasses supply the page to load.
     */
    protected String getUrl() { return null; }

    public WebView getWebView() {
        return viewReady ? webView : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WebView webView = getWebView();
        if(webView == null) {
            return;
        }
        // Hands the results of activities started from the page back to the web view.
        webView.deliverActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A previous web view is still held when the view is rebuilt after onDestroyView, so it is
        // destroyed before it is replaced.
        if(webView != null) {
            webView.destroy();
        }
        webView = new WebView(container.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webView.setNativeActivityProvider(this);
        webView.setWebChromeClient(new WebView.AppChromeClient());
        webView.loadUrl(getUrl());
        viewReady = true;
        return webView;
    }

    @Override
    public void onDestroy() {
        if(webView != null) {
            webView.destroy();
            // Cleared so that a later onCreateView does not destroy it a second time.
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }
}
