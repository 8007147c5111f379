/*
 * Shows an announcement passed in the launching intent as a serializable extra under "ACbean": a
 * large network image, plus a price line for type 2. Tapping the image acts by type: type 1 opens
 * WebActivity on the announcement's name and url, type 2 opens ActDialog, and other types jump
 * through NativeJumper on a "native:" short url. onCreate fills the fields that onClick reads, and
 * onStart attaches the click listeners.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.moudle_home_page.entity.AnnouncementBean;
import com.eldevan.heyqun.moudle_home_page.tool.NativeJumper;
import com.umeng.analytics.MobclickAgent;
import app.util2.BitmapCache;

public class AnnouncementDialogActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.close_button)
	private View closeButton;
	@ViewInject(R.id.big_image)
	private NetworkImageView bigImage;
	@ViewInject(R.id.price)
	private TextView priceText;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private String webTitle;
	private String webUrl;
	private String shortUrl;
	private AnnouncementBean announcement;
	/**
	 * Defaults to 1, so if no announcement arrives, a tap opens WebActivity with a null title and
	 * url.
	 */
	private int type = 1;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.big_image:
				if (type == 1) {
					Intent intent = new Intent(view.getContext(), WebActivity.class);
					intent.putExtra("WebTitle", webTitle);
					intent.putExtra("WebUrl", webUrl);
					startActivity(intent);
				} else if (type == 2) {
					startActivity(new Intent(this,ActDialog.class));
				} else {
					// Only a "native:" prefix with something after it jumps; for "native:home" the
					// seven-character prefix is cut and "home" is passed on.
					if (shortUrl.startsWith("native:")){
						if (shortUrl.substring(7).length() > 0){
							new NativeJumper().jump(this,shortUrl.substring(7));
						}
					}
					return;
				}
			// Types 1 and 2 have no break, so after starting their page they fall into this case
			// and the dialog finishes; other types return first, leaving the dialog open.
			case R.id.close_button:
				finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_announcement2);
		MobclickAgent.onEvent(this,"home_act_dialog");
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		announcement = (AnnouncementBean) getIntent().getSerializableExtra("ACbean");
		if(announcement!=null){
			bigImage.setImageUrl(announcement.getBigImg(), imageLoader);
			webTitle = announcement.getName();
			webUrl = announcement.getUrl();
			type = announcement.getType();
			if (type == 2){
				// The price drops a zero fraction: 12.0 shows as "12", while 12.5 keeps "12.5".
				double cont = announcement.contant;
				int intValue = (int) cont;
				if (cont == intValue){
				 priceText.setText(intValue+"");
				}else {
					priceText.setText(cont+"");
				}
			}else {
				priceText.setText("");
			}
			shortUrl = announcement.getShortUrl();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		closeButton.setOnClickListener(this);
		bigImage.setOnClickListener(this);
	}
}
