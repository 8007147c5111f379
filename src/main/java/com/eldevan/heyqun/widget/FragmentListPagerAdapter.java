/*
 * Pager adapter that serves fragments from a list owned by the caller. It reads the list's size
 * and items on every call, so changes to that list show after notifyDataSetChanged.
 */
package com.eldevan.heyqun.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE. It tells the pager that every page's position is gone,
        // so all pages are rebuilt on notifyDataSetChanged.
        return -2;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
