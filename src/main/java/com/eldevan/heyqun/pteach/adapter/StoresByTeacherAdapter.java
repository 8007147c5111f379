/*
 * Lists StoresByTeacher records as selectable rows. Each row shows the store name and, when a
 * nonzero distance is known, that distance. setSelectedPosition marks one index for the highlight
 * background and color, and the caller refreshes the list afterwards. convertView is reused, and
 * each call resets both the style and the text.
 */
package com.eldevan.heyqun.pteach.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_pteach.entity.StoresByTeacher;
import com.eldevan.heyqun.pteach.util.DistanceFormatter;

import java.util.List;

public class StoresByTeacherAdapter extends BaseAdapter {

	private Context context;
	
	private List<StoresByTeacher> stores;
	
	/**
	 * -1 matches no position, so no row starts highlighted.
	 */
	private int selectedPosition = -1;

	/**
	 * Stores the index only; the list needs notifyDataSetChanged to redraw the highlight.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public StoresByTeacherAdapter(Context context, List<StoresByTeacher> stores) {
		this.context = context;
		this.stores = stores;
	}
	
	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.pteach_item_teacher_dialog_store, parent, false);
		}
		TextView storeName = (TextView) convertView.findViewById(R.id.tv_storename);
		
		if(selectedPosition == position){
			storeName.setBackground(context.getResources().getDrawable(
					R.drawable.pteach_bind_dialog_item_shape));
			storeName.setTextColor(context.getResources().getColor(R.color.pteach_home_top_bgcolor));
		}else{
			storeName.setTextColor(context.getResources().getColor(R.color.grey_666666));
			storeName.setBackground(context.getResources().getDrawable(R.drawable.dialog_day_item_begroundcolor_shape));
		}
		
		// juli is read as an Object, turned into text and parsed as a double. Null or empty text
		// counts as 0.0, and text that is not a number makes parseDouble throw
		// NumberFormatException.
		Object juliValue = this.stores.get(position).juli;
		String juliText = juliValue == null ? null : juliValue.toString();
		double juli = TextUtils.isEmpty(juliText) ? 0.0 : Double.parseDouble(juliText);
		
		// A zero distance shows the name alone. Otherwise juli "1500" gives the name, then " ·",
		// then DistanceFormatter's text for 1500.0.
		storeName.setText(juli == 0 ? this.stores.get(position).storeName : this.stores.get(position).storeName 
				+ " ·" + DistanceFormatter.formatDistance(juli));
		return convertView;
	}

}
