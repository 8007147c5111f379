/*
 * Builds a share poster from intent extras (image path, nickname, text and a share target) plus a
 * line of text fetched from the server. On the share button it captures the poster view as a
 * bitmap and sends it through the WeChat API. The "view" extra picks the target: "friend" or
 * "friend1" pass true and "webcat" or "webcat1" pass false to ShareHelper.shareWxImage, and the
 * screen closes after either, while any other value only shows a toast.
 */
package com.eldevan.heyqun;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import app.util2.BitmapCache;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.ShareHelper;
import com.eldevan.heyqun.module_mine.entity.ShareInfoBean;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.eldevan.heyqun.api.ApiRequests;

public class ShareActivity extends BaseActivity implements View.OnClickListener,
		DataCallback<Object> {
	private RequestQueue requestQueue;

	private ImageLoader imageLoader;
	
	@ViewInject(id = R.id.click_nackname)
	private NetworkImageView circleImage;

	@ViewInject(id = R.id.back_button)
	private TextView backButton;

	@ViewInject(id = R.id.share_button)
	private TextView shareButton;

	@ViewInject(id = R.id.image)
	private NetworkImageView posterImage;

	@ViewInject(id = R.id.courp_text)
	private TextView contentView;

	@ViewInject(id = R.id.poster_text)
	private TextView nicknameText;
	
	@ViewInject(id = R.id.share_view)
	private View shareView;	
	
	@ViewInject(id = R.id.text_para)
	private TextView paraText;

	private IWXAPI wxApi;

	private String nickName;
	
	private String shareText;
	
	private String shareType;

	private String imageUrl;
	
	private Bitmap shareBitmap;
	

	@Override
	public void onResult(Object data, int type) {
		// Only one request is made here, so every answer is taken as the share info and its value
		// shown in the text view.
		ShareInfoBean para = (ShareInfoBean) data;
		String viewText = para.getParaValue();
		paraText.setText(viewText);
	}

	@Override
	public void onClick(View view) {
		if (backButton.equals(view)) {
			finish();
		} else if (shareButton.equals(view)) {			
			// Enabling the drawing cache makes getDrawingCache return a bitmap of the poster as
			// currently laid out, with the server text and any images already loaded.
			shareView.setDrawingCacheEnabled(true);
			shareBitmap = shareView.getDrawingCache();

			if(shareType.equals("friend")||shareType.equals("friend1")){
				ShareHelper.shareWxImage(wxApi, shareBitmap, true);
				// Turning the cache off releases it once the bitmap has been handed to the share
				// call.
				shareView.setDrawingCacheEnabled(false);			
				finish();
			}else if(shareType.equals("webcat")||shareType.equals("webcat1")){			
				ShareHelper.shareWxImage(wxApi, shareBitmap, false);
				shareView.setDrawingCacheEnabled(false);
				finish();
			}else{	
				Toast toast = Toast.makeText(this,"分享失败！",Toast.LENGTH_LONG);
				toast.show();
			}
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_poster);
		
		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);
		
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());

		// Sent before the extras are read; the answer arrives later through onResult.
		ApiRequests.getShareInfo(requestQueue, this);
		
		Intent sharedIntent = getIntent();
		
		if(sharedIntent!=null){	
			imageUrl = sharedIntent.getStringExtra("img");
			nickName = sharedIntent.getStringExtra("nackName");
			String shareViewText = sharedIntent.getStringExtra("text");
			shareType = sharedIntent.getStringExtra("view");
			// replaceAll reads its first argument as a regular expression; "//," has no special
			// characters, so each literal occurrence becomes a newline wrapped in parentheses.
			String text = shareViewText.replaceAll("//,", "(\n)");
			shareText = text;
		}			
		
		// Relative image paths from the extras are turned into full URLs before loading.
		posterImage.setImageUrl(ApiRequests.toAbsoluteUrl(imageUrl), imageLoader);
		nicknameText.setText(nickName);	
		contentView.setText(shareText);
	
		
		wxApi = WXAPIFactory.createWXAPI(this,
				"WECHAT_APP_ID");

		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		posterImage.setImageUrl(ApiRequests.toAbsoluteUrl(imageUrl), imageLoader);
		circleImage.setImageUrl(ApiRequests.toAbsoluteUrl("/upload/active/circle.png"), imageLoader);
	}

	@Override
	protected void onStop() {
		super.onStop();

		requestQueue.cancelAll(this);
	}
}
