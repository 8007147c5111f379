/*
 * Lists the discount cards of one type for a city, lets the user filter them by district, shows
 * the card rights text in a collapsible panel and starts the purchase of a tapped card. onCreate
 * requests the user name (code 5), the districts (code 1) and the rights text (code 4). Card lists
 * arrive as code 0 and are requested only from onItemSelected, so the list fills once the spinner
 * reports a selection. Codes 2 and 3 feed pay results and account balances into purchaseDialog. A
 * tapped card either sends the user to login or opens the payment screen with the card's limit id.
 */
package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.util2.BitmapCache;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.CardSucessActivity;
import com.eldevan.heyqun.LoginActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.entity.UserAccountInfo;
import com.eldevan.heyqun.moudle_home_page.adapter.AreaSpinnerAdapter;
import com.eldevan.heyqun.adapter2.WelfareCardAdapter;
import com.eldevan.heyqun.moudle_home_page.entity.StoreAreaBean;
import com.eldevan.heyqun.moudle_home_page.entity.WelfareCardBean;
import com.eldevan.heyqun.moudle_home_page.entity.WelfareRightsMSG;
import com.eldevan.heyqun.moudle_pay.view.activity.CardPayActivity;
import com.eldevan.heyqun.view.CardPurchaseCallback;
import com.eldevan.heyqun.view.CardPurchaseDialog;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.api.ApiRequests;

/**
 * 优惠卡（月卡、季卡、半年卡、年卡）
 */
public class WelfareCardMsgActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, DataCallback<Object>, ErrorCallback, CardPurchaseCallback {
	@ViewInject(id = R.id.backButton)
	private View backButton;
	@ViewInject(id = R.id.titleText)
	private TextView titleText;
	@ViewInject(id = R.id.areaSpinner)
	private Spinner areaSpinner;
	@ViewInject(id = R.id.expandToggle)
	private TextView expandToggle;
	@ViewInject(id = R.id.expandPanel)
	private View expandPanel;
	@ViewInject(id = R.id.cardList)
	private ListView cardList;
	// 优惠卡权益说明
	@ViewInject(id = R.id.rightsText)
	private TextView rightsText;
	
	/**
	 * Index 0 is the "all areas" entry with id -1, added before any server districts.
	 */
	private List<StoreAreaBean> areaList;
	private AreaSpinnerAdapter areaAdapter;
	private List<WelfareCardBean> cards;
	private WelfareCardAdapter cardAdapter;
	RequestQueue requestQueue;
	String cityCode;
	/**
	 * Card type taken from the launching intent; the course screen sends 1 to 4.
	 */
	private int cardType;
	CardPurchaseDialog purchaseDialog;
	/**
	 * Snapshot of the last tapped card. submitPayment quotes this text in its confirmation
	 * message.
	 */
	private String explanation;
	/**
	 * Limit id of the last tapped card. It is the only card value put into the payment screen's
	 * intent.
	 */
	long limitedId;
	/**
	 * Holds either the card's price or its total price, depending on the limit status checked in
	 * onItemClick.
	 */
	private double price;
	private String validity;
	String accountName;
	/**
	 * Because this is a constant, it can serve as a case label in onResult's switch.
	 */
	private final int nameRequestCode = 5;
	
	private void addAllAreaItem() {
		StoreAreaBean item = new StoreAreaBean();
		item.setAreaName("所有区域");
		item.setId(-1);
		areaList.add(0, item);
	}

	@Override
	public void onPurchaseSuccess() {
		// 跳转到购买成功页
		startActivity(new Intent(this, CardSucessActivity.class));
	}

	@Override
	public void onError(int errorCode, Throwable reason, int requestCode) {
		//消除等待逻辑
		purchaseDialog.hideLoading();
		NetworkErrorHandler.showNetworkError(this, errorCode, reason, requestCode);
	}
	
	@Override
	public void onResult(Object result, int requestCode) {
		switch (requestCode) {
		case 0:{
			List<WelfareCardBean> list = (List<WelfareCardBean>) result;
			// The list is cleared before the size check, so an empty answer empties the list and
			// shows a toast instead of keeping the old cards.
			cards.clear();
			if (list.size() > 0) {
				cards.addAll(list);
			} else {
				Toast.makeText(this, "暂无套餐卡哦~", Toast.LENGTH_SHORT).show();
			}
			cardAdapter.notifyDataSetChanged();
		}break;
		case 1:
			List<StoreAreaBean> areas =(List<StoreAreaBean>) result;
			if (areas.size() > 0) {
				areaList.addAll(areas);
			}
			areaAdapter = new AreaSpinnerAdapter(this, areaList);
			areaSpinner.setAdapter(areaAdapter);
			break;
		case 2:
			purchaseDialog.showPayResult((PayResponse) result);
			break;
		case 3:
			UserAccountInfo userInfo = (UserAccountInfo) result;
			purchaseDialog.setAccountInfo(userInfo.getAccount().getScore(), userInfo.getAccount().getAmount(), userInfo.getUserCoupon(), null);
			break;
		case 4:
			WelfareRightsMSG welfare = (WelfareRightsMSG) result;
			// The panel becomes clickable only once the rights text has arrived.
			expandPanel.setOnClickListener(this);
			
			String remarks = "";
			// The remarks are split on carriage returns and rejoined with newlines, so "a\rb"
			// becomes "a\nb\n" and every line ends in a newline.
			String[] rights = welfare.getRemarks().split("\r");
			for (int i = 0; i < rights.length; i++) {
				remarks += rights[i]+"\n";
			}
			rightsText.setText(remarks);
			break;
		case nameRequestCode:
			//获取名称的回调信息
			JsonObject userName = (JsonObject) result;
			// Expects the JSON object to have a string member named "name".
			accountName = userName.get("name").getAsString();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void submitPayment(boolean buyLimitCard, long couponCardId, int price, Long limitCardId, Long buyCount) {
		// Asks for confirmation before paying. Only the positive button passes the card ids, the
		// limit-card flag and the int price argument (not the double field) to
		// PurchaseConfirmListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您购买的套餐"+explanation+"，是否确定要购买？");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确定", new PurchaseConfirmListener(this, limitCardId, couponCardId, buyLimitCard, price));
		builder.setNegativeButton("取消", new PurchaseCancelListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@SuppressLint("NewApi") @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.rightsText:
		case R.id.expandToggle:
		case R.id.expandPanel:
			// 权益说明面板的切换
			if (expandPanel.getVisibility() == View.GONE) {
				expandToggle.setBackground(getResources().getDrawable(R.drawable.gray_up_spinner));
				expandToggle.setTextColor(getResources().getColor(R.color.white));
				expandPanel.setVisibility(View.VISIBLE);
			} else {
				expandToggle.setBackground(getResources().getDrawable(R.drawable.gray_down_spinner));
				expandToggle.setTextColor(getResources().getColor(R.color.gray));
				expandPanel.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare_card_msg);
		ViewInjector.inject(this, R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		
		ApiRequests.getUserName(requestQueue, this, nameRequestCode);
		
		// 初始化控件
		String title = getIntent().getStringExtra("title");
		titleText.setText(title);
		cityCode = getIntent().getStringExtra("cityCode");
		// Defaults to 1 when the extra is absent.
		cardType = getIntent().getIntExtra("cardType", 1);
		
		areaList = new ArrayList<StoreAreaBean>();
		// 添加所有区域
		addAllAreaItem();
		// 根据城市Code查询该城市的所有区域，即获取所有的区域
		ApiRequests.getCourseStoreAreas(requestQueue, cityCode, this, 1);
		
		// 初始化套餐Adapter
		cards = new ArrayList<WelfareCardBean>();
		cardAdapter = new WelfareCardAdapter(cards, this, new ImageLoader(requestQueue, new BitmapCache()));
		cardList.setAdapter(cardAdapter);
		
		// 获取优惠卡的权益说明
		ApiRequests.getWelfareRights(requestQueue, this, 4);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 获取点击套餐的限时卡ID
		explanation = ((WelfareCardBean) cardAdapter.getItem(position)).getExplanation();
		limitedId = ((WelfareCardBean) cardAdapter.getItem(position)).getCourseCardLimit().getId();
		validity = ((WelfareCardBean) cardAdapter.getItem(position)).getValidity();
		// A limit status of 2 takes getPrice; any other status takes getTotalPrice.
		if (2 == ((WelfareCardBean) cardAdapter.getItem(position)).getCourseCardLimit().getStatus()) {
			price = ((WelfareCardBean) cardAdapter.getItem(position)).getPrice();
		} else {
			price = ((WelfareCardBean) cardAdapter.getItem(position)).getTotalPrice();
		}
		// The card fields above are stored even when no user is logged in, in which case the user
		// is sent to login instead of payment.
		if (AppHelper.getCurrentUser() == null) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			Intent intent = new Intent(this, CardPayActivity.class);
			intent.putExtra("limitedId", limitedId);
			startActivity(intent);
    	}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The -1 entry fails the > 0 test and is sent as area 0, while a real district id such as
		// 12 is sent as is. Both answer with code 0.
		int areaId = areaList.get(position).getId();
		if (areaId > 0) {
			ApiRequests.getCourseCards(requestQueue, cardType, cityCode, areaId, this, 0);
		} else {
			ApiRequests.getCourseCards(requestQueue, cardType, cityCode, 0, this, 0);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		backButton.setOnClickListener(this);
		expandToggle.setOnClickListener(this);
		rightsText.setOnClickListener(this);
		areaSpinner.setOnItemSelectedListener(this);
		cardList.setOnItemClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
}
