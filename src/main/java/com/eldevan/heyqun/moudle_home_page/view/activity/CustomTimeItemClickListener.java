package com.eldevan.heyqun.moudle_home_page.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldevan.heyqun.moudle_my.entity.CustomTimeBean;

/**
 * Time grid taps of CustomFreeYogatimeActivity: a tap flips the cell, its "week-time" text joins
 * or leaves the selected set, the remark sent on submit lists the set, and submit is enabled
 * while at least one cell is chosen.
 */
class CustomTimeItemClickListener implements AdapterView.OnItemClickListener {
	private final CustomFreeYogatimeActivity activity;

	CustomTimeItemClickListener(CustomFreeYogatimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CustomTimeBean time = activity.timeBeans.get(position);
		if (time.isClick()) {
			activity.selectedTimes.remove(time.getTimeStr());
			time.setClick(false);
		} else {
			activity.selectedTimes.add(time.getTimeStr());
			time.setClick(true);
		}
		String selected = activity.selectedTimes.toString();
		activity.remark = selected.substring(1, selected.length() - 1);
		activity.submitButton.setEnabled(!activity.selectedTimes.isEmpty());
		activity.timeAdapter.notifyDataSetChanged();
	}
}
