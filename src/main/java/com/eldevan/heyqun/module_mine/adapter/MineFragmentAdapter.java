package com.eldevan.heyqun.module_mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a support ViewPager, one per fragment of the caller's list, in list order.
 */
public class MineFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MineFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
