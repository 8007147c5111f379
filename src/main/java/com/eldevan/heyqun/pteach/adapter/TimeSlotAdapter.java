/*
 * Shows time slot strings as rows with a time part, a weekday and a divider, and highlights one
 * row. The highlighted row is the one set through setSelectedPosition, or the first row while the
 * index is still -1. Highlighting switches the text color and the divider color. The time text is
 * the part of the slot string after its first dash. The weekday comes from
 * DateFormatter.getWeekDay applied to the whole string.
 */
package com.eldevan.heyqun.pteach.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;

import java.util.List;

public class TimeSlotAdapter extends BaseAdapter {

	private Context context;

	private List<String> timeSlots;

	/**
	 * -1 means no slot has been chosen, which the highlight test treats as position 0.
	 */
	private int selectedPosition = -1;

	/**
	 * Stores the index only; the caller must call notifyDataSetChanged for the highlight to move.
	 */
	public void setSelectedPosition(int selectedPosition) {

		this.selectedPosition = selectedPosition;
	}

	public TimeSlotAdapter(Context context, List<String> timeSlots) {
		super();
		this.context = context;
		this.timeSlots = timeSlots;
	}

	@Override
	public int getCount() {
		return this.timeSlots.size();
	}

	@Override
	public Object getItem(int position) {
		return this.timeSlots.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pteach_item_time_slot, parent, false);
		}

		TextView time = (TextView) convertView.findViewById(R.id.tv_time);

		TextView date = (TextView) convertView.findViewById(R.id.tv_date);

		ImageView divide = (ImageView) convertView.findViewById(R.id.img_divide);
		
		int color ;

		// with nothing selected yet, the first slot is highlighted
		if (selectedPosition != -1 ? position == selectedPosition : position == 0) {
			time.setTextColor(context.getResources().getColor(R.color.black_333333));

			date.setTextColor(context.getResources().getColor(R.color.black_333333));

			color = context.getResources().getColor(R.color.black_333333);

		} else {
			
			time.setTextColor(context.getResources().getColor(R.color.grey_555555));

			date.setTextColor(context.getResources().getColor(
					R.color.grey_555555));

			color = context.getResources().getColor(R.color.grey_cccccc);
		}

		// The divider takes the dark color on the highlighted row and the light grey on all other
		// rows.
		divide.setBackgroundColor(color);
		String timeSlot = timeSlots.get(position);
		if (!TextUtils.isEmpty(timeSlot)) {
			// Only the text after the first "-" is shown, so "a-b-c" gives "b-c". An empty string
			// or a string with no dash leaves the time view unset, so a recycled row keeps the
			// text of the slot it showed before.
			int index = timeSlot.indexOf("-");
			if (index != -1) {
				timeSlot = timeSlot.substring(index + 1, timeSlot.length());
				time.setText(timeSlot);
			}
		}

		// The full string is read again, because timeSlot may have been cut down to its time part
		// above.
		timeSlot = timeSlots.get(position);
		date.setText(DateFormatter.getWeekDay(timeSlot));

		return convertView;
	}

}
