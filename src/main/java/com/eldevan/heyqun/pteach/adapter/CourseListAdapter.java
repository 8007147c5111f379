/*
 * Supplies list rows for either courses or teachers, chosen once by which constructor runs. The
 * three-argument form fills course rows, and the four-argument form with showTeachers true fills
 * teacher rows. getCount, getItem and getView all branch on that same flag, so only the list it
 * selects is ever read. Each row loads its picture through the given Volley ImageLoader after
 * ApiRequests.toAbsoluteUrl. Each row also shows a price that drops its decimals when it is a
 * whole number.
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
import com.eldevan.heyqun.moudle_pteach.entity.TeacherPteachBean;
import com.eldevan.heyqun.moudle_pteach.entity.XiaoleiListBean;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {

	private Context context;
	private List<XiaoleiListBean.ContentBean> courses;
	private List<TeacherPteachBean> teachers;
	/**
	 * Decides for the adapter's whole life which list is read; the list that the other constructor
	 * would set stays null.
	 */
	private boolean showTeachers = false;
	private ImageLoader imageLoader;

	public CourseListAdapter(Context context,
			List<XiaoleiListBean.ContentBean> courses, ImageLoader imageLoader) {
		this.context = context;
		this.courses = courses;
		this.imageLoader = imageLoader;

	}

	/**
	 * Callers pass true here; with false, every method reads courses, which this constructor
	 * leaves null.
	 */
	public CourseListAdapter(Context context,
			List<TeacherPteachBean> teachers, boolean showTeachers, ImageLoader imageLoader) {
		this.context = context;
		this.teachers = teachers;
		this.showTeachers = showTeachers;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return showTeachers ? teachers.size() : courses.size();
	}

	@Override
	public Object getItem(int position) {
		return showTeachers ? teachers.get(position) : courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Because the flag never changes, a recycled view always comes from the layout this branch
		// inflates, so it is reused without checking its type.
		if (!showTeachers) {
			if (view == null)
				view = LayoutInflater.from(context).inflate(
						R.layout.adapter_course_list, parent, false);

			NetworkImageView courseImageView = (NetworkImageView) view
					.findViewById(R.id.imageView);
			TextView courseNameTextView = (TextView) view
					.findViewById(R.id.adapter_pteach_course_name);
			TextView courseDescTextView = (TextView) view
					.findViewById(R.id.adapter_pteach_course_desc);
			TextView coursePriceTextView = (TextView) view
					.findViewById(R.id.adapter_course_list_price);

			courseImageView.setImageUrl(ApiRequests
					.toAbsoluteUrl(courses.get(position).ptCourseImg), imageLoader);
			courseNameTextView.setText(courses.get(position).ptCourseName);
			courseDescTextView
					.setText(courses.get(position).ptCourseFunction);
			double price = courses.get(position).price;
			String str = "";
			// A cast that changes the value means there is a fractional part: 12.5 prints as ¥12.5
			// followed by the suffix, while 30.0 prints as ¥30 rather than ¥30.0.
			if (price != (int) price) {
				StringBuilder sb = new StringBuilder();
				str = sb.append("¥").append(price)
						.append("元起").toString();
			} else {
				StringBuilder sb = new StringBuilder();
				str = sb.append("¥").append((int) price).append("元起")
						.toString();
			}
			coursePriceTextView.setText(str);
		} else {
			if (view == null)
				view = LayoutInflater.from(context).inflate(
						R.layout.adapter_teacher_rec, parent, false);

			// Both branches look up the same four IDs, so adapter_teacher_rec must define the same
			// views as adapter_course_list.
			NetworkImageView teacherImageView = (NetworkImageView) view
					.findViewById(R.id.imageView);
			TextView teacherNameTextView = (TextView) view
					.findViewById(R.id.adapter_pteach_course_name);
			TextView teacherDescTextView = (TextView) view
					.findViewById(R.id.adapter_pteach_course_desc);
			TextView teacherPriceTextView = (TextView) view
					.findViewById(R.id.adapter_course_list_price);

			teacherImageView.setImageUrl(ApiRequests
					.toAbsoluteUrl(teachers.get(position).img), imageLoader);
			teacherNameTextView.setText(teachers.get(position).name);
			teacherDescTextView.setText(teachers.get(position).depict);
			double price = teachers.get(position).price;
			String str = "";
			// Same whole-number check as the course branch, applied to the teacher's price.
			if (price != (int) price) {
				StringBuilder sb = new StringBuilder();
				str = sb.append("¥").append(price)
						.append("元起").toString();
			} else {
				StringBuilder sb = new StringBuilder();
				str = sb.append("¥").append((int) price).append("元起")
						.toString();
			}
			teacherPriceTextView.setText(str);
		}

		return view;
	}
}
