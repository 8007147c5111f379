/*
 * Feeds a list view with theme rows from a caller-supplied list of ActThemeBean entries, one row
 * per entry in list order. getView inflates a row layout only when no recycled view is given. It
 * caches the four child views in a ViewHolder stored as the row's tag, and on later calls it just
 * rebinds name, info, deadline and image. Images load through the shared Volley ImageLoader from a
 * URL that ApiRequests makes absolute.
 */
package com.eldevan.heyqun.adapter3;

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
import com.eldevan.heyqun.moudle_my.entity.ActThemeBean;

import java.util.List;

public class ActThemeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference, so count and rows follow whatever the caller puts in this list; the view
	 * refreshes only after notifyDataSetChanged.
	 */
	private List<ActThemeBean> themeList;
	private ImageLoader imageLoader;

	public ActThemeAdapter(Context context, ImageLoader imageLoader,
			List<ActThemeBean> themeList) {
		this.context = context;
		this.themeList = themeList;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return themeList.size();
	}

	@Override
	public Object getItem(int position) {
		return themeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once and kept in the holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.theme_list_item, parent, false);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.themelist_item_name);
			viewHolder.infoView = (TextView) convertView
					.findViewById(R.id.themelist_item_actinfo);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.theme_showtime);
			viewHolder.imageView = (NetworkImageView) convertView
					.findViewById(R.id.theme_face);

			// 指定在viewHolder中内容
			convertView.setTag(viewHolder);
		} else {
			// Recycled rows reuse the holder saved by setTag, which avoids repeated findViewById
			// calls.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(themeList.get(position).name);
		viewHolder.infoView.setText(themeList.get(position).activityInfo);
		// Clearing the text when there is no end time matters on recycled rows, which would
		// otherwise keep the previous item's deadline.
		if (themeList.get(position).endTime != null) {
			String date = DateFormatter.format("yyyy/MM/dd", themeList.get(position).endTime);
			viewHolder.timeView.setText("截止时间:" + date);
		} else {
			viewHolder.timeView.setText("");
		}
		String activityImg = ApiRequests
				.toAbsoluteUrl(themeList.get(position).img);
		viewHolder.imageView.setImageUrl(activityImg, imageLoader);
		return convertView;
	}

	public static class ViewHolder {
		public NetworkImageView imageView;
		public TextView nameView;
		public TextView infoView;
		public TextView timeView;
	}
}
