/*
 * Binds a teacher's student list to rows: the avatar through the Volley ImageLoader, the nickname,
 * the course type, lessons used over the total, and the lesson date and time span when a start
 * time exists. Rows are recycled through convertView, but the child views are looked up again on
 * every call because no holder is kept. The list is held by reference from the caller.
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
import com.eldevan.heyqun.moudle_my.entity.TeacherStuBean;

import java.util.List;

public class TeacherStuAdapter extends BaseAdapter {

	private List<TeacherStuBean.ContentBean> contentList;
	private ImageLoader imageLoader;
	private Context context;

	public TeacherStuAdapter(Context context, List<TeacherStuBean.ContentBean> contentList,
			ImageLoader imageLoader) {
		this.context = context;
		this.contentList = contentList;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return contentList.size();
	}

	@Override
	public Object getItem(int position) {
		return contentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_tea_student_listview_item, parent, false);
		}
		NetworkImageView icon = (NetworkImageView) convertView
				.findViewById(R.id.tea_stu_list_item_icon);
		TextView name = (TextView) convertView
				.findViewById(R.id.tea_stu_list_item_studentname);
		TextView course = (TextView) convertView
				.findViewById(R.id.tea_stu_list_item_coursename);
		TextView classHours = (TextView) convertView
				.findViewById(R.id.tea_stu_list_item_classhours);
		View lesson = convertView.findViewById(R.id.tea_stu_list_item_lesson);
		TextView lesson_date = (TextView) convertView
				.findViewById(R.id.tea_stu_list_item_date);
		TextView lesson_time = (TextView) convertView
				.findViewById(R.id.tea_stu_list_item_time);
		// The stored icon path is made absolute by ApiRequests before NetworkImageView fetches it
		// through the shared loader.
		icon.setImageUrl(
				ApiRequests.toAbsoluteUrl(contentList.get(position).icon),
				imageLoader);
		name.setText(contentList.get(position).nickName);
		course.setText(contentList.get(position).courseTypeName);
		// For example, useCourse 3 and courseNum 10 display as "3/10 节课".
		classHours.setText(contentList.get(position).useCourse + "/"
				+ contentList.get(position).courseNum + " 节课");
		Long startTime = contentList.get(position).startTime;
		Long endTime = contentList.get(position).endTime;
		// The lesson block is shown only when startTime is set. Both branches set its visibility,
		// so a recycled row never keeps a stale block from another student.
		if (startTime != null) {
			lesson.setVisibility(View.VISIBLE);
			// "M月d日" prints month and day without leading zeros, so month 3, day 5 gives "3月5日".
			// The times use 24-hour HH:mm joined by a dash, as in "09:00-10:30".
			String formatDate = DateFormatter.format("M月d日", startTime);
			String date = formatDate;
			String formatTime1 = DateFormatter.format("HH:mm", startTime);
			String formatTime2 = DateFormatter.format("HH:mm", endTime);
			lesson_date.setText(date);
			lesson_time.setText(formatTime1 + "-" + formatTime2);
		} else {
			lesson.setVisibility(View.GONE);
		}
		return convertView;
	}

}
