/*
 * Shows teacher nicknames as selectable rows in a dialog list, one DialogTeacherBean per row. The
 * row whose position equals the index given to setSelectedPosition gets the highlight background
 * and text color, and all other rows get the plain ones. A new row is inflated on every getView
 * call.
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
import com.eldevan.heyqun.moudle_pteach.entity.DialogTeacherBean;

import java.util.List;

public class DialogTeacherAdapter extends BaseAdapter {

	private Context context;
	
	private List<DialogTeacherBean> teachers;
	
	/**
	 * -1 matches no position, so nothing is highlighted at first.
	 */
	private int selectedPosition = -1;

	/**
	 * Does not refresh the list; call notifyDataSetChanged afterwards so getView reapplies the
	 * highlight.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public DialogTeacherAdapter(Context context, List<DialogTeacherBean> teachers) {
		this.context = context;
		this.teachers = teachers;
	}

	@Override
	public int getCount() {
		return this.teachers.size();
	}

	@Override
	public Object getItem(int position) {
		return this.teachers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.pteach_item_teacher_dialog_store, parent, false);
		TextView teachName = (TextView) view.findViewById(R.id.tv_storename);
		if(position == selectedPosition){
			teachName.setBackground(context.getResources().getDrawable(
					R.drawable.pteach_bind_dialog_item_shape));
			teachName.setTextColor(context.getResources().getColor(R.color.pteach_home_top_bgcolor));
			
		}else{
			teachName.setTextColor(context.getResources().getColor(R.color.black_333333));
			teachName.setBackground(context.getResources().getDrawable(
					R.drawable.dialog_day_item_begroundcolor_shape));
		}
		// The nickname is set with no suffix, unlike the teacher rows in the other adapters.
		teachName.setText(teachers.get(position).nickname);
		return view;
	}

}
