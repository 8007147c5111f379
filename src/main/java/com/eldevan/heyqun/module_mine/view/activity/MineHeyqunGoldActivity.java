/*
 * Shows a gold count passed in the intent with a bouncing scale animation. Beneath it is a
 * two-page ViewPager with a gold page and a gold-history page, driven by tabs and a sliding
 * cursor. onCreate starts the animation, obtains the request queue, and sets up the tabs, cursor
 * and pager. onPageSelected recolours the tabs and slides the cursor from currentIndex to the
 * selected page. onDestroy ends the animation, and onStop cancels requests tagged with this
 * activity.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.adapter.MineFragmentAdapter;
import com.eldevan.heyqun.module_mine.base.BaseMineActivity;
import com.eldevan.heyqun.module_mine.view.fragment.GoldFragment;
import com.eldevan.heyqun.module_mine.view.fragment.GoldHistoryFragment;
import com.eldevan.heyqun.account.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class MineHeyqunGoldActivity extends BaseMineActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

	
	@ViewInject(id=R.id.backButton)
	private View backButton;
	
	@ViewInject(id=R.id.tabOneText)
	private TextView tabOneText;
	
	@ViewInject(id=R.id.tabTwoText)
	private TextView tabTwoText;
	
	@ViewInject(id=R.id.viewPager)
	private ViewPager viewPager;
	@ViewInject(id=R.id.cursorImage)
	private ImageView cursorImage;
	/**
	 * The page the cursor sits on. It is the start of the next cursor animation and is overwritten
	 * once that animation is built.
	 */
	private int currentIndex = 0;
	/**
	 * cursorWidth is never assigned, so the cursor counts as zero-width. cursorOffset is set by
	 * initCursor, and the two together size each cursor step.
	 */
	private int cursorWidth = 0;
	private int cursorOffset = 0;
	
	@ViewInject(id=R.id.goldText)
	private TextView goldText;
	
	@ViewInject(id=R.id.goldContainer)
	private FrameLayout goldContainer;
	
	RequestQueue requestQueue;
	
	private void initCursor(){
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Only stores the offset and applies nothing to the image itself. On a 1080-pixel display
		// it gives (540 - 0) / 2 = 270.
		cursorOffset = (dm.widthPixels/2 - cursorWidth) / 2;
	}
	
	private void bindTabListeners(){
		tabOneText.setOnClickListener(this);
		tabTwoText.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backButton:
			finish();
			break;
		case R.id.tabOneText:
			tabOneText.setTextColor(this.getResources().getColor(R.color.mine_tab_selected));
			tabTwoText.setTextColor(this.getResources().getColor(R.color.mine_tab_normal));
			viewPager.setCurrentItem(0);
			break;
		case R.id.tabTwoText:
			tabTwoText.setTextColor(this.getResources().getColor(R.color.mine_tab_selected));
			tabOneText.setTextColor(this.getResources().getColor(R.color.mine_tab_normal));
			viewPager.setCurrentItem(1);
			break;
		}
	}

	
	private List<Fragment> fragments;
	
	AnimatorSet animatorSet; 
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mine_act_heyqun_gold);
		ViewInjector.inject(this, R.id.class);
		
		// Both axes share the same keyframes, so the container scales uniformly. It grows from 0.3
		// to 0.8, dips to 0.6, overshoots to 1.2 and settles at 1.
		ObjectAnimator goldAniX = ObjectAnimator.ofFloat(goldContainer, "scaleX", 0.3f,0.8f,0.6f,1.2f,1f);
		ObjectAnimator goldAniY = ObjectAnimator.ofFloat(goldContainer, "scaleY", 0.3f,0.8f,0.6f,1.2f,1f);

		// A missing "heyqungoldNum" extra shows 0.
		int np = getIntent().getIntExtra("heyqungoldNum", 0);
		goldText.setText(np + "");

		animatorSet = new AnimatorSet();
		// A duration set on the AnimatorSet applies to every child, so both animators run 4000 ms,
		// and with() starts them together.
		animatorSet.setDuration(4000);
		animatorSet.play(goldAniX).with(goldAniY);
		animatorSet.start();
		
		requestQueue = AppHelper.getRequestQueue(this);
		
		backButton.setOnClickListener(this);
		
		//标签栏设置监听器
		bindTabListeners();
		
		//初始化游标位置
		initCursor();
		
		//ViewPager
		fragments = new ArrayList<Fragment>();
	    GoldFragment gf = new GoldFragment();
	    GoldHistoryFragment hf = new GoldHistoryFragment();
	    
	    fragments.add(gf);
	    fragments.add(hf);
	    
	    MineFragmentAdapter mfa = new MineFragmentAdapter(getSupportFragmentManager(), fragments);
	    viewPager.setAdapter(mfa);
		// The listener is added only after this call, so no onPageSelected runs for the first page
		// and currentIndex stays 0.
		viewPager.setCurrentItem(0); //设置当前页
		viewPager.addOnPageChangeListener(this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// end() moves the running animators to their final values and stops them when the screen
		// is torn down.
		animatorSet.end();
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		
		 switch (position) {  
         case 0:  
         	tabOneText.setTextColor(this.getResources().getColor(R.color.mine_tab_selected));
    		tabTwoText.setTextColor(this.getResources().getColor(R.color.mine_tab_normal));
             break;  
         default:  
        	 tabTwoText.setTextColor(this.getResources().getColor(R.color.mine_tab_selected));
     		tabOneText.setTextColor(this.getResources().getColor(R.color.mine_tab_normal));
             break;  
         }  
		
		// One step is 2 * cursorOffset + cursorWidth. With offset 270, going from page 0 to page 1
		// slides x from 0 to 540.
		Animation animation = new TranslateAnimation(currentIndex
				* (cursorOffset*2 + cursorWidth), position
				* (cursorOffset*2 + cursorWidth), 0, 0);
		currentIndex = position; //当前位置设置成移动后位置
		
		
		// Without fill-after, the cursor would jump back to its start once the 200 ms animation
		// ended.
		animation.setFillAfter(true);
		animation.setDuration(200);

		cursorImage.startAnimation(animation);
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Volley's cancelAll(Object) drops only the requests whose tag equals this activity.
		requestQueue.cancelAll(this);
		
	}
	
	
}
