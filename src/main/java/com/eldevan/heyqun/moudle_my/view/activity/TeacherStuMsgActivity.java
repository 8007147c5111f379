/*
 * Shows a teacher's view of one student and one order. onCreate reads userId and orderId from the
 * intent and sends two requests on one request queue, tagged with marks 0 and 1. onResult uses
 * that mark to fill either the profile views or the order views. The order's course entries are
 * appended to courseList, the list the adapter was built with. The phone number saved from the
 * profile reply drives the dial action, and tapping the remarks opens a TextInputDialog.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.OrderCourseAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_my.entity.TeacherOfstuDetailMsgBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherOfstuDetailOrderMsgBean;
import com.eldevan.heyqun.moudle_my.entity.TeacherOfstuDetailOrderMsgBean.PtCourseInfolistBean;
import com.eldevan.heyqun.moudle_my.tool.TextInputDialog;

import java.util.ArrayList;
import java.util.List;

public class TeacherStuMsgActivity extends LoginRequiredActivity implements OnClickListener,DataCallback<Object>,TextInputDialog.TextCallback {
	private RequestQueue requestQueue;
	//back btn
	@ViewInject(R.id.iv_back)
	private View backButton;
	//student avatar image view
	@ViewInject(R.id.iv_avatar)
	private NetworkImageView avatarImage;
	//student name text view
	@ViewInject(R.id.tv_name)
	private TextView usernameText;
	//student phone layout
	@ViewInject(R.id.ll_phone)
	private View phoneLayout;
	//the course order nums of student
	@ViewInject(R.id.tv_course_order_nums)
	private TextView orderNumText;
	//the course nums of student
	@ViewInject(R.id.tv_course_nums)
	private TextView courseNumText;
	//student age
	@ViewInject(R.id.tv_age)
	private TextView ageText;
	//remarksText
	@ViewInject(R.id.tv_remarks)
	private TextView remarksText;
	//lesson type
	@ViewInject(R.id.tv_lesson_type)
	private TextView courseTypeText;
	//the length of per course
	@ViewInject(R.id.tv_duration)
	private TextView durationText;
	//the group size
	@ViewInject(R.id.tv_group_size)
	private TextView groupSizeText;
	//used course numbers
	@ViewInject(R.id.tv_used_course_nums)
	private TextView usedCourseText;
	//course list view
	@ViewInject(R.id.lv_coures)
	private ScrollListView courseListView;

	//imageLoaderUtil
	
	private ImageLoader imageLoader;		
	//user phone num
	private String phone;
	
	//the order id
	private long orderId;
	
	
	//course list
	private List<PtCourseInfolistBean> courseList;
	//coure adapter
	private OrderCourseAdapter courseAdapter;
	
	/**
	 * Both replies arrive here, told apart by requestMark: 0 is the profile from
	 * getCourseNumByUser and 1 is the order from getPtOrderInfo, as passed in onCreate; any other
	 * mark is ignored.
	 */
	@Override
	public void onResult(Object obj, int requestMark) {
		//student info
		if(requestMark == 0) {
			TeacherOfstuDetailMsgBean teacherOfstuDetailMsgBean = (TeacherOfstuDetailMsgBean)obj;
			//set avatar
			avatarImage.setImageUrl(ApiRequests.toAbsoluteUrl(teacherOfstuDetailMsgBean.headImg), imageLoader);
			//set username text view
			usernameText.setText(teacherOfstuDetailMsgBean.username);
			//course order num
			orderNumText.setText(teacherOfstuDetailMsgBean.ptOrderNum+"");
			//course num
			courseNumText.setText(teacherOfstuDetailMsgBean.courseNum+"");
			//age
			ageText.setText(teacherOfstuDetailMsgBean.age+"");
			
			// Kept for the phone row; until this reply arrives phone stays null and onClick
			// returns early on that row.
			this.phone = teacherOfstuDetailMsgBean.phone;
		}else if(requestMark == 1){
			TeacherOfstuDetailOrderMsgBean teacherOfstuDetailOrderMsgBean = (TeacherOfstuDetailOrderMsgBean)obj;
			// Label is built as "<largeTypeName>/<course type name>".
			courseTypeText.setText(teacherOfstuDetailOrderMsgBean.largeTypeName+"/"+teacherOfstuDetailOrderMsgBean.getPtCourseType().name);
			// The minute count gets a 分钟 suffix, e.g. coueseMin 60 shows 60分钟.
			durationText.setText(teacherOfstuDetailOrderMsgBean.getPtCourseType().coueseMin+"分钟");
			// The group size is shown as "1对" plus peopleMax, e.g. peopleMax 4 shows 1对4.
			groupSizeText.setText("1对"+teacherOfstuDetailOrderMsgBean.getPtCourseType().peopleMax);
			// Shown as used over total, e.g. useCourse 3 and courseNum 10 show "3/10".
			usedCourseText.setText(teacherOfstuDetailOrderMsgBean.useCourse+"/"+teacherOfstuDetailOrderMsgBean.courseNum);
			remarksText.setText(teacherOfstuDetailOrderMsgBean.remarks);
			
			// size() is called directly, so getPtCourseInfolist must return a non-null list.
			List<PtCourseInfolistBean> arr = teacherOfstuDetailOrderMsgBean.getPtCourseInfolist();
			int len = arr.size();
			if(len > 0){
				// Entries are appended to courseList, the list the adapter was built with.
				courseList.addAll(arr);
			}
			// The adapter reads courseList directly, so it must be told to redraw after the list
			// changes.
			courseAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void submit(String text) {
		// Only the label changes here; the text arrives through TextInputDialog.TextCallback.
		this.remarksText.setText(text);
	}
	
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.iv_back) {
			finish();
		}else if(view.getId() == R.id.ll_phone){
			if(phone == null) {
				return;
			}
			//call the student
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+
					phone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else if(view.getId() == R.id.tv_remarks){
			// The dialog gets the shared request queue and the order id read in onCreate.
			TextInputDialog dialog = new TextInputDialog(this, requestQueue,orderId);
			dialog.show(getFragmentManager(), "setRemarks");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_stu_detail_msg);
		
		//set input mode window
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				
		// Runs after setContentView so the annotated fields can find their views; every field used
		// below depends on this.
		ViewInjector.inject(this,R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		// Used by the avatar's setImageUrl in onResult; it loads images through the same queue as
		// the data requests.
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());	
		
		//load the student info
		long userId = this.getIntent().getLongExtra("userId", 0);
		// A missing extra falls back to 0.
		HeyqunApi.getCourseNumByUser(requestQueue, userId, this, 0);
		
		orderId = this.getIntent().getLongExtra("orderId", 0);
		HeyqunApi.getPtOrderInfo(requestQueue, orderId, this, 1);
		
		//course info
		courseList = new ArrayList<PtCourseInfolistBean>();
		// Volley delivers replies on the main thread after onCreate returns, so courseList and
		// courseAdapter exist before onResult uses them.
		courseAdapter = new OrderCourseAdapter(this, courseList);
		courseListView.setAdapter(courseAdapter);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		//listen on clicking event
		backButton.setOnClickListener(this);
		
		// Listeners are attached in onStart, after the injection done in onCreate.
		phoneLayout.setOnClickListener(this);
		remarksText.setOnClickListener(this);
	}
}
