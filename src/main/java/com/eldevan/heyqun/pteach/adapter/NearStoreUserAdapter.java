/*
 * Renders teachers from NearStoreAndTeachers.UserBean as rows with an avatar, nickname, teaching
 * duration and course count. Each icon path is turned into a full URL by
 * ApiRequests.toAbsoluteUrl. NetworkImageView then loads it with the shared Volley ImageLoader.
 * The list passed in is held by reference and read on every getView call, so changes to it show
 * after a refresh.
 */
package com.eldevan.heyqun.pteach.adapter;

import android.annotation.SuppressLint;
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
import com.eldevan.heyqun.moudle_pteach.entity.NearStoreAndTeachers;

import java.util.List;

public class NearStoreUserAdapter extends BaseAdapter {

	private Context context;
	
	private List<NearStoreAndTeachers.UserBean> users;
	
	private ImageLoader imageLoader;
	
	public NearStoreUserAdapter(Context context,List<NearStoreAndTeachers.UserBean> users,ImageLoader imageLoader){
		this.context = context;
		
		this.users = users;
		
		this.imageLoader = imageLoader;
	}
	
	@Override
	public int getCount() {
		return this.users.size();
	}

	@Override
	public Object getItem(int position) {
		return this.users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated per call, so no view needs resetting from a previously shown
		// user.
		View view = LayoutInflater.from(context).inflate(R.layout.pteach_item_near_store, parent,false);
		NetworkImageView iconImage = (NetworkImageView) view.findViewById(R.id.img_icon);
		TextView teacherNickName = (TextView) view.findViewById(R.id.tv_teachername);
		TextView teachDuration = (TextView) view.findViewById(R.id.tv_teach_duration);
		TextView course_Num = (TextView) view.findViewById(R.id.tv_coursenum);
		
		iconImage.setImageUrl(ApiRequests.toAbsoluteUrl(users.get(position).icon), imageLoader);
		// Labels are built by appending fixed Chinese text to the bean values; for example a
		// courseNum of 12 gives "12授课次数".
		teacherNickName.setText(users.get(position).nickname + " 老师");
		teachDuration.setText("教学时长:" + users.get(position).teachDuration);
		course_Num.setText(users.get(position).courseNum + "授课次数");
		
		return view;
	}

}
