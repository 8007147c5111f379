package com.eldevan.heyqun.moudle_my.view.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.fragment3.CourseCommentFragment;
import com.eldevan.heyqun.fragment3.CourseEvaFragment;
import com.eldevan.heyqun.fragment3.CourseEvaTypeOneFragment;
import com.eldevan.heyqun.fragment3.CourseEvaTypeThreeFragment;
import com.eldevan.heyqun.fragment3.CourseEvaluationFragment;
import com.eldevan.heyqun.moudle_my.entity.TeacherStuEvaNumBean;

/**
 * Shows a teacher's student evaluations in five tabs: all, high, middle, poor and image. Each tab
 * has a count from the server and a fragment placed in R.id.ll_tab_content.
 */
public class TeacherStuEvaActivity extends LoginRequiredActivity implements OnClickListener,DataCallback<Object> {
	private RequestQueue requestQueue;
	//back btn
	@ViewInject(R.id.iv_back)
	private View backButton;
	//the tab used to show all evaluation detail
	@ViewInject(R.id.tv_all_tab)
	private TextView allTabLabel;
	//the tab count used to show how many evaluation
	@ViewInject(R.id.tv_all_tab_count)
	private TextView allTabCount;
	//the tab layout
	@ViewInject(R.id.rl_all_tab)
	private View allTabLayout;
	
	//the tab used to show all good evaluation detail
	@ViewInject(R.id.tv_high_tab)
	private TextView highTabLabel;
	//the tab count used to show how many good evaluation
	@ViewInject(R.id.tv_high_tab_count)
	private TextView highTabCount;
	//the tab layout
	@ViewInject(R.id.rl_high_tab)
	private View highTabLayout;
	
	//the tab used to show all middle evaluation detail
	@ViewInject(R.id.tv_middle_tab)
	private TextView middleTabLabel;
	//the tab count used to show how many middle evaluation
	@ViewInject(R.id.tv_middle_tab_count)
	private TextView middleTabCount;
	//the tab layout
	@ViewInject(R.id.rl_middle_tab)
	private View middleTabLayout;
	
	//the tab used to show all not good evaluation detail
	@ViewInject(R.id.tv_poor_tab)
	private TextView poorTabLabel;
	//the tab count used to show how many not good evaluation
	@ViewInject(R.id.tv_poor_tab_count)
	private TextView poorTabCount;
	//the tab layout
	@ViewInject(R.id.rl_poor_tab)
	private View poorTabLayout;
	
	//the tab used to show all image evaluation detail
	@ViewInject(R.id.tv_img_tab)
	private TextView imgTabLabel;
	//the tab count used to show how many image evaluation
	@ViewInject(R.id.tv_img_tab_count)
	private TextView imgTabCount;
	//the tab layout
	@ViewInject(R.id.rl_img_tab)
	private View imgTabLayout;
	
	//fragment shown for the all tab
	private CourseEvaFragment evaluationFragment;
	// fragment shown for the good evaluation tab
	private CourseEvaTypeOneFragment statsFragment;
	// fragment shown for the middle evaluation tab
	private CourseEvaluationFragment commentFragment;
	//fragment shown for the not good evaluation tab
	private CourseEvaTypeThreeFragment listFragment;
	//fragment shown for the image evaluation tab
	private CourseCommentFragment photoFragment;
	
	/**
	 * used to make all tab to default color and highlight the given label and count
	 */
	@SuppressLint("NewApi") private void highlightTabs(TextView tab1, TextView tab2){
		// Every label and count is reset to grey first, so only the pair passed in stays
		// highlighted. Both arguments must be non-null.
		allTabLabel.setTextColor(getResources().getColor(R.color.font_29_grey));
		allTabCount.setTextColor(getResources().getColor(R.color.font_29_grey));
		
		highTabLabel.setTextColor(getResources().getColor(R.color.font_29_grey));
		highTabCount.setTextColor(getResources().getColor(R.color.font_29_grey));
		
		middleTabLabel.setTextColor(getResources().getColor(R.color.font_29_grey));
		middleTabCount.setTextColor(getResources().getColor(R.color.font_29_grey));
		
		poorTabLabel.setTextColor(getResources().getColor(R.color.font_29_grey));
		poorTabCount.setTextColor(getResources().getColor(R.color.font_29_grey));
		
		imgTabLabel.setTextColor(getResources().getColor(R.color.font_29_grey));
		imgTabCount.setTextColor(getResources().getColor(R.color.font_29_grey));
		
		tab1.setTextColor(getResources().getColor(R.color.heyqun_color));
		tab2.setTextColor(getResources().getColor(R.color.heyqun_color));
	}
	
	/**
	 * shows the fragment of the all tab
	 */
	private void showEvaluationFragment(){
		// The fragment is built once and reused on later taps, so its arguments are set only at
		// creation. The "isTeacherStuEvaPage" flag is passed as true to every tab fragment.
		if(evaluationFragment == null){
			evaluationFragment = new CourseEvaFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isTeacherStuEvaPage", true);
			evaluationFragment.setArguments(bundle);
		}
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace removes whatever fragment is in the container. Nothing is added to the back
		// stack, so the back key leaves the activity rather than returning to the previous tab.
		transaction.replace(R.id.ll_tab_content, evaluationFragment);
		transaction.commit();
	}
	
	/**
	 * shows the fragment of the not good evaluation tab
	 */
	private void showListFragment(){
		// Same pattern as the all tab: built once with the page flag, then reused.
		if(listFragment == null){
			listFragment = new CourseEvaTypeThreeFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isTeacherStuEvaPage", true);
			listFragment.setArguments(bundle);
		}
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.ll_tab_content, listFragment);
		transaction.commit();
	}
	
	/**
	 * shows the fragment of the good evaluation tab
	 */
	private void showStatsFragment(){
		if(statsFragment == null){
			statsFragment = new CourseEvaTypeOneFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isTeacherStuEvaPage", true);
			statsFragment.setArguments(bundle);
		}
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.ll_tab_content, statsFragment);
		transaction.commit();
	}
	
	/** 
	 * shows the fragment of the middle evaluation tab
	 */
	private void showCommentFragment(){
		if(commentFragment == null){
			commentFragment = new CourseEvaluationFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isTeacherStuEvaPage", true);
			commentFragment.setArguments(bundle);
		}
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.ll_tab_content, commentFragment);
		transaction.commit();
	}
	
	/**
	 * shows the fragment of the image evaluation tab
	 */
	private void showPhotoFragment(){
		if(photoFragment == null){
			photoFragment = new CourseCommentFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isTeacherStuEvaPage", true);
			photoFragment.setArguments(bundle);
		}
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.ll_tab_content, photoFragment);
		transaction.commit();
	}
	
	@Override
	public void onResult(Object obj, int requestMark) {
		// The cast assumes the only request sent is the count request with mark 0, because
		// requestMark is not checked.
		TeacherStuEvaNumBean teacherStuEvaNumBean = (TeacherStuEvaNumBean)obj;
		// Appending "" turns each count into text, so a number is never taken by setText as a
		// string resource id.
		allTabCount.setText(teacherStuEvaNumBean.totalNum+"");
		highTabCount.setText(teacherStuEvaNumBean.highNum+"");
		middleTabCount.setText(teacherStuEvaNumBean.middleNum+"");
		poorTabCount.setText(teacherStuEvaNumBean.poorNum+"");
		imgTabCount.setText(teacherStuEvaNumBean.imgNum+"");
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.iv_back:
			finish();
			break;
		// The label and its surrounding layout are both registered, so a tap on either reaches the
		// same case.
		case R.id.rl_all_tab:case R.id.tv_all_tab:
			highlightTabs(allTabLabel, allTabCount);
			showEvaluationFragment();
			
			break;
		case R.id.rl_high_tab:case R.id.tv_high_tab:
			highlightTabs(highTabLabel, highTabCount);
			showStatsFragment();
			
			break;
		case R.id.rl_middle_tab:case R.id.tv_middle_tab:
			highlightTabs(middleTabLabel, middleTabCount);
			showCommentFragment();
			
			break;
		case R.id.rl_poor_tab:case R.id.tv_poor_tab:
			highlightTabs(poorTabLabel, poorTabCount);
			showListFragment();
			
			break;
		case R.id.rl_img_tab:case R.id.tv_img_tab:
			highlightTabs(imgTabLabel, imgTabCount);
			showPhotoFragment();
			
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_evaluation);
		ViewInjector.inject(this,R.id.class);
		requestQueue = AppHelper.getRequestQueue(this);
		// Mark 0 identifies this request when its result reaches onResult.
		HeyqunApi.getUserEvaluationCount(requestQueue, this, 0);
		// The all tab is shown first. highlightTabs is not called here, so the starting colors are
		// whatever the layout sets.
		showEvaluationFragment();
	}
	
	@Override
	protected void onStart() {
		// Listeners are set on every start. Setting the same listener again replaces it with
		// itself and has no further effect.
		super.onStart();
		
		//listen on clicking event
		backButton.setOnClickListener(this);
		allTabLabel.setOnClickListener(this);
		highTabLabel.setOnClickListener(this);
		middleTabLabel.setOnClickListener(this);
		poorTabLabel.setOnClickListener(this);
		imgTabLabel.setOnClickListener(this);
		
		allTabLayout.setOnClickListener(this);
		highTabLayout.setOnClickListener(this);
		middleTabLayout.setOnClickListener(this);
		poorTabLayout.setOnClickListener(this);
		imgTabLayout.setOnClickListener(this);		
	}
}
