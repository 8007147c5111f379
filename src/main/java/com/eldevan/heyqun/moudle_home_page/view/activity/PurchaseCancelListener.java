package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.content.DialogInterface;

/**
 * "取消" of WelfareCardMsgActivity's purchase prompt: closes the prompt.
 */
class PurchaseCancelListener implements DialogInterface.OnClickListener {
	PurchaseCancelListener(WelfareCardMsgActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
