/*
 * Binds a list of DialogStoreBean records to selectable dialog rows that show a store name and a
 * formatted distance. The caller picks the highlighted index with setSelectedPosition and then
 * refreshes the list. getView compares each position with that index to choose the colors and
 * background. Each call inflates a fresh row and ignores convertView, so no state carries over
 * from one row to the next.
 */
package com.eldevan.heyqun.pteach.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_pteach.entity.DialogStoreBean;
import com.eldevan.heyqun.pteach.util.DistanceFormatter;

import java.util.List;

public class DialogStoreAdapter extends BaseAdapter {

	private Context context;
	
	private List<DialogStoreBean> stores;
	
	/**
	 * -1 matches no position, so no row is highlighted until a selection is set.
	 */
	private int selectedPosition = -1;

	/**
	 * Only stores the index; the highlight appears after the caller calls notifyDataSetChanged and
	 * getView runs again.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public DialogStoreAdapter(Context context, List<DialogStoreBean> stores) {
		this.context = context;
		this.stores = stores;
	}

	@Override
	public int getCount() {
		return this.stores.size();
	}

	@Override
	public Object getItem(int position) {
		return this.stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(context).inflate(
				R.layout.pteach_item_dialog_store, parent, false);
		TextView storeName = (TextView) view.findViewById(R.id.tv_dialog_storename);
		TextView storeJuli = (TextView) view.findViewById(R.id.tv_juli);
		
		// The selected row gets the highlight color on both texts and the bordered background;
		// every other row gets grey text and the plain background.
		if(selectedPosition == position){
			storeJuli.setTextColor(context.getResources().getColor(R.color.pteach_home_top_bgcolor));
			view.setBackground(context.getResources().getDrawable(R.drawable.pteach_bind_dialog_item_shape));
			storeName.setTextColor(context.getResources().getColor(R.color.pteach_home_top_bgcolor));
		}else{
			storeJuli.setTextColor(context.getResources().getColor(R.color.grey_666666));
			storeName.setTextColor(context.getResources().getColor(R.color.grey_666666));
			view.setBackground(context.getResources().getDrawable(R.drawable.dialog_day_item_begroundcolor_shape));			
		}

		// Both branches of the condition yield the store name alone; the distance is shown in the
		// separate distance view.
		storeName.setText("".equals(stores.get(position).juli)
				|| stores.get(position).juli == 0 ? stores.get(position).storeName
				: stores.get(position).storeName);

		// A distance of 0 leaves the distance text empty; any other value is passed to
		// DistanceFormatter.
		String juli = this.stores.get(position).juli == 0 ? ""
				: DistanceFormatter
						.formatDistance(this.stores.get(position).juli);
				
		storeJuli.setText(juli);
		return view;
	}

}
