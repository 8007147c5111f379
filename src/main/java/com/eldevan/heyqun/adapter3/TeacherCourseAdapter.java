/*
 * Renders a teacher's course list where each row's look and actions depend on its courseLabel:
 * "小班课", "私教" or "精品课". getView fills a recycled ViewHolder row from the bean's
 * getTeacherCourseInfo() and attaches CourseActionListener instances to the status label, student
 * count and sign-in views, plus a rank button that opens StudentMessageDialog. On a click,
 * CourseActionListener opens a student message screen, dials a phone number, or records attendance
 * through HeyqunApi.signTeacherAttendance with the coordinates given at construction. After a
 * successful sign-in the hosting TeacherMyCourseRankActivity is registered as listener and told to
 * reload, so the adapter must run inside that activity.
 */
package com.eldevan.heyqun.adapter3;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.TeacherCourseListBean;
import com.eldevan.heyqun.moudle_my.tool.StudentMessageDialog;
import com.eldevan.heyqun.moudle_my.view.activity.TeacherMyCourseRankActivity;
import com.eldevan.heyqun.moudle_my.view.activity.TeacherStuMsgActivity;

import java.util.List;
import com.eldevan.heyqun.api.HeyqunApi;

public class TeacherCourseAdapter extends BaseAdapter {

	public interface OnDataChangedListener {
		public void onDataChanged();
	}

	private Context context;
	/**
	 * Fixed when the adapter is built and sent unchanged with every sign-in request; there is no
	 * setter, so a new position needs a new adapter.
	 */
	private double latitude;
	private double longitude;
	private List<TeacherCourseListBean> courses;
	/**
	 * Stays null until setListener is called; the sign-in callbacks set it to the context right
	 * before using it.
	 */
	private OnDataChangedListener listener;
	private RequestQueue requestQueue;

	public TeacherCourseAdapter(Context context, double latitude, double longitude,
								List<TeacherCourseListBean> courses, RequestQueue requestQueue) {

		this.context = context;
		this.courses = courses;
		this.requestQueue = requestQueue;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * A null argument is ignored, so an earlier listener is kept.
	 */
	public void setListener(OnDataChangedListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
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
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows get a ViewHolder stored as the view tag; recycled rows take it back from the
		// tag instead of calling findViewById again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_teacher_course, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.list_course_status_image);
			holder.title = (TextView) convertView.findViewById(R.id.teacher_course_title);
			holder.statusLabel = (TextView) convertView.findViewById(R.id.teacher_course_status_label);
			holder.timeRange = (TextView) convertView.findViewById(R.id.teacher_course_time_range);
			holder.storeName = (TextView) convertView.findViewById(R.id.teacher_course_name);
			holder.studentCount = (TextView) convertView.findViewById(R.id.teacher_course_student_count);
			holder.countBadge = (TextView) convertView.findViewById(R.id.list_course_review_count);
			holder.signInStatus = (TextView) convertView.findViewById(R.id.teacher_course_attend_status);
			holder.rankButton = (TextView) convertView.findViewById(R.id.teacher_course_rank);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ViewHolder tholder = holder;
		// Hidden first because a recycled row may still show the badge or sign-in view from a "私教"
		// or signed-in course.
		tholder.countBadge.setVisibility(View.INVISIBLE);
		tholder.signInStatus.setVisibility(View.INVISIBLE);
		final TeacherCourseListBean bean = courses.get(position);
		final int courseId;
		final String courseLabel = bean.getTeacherCourseInfo().courseLabel;
		// "小班课": the status label appears only when status is non-empty and reads "申请调课" only for
		// status "1"; the student count shows peopleNum in orange.
		if ("小班课".equals(courseLabel)) {
			String status = bean.getTeacherCourseInfo().status;
			if (TextUtils.isEmpty(status)) {
				tholder.statusLabel.setVisibility(View.INVISIBLE);
			} else {
				tholder.statusLabel.setVisibility(View.VISIBLE);
			}
			tholder.rankButton.setVisibility(View.VISIBLE);
			tholder.icon.setImageResource(R.drawable.app_teacher_course_icon_rank);
			String peopleNum = bean.getTeacherCourseInfo().peopleNum;
			tholder.studentCount.setText(peopleNum + " 上课学员");
			tholder.studentCount.setTextColor(context.getResources().getColor(R.color.app_color_orange));
			if ("1".equals(status)) {
				tholder.statusLabel.setText("申请调课");
				tholder.statusLabel.setTextColor(context.getResources().getColor(R.color.app_color_green));
			} else {
				tholder.statusLabel.setText("");
			}
		} else if ("私教".equals(courseLabel)) {
			// "私教": the rank button is removed, the badge shows ptCourseNum, and the label always
			// offers "联系学员".
			tholder.statusLabel.setVisibility(View.VISIBLE);
			tholder.rankButton.setVisibility(View.GONE);
			tholder.icon.setImageResource(R.drawable.app_course_icon_private);
			// The cast needs ptCourseNum to hold a String at run time; any other type throws
			// ClassCastException.
			String count = (String) bean.getTeacherCourseInfo().ptCourseNum;
			tholder.countBadge.setVisibility(View.VISIBLE);
			tholder.countBadge.setText(count);
			tholder.studentCount.setText("学员：" + bean.getTeacherCourseInfo().nickName);
			tholder.studentCount.setTextColor(context.getResources().getColor(R.color.app_color_green));
			tholder.statusLabel.setText("联系学员");
			tholder.statusLabel.setTextColor(context.getResources().getColor(R.color.app_color_green));
		} else if ("精品课".equals(courseLabel)) {
			// "精品课": no status label, and the count line shows progress, e.g. courseNum 3 and
			// totalCourseNum 10 give "课程进度3/10".
			tholder.statusLabel.setVisibility(View.INVISIBLE);
			tholder.rankButton.setVisibility(View.VISIBLE);
			tholder.icon.setImageResource(R.drawable.app_teacher_course_icon_quality);
			int courseNum = bean.getTeacherCourseInfo().courseNum;
			int totalCourseNum = bean.getTeacherCourseInfo().totalCourseNum;
			tholder.studentCount.setText("课程进度" + courseNum + "/" + totalCourseNum);
			tholder.studentCount.setTextColor(context.getResources().getColor(R.color.app_color_orange));
		}

		// confirmMode false: a tap on the label can dial or show the contact dialog but never
		// signs in.
		tholder.statusLabel.setOnClickListener(new CourseActionListener(holder, bean, false));

		String title = bean.getTeacherCourseInfo().courseName;
		tholder.title.setText(title);
		long startTime = bean.getTeacherCourseInfo().startTime;
		long endTime = bean.getTeacherCourseInfo().endTime;
		// Only hours and minutes are shown, so a range such as "09:00-10:30" drops the day.
		String st = DateFormatter.format("HH:mm", startTime);
		String et = DateFormatter.format("HH:mm", endTime);
		tholder.timeRange.setText(st + "-" + et);
		String storeName = bean.getTeacherCourseInfo().storeName;
		tholder.storeName.setText(storeName);

		// Empty isSigin hides the sign-in view; "1" shows "签到" in green, "2" shows "已签到" in light
		// gray, and any other value hides it.
		if (TextUtils.isEmpty(courses.get(position).getTeacherCourseInfo().isSigin)) {
			tholder.signInStatus.setVisibility(View.GONE);
		} else {
			tholder.signInStatus.setVisibility(View.VISIBLE);
			String isSigin = courses.get(position).getTeacherCourseInfo().isSigin;
			if ("0".equals(isSigin)) {
				tholder.signInStatus.setVisibility(View.GONE);
			} else if ("1".equals(isSigin)) {
				tholder.signInStatus.setVisibility(View.VISIBLE);
				tholder.signInStatus.setText("签到");
				tholder.signInStatus.setTextColor(context.getResources().getColor(
						R.color.app_color_green));
				tholder.signInStatus.setBackground(context.getResources().getDrawable(
						R.drawable.app_logo_chart_wall));
			} else if ("2".equals(isSigin)) {
				tholder.signInStatus.setVisibility(View.VISIBLE);
				tholder.signInStatus.setText("已签到");
				tholder.signInStatus.setTextColor(context.getResources().getColor(
						R.color.app_color_light_gray));
				tholder.signInStatus.setBackground(context.getResources().getDrawable(
						R.drawable.app_course_img_wall_none));
			} else {
				tholder.signInStatus.setVisibility(View.GONE);
			}

			// 状态为 "2" 且仍可签到时显示为未签到
			if ("2".equals(bean.getTeacherCourseInfo().status) && "1".equals(isSigin)) {
				// This overrides the "签到" styling set just above for the same row.
				tholder.signInStatus.setVisibility(View.VISIBLE);
				tholder.signInStatus.setText("未签到");
				tholder.signInStatus.setTextColor(context.getResources().getColor(
						R.color.app_color_light_gray));
				tholder.signInStatus.setBackground(context.getResources().getDrawable(
						R.drawable.app_course_img_wall_none));

			}
		}
		// "小班课" rows get a listener with no course and openStudentMsg false, so a tap returns at
		// once; "私教" rows pass userId and ptOrderId to open TeacherStuMsgActivity; other labels
		// clear a listener left by a recycled row.
		if ("小班课".equals(courseLabel)) {
			tholder.studentCount.setOnClickListener(new CourseActionListener(holder, null, false, false, 0, 0));
		} else if ("私教".equals(courseLabel)) {
			tholder.studentCount.setOnClickListener(new CourseActionListener(holder, null, false, true, courses.get(position).getTeacherCourseInfo().userId,
					courses.get(position).getTeacherCourseInfo().ptOrderId));
		} else {
			tholder.studentCount.setOnClickListener(null);
		}

		// confirmMode true: this is the only view whose tap can send a sign-in request.
		tholder.signInStatus.setOnClickListener(new CourseActionListener(holder, bean, true));

		// Copied into a final local so the anonymous listener below can capture it.
		courseId = bean.getTeacherCourseInfo().id;
		tholder.rankButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StudentMessageDialog dialog = new StudentMessageDialog(requestQueue,
						context, courseId, courseLabel
				);
				// Requires the context to be TeacherMyCourseRankActivity; any other context throws
				// ClassCastException on tap.
				dialog.show(((TeacherMyCourseRankActivity) context).getFragmentManager(),
						"dialog");
			}
		});
		// Status "2" greys out the whole row; any other status restores the normal colors, which a
		// recycled view would otherwise keep from a status "2" course.
		if (!"2".equals(bean.getTeacherCourseInfo().status)) {
			tholder.title.setTextColor(context.getResources().getColor(R.color.app_color_gray));
			tholder.timeRange.setTextColor(context.getResources().getColor(R.color.app_color_gray));
			tholder.storeName.setTextColor(context.getResources().getColor(R.color.app_color_orange));
			if ("小班课".equals(courseLabel)) {
				tholder.studentCount.setTextColor(context.getResources().getColor(R.color.app_color_orange));
			} else if ("私教".equals(courseLabel)) {
				tholder.studentCount.setTextColor(context.getResources().getColor(R.color.app_color_green));
			}
			tholder.statusLabel.setTextColor(context.getResources().getColor(R.color.app_color_green));

		} else {
			tholder.title.setTextColor(context.getResources().getColor(R.color.app_color_light_gray));
			tholder.timeRange.setTextColor(context.getResources().getColor(R.color.app_color_light_gray));
			tholder.storeName.setTextColor(context.getResources().getColor(R.color.app_color_light_gray));
			tholder.studentCount.setTextColor(context.getResources().getColor(R.color.app_color_light_gray));
			tholder.statusLabel.setTextColor(context.getResources().getColor(R.color.app_color_light_gray));
		}

		return convertView;
	}

	/**
	 * Caches one row's child views; set as the row's tag in getView.
	 */
	public class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView timeRange;
		public TextView statusLabel;
		public TextView studentCount;
		public TextView storeName;
		public TextView countBadge;
		public TextView signInStatus;
		public TextView rankButton;
	}

	/**
	 * One instance per tappable view per bind; the values chosen by the constructors pick which
	 * path onClick takes.
	 */
	public class CourseActionListener implements View.OnClickListener {

		/**
		 * Null for the student-count listeners, which makes every path after the student-message
		 * check return.
		 */
		private TeacherCourseListBean course;
		/**
		 * True only for the sign-in view, whose taps request attendance instead of dialing.
		 */
		private boolean confirmMode = false;
		private boolean openStudentMsg = false;
		private long userId;
		private long orderId;

		/**
		 * Leaves openStudentMsg false and both ids zero, so onClick goes straight to the course
		 * checks.
		 */
		public CourseActionListener(ViewHolder holder, TeacherCourseListBean course,
									boolean confirmMode) {

			this.course = course;
			this.confirmMode = confirmMode;
		}

		public CourseActionListener(ViewHolder holder, TeacherCourseListBean course,
									boolean confirmMode, boolean openStudentMsg, long userId, long orderId) {

			this.course = course;
			this.confirmMode = confirmMode;
			this.openStudentMsg = openStudentMsg;
			this.userId = userId;
			this.orderId = orderId;
		}

		// 确认后拨打调课电话
		private void showContactDialog(final String phone) {

			AlertDialog.Builder ca = new AlertDialog.Builder(context);
			ca.setTitle("提示").setMessage("联系星语助手进行调课");
			ca.setNegativeButton("取消", null);
			ca.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ACTION_DIAL opens the dialer with the number filled in; the user still
					// places the call.
					Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"
							+ phone));
					context.startActivity(phoneIntent);
				}
			});
			ca.create().show();
		}

		@Override
		public void onClick(View v) {
			// Checked first, and both ids must be non-zero; a "私教" row with userId 0 falls through
			// to a null course and the tap does nothing.
			if (openStudentMsg && userId != 0 && orderId != 0) {
				Intent smIntent = new Intent(context, TeacherStuMsgActivity.class);
				smIntent.putExtra("userId", userId);
				smIntent.putExtra("orderId", orderId);
				context.startActivity(smIntent);
				return;
			}

			if (course == null)
				return;
			String isSigin = course.getTeacherCourseInfo().isSigin;

			// Status "2" blocks every sign-in and contact action on this row.
			if ("2".equals(course.getTeacherCourseInfo().status))
				return;

			// Both branches below act the same except that the else branch skips the request when
			// isSigin is "2"; e.g. isSigin "0" with confirmMode still requests attendance.
			if ("1".equals(isSigin)) {

				if (confirmMode) {
					int id = course.getTeacherCourseInfo().id;
					// Type sent to the server: 1 for "小班课", 2 for "私教", 3 for "精品课"; any other
					// label keeps the default 1.
					int type = 1;
					if ("小班课".equals(course.getTeacherCourseInfo().courseLabel)) {
						type = 1;
					} else if ("私教"
							.equals(course.getTeacherCourseInfo().courseLabel)) {
						type = 2;
					} else if ("精品课"
							.equals(course.getTeacherCourseInfo().courseLabel)) {
						type = 3;

					}
					HeyqunApi.signTeacherAttendance(requestQueue,
							latitude,
							longitude,
							id,
							type, new DataCallback<Object>() {
								@Override
								public void onResult(Object result, int respCode) {
									Result rd = (Result) result;
									// A null result shows nothing; otherwise the server's
									// description is toasted whether or not the request succeeded.
									if (rd != null) {
										Toast.makeText(context, "" + rd.getResultDesc(), Toast.LENGTH_SHORT)
												.show();
										if (rd.isSuccess()) {
											// Registering the context just before the call means
											// listener is non-null here; the cast fails unless the
											// adapter runs in TeacherMyCourseRankActivity, which
											// must implement OnDataChangedListener for this line
											// to compile.
											setListener((TeacherMyCourseRankActivity) context);
											listener.onDataChanged();
										}
									}
								}
							}, 0);
				} else {
					if ("小班课"
							.equals(course.getTeacherCourseInfo().courseLabel)) {
						int classId = course.getTeacherCourseInfo().id;
						String status = course.getTeacherCourseInfo().status;
						// Only a "小班课" with status "1", the row labelled "申请调课", opens the contact
						// dialog; other statuses do nothing.
						if ("1".equals(status)) {
							showContactDialog(course.getTeacherCourseInfo().phone + "");
						}
					} else if ("私教"
							.equals(course.getTeacherCourseInfo().courseLabel)) {
						// "私教" dials at once, without a confirmation dialog.
						Intent phoneIntent = new Intent(
								"android.intent.action.DIAL",
								Uri.parse("tel:" + course.getTeacherCourseInfo().phone));
						context.startActivity(phoneIntent);
					}
				}

			} else {

				if (confirmMode) {
					// An already signed-in course sends nothing; any other value goes on to
					// request attendance.
					if ("2".equals(isSigin))
						return;
					int id = course.getTeacherCourseInfo().id;
					int type = 1;
					if ("小班课".equals(course.getTeacherCourseInfo().courseLabel)) {
						type = 1;
					} else if ("私教"
							.equals(course.getTeacherCourseInfo().courseLabel)) {
						type = 2;
					} else if ("精品课"
							.equals(course.getTeacherCourseInfo().courseLabel)) {
						type = 3;
					}
					// Same request and callback handling as the isSigin "1" branch.
					HeyqunApi.signTeacherAttendance(requestQueue,
							latitude,
							longitude,
							id,
							type, new DataCallback<Object>() {
								@Override
								public void onResult(Object result, int respCode) {
									Result rd = (Result) result;
									if (rd != null) {
										Toast.makeText(context, "" + rd.getResultDesc(), Toast.LENGTH_SHORT)
												.show();
										if (rd.isSuccess()) {
											setListener((TeacherMyCourseRankActivity) context);
											listener.onDataChanged();
										}
									}
								}
							}, 0);
				} else {
					// Same contact handling as the isSigin "1" branch.
					if ("小班课"
							.equals(course.getTeacherCourseInfo().courseLabel)) {
						int classId = course.getTeacherCourseInfo().id;
						String status = course.getTeacherCourseInfo().status;
						if ("1".equals(status)) {
							showContactDialog(course.getTeacherCourseInfo().phone + "");
						}
					} else if ("私教"
							.equals(course.getTeacherCourseInfo().courseLabel)) {
						Intent phoneIntent = new Intent(
								"android.intent.action.DIAL",
								Uri.parse("tel:" + course.getTeacherCourseInfo().phone));
						context.startActivity(phoneIntent);
					}
				}
			}
		}
	}

}
