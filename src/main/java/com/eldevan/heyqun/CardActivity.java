/*
 * Shows the course card types cached under "TYPES" as scaled, swipeable pages and starts their
 * purchase. onCreate fills the pager and requests a token as request 5; the reply's "name" field
 * is kept in tokenString. It then selects the page given by the "position" extra, and
 * onPageSelected keeps position, selectedType, the remark and the buy button in step with the
 * visible card. Tapping buy opens CardPayActivity with that card's details, city code and token,
 * going through LoginActivity first when no user is signed in. submitPayment asks the user to
 * confirm the current city before PayConfirmListener creates the order, whose reply comes back to
 * onResult as request 2.
 */
package com.eldevan.heyqun;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.bind.FieldBinder;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.util2.BitmapCache;
import app.util2.ObjectCache;
import com.eldevan.fw.widget.ListPagerAdapter;
import com.eldevan.fw.widget.ScalePageTransformer;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.entity.CourseCardType;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.entity.UserAccountInfo;
import com.eldevan.heyqun.moudle_pay.view.activity.CardPayActivity;
import com.eldevan.heyqun.view.CardPurchaseCallback;
import com.eldevan.heyqun.view.CardPurchaseDialog;
import com.google.gson.JsonObject;

import java.util.List;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.api.ApiRequests;

public class CardActivity extends BaseActivity implements OnPageChangeListener,
		View.OnClickListener, DataCallback<Object>, ErrorCallback,
		ListPagerAdapter.Listener<CourseCardType>, CardPurchaseCallback {

	private final int maxPurchaseCount = 5;
	/**
	 * Method names passed to ViewBinder.bind for every card view bound in onBindPage.
	 */
	private static final String[] formatMethodNames = { "formatDiscount",
			"formatCourseNum", "formatSalePrice", "formatPrice",
			"formatTotalPrice", "formatBuyAbleNum" };

	@ViewInject(id = R.id.backButton)
	private View backButton;

	@ViewInject(id = R.id.pager)
	private ViewPager viewPager;

	@ViewInject(id = R.id.buy)
	private TextView buyButton;

	@ViewInject(id = R.id.remark)
	private TextView remarkText;

	/**
	 * Holds the card types from ObjectCache; position indexes into it, so it must be filled before
	 * any onPageSelected call or buy tap.
	 */
	private ListPagerAdapter<CourseCardType> typeAdapter;
	CardPurchaseDialog payDialog;
	CourseCardType selectedType;
	private ImageLoader imageLoader;
	private int position;
	RequestQueue requestQueue;
	private Location2 locationHelper;
	/**
	 * cityCode is read once in onCreate. tokenString stays null until request 5 answers, and
	 * whatever it holds at that moment is what the buy path and order creation send.
	 */
	private String cityCode, tokenString;

	@Override
	public View onBindPage(View cardView, CourseCardType cardType,
			int position, int total) {
		// Starts every card at 0.8 scale and 0.6 alpha, the same values given to
		// ScalePageTransformer in onCreate, so a page does not look different before the
		// transformer first touches it.
		cardView.setScaleX(0.8f);
		cardView.setScaleY(0.8f);
		cardView.setAlpha(0.6f);

		FieldBinder.bind(cardView, cardType, R.id.class, formatMethodNames);

		NetworkImageView cardImage = (NetworkImageView) cardView
				.findViewById(R.id.image);
		cardImage.setImageUrl(cardType.getShowImg(), imageLoader);

		TextView priceText = (TextView) cardView
				.findViewById(R.id.originalPrice);
		// Draws the original price struck through.
		priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		return cardView;
	}

	@Override
	public void onPurchaseSuccess() {
		// After a purchase, opens the order page in WebActivity and closes this screen, so going
		// back does not return to the card list.
		Intent myIntent = new Intent(this, WebActivity.class);
		myIntent.putExtra("WebTitle", "我的订单");
		myIntent.putExtra("WebUrl",
				"http://www.shop.example/mall-html/usr/order.html?4");
		startActivity(myIntent);
		finish();
	}

	@Override
	public void onError(int statusCode, Throwable error, int requestId) {
		// The dialog may never have been created, so it is dismissed only if present; the failure
		// then goes to the shared error display.
		if (payDialog != null) {
			payDialog.dismiss();
		}
		NetworkErrorHandler.showNetworkError(this, statusCode, error, requestId);
	}

	@Override
	public void onResult(Object data, int requestId) {
		// Request ids: 1 is account info for the pay dialog, 2 is the pay result and 5 is the
		// token; any other id is ignored.
		if (requestId == 1) {
			UserAccountInfo userAccountInfo = (UserAccountInfo) data;
			payDialog.setAccountInfo(
					userAccountInfo.getAccount().getScore(),
					userAccountInfo.getAccount().getAmount(),
					userAccountInfo.getUserCoupon(), null);
		} else if (requestId == 2) {
			PayResponse payResponse = (PayResponse) data;
			payDialog.showPayResult(payResponse);
		} else if (requestId == 5) {
			JsonObject response = (JsonObject) data;
			// Only the "name" member of the token reply is kept. If the reply lacks it, get
			// returns null and getAsString throws.
			tokenString = response.get("name").getAsString();
		}
	}

	@Override
	public void submitPayment(final boolean useCoupon,
			final long couponId, final int couponCount,
			final Long useScore, final Long useAmount) {
		
		// The warning names the current city, and the same Location2 goes to PayConfirmListener, so
		// the city confirmed is the city sent on.
		final Location2 ci = LocationStore.getLocation(this);
		
		// The order is placed only from the positive button; the negative one just closes the
		// prompt, so cancelling sends nothing.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		builder.setMessage("您购买的套餐只能在"+ci.getCityName()+"地区使用，是否确定要购买？");  
		builder.setTitle("温馨提示");  
		builder.setPositiveButton("确定", new PayConfirmListener(CardActivity.this, useCoupon, couponId, couponCount, useScore, ci));  
		builder.setNegativeButton("取消", new CancelListener(CardActivity.this));  
		AlertDialog alertDialog=builder.create();
		alertDialog.show();
	}

	/**
	 * "确定" of the city prompt: creates the order of the card shown now; the pay response comes
	 * back as request 2.
	 */
	private static class PayConfirmListener implements DialogInterface.OnClickListener {
		private final CardActivity activity;
		private final long couponId;
		private final Location2 location;

		PayConfirmListener(CardActivity activity, boolean useCoupon, long couponId, int couponCount, Long useScore, Location2 location) {
			this.activity = activity;
			this.couponId = couponId;
			this.location = location;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// Creates the order for selectedType's limit id, as last set by onPageSelected, in the
			// confirmed city with the current token; the activity receives the reply as request 2.
			ApiRequests.createCardOrder(activity.requestQueue, 1, (int) couponId,
					activity.selectedType.getCourseCardLimit().getId(), location.getCityCode(),
					activity.tokenString, activity, 2);
		}
	}

	/**
	 * "取消" of the city prompt: closes the prompt.
	 */
	private static class CancelListener implements DialogInterface.OnClickListener {
		CancelListener(CardActivity activity) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the login started from the buy button. Success is judged only by whether a
		// user is now signed in, and the flow then continues exactly as a signed-in buy tap would.
		if (requestCode == 1 && AppHelper.getCurrentUser() != null) {
			CourseCardType selectedValue = typeAdapter.get(position);
			Intent intent = new Intent(CardActivity.this,
					CardPayActivity.class);
			intent.putExtra("totalPrice", selectedValue.getTotalPrice());
			intent.putExtra("storeName", selectedValue.getName());
			intent.putExtra("effectDateStr", selectedValue.getValidity());
			intent.putExtra("limitedId", selectedValue.getCourseCardLimit().getId());
			intent.putExtra("cityCode", cityCode);
			intent.putExtra("tokenString", tokenString);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View clickedView) {
		if (clickedView.equals(backButton)) {
			finish();
		} else if (clickedView.equals(buyButton)) {
			// With no user signed in, login comes first; onActivityResult resumes the purchase for
			// the same position.
			if (AppHelper.getCurrentUser() == null) {
				Intent intent = new Intent(CardActivity.this,
						LoginActivity.class);
				startActivityForResult(intent, 1);
			} else {
				CourseCardType selectedValue = typeAdapter.get(position);
				Intent intent = new Intent(CardActivity.this,
						CardPayActivity.class);
				intent.putExtra("totalPrice", selectedValue.getTotalPrice());
				intent.putExtra("storeName", selectedValue.getName());
				intent.putExtra("effectDateStr", selectedValue.getValidity());
				intent.putExtra("limitedId", selectedValue.getCourseCardLimit().getId());
				intent.putExtra("cityCode", cityCode);
				intent.putExtra("tokenString", tokenString);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The city is captured once here, so a later city change is not seen until the activity is
		// recreated.
		locationHelper = LocationStore.getLocation(this);
		cityCode=locationHelper.getCityCode();
		setContentView(R.layout.activity_card);
		ViewInjector.inject(this, R.id.class);
		
		position = getIntent().getIntExtra("position", 0);
		requestQueue = AppHelper.getRequestQueue(this);
		ApiRequests.getToken(requestQueue, this, 5);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());

		int initialPosition = getIntent().getIntExtra("position", 0);
		typeAdapter = new ListPagerAdapter<CourseCardType>(this,
				R.layout.itemview_type, this);
		// The card list is whatever ObjectCache holds under "TYPES" at this moment.
		typeAdapter.addAll((List<CourseCardType>) ObjectCache.get("TYPES"));
		viewPager.setAdapter(typeAdapter);
		viewPager.setPageTransformer(true, (new ScalePageTransformer(0.8f,
				1.0f, 0.6f, 1.0f)));
		viewPager.addOnPageChangeListener(this);
		// ViewPager reports no selection when the item does not change, and a new adapter already
		// sits at 0. For position 0, onPageSelected is therefore called by hand to set the remark
		// and the buy button.
		viewPager.setCurrentItem(initialPosition);

		if (initialPosition == 0) {
			onPageSelected(initialPosition);
		}

		backButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Example: swiping to page 2 sets position to 2 and selectedType to the third card, which
		// the buy path and order creation then use.
		this.position = position;
		selectedType = typeAdapter.get(position);
		remarkText.setText(selectedType.getRemark());

		// 2: on sale, 1: sold out
		if (selectedType.getIndexStatus() != null
				&& 2 != selectedType.getIndexStatus()
						.intValue()) {
			// A null status counts as on sale. Any status other than 2 disables buying: status 1
			// is labelled sold out, and every other value, for example 3, is labelled not in sale.
			buyButton.setEnabled(false);
			buyButton
					.setText(1 == selectedType
							.getIndexStatus().intValue() ? R.string.sold_out
							: R.string.not_in_sale);
		} else {
			buyButton.setEnabled(true);
			buyButton.setText(R.string.buy_now);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels queued requests tagged with this activity, so late replies do not reach a
		// stopped screen.
		requestQueue.cancelAll(this);
	}
}
