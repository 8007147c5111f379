/*
 * Binds StoreBigTypeBean records to store rows that show an image, a name and a line of course
 * type names. convertView is reused when given, but the three child views are looked up with
 * findViewById on every call. The course line is rebuilt from the bean's course type list each
 * time, so a recycled row always shows the current store's types.
 */
package com.eldevan.heyqun.pteach.adapter;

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
import com.eldevan.heyqun.moudle_pteach.entity.StoreBigTypeBean;

import java.util.List;

public class StoreBigTypeAdapter extends BaseAdapter {

	private Context context;

	private List<StoreBigTypeBean> storeBigTypes;

	private ImageLoader imageLoader;

	public StoreBigTypeAdapter(Context context, List<StoreBigTypeBean> storeBigTypes,
                               ImageLoader imageLoader) {
		this.context = context;

		this.storeBigTypes = storeBigTypes;

		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return this.storeBigTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return storeBigTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pteach_item_store_list, parent, false);
		}

		NetworkImageView storeImg = (NetworkImageView) convertView.findViewById(R.id.img_store_des);
		TextView storeName = (TextView) convertView.findViewById(R.id.tv_store_name);
		TextView courseTypes = (TextView) convertView.findViewById(R.id.tv_course_type);

		// The image path is made absolute by ApiRequests.toAbsoluteUrl and loaded through the
		// shared ImageLoader.
		storeImg.setImageUrl(ApiRequests.toAbsoluteUrl(this.storeBigTypes.get(position).getImg()), imageLoader);

		storeName.setText(this.storeBigTypes.get(position).getName());

		// A null course type list counts as 0 entries, which gives empty text rather than an
		// exception.
		int num = this.storeBigTypes.get(position).getCourseTypeName() != null ? this.storeBigTypes
				.get(position).getCourseTypeName().size()
				: 0;

		String course = "";
		
		// Each name is followed by " / ", including the last: ["A", "B"] gives "A / B / ", and an
		// empty list gives "".
		for(int i=0;i<num;i++){
			course = course + this.storeBigTypes
					.get(position).getCourseTypeName().get(i) + " / ";
		}

		courseTypes.setText(course);
		return convertView;
	}

}
