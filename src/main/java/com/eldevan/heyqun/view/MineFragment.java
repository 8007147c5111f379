/*
 * Shows the user's own page: it fills avatar, nickname and a zeroed account line from the locally
 * held user, then asks the server for the user index, whose reply in onResponse replaces the name,
 * account line and message badge. Taps on the bar's items (by position) and on single rows open
 * other activities or switch tabs in the host MainActivity. Screens opened for a result cause the
 * same reload when they return RESULT_OK. The fragment owns its Volley queue: made in onCreate,
 * its requests tagged with this fragment cancelled in onStop, stopped in onDestroy.
 */
package com.eldevan.heyqun.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.fw.bind.ViewInject;
import app.util2.BitmapCache;
import com.eldevan.fw.volley.ResponseListener;
import com.eldevan.fw.widget.GroupClickListener;
import com.eldevan.fw.widget.GroupClickListener.Listener;
import com.eldevan.heyqun.BillActivity;
import com.eldevan.heyqun.CashActivity;
import com.eldevan.heyqun.Const;
import com.eldevan.heyqun.CouponActivity;
import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.MsgActivity;
import com.eldevan.heyqun.OrderActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.SettingActivity;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.entity.UserIndex;
import com.eldevan.heyqun.http.HttpUtils;

public class MineFragment extends MainFragment implements ResponseListener<UserIndex>,Listener,
	OnClickListener{
	private RequestQueue rQueue;
	private ImageLoader imageLoader;
	@ViewInject
	private NetworkImageView icon;
	@ViewInject
	private TextView username, msgCount, about;
	@ViewInject
	private ViewGroup btBar;
	@ViewInject
	private View dot, order, bill, msg, coupon,setting;
	@ViewInject
	private TextView htmlAccount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rQueue = Const.newRequestQueue(getActivity());
		// The image loader shares the fragment's queue, so avatar loads stop along with the data
		// requests.
		imageLoader = new ImageLoader(rQueue, new BitmapCache());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine, container, false);
		// Must run before any @ViewInject field is used; those fields stay null until bound.
		ViewInjector.inject(this, view, R.id.class);
		User user = Const.getUser();
		icon.setImageUrl(user.getShowIcon(), imageLoader);
		username.setText(user.getNickname());
		// Placeholder shown until onResponse writes the real figures.
		htmlAccount.setText("0.00元   0张优惠券   0个小黑裙币");
		// Asynchronous; the reply arrives in onResponse with this fragment as listener.
		HttpUtils.getUserIndex(rQueue, this);
		// Clicks on btBar's children reach onClick(int, View, int, int) with the tapped item's
		// position.
		new GroupClickListener(btBar, -1, this, 0);
		order.setOnClickListener(this);
		bill.setOnClickListener(this);
		msg.setOnClickListener(this);
		coupon.setOnClickListener(this);
		about.setOnClickListener(this);
		icon.setOnClickListener(this);
		setting.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResponse(UserIndex userIndex, int code) {
		// The server's username replaces the nickname set from the local user.
		username.setText(userIndex.getUsername());
		StringBuffer html = new StringBuffer();
		html.append(userIndex.getFormatAmount()).append("元   ");
		html.append(userIndex.getFormatCouponCount()).append("张优惠券   ");
		html.append(userIndex.getFormatScore()).append("个小黑裙币");
		htmlAccount.setText(html.toString());
		// A null or zero count hides the badge and dot.
		if(userIndex.getMessageNum()!=null && userIndex.getMessageNum()>0L){
			msgCount.setText(String.valueOf(userIndex.getMessageNum()));
			msgCount.setVisibility(View.VISIBLE);
			dot.setVisibility(View.VISIBLE);
		}else{
			msgCount.setVisibility(View.GONE);
			dot.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Drops pending requests tagged with this fragment so replies don't touch views after the
		// fragment stops.
		rQueue.cancelAll(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A stopped queue isn't restarted here; a recreated fragment makes a new one in onCreate.
		rQueue.stop();
	}

	@Override
	public void onClick(int position, View activeView, int state, int code) {
		if(position==0){
			startActivity(new Intent(getActivity(),OrderActivity.class));
		}else if(position == 1){
			MainActivity main = (MainActivity) getActivity();
			main.switchTab(1, 0);
		}else if(position == 2){
			MainActivity main = (MainActivity) getActivity();
			main.switchTab(1, 1);
		}else if(position == 3){
			startActivityForResult(new Intent(getActivity(),CashActivity.class),0);
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched one by one in this order; icon and setting both open settings.
		if (order.equals(v)) {
			Intent intent = new Intent(getActivity(), OrderActivity.class);
			// The order row passes PAGE_ALL, while bar position 0 opens the same screen with no page
			// extra.
			intent.putExtra(OrderActivity.EXTRA_NAEM_PAGE, OrderActivity.PAGE_ALL);
			startActivity(intent);
		}else if(bill.equals(v)){
			startActivity(new Intent(getActivity(),BillActivity.class));
		}else if(msg.equals(v)){
			startActivityForResult(new Intent(getActivity(),MsgActivity.class),0);
		}else if(coupon.equals(v)){
			startActivityForResult(new Intent(getActivity(),CouponActivity.class),0);
		}else if(about.equals(v)){
			Intent intent = new Intent(getActivity(),WebActivity.class);
			// The web page's title is the about row's own label.
			intent.putExtra("WebTitle", about.getText());
			intent.putExtra("WebUrl", "file:///android_asset/about.html");
			startActivity(intent);
		}else if(icon.equals(v) || setting.equals(v)){
			startActivityForResult(new Intent(getActivity(),SettingActivity.class),0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result screen uses request code 0, so any RESULT_OK, from messages, coupons,
		// settings or cash, reloads the index and redraws avatar and nickname from the local user.
		if(Activity.RESULT_OK == resultCode){
			HttpUtils.getUserIndex(rQueue, this);
			User user = Const.getUser();
			icon.setImageUrl(user.getShowIcon(), imageLoader);
			username.setText(user.getNickname());
		}
	}

}
