/*
 * Lists recommended courses, inflating a new row on each getView call and filling it from the
 * matching XBKpayResultRecCourseBean. The type field picks both the name prefix and what the
 * second line shows: a start time for type 1, and a starting price for every other value.
 */
package com.eldevan.heyqun.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_pay.entity.XBKpayResultRecCourseBean;

import java.util.List;

public class RecCourseAdapter extends BaseAdapter {

	private List<XBKpayResultRecCourseBean> recCourses;
	private Context context;
	private ImageLoader imageLoader;

	public RecCourseAdapter(Context context, ImageLoader imageLoader, List<XBKpayResultRecCourseBean> recCourses) {
		this.context = context;
		this.recCourses = recCourses;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return recCourses.size();
	}

	@Override
	public Object getItem(int position) {
		return recCourses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every bind starts from a clean row and nothing from an
		// earlier row can carry over.
		convertView = LayoutInflater.from(context).inflate(R.layout.xbk_good_curri_item, parent, false);

		NetworkImageView logo = convertView.findViewById(R.id.course_logo);
		TextView courseName = convertView.findViewById(R.id.course_name);
		TextView desc = convertView.findViewById(R.id.desc);

		int type = recCourses.get(position).type;

		logo.setImageUrl(ApiRequests.toAbsoluteUrl(recCourses.get(position).courseImg), imageLoader);

		// Only type 1 gets the 小班课 prefix and the start time in the pattern "MM月dd日 HH:mm". Any
		// other type, including 0, gets the 私教课 prefix and the price followed by 起.
		if (1 == type) {

			courseName.setText("小班课·" + recCourses.get(position).courseName);
			desc.setText(DateFormatter.format("MM月dd日 HH:mm", recCourses.get(position).startTime));
		} else {

			courseName.setText("私教课·" + recCourses.get(position).courseName);
			desc.setText("¥" + recCourses.get(position).price+"起");
		}

		return convertView;
	}

}
