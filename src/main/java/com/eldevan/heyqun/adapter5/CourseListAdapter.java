/*
 * Turns a list of course records into list rows showing cover, name, time range, teacher and room,
 * prices, badges, status and rating. getView inflates a row only when no recycled view is passed,
 * keeps its child views in a CourseViewHolder stored as the row's tag, and then rebinds every
 * field from the course at that position. Because rows are reused, each optional element is
 * explicitly shown or hidden and each text color is set again on every bind. The adapter holds the
 * caller's list reference, so edits to that list show up after notifyDataSetChanged.
 * measureItemHeight is a standalone helper that returns the natural height of the first row of
 * whatever adapter a ListView holds.
 */
package com.eldevan.heyqun.adapter5;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_yoga.entity.CourseListBean;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {

	private Context context;
	private List<CourseListBean> courses;
	/**
	 * Shared Volley loader that fetches and caches the cover images shown by NetworkImageView.
	 */
	private ImageLoader imageLoader;

	public CourseListAdapter(Context context, List<CourseListBean> courses,
			ImageLoader imageLoader) {

		this.context = context;
		this.courses = courses;
		this.imageLoader = imageLoader;
	}

	/**
	 * Builds row 0 of the ListView's current adapter, which need not be this one, and measures it
	 * with UNSPECIFIED width and height so the result is the row's unconstrained height. Returns 0
	 * when the ListView has no adapter; otherwise the adapter must hold at least one item because
	 * position 0 is requested.
	 */
	public int measureItemHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return 0;
		}
		View view = listAdapter.getView(0, null, listView);
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id changes whenever items are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseViewHolder holder;
		View itemView;
		// A null convertView means there is no row to recycle, so one is inflated and its children
		// are looked up once; later binds of this row skip findViewById.
		if (convertView == null) {
			holder = new CourseViewHolder();
			itemView = LayoutInflater.from(context).inflate(R.layout.item_store_course, parent, false);

			holder.strikeTag = (TextView) itemView.findViewById(R.id.strike_tag);
			holder.coverImage = (NetworkImageView)itemView.findViewById(R.id.course_cover);
			holder.plugIcon = (ImageView) itemView.findViewById(R.id.plug_icon);
			holder.nameView = (TextView) itemView.findViewById(R.id.course_name);
			holder.timeView = (TextView) itemView.findViewById(R.id.course_time);
			holder.nicknameView = (TextView) itemView.findViewById(R.id.course_teacher);
			holder.priceView = (TextView) itemView.findViewById(R.id.course_price);
			holder.oldPriceView = (TextView) itemView.findViewById(R.id.strike_price);
			holder.themeView = (TextView) itemView.findViewById(R.id.iv_theme);
			holder.statusView = (TextView) itemView.findViewById(R.id.tvPonitSale);
			TextView courseScheduleOrder = (TextView) itemView.findViewById(R.id.course_schedule_order);
			holder.ratingBar = (RatingBar) itemView.findViewById(R.id.courseRatingBar);
			itemView.setTag(holder);
		} else {
			// Recycled row: the holder saved as its tag already points at its child views.
			holder = (CourseViewHolder) convertView.getTag();
			itemView = convertView;
		}
		
		CourseListBean vCourse=courses.get(position);
		
		// Only the value 1 shows the struck-through old price and its tag, e.g. old price 99
		// renders as "¥99" with a line through it. Any other value hides both, so a recycled row
		// does not keep the previous course's old price.
		if (1 == vCourse.getIsOldPrice()) {
			holder.strikeTag.setVisibility(View.VISIBLE);
			holder.oldPriceView.setVisibility(View.VISIBLE);
			holder.oldPriceView.setText("¥" + courses.get(position).getOldPrice());
			holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			holder.oldPriceView.setVisibility(View.GONE);
			holder.strikeTag.setVisibility(View.INVISIBLE);
		}
		
		holder.nameView.setText(vCourse.getName());

		// Start and end times are formatted separately and joined with a dash, giving text like
		// "09:00-10:30".
		String time1 = DateFormatter.format("HH:mm",
				Long.valueOf(courses.get(position).getStartTime()));
		String time2 = DateFormatter.format("HH:mm",
				Long.valueOf(courses.get(position).getEndTime()));
		holder.timeView.setText(time1 + "-" + time2);
		// The room name is appended only when present, e.g. nickname "T" and room "R" give "T/R";
		// without a room the nickname stands alone.
		if(TextUtils.isEmpty(vCourse.getRoomName())){
			holder.nicknameView.setText(courses.get(position).getNickname());
		}else {
			holder.nicknameView.setText(courses.get(position).getNickname() + "/" +vCourse.getRoomName());
		}
		holder.priceView.setText("¥" + vCourse.getPrice());

		holder.coverImage.setImageUrl(ApiRequests.toAbsoluteUrl(vCourse.getImg()), imageLoader);

		// isPlug is an Integer field read directly; comparing through equals treats null as "not
		// 1" and hides the icon instead of failing on unboxing.
		Integer isPlug = courses.get(position).isPlug;
		if (Integer.valueOf(1).equals(isPlug)) {
			holder.plugIcon.setVisibility(View.VISIBLE);
		} else {
			holder.plugIcon.setVisibility(View.GONE);
		}
		// The theme label is hidden when empty and otherwise shown with its text, so a recycled
		// row never keeps a stale theme.
		if(TextUtils.isEmpty(courses.get(position).getThemeCourse())){
    		holder.themeView.setVisibility(View.GONE);
    	}else{
    		holder.themeView.setText(courses.get(position).getThemeCourse());
    		holder.themeView.setVisibility(View.VISIBLE);
    	}
		// 课程状态
    	if(TextUtils.isEmpty(courses.get(position).getPeopleStatus())|| "正常".equals(courses.get(position).getPeopleStatus())){
    		// An empty status or "正常" clears and hides the label; any other status, including
    		// "已结束" and "已满", is shown as its own text.
    		holder.statusView.setText("");
    		holder.statusView.setVisibility(View.GONE);
    	}else {
    		holder.statusView.setVisibility(View.VISIBLE);
    		holder.statusView.setText(courses.get(position).getPeopleStatus());
    	}
    	// 已结束、已满的课程使用结束颜色
        if("已结束".equals(courses.get(position).getPeopleStatus())||"已满".equals(courses.get(position).getPeopleStatus())){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.txt_course_end));
            holder.timeView.setTextColor(context.getResources().getColor(R.color.txt_course_end));
            holder.nicknameView.setTextColor(context.getResources().getColor(R.color.txt_course_end));
            holder.priceView.setTextColor(context.getResources().getColor(R.color.txt_course_end));
        }
        else {
            // Restoring the normal colors here matters because a recycled row may still carry the
            // end color from an ended or full course.
            holder.nameView.setTextColor(context.getResources().getColor(R.color.txt_course_name));
            holder.timeView.setTextColor(context.getResources().getColor(R.color.txt_course_time));
            holder.nicknameView.setTextColor(context.getResources().getColor(R.color.txt_course_time));
            holder.priceView.setTextColor(context.getResources().getColor(R.color.txt_course_price));
        }

		// The level goes straight into the bar's progress, so how many stars it fills depends on
		// the bar's configured max and step.
		holder.ratingBar.setProgress(courses.get(position).getLevel());

		return itemView;
	}

	/**
	 * Child views of one row, kept as the row's tag so a recycled row can be rebound without
	 * searching its view tree again.
	 */
	public static class CourseViewHolder {
		
		public TextView strikeTag;
		public NetworkImageView coverImage;
		public ImageView plugIcon;

		public TextView nameView;
		public TextView timeView;
		public TextView nicknameView;
		public TextView priceView;
		public TextView oldPriceView;
        public TextView themeView;

		public TextView statusView;
		public RatingBar ratingBar;
	}

}
