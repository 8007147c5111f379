package com.eldevan.heyqun.module_mine.view.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldevan.fw.inject.ViewInject;
import com.eldevan.fw.inject.ViewInjector;
import com.eldevan.heyqun.Application;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.view.fragment.TeachFragmentOne;
import com.eldevan.heyqun.module_mine.view.fragment.TeachFragmentThree;
import com.eldevan.heyqun.module_mine.view.fragment.TeachFragmentTwo;
import com.eldevan.heyqun.session.AppSession;

/**
 * Three tabs share one container (2131165482). Each tab click swaps its fragment in with replace
 * and recolours all three tabs.
 */
public class MinePrivateTeachActivity extends BaseActivity2 implements View.OnClickListener {

	@ViewInject(id = 2131165249)
	private View backButton;

	@ViewInject(id = 2131165475)
	private View grownTeacherEntry;

	@ViewInject(id = 2131165476)
	private TextView tabThreeText;

	@ViewInject(id = 2131165477)
	private View tabThreeIndicator;

	@ViewInject(id = 2131165478)
	private TextView tabOneText;

	@ViewInject(id = 2131165479)
	private View tabOneIndicator;

	@ViewInject(id = 2131165480)
	private TextView tabTwoText;

	@ViewInject(id = 2131165481)
	private View tabTwoIndicator;

	private TeachFragmentOne fragmentOne;
	private TeachFragmentTwo fragmentTwo;
	private TeachFragmentThree fragmentThree;

	/**
	 * Static, so it is shared by every instance; each onCreate overwrites it with
	 * Application.authorized.
	 */
	public static boolean authorized = false;

	/**
	 * Each fragment is created on first show and the same instance is reused after that. replace
	 * removes whatever the container holds first.
	 */
	private void showFirstFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (fragmentOne == null) {
			fragmentOne = new TeachFragmentOne();
		}
		ft.replace(2131165482, fragmentOne);
		ft.commit();
	}

	private void showSecondFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (fragmentTwo == null) {
			fragmentTwo = new TeachFragmentTwo();
		}
		ft.replace(2131165482, fragmentTwo);
		ft.commit();
	}

	private void showThirdFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (fragmentThree == null) {
			fragmentThree = new TeachFragmentThree();
		}
		ft.replace(2131165482, fragmentThree);
		ft.commit();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		// The selected tab gets 2131361934 for both text and indicator. The other two get
		// 2131361938 for text and 2131361914 for the indicator. Every case and onCreate follow
		// this pattern.
		switch (v.getId()) {
		case 2131165249:
			finish();
			break;
		// tabOneText shows TeachFragmentTwo.
		case 2131165478:
			showSecondFragment();
			tabOneText.setTextColor(getResources().getColor(
					2131361934));
			tabOneIndicator.setBackgroundColor(getResources().getColor(
					2131361934));

			tabTwoIndicator.setBackgroundColor(getResources().getColor(
					2131361914));
			tabTwoText.setTextColor(getResources().getColor(
					2131361938));

			tabThreeText.setTextColor(getResources().getColor(
					2131361938));
			tabThreeIndicator.setBackgroundColor(getResources().getColor(
					2131361914));

			break;
		// tabTwoText shows TeachFragmentThree.
		case 2131165480:
			showThirdFragment();
			tabTwoIndicator.setBackgroundColor(getResources().getColor(
					2131361934));
			tabTwoText.setTextColor(getResources().getColor(
					2131361934));

			tabOneText.setTextColor(getResources().getColor(
					2131361938));
			tabOneIndicator.setBackgroundColor(getResources().getColor(
					2131361914));

			tabThreeText.setTextColor(getResources().getColor(
					2131361938));
			tabThreeIndicator.setBackgroundColor(getResources().getColor(
					2131361914));
			break;
		// tabThreeText shows TeachFragmentOne, matching the start state set in onCreate.
		case 2131165476:
			showFirstFragment();
			tabThreeText.setTextColor(getResources().getColor(
					2131361934));
			tabThreeIndicator.setBackgroundColor(getResources().getColor(
					2131361934));

			tabTwoIndicator.setBackgroundColor(getResources().getColor(
					2131361914));
			tabTwoText.setTextColor(getResources().getColor(
					2131361938));

			tabOneText.setTextColor(getResources().getColor(
					2131361938));
			tabOneIndicator.setBackgroundColor(getResources().getColor(
					2131361914));
			break;
		case 2131165475: {
			Intent todo = new Intent();
			if (AppSession.getCurrentUser().getAuth()) {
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
		setContentView(2130903103);
		ViewInjector.inject(this, R.id.class);

		backButton.setOnClickListener(this);
		tabThreeText.setOnClickListener(this);
		tabOneText.setOnClickListener(this);
		tabTwoText.setOnClickListener(this);

		grownTeacherEntry.setOnClickListener(this);

		authorized = Application.authorized;

		// Starts on TeachFragmentOne with tabThree highlighted; keep these colours in step with
		// case 2131165476.
		showFirstFragment();
		tabThreeText.setTextColor(getResources().getColor(
				2131361934));
		tabThreeIndicator.setBackgroundColor(getResources().getColor(
				2131361934));

		tabTwoIndicator.setBackgroundColor(getResources().getColor(
				2131361914));
		tabTwoText.setTextColor(getResources().getColor(
				2131361938));

		tabOneText.setTextColor(getResources().getColor(
				2131361938));
		tabOneIndicator.setBackgroundColor(getResources().getColor(
				2131361914));

		
		// 只有已认证的用户才显示入口
		if(AppSession.getCurrentUser() != null){
			if (AppSession.getCurrentUser().getAuth()) {
				grownTeacherEntry.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the entry's space in the layout, unlike GONE.
				grownTeacherEntry.setVisibility(View.INVISIBLE);
			}
		}
	}

}
