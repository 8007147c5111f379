package com.eldevan.heyqun.view;

/**
 * What a screen selling through CardPurchaseDialog does: submit the order the user confirmed, and
 * go on once it is paid.
 */
public interface CardPurchaseCallback {

	/**
	 * The user confirmed the purchase. couponId and couponType are 0 when no coupon is used;
	 * useScore and useAmount are null when score or balance are not used.
	 */
	void submitPayment(boolean useCoupon, long couponId, int couponType, Long useScore, Long useAmount);

	/** The order is paid. */
	void onPurchaseSuccess();
}
