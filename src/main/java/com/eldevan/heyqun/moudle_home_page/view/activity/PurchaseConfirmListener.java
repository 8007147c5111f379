package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.DialogInterface;

import com.eldevan.heyqun.api.ApiRequests;

/**
 * "确定" of WelfareCardMsgActivity's purchase prompt: creates the order of the card picked last;
 * the pay response comes back to the activity as request 2.
 */
class PurchaseConfirmListener implements DialogInterface.OnClickListener {
	private final WelfareCardMsgActivity activity;
	private final long couponCardId;

	PurchaseConfirmListener(WelfareCardMsgActivity activity, Long limitCardId, long couponCardId, boolean buyLimitCard, int price) {
		this.activity = activity;
		this.couponCardId = couponCardId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ApiRequests.createCardOrder(activity.requestQueue, 1, (int) couponCardId, activity.limitedId,
				activity.cityCode, activity.accountName, activity, 2);
	}
}
