/*
 * The default selectPager switches nothing and returns false; subclasses with inner pagers
 * override it.
 */
package com.eldevan.heyqun.view;

import android.app.Fragment;

/**
 * 主界面页面的父Fragment，selectPager用于切换页面内的分页
 */
public class MainFragment extends Fragment {
	
	public boolean selectPager(int position) {
		return false;
	}
}
