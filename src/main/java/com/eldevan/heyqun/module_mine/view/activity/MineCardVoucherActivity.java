/*
 * A two-page screen whose tab labels and sliding cursor image follow a ViewPager holding a card
 * page and a voucher page. A tab click recolours the labels and sets the pager item.
 * onPageSelected runs for both swipes and those clicks, recolours the labels again and slides the
 * cursor from currentIndex to the new position. initCursor runs in onCreate before any page
 * change, because the slide distance is built from cursorOffset.
 */
package com.eldevan.heyqun.module_mine.view.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.adapter.MineFragmentAdapter;
import com.eldevan.heyqun.module_mine.base.BaseMineActivity;
import com.eldevan.heyqun.module_mine.view.fragment.CardFragment;
import com.eldevan.heyqun.module_mine.view.fragment.VoucherFragment;

import java.util.ArrayList;
import java.util.List;

public class MineCardVoucherActivity extends BaseMineActivity implements  ViewPager.OnPageChangeListener,View.OnClickListener {

	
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
	 * The page the cursor currently sits on. onPageSelected uses it as the animation start and
	 * then overwrites it.
	 */
	private int currentIndex = 	0;
	
	/**
	 * cursorWidth is never assigned, so the cursor is treated as zero-width both when centring and
	 * when stepping.
	 */
	private int cursorWidth = 0;
	private int cursorOffset = 0;
	/**
	 * Needs the injected cursorImage, so it must run after ViewInjector.inject.
	 */
	private void initCursor(){
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Centres the cursor within half the screen. On a 1080-pixel-wide display with width 0,
		// the offset is (540 - 0) / 2 = 270.
		cursorOffset = (dm.widthPixels/2 - cursorWidth) / 2;
  		
		Matrix matrix = new Matrix();
		// Shifts the drawn image inside the view through its matrix. The later TranslateAnimation
		// moves the whole view on top of this shift.
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);
		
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
			// If the pager is on a different page, setCurrentItem also fires onPageSelected, which
			// repeats this recolouring and moves the cursor.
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
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		setContentView(R.layout.mine_act_card_voucher);
		ViewInjector.inject(this, R.id.class);
		
		
		
		backButton.setOnClickListener(this);
		
		//标签栏设置监听器
		bindTabListeners();
		
		//初始化游标位置
		initCursor();
		
		
		//ViewPager
		fragments = new ArrayList<Fragment>();
	    CardFragment cf = new CardFragment();
	    VoucherFragment vf = new VoucherFragment();
	    
	    fragments.add(cf);
	    fragments.add(vf);
	    
	    MineFragmentAdapter mfa = new MineFragmentAdapter(getSupportFragmentManager(), fragments);
	    viewPager.setAdapter(mfa);
		// Called before the listener is added, so no onPageSelected runs for the first page and
		// currentIndex stays 0.
		viewPager.setCurrentItem(0); //设置当前页
		viewPager.addOnPageChangeListener(this);
		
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
        	 // Any position other than 0 is treated as the second tab.
        	 tabTwoText.setTextColor(this.getResources().getColor(R.color.mine_tab_selected));
     		tabOneText.setTextColor(this.getResources().getColor(R.color.mine_tab_normal));
             break;  
         }  
		
		// One step is 2 * offset + width. With offset 270 and width 0, moving from page 0 to page
		// 1 animates x from 0 to 540, which is half of a 1080-pixel screen.
		Animation animation = new TranslateAnimation(currentIndex
				* (cursorOffset*2 + cursorWidth), position
				* (cursorOffset*2 + cursorWidth), 0, 0);
		currentIndex = position; //当前位置设置成移动后位置
		
		
		// Keeps the cursor at its end position after the 200 ms run, so the next animation starts
		// where this one stopped.
		animation.setFillAfter(true);
		animation.setDuration(200);

		cursorImage.startAnimation(animation);
 
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		
	}
	
	
}
