/*
 * Lists the course cards sold by one store and sends the user to order confirmation for the card
 * they tap. onCreate starts two requests that both report to onResult, told apart by callback id:
 * 11 loads the card list into the RecyclerView, 3 stores a token string passed to confirmation.
 * Tapping a card without a logged-in identity opens login for request 1, and onActivityResult then
 * continues with the remembered card, passing more extras than the direct path.
 */
package com.eldevan.heyqun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter.CourseCardAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.entity.CourseCardType;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.CardBuyOrderConfirmActivity3;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MakeCardActivity extends BaseActivity implements
		DataCallback<Object>, CourseCardAdapter.CardClickListener,
		View.OnClickListener, ErrorCallback {

	private long limitedId;

	private long storeId;

	private RequestQueue requestQueue;

	private String effectDate;

	@ViewInject(R.id.make_recyclerView)
	private View recyclerView;

	private CourseCardAdapter cardAdapter;

	private List<CourseCardType> cardList;

	@ViewInject(R.id.no_make)
	private TextView SoldOut;

	@ViewInject(R.id.make_remark)
	private TextView remark;

	@ViewInject(R.id.make_back_button)
	private View backButton;

	private String tokenString;

	private String cityCode;

	@ViewInject(R.id.instruction)
	private View instruction;

	private CourseCardType clickedCard;

	private double totalPrice;

	private ImageLoader imageLoader;

	private String storeName;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_makecard);

		ViewInjector.inject(this, R.id.class);
		
		MobclickAgent.onEvent(this,"store_page_setmeal");
		

		requestQueue = AppHelper.getRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());

		Intent intent = getIntent();
		// The storeId field is still 0 here, so a missing extra yields 0.
		storeId = intent.getLongExtra("storeId", storeId);
		storeName = intent.getStringExtra("storeName");
		cityCode = intent.getStringExtra("cityCode");

		// Callback id 11 routes the reply to the card-list branch of onResult.
		ApiRequests.getCardsByCourseId(requestQueue, storeId, this, 11);

		backButton.setOnClickListener(this);

		instruction.setOnClickListener(this);


		// Callback id 3 routes the reply to the token branch of onResult.
		ApiRequests.getToken(requestQueue, this, 3);

	}


	@Override
	protected void onStop() {
		super.onStop();
		// Volley cancels every pending request tagged with this activity when it stops.
		requestQueue.cancelAll(this);
	}



	
	/**
	 * Runs only after the card list has arrived, so the adapter receives the list at creation.
	 */
	private void initRecyclerView() {

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.make_recyclerView);

		// Set the layout manager
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		cardAdapter = new CourseCardAdapter(this, getLayoutInflater(),
				imageLoader, this);
		cardAdapter.setCards(cardList);

		recyclerView.setAdapter(cardAdapter);

	}

	@Override
	public void onError(int rc, Throwable e, int cbId) {
		NetworkErrorHandler.showNetworkError(this, rc, e, cbId);

	}

	@Override
	public void onCardClick(View v, CourseCardType card, int position) {
		// Kept so onActivityResult can continue the purchase with this card after login.
		clickedCard = card;

		if (AppHelper.getIdentity() == null) {
			Intent intent = new Intent(MakeCardActivity.this,
					LoginNewActivity.class);
			startActivityForResult(intent, 1);
			return;
		} else {
			limitedId = card.getCourseCardLimit().getId();

			effectDate = card.getValidity();

			// Status 2 uses the card's price and any other status its total price; only the
			// login-return path sends totalPrice on.
			if (2 == card.getCourseCardLimit().getStatus()) {
				totalPrice = card.getPrice();
			} else {
				totalPrice = card.getTotalPrice();
			}

			Intent intent = new Intent(MakeCardActivity.this,
					CardBuyOrderConfirmActivity3.class);
			intent.putExtra("limitedId", limitedId);
			intent.putExtra("cityCode", cityCode);
			intent.putExtra("tokenString", tokenString);
			startActivity(intent);

		}

	}

	@Override
	public void onResult(Object data, int cbId) {
		// A null list only shows a toast; an empty list shows the sold-out text in remark and
		// hides the list and the SoldOut view; otherwise remark shows the first card's remark.
		if (11 == cbId ) {

			if(null != (data)){
			
			cardList = (List<CourseCardType>) data;
			initRecyclerView();

			if (cardList.size() == 0) {
				remark.setText("该店的卡已经售完，请下次抢购~");
				recyclerView.setVisibility(View.GONE);
				SoldOut.setVisibility(View.GONE);
			}else {
				remark.setText(cardList.get(0).getRemark());
			}
			
			}else {
				Toast.makeText(this,"该店的卡已经售完，请下次抢购~",Toast.LENGTH_LONG).show();
			}
	}
		if (cbId == 3) {

			// The token reply is a JSON object whose "name" member holds the token string.
			JsonObject json = (JsonObject) data;

			tokenString = json.get("name").getAsString();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 1:

			// Continues only if login left an identity; the result code is not checked.
			if (AppHelper.getIdentity() != null && 1 == requestCode) {
				limitedId = clickedCard.getCourseCardLimit().getId();

				effectDate = clickedCard.getValidity();

				if (2 == clickedCard.getCourseCardLimit().getStatus()) {
					totalPrice = clickedCard.getPrice();
				} else {
					totalPrice = clickedCard.getTotalPrice();
				}

				Intent intent1 = new Intent(MakeCardActivity.this,
						CardBuyOrderConfirmActivity3.class);
				intent1.putExtra("totalPrice", totalPrice);
				intent1.putExtra("storeName", storeName);
				intent1.putExtra("effectDateStr", effectDate);
				intent1.putExtra("limitedId", limitedId);

				intent1.putExtra("cityCode", cityCode);
				intent1.putExtra("tokenString", tokenString);
				startActivity(intent1);
			}
			break;

		}

	}

	@Override
	public void onClick(View v) {
		if (backButton.equals(v)) {
			finish();
		} else if (v.equals(instruction)) {
			MobclickAgent.onEvent(this,"setmeal_usemsg");
			
			Intent intent = new Intent(this, WebActivity2.class);
			intent.putExtra("WebTitle", "使用说明");
			// Opens the usage instructions page in WebActivity2 with its title and URL as extras.
			intent.putExtra("WebUrl",
					"https://www.app-host.example/7life/question/explain.html");
			startActivity(intent);
		}

	}

}
