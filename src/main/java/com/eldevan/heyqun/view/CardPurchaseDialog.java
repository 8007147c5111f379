package com.eldevan.heyqun.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.pay.base.PayCallback;
import app.pay.wechat.WeChatPay;
import payment.alipay.AlipayPayment;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.CardList;
import com.eldevan.heyqun.entity.CouponInst;
import com.eldevan.heyqun.entity.PayResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase panel shown from the bottom of a screen: the price, the user's score and balance, a
 * coupon to use. Confirm hands the choice to the CardPurchaseCallback, which creates the order;
 * showPayResult then pays it with Alipay (payType 1) or WeChat (payType 2), the way PayTypeDialog
 * does, and reports a paid order through onPurchaseSuccess.
 */
public class CardPurchaseDialog extends PopupWindow implements View.OnClickListener, PayCallback {

	private Activity activity;
	private CardPurchaseCallback callback;
	private int payType;

	private TextView priceText;
	private TextView accountText;
	private Spinner couponSpinner;
	private CheckBox scoreCheck;
	private View confirmButton;
	private View loadingView;

	private double price;
	private long score;
	private List<CouponInst> coupons = new ArrayList<CouponInst>();

	public CardPurchaseDialog(Activity activity, CardPurchaseCallback callback, boolean cardEnabled, String orderType, int payType) {
		super(LayoutInflater.from(activity).inflate(R.layout.dialog_card_purchase, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		this.callback = callback;
		this.payType = payType;
		View view = getContentView();
		priceText = (TextView) view.findViewById(R.id.purchase_price_text);
		accountText = (TextView) view.findViewById(R.id.purchase_account_text);
		couponSpinner = (Spinner) view.findViewById(R.id.purchase_coupon_spinner);
		scoreCheck = (CheckBox) view.findViewById(R.id.purchase_score_check);
		confirmButton = view.findViewById(R.id.purchase_confirm_button);
		loadingView = view.findViewById(R.id.purchase_loading);
		confirmButton.setOnClickListener(this);
		view.findViewById(R.id.purchase_cancel_button).setOnClickListener(this);
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
		setOutsideTouchable(true);
		setAccountInfo(0, 0, null, null);
	}

	/**
	 * Opens the panel at the bottom of anchor's window for an order of price.
	 */
	public void show(View anchor, double price, String remark) {
		this.price = price;
		priceText.setText(price + remark);
		hideLoading();
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Fills in the user's score, balance and coupons, once the screen has loaded them.
	 */
	public void setAccountInfo(double score, double amount, List<CouponInst> coupons, CardList cards) {
		this.score = (long) score;
		this.coupons.clear();
		if (coupons != null) {
			this.coupons.addAll(coupons);
		}
		accountText.setText("积分" + this.score + "  余额" + amount);
		List<String> names = new ArrayList<String>();
		names.add("不使用优惠券");
		for (CouponInst coupon : this.coupons) {
			names.add("优惠券 " + (coupon.getDiscount() != null ? coupon.getDiscount() : ""));
		}
		couponSpinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, names));
		scoreCheck.setEnabled(this.score > 0);
	}

	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
		confirmButton.setEnabled(true);
	}

	/**
	 * Answer to the order the callback created: code 2 is paid already, 4 needs the pay SDK with
	 * the response map, anything else shows the server's message.
	 */
	public void showPayResult(PayResponse payResponse) {
		hideLoading();
		if (payResponse == null) {
			Toast.makeText(activity, "创建订单失败，请重新提交", Toast.LENGTH_SHORT).show();
		} else if ("2".equals(payResponse.getCode())) {
			onSuccess(0);
		} else if ("4".equals(payResponse.getCode())) {
			if (2 == payType) {
				new WeChatPay(activity, AppConfig.INSTANCE, this, 0).pay(payResponse.getResponseMap());
			} else {
				new AlipayPayment(activity, AppConfig.INSTANCE, this, 0).pay(payResponse.getResponseMap());
			}
		} else {
			Toast.makeText(activity, payResponse.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			int position = couponSpinner.getSelectedItemPosition();
			boolean useCoupon = position > 0;
			long couponId = useCoupon ? coupons.get(position - 1).getId() : 0;
			Long useScore = scoreCheck.isChecked() ? Long.valueOf(score) : null;
			loadingView.setVisibility(View.VISIBLE);
			confirmButton.setEnabled(false);
			callback.submitPayment(useCoupon, couponId, useCoupon ? 1 : 0, useScore, null);
		} else {
			dismiss();
		}
	}

	@Override
	public void onSuccess(int code) {
		Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
		dismiss();
		callback.onPurchaseSuccess();
	}

	@Override
	public void onFailure(int code) {
		Toast.makeText(activity, "支付失败，请稍后再试哦~", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPending(int code) {
		Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
	}
}
