/*
 * Adapter for a store's teacher list: each row loads the teacher's icon through the ImageLoader
 * passed in and shows the nickname. The list and the ImageLoader both come from the caller, so all
 * rows share one loader and its cache.
 */
package com.eldevan.heyqun.module_private_teach.adapter;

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
import com.eldevan.heyqun.module_private_teach.entity.PteachAllTeachersByCourseAdressIdBean;

import java.util.List;

/**
 * One row per teacher of a store: icon and nickname.
 */
public class TeacherListAdapter extends BaseAdapter {

	private List<PteachAllTeachersByCourseAdressIdBean.ContentBean> data;
	private Context context;
	private ImageLoader imageLoader;

	public TeacherListAdapter(List<PteachAllTeachersByCourseAdressIdBean.ContentBean> data, Context context, ImageLoader imageLoader) {
		this.data = data;
		this.context = context;
		this.imageLoader = imageLoader;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row keeps its views; both the icon and the name are rebound below, so no
			// content from the previous position remains.
			convertView = LayoutInflater.from(context).inflate(R.layout.pt_teacher_list_item, parent, false);
		}
		PteachAllTeachersByCourseAdressIdBean.ContentBean teacher = data.get(position);
		NetworkImageView iconImage = (NetworkImageView) convertView.findViewById(R.id.pt_teacher_icon_image);
		TextView nameText = (TextView) convertView.findViewById(R.id.pt_teacher_name_text);
		// The icon path is made into a full URL by ApiRequests.toAbsoluteUrl; giving a recycled
		// NetworkImageView a new URL replaces its earlier image request.
		iconImage.setImageUrl(ApiRequests.toAbsoluteUrl(teacher.getIcon()), imageLoader);
		nameText.setText(teacher.getNickname());
		return convertView;
	}
}
