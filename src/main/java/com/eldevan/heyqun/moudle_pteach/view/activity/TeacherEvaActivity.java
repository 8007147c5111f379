/*
 * Shows a teacher's evaluations split into five tabs (all, high, middle, poor and with images),
 * each backed by its own fragment placed in one container. onCreate requests the per-tab counts
 * under key 0 and shows the all tab's fragment; onResult writes those counts into the tab labels.
 * Tapping a tab's title text or its container recolours the labels through selectTab and swaps in
 * that tab's fragment. Fragments are made on first use, kept in fields and reused, each given the
 * teacherId from the launching Intent.
 */
package com.eldevan.heyqun.moudle_pteach.view.activity;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.BaseActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_pteach.entity.TeacherEvaNumBean;
import com.eldevan.heyqun.pteach.fragment.TeacherEvaType1Fragment;
import com.eldevan.heyqun.pteach.fragment.TeacherEvaType2Fragment;
import com.eldevan.heyqun.pteach.fragment.TeacherEvaType3Fragment;
import com.eldevan.heyqun.pteach.fragment.TeacherEvaType4Fragment;
import com.eldevan.heyqun.pteach.fragment.TeacherEvaluationFragment;

public class TeacherEvaActivity extends BaseActivity implements
		View.OnClickListener, DataCallback<Object> {

	@ViewInject(R.id.back_btn)
	private View backButton;
	@ViewInject(R.id.addressTitle_tab)
	private View allTab;
	@ViewInject(R.id.addressTitle_text)
	private TextView allTabText;
	@ViewInject(R.id.all_layout_count)
	private TextView allCountText;
	@ViewInject(R.id.coursesLVTitle_layout)
	private View highTab;
	@ViewInject(R.id.coursesLVTitleText)
	private TextView highTabText;
	@ViewInject(R.id.highRateTV)
	private TextView highCountText;
	@ViewInject(R.id.exerciseTypeTitlelayout)
	private View middleTab;
	@ViewInject(R.id.exerciseTypeText)
	private TextView middleTabText;
	@ViewInject(R.id.middleRateTV)
	private TextView middleCountText;
	@ViewInject(R.id.poolTitleTab)
	private View poorTab;
	@ViewInject(R.id.poolTitleText)
	private TextView poorTabText;
	@ViewInject(R.id.poorRateTV)
	private TextView poorCountText;
	@ViewInject(R.id.pteach_course_layout)
	private View imgTab;
	@ViewInject(R.id.pteach_course_text)
	private TextView imgTabText;
	@ViewInject(R.id.imgRateTV)
	private TextView imgCountText;

	// 碎片
	private TeacherEvaType1Fragment highFragment; // 好评
	private TeacherEvaType2Fragment middleFragment; // 中评
	private TeacherEvaType3Fragment poorFragment; // 差评
	private TeacherEvaType4Fragment imgFragment; // 有图评论
	private TeacherEvaluationFragment allFragment; // 所有评论

	// 数据
	private RequestQueue requestQueue;
	private int teacherId; // 老师id

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void selectTab(TextView tab1, TextView tab2) {
		// 非选颜色
		allTabText.setTextColor(getResources().getColor(
				R.color.courseListTimeTab));
		allCountText.setTextColor(getResources().getColor(
				R.color.courseListTimeTab));
		highTabText.setTextColor(getResources().getColor(
				R.color.courseListTimeTab));
		highCountText.setTextColor(getResources().getColor(
				R.color.courseListTimeTab));
		middleTabText.setTextColor(getResources().getColor(
				R.color.courseListTimeTab));
		middleCountText.setTextColor(getResources().getColor(
				R.color.courseListTimeTab));
		poorTabText.setTextColor(getResources().getColor(
				R.color.courseListTimeTab));
		poorCountText.setTextColor(getResources().getColor(
				R.color.courseListTimeTab));
		imgTabText.setTextColor(getResources().getColor(
				R.color.courseListTimeTab));
		imgCountText.setTextColor(getResources().getColor(
				R.color.courseListTimeTab));

		// 选中颜色
		tab1.setTextColor(getResources().getColor(R.color.theme));
		tab2.setTextColor(getResources().getColor(R.color.theme));
	}

	private void showAllFragment() {
		// Created once and kept; later taps reuse the same instance and its arguments, so the
		// teacherId is fixed when it is first made.
		if (allFragment == null) {
			allFragment = new TeacherEvaluationFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("teacherId", teacherId);
			allFragment.setArguments(bundle);
		}

		// replace removes whichever evaluation fragment is in the container and adds this one;
		// nothing is added to the back stack, so Back leaves the activity instead of returning to
		// the previous tab.
		FragmentTransaction t = getFragmentManager().beginTransaction();
		t.replace(R.id.teacher_eva_layout, allFragment);
		t.commit();
	}

	private void showPoorFragment() {
		// The poor, high, middle and image tabs follow the same create-once-then-replace steps,
		// differing only in fragment class.
		if (poorFragment == null) {
			poorFragment = new TeacherEvaType3Fragment();
			Bundle bundle = new Bundle();
			bundle.putInt("teacherId", teacherId);
			poorFragment.setArguments(bundle);
		}

		FragmentTransaction t = getFragmentManager().beginTransaction();
		t.replace(R.id.teacher_eva_layout, poorFragment);
		t.commit();
	}

	private void showHighFragment() {
		if (highFragment == null) {
			highFragment = new TeacherEvaType1Fragment();
			Bundle bundle = new Bundle();
			bundle.putInt("teacherId", teacherId);
			highFragment.setArguments(bundle);
		}

		FragmentTransaction t = getFragmentManager().beginTransaction();
		t.replace(R.id.teacher_eva_layout, highFragment);
		t.commit();
	}

	private void showMiddleFragment() {
		if (middleFragment == null) {
			middleFragment = new TeacherEvaType2Fragment();
			Bundle bundle = new Bundle();
			bundle.putInt("teacherId", teacherId);
			middleFragment.setArguments(bundle);
		}

		FragmentTransaction t = getFragmentManager().beginTransaction();
		t.replace(R.id.teacher_eva_layout, middleFragment);
		t.commit();
	}

	private void showImgFragment() {
		if (imgFragment == null) {
			imgFragment = new TeacherEvaType4Fragment();
			Bundle bundle = new Bundle();
			bundle.putInt("teacherId", teacherId);
			imgFragment.setArguments(bundle);
		}

		FragmentTransaction t = getFragmentManager().beginTransaction();
		t.replace(R.id.teacher_eva_layout, imgFragment);
		t.commit();
	}

	@Override
	public void onResult(Object data, int key) {
		switch (key) {
		case 0: { // 各条数
			TeacherEvaNumBean numBean = (TeacherEvaNumBean) data;
			// A null reply leaves every count label as laid out; the total goes to the all tab and
			// each level's number to its own label.
			if (numBean != null) {
				int allNum = numBean.totalNum;
				allCountText.setText(allNum + "");

				int middleNum = numBean.middleNum;
				middleCountText.setText(middleNum + "");

				int imgNum = numBean.imgNum;
				imgCountText.setText(imgNum + "");

				int poorNum = numBean.poorNum;
				poorCountText.setText(poorNum + "");

				int highNum = numBean.highNum;
				highCountText.setText(highNum + "");

			}
		}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_btn:
			finish();
			break;
		// Each tab's title text and its container lead to the same branch, since onStart gives
		// both this listener.
		case R.id.addressTitle_text:
		case R.id.addressTitle_tab:
			selectTab(allTabText, allCountText);
			showAllFragment();
			break;
		case R.id.poolTitleText:
		case R.id.poolTitleTab:
			selectTab(poorTabText, poorCountText);
			showPoorFragment();
			break;
		case R.id.coursesLVTitleText:
		case R.id.coursesLVTitle_layout:
			selectTab(highTabText, highCountText);
			showHighFragment();
			break;
		case R.id.exerciseTypeText:
		case R.id.exerciseTypeTitlelayout:
			selectTab(middleTabText, middleCountText);
			showMiddleFragment();
			break;
		case R.id.pteach_course_text:
		case R.id.pteach_course_layout:
			selectTab(imgTabText, imgCountText);
			showImgFragment();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_evaluation);

		ViewInjector.inject(this, R.id.class);

		requestQueue = AppHelper.getRequestQueue(this);
		new ImageLoader(requestQueue,
				new BitmapCache());
		// A missing extra gives teacherId 0, which is then used for the count request and in every
		// fragment's arguments.
		teacherId = getIntent().getIntExtra("teacherId", 0);

		HeyqunApi
				.getTeacherEvaluationCount(requestQueue, teacherId, this, 0); // 获取老师各级评价数目
		// The all tab is shown at start without calling selectTab, so its labels keep the layout's
		// colours until a tab is tapped.
		showAllFragment();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The listener is set on both the text and the container of each tab, ten views in all
		// besides the back button.
		backButton.setOnClickListener(this);

		allTabText.setOnClickListener(this);
		highTabText.setOnClickListener(this);
		middleTabText.setOnClickListener(this);
		poorTabText.setOnClickListener(this);
		imgTabText.setOnClickListener(this);

		allTab.setOnClickListener(this);
		highTab.setOnClickListener(this);
		middleTab.setOnClickListener(this);
		poorTab.setOnClickListener(this);
		imgTab.setOnClickListener(this);
	}

}
