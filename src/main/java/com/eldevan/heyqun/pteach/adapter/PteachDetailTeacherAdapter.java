/*
 * Lists recommended teachers, each row with a teacher image, nickname and course count, plus a
 * second image that is the same for every row. The constructor starts a
 * HeyqunApi.getTeacherBgImage request. Its callback stores the returned paraValue and calls
 * notifyDataSetChanged, so getView binds each row's avatar to that value once it arrives. Rows are
 * recycled through a PteachTeacherViewHolder kept in each view's tag.
 */
package com.eldevan.heyqun.pteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_pteach.entity.PteachDetailRecTeacherBean;
import com.google.gson.JsonObject;

import app.http.callback.DataCallback;

import java.util.List;

public class PteachDetailTeacherAdapter extends BaseAdapter {

	private Context context;
	
	private List<PteachDetailRecTeacherBean> teachers;
	
	private ImageLoader imageLoader ;
	
	/**
	 * Path of the image shared by every row; it stays null until the request started in the
	 * constructor returns.
	 */
	private String paraValue;
	
	/**
	 * Caches the four child views of a row so a recycled row skips the findViewById lookups.
	 */
	public  class PteachTeacherViewHolder{
		
		public NetworkImageView iconImage;
		
		public TextView teacherName;
		
		public TextView courseCount;
		
		public NetworkImageView avatar;
	}
	
	public PteachDetailTeacherAdapter(Context context,final RequestQueue requestQueue,final ImageLoader imageLoader,List<PteachDetailRecTeacherBean> teachers){
		
		this.context = context;
		
		this.teachers = teachers;
		
		this.imageLoader = imageLoader;
		
		HeyqunApi.getTeacherBgImage(requestQueue, new DataCallback<Object>() {

			@Override
			public void onResult(Object data, int count) {
				
				// The response is cast to a Gson JsonObject and "paraValue" is read as a string;
				// if that key is absent, get returns null and the next call throws.
				JsonObject jo = (JsonObject) data;
				
				// The value is stored and the rows are refreshed, so rows already bound pick up
				// the image too.
				PteachDetailTeacherAdapter.this.paraValue = jo.get("paraValue").getAsString();
				
				PteachDetailTeacherAdapter.this.notifyDataSetChanged();
			}
			
		}, 0);
	}
	
	@Override
	public int getCount() {
		return this.teachers.size();
	}

	@Override
	public Object getItem(int position) {
		return teachers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PteachTeacherViewHolder viewHolder ;
		
		View view;
		
		// A null convertView means there is no row to reuse, so a row is inflated and its holder
		// stored in the tag. Otherwise the tag already holds the holder made when that view was
		// first inflated.
		if(convertView == null){
			viewHolder = new PteachTeacherViewHolder();
			
			view = LayoutInflater.from(context).inflate(R.layout.pteach_item_two_item_hortorilastscrollview, parent, false);
			
			viewHolder.avatar = (NetworkImageView) view.findViewById(R.id.iv_avatar);
			
			viewHolder.iconImage = (NetworkImageView) view.findViewById(R.id.iv_teacher_des);
			
			viewHolder.teacherName = (TextView) view.findViewById(R.id.tv_teacher_nickname);
			
			viewHolder.courseCount = (TextView) view.findViewById(R.id.tv_course_count);
			
			view.setTag(viewHolder);
		}else{
			viewHolder = (PteachTeacherViewHolder) convertView.getTag();
			
			view = convertView;
		}
		
		// Every field is set on each call, so a recycled row keeps no data from the teacher it
		// showed before.
		viewHolder.iconImage.setImageUrl(ApiRequests.toAbsoluteUrl(this.teachers.get(position).icon), imageLoader);
		
		viewHolder.avatar.setImageUrl(ApiRequests.toAbsoluteUrl(this.paraValue), imageLoader);
		
		viewHolder.teacherName.setText(this.teachers.get(position).nickname);
		
		viewHolder.courseCount.setText(this.teachers.get(position).courseNum+" 授课次数");
		
		return view;
	}

}
