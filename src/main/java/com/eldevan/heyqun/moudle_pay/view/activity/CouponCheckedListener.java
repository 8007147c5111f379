package com.eldevan.heyqun.moudle_pay.view.activity;

import android.widget.CompoundButton;

/**
 * CouponActivity's separate checkbox: checking it takes the mark off the picked list row.
 */
class CouponCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private CouponActivity activity;

	CouponCheckedListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked && activity.adapter != null) {
			activity.adapter.select(-1);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
