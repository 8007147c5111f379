/*
 * Hosts three teaching tabs above a shared container, plus an entry that opens a grown-teacher
 * page for authorized users. onCreate wires the clicks and records the user's authorization in the
 * static flag. It then shows TeachFragmentOne with the third tab highlighted and sets the entry's
 * visibility. The tab-to-fragment mapping does not follow label order: tabThree shows
 * TeachFragmentOne, tabOne shows TeachFragmentTwo, and tabTwo shows TeachFragmentThree.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.view.fragment.TeachFragmentOne;
import com.eldevan.heyqun.module_mine.view.fragment.TeachFragmentThree;
import com.eldevan.heyqun.module_mine.view.fragment.TeachFragmentTwo;
import com.eldevan.heyqun.account.AppHelper;

/**
 * Three tabs share one container (R.id.mine_private_teach_container). Each tab click swaps its fragment in with replace
 * and recolours all three tabs.
 */
public class MinePrivateTeachActivity extends BaseActivity2 implements View.OnClickListener {

	@ViewInject(id = R.id.backButton)
	private View backButton;

	@ViewInject(id = R.id.grownTeacherEntry)
	private View grownTeacherEntry;

	@ViewInject(id = R.id.tabThreeText)
	private TextView tabThreeText;

	@ViewInject(id = R.id.tabThreeIndicator)
	private View tabThreeIndicator;

	@ViewInject(id = R.id.tabOneText)
	private TextView tabOneText;

	@ViewInject(id = R.id.tabOneIndicator)
	private View tabOneIndicator;

	@ViewInject(id = R.id.tabTwoText)
	private TextView tabTwoText;

	@ViewInject(id = R.id.tabTwoIndicator)
	private View tabTwoIndicator;

	/**
	 * Created lazily on first show and reused afterwards, so each tab keeps the same fragment
	 * instance for the life of this activity.
	 */
	private TeachFragmentOne fragmentOne;
	private TeachFragmentTwo fragmentTwo;
	private TeachFragmentThree fragmentThree;

	/**
	 * Static, so it is shared by every instance; each onCreate overwrites it with
	 * whether the current user is authorized.
	 */
	public static boolean authorized = false;

	private void showFirstFragment() {
		// Uses the platform android.app FragmentManager, so the teach fragments placed here must
		// be android.app.Fragment subclasses.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (fragmentOne == null) {
			fragmentOne = new TeachFragmentOne();
		}
		// replace removes whatever is in the container and adds this fragment. With no
		// addToBackStack, the back button does not step back through tabs.
		ft.replace(R.id.mine_private_teach_container, fragmentOne);
		// commit is asynchronous, so the swap happens on a later main-thread pass, after the tab
		// colours set by the caller.
		ft.commit();
	}

	private void showSecondFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (fragmentTwo == null) {
			fragmentTwo = new TeachFragmentTwo();
		}
		ft.replace(R.id.mine_private_teach_container, fragmentTwo);
		ft.commit();
	}

	private void showThirdFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (fragmentThree == null) {
			fragmentThree = new TeachFragmentThree();
		}
		ft.replace(R.id.mine_private_teach_container, fragmentThree);
		ft.commit();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		// The selected tab gets R.color.mine_tab_selected for both text and indicator. The other two get
		// R.color.mine_tab_normal for text and R.color.mine_tab_indicator_normal for the indicator. Every case and onCreate follow
		// this pattern.
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.tabOneText:
			// The first tab label brings in the second fragment.
			showSecondFragment();
			tabOneText.setTextColor(getResources().getColor(
					R.color.mine_tab_selected));
			tabOneIndicator.setBackgroundColor(getResources().getColor(
					R.color.mine_tab_selected));

			tabTwoIndicator.setBackgroundColor(getResources().getColor(
					R.color.mine_tab_indicator_normal));
			tabTwoText.setTextColor(getResources().getColor(
					R.color.mine_tab_normal));

			tabThreeText.setTextColor(getResources().getColor(
					R.color.mine_tab_normal));
			tabThreeIndicator.setBackgroundColor(getResources().getColor(
					R.color.mine_tab_indicator_normal));

			break;
		case R.id.tabTwoText:
			// The second tab label brings in the third fragment.
			showThirdFragment();
			tabTwoIndicator.setBackgroundColor(getResources().getColor(
					R.color.mine_tab_selected));
			tabTwoText.setTextColor(getResources().getColor(
					R.color.mine_tab_selected));

			tabOneText.setTextColor(getResources().getColor(
					R.color.mine_tab_normal));
			tabOneIndicator.setBackgroundColor(getResources().getColor(
					R.color.mine_tab_indicator_normal));

			tabThreeText.setTextColor(getResources().getColor(
					R.color.mine_tab_normal));
			tabThreeIndicator.setBackgroundColor(getResources().getColor(
					R.color.mine_tab_indicator_normal));
			break;
		case R.id.tabThreeText:
			// The third tab label brings in the first fragment, matching the state onCreate sets
			// up.
			showFirstFragment();
			tabThreeText.setTextColor(getResources().getColor(
					R.color.mine_tab_selected));
			tabThreeIndicator.setBackgroundColor(getResources().getColor(
					R.color.mine_tab_selected));

			tabTwoIndicator.setBackgroundColor(getResources().getColor(
					R.color.mine_tab_indicator_normal));
			tabTwoText.setTextColor(getResources().getColor(
					R.color.mine_tab_normal));

			tabOneText.setTextColor(getResources().getColor(
					R.color.mine_tab_normal));
			tabOneIndicator.setBackgroundColor(getResources().getColor(
					R.color.mine_tab_indicator_normal));
			break;
		case R.id.grownTeacherEntry: {
			Intent todo = new Intent();
			// Reads the auth flag from the current user at click time, not from the static
			// authorized field.
			if (AppHelper.getCurrentUser().getAuth()) {
				todo.setClass(MinePrivateTeachActivity.this,
						PersonGrownTeacherActivity.class);
			}
			startActivity(todo);
		}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mine_act_private_teach);
		ViewInjector.inject(this, R.id.class);

		backButton.setOnClickListener(this);
		tabThreeText.setOnClickListener(this);
		tabOneText.setOnClickListener(this);
		tabTwoText.setOnClickListener(this);

		grownTeacherEntry.setOnClickListener(this);

		// A null user counts as unauthorized. The && short-circuits, so getAuth is never called on
		// null.
		authorized = AppHelper.getCurrentUser() != null && AppHelper.getCurrentUser().getAuth();

		// Starts on TeachFragmentOne with tabThree highlighted; keep these colours in step with
		// case R.id.tabThreeText.
		showFirstFragment();
		tabThreeText.setTextColor(getResources().getColor(
				R.color.mine_tab_selected));
		tabThreeIndicator.setBackgroundColor(getResources().getColor(
				R.color.mine_tab_selected));

		tabTwoIndicator.setBackgroundColor(getResources().getColor(
				R.color.mine_tab_indicator_normal));
		tabTwoText.setTextColor(getResources().getColor(
				R.color.mine_tab_normal));

		tabOneText.setTextColor(getResources().getColor(
				R.color.mine_tab_normal));
		tabOneIndicator.setBackgroundColor(getResources().getColor(
				R.color.mine_tab_indicator_normal));

		
		// 只有已认证的用户才显示入口
		if(AppHelper.getCurrentUser() != null){
			// Reached only when a current user exists. With none, the entry keeps whatever
			// visibility the layout gives it.
			if (AppHelper.getCurrentUser().getAuth()) {
				grownTeacherEntry.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE hides the entry but keeps its space in the layout, unlike GONE.
				grownTeacherEntry.setVisibility(View.INVISIBLE);
			}
		}
	}

}
