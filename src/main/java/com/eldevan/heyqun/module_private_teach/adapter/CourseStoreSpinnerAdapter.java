/*
 * Binds a caller-supplied store list to rows that show each store's name; EvaluateFragment creates
 * it with the stores it receives.
 */
package com.eldevan.heyqun.module_private_teach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_private_teach.entity.PteachCourseStoreBean;

import java.util.List;

/**
 * One row per store offering a private course: its name.
 */
public class CourseStoreSpinnerAdapter extends BaseAdapter {

	private Context context;
	private List<PteachCourseStoreBean> data;

	public CourseStoreSpinnerAdapter(Context context, List<PteachCourseStoreBean> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * Returns the same list object the adapter reads, so changes made through it appear in rows
	 * drawn afterwards.
	 */
	public List<PteachCourseStoreBean> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not store ids; use getItem(position) to reach the store's own id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only the name text is rebound.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pt_course_store_spinner_item, parent, false);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.pt_course_store_name_text);
		nameText.setText(data.get(position).getStoreName());
		return convertView;
	}
}
