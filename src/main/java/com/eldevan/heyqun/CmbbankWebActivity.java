/*
 * Hosts a bank payment page in a WebView and reports the order's status back to the app once the
 * user leaves it. onCreate reads the page URL, return URL, bill number and order type from the
 * intent, sets up the WebView, clears its cookies and loads the page. Reaching merchantRetUrl,
 * tapping the complete icon, or pressing back on the first page calls submitOrder, which asks the
 * server for the order status. The reply arrives in onResult or onError; both post a Result on the
 * EventBus and close the activity. merchantRetUrl is static, so every instance shares it, and each
 * onCreate overwrites it.
 */
package com.eldevan.heyqun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import cmb.pb.util.CMBKeyboardFunc;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.Result;

import de.greenrobot.event.EventBus;

@SuppressLint("SetJavaScriptEnabled")
public class CmbbankWebActivity extends Activity implements View.OnClickListener, DataCallback<Result<Void>>, ErrorCallback
{
	/**
	 * Compared with equals against every intercepted URL, so only an exact string match counts as
	 * completion.
	 */
	public static String merchantRetUrl = null;           // 网页跳转到此地址时视为完成
	
	@ViewInject(R.id.webView) 
    private WebView webView;
	
	@ViewInject(R.id.completeIcon)
    private View cancelButton;
	
	@ViewInject(R.id.backButton)
    private View backButton;
	
	private RequestQueue requestQueue;
	
	private String webUrl;
	private String billNo;
	private Integer orderType;
	
	/**
	 * Each call sends a new status query with key 0. The activity stays open until onResult or
	 * onError answers.
	 */
	private void submitOrder()
	{
		ApiRequests.queryCmbcPayOrder(requestQueue, billNo, orderType, this, this, 0);
	}
	
	public void initWebView()
	{
		setupWebView();
	}

	@Override
	public void onError(int statusCode, Throwable error, int key)
	{
		// Subscribers receive an unsuccessful result as the failure signal before the activity closes.
		EventBus.getDefault().post(new Result<Void>());
		finish();
	}

	@Override
	public void onResult(Result<Void> data, int key)
	{
		// Only a non-null result is posted and closes the screen; a null result leaves the page
		// open.
		if (data!=null) 
		{
			EventBus.getDefault().post(data);
			finish();
		}
	}
	
	public void configureWebSettings()
	{
		// The page is fitted to the screen width, runs JavaScript, cannot be zoomed, and the
		// WebView stores no form data or passwords.
		WebSettings webSettings = webView.getSettings();       
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(false);
	}
	
	public void setupWebView()
	{
		try 
		{
			// Clearing cookies before the load starts each payment page without earlier session
			// cookies. Any exception from the cookie managers is swallowed so that the page still
			// loads.
			CookieSyncManager.createInstance(getApplicationContext());
			CookieManager.getInstance().removeAllCookie();     
    		CookieSyncManager.getInstance().sync();
		} 
		catch (Exception e) 
		{
			// Ignore
		} 
			
		webView.loadUrl(webUrl);
			
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				// The keyboard utility sees every URL first; returning true for a handled URL
				// stops the WebView from loading it. Otherwise the return URL is caught and not
				// loaded, and it starts the status query. Any other URL gets the default handling.
				CMBKeyboardFunc utilKeyboard = new CMBKeyboardFunc(CmbbankWebActivity.this);
				final boolean handled = utilKeyboard.HandleUrlCall(webView, url);
				if(!handled)
				{
					if(url.equals(merchantRetUrl))			
					{							
						submitOrder();
						return true;	
					}
					
					return super.shouldOverrideUrlLoading(view, url);
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.completeIcon:
			submitOrder();
			break;
		case R.id.backButton:
			// Back moves through the page history first; only on the first page does it query the
			// status, so leaving this way always passes through the server check.
			if (webView.canGoBack())
			{
				webView.goBack();
			}
			else
			{
				submitOrder();
			}
			break;
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_cmbbank);
		
		// 注入view
		ViewInjector.inject(this, R.id.class);
		
		requestQueue = AppHelper.getRequestQueue(this);
		
		// 获得参数
		Intent i = getIntent();
		webUrl = i.getStringExtra("WebUrl");
		merchantRetUrl = i.getStringExtra("MerchantRetUrl");
		billNo = i.getStringExtra("BillNo");
		// The order type arrives as a string extra and is parsed into an Integer for the query.
		orderType = Integer.valueOf(i.getStringExtra("orderType"));
			
		configureWebSettings();
		
		initWebView();
		
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
        
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			if (webView.canGoBack())
			{
				webView.goBack();
			}
			else
			{
				submitOrder();
			}
			// Returning true consumes the back key, so the activity closes only through the query
			// callbacks.
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
