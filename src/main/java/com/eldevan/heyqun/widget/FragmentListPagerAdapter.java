package com.eldevan.heyqun.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i;
import androidx.fragment.app.m;

import java.util.List;

public class FragmentListPagerAdapter extends m {

    private List<Fragment> fragments;

    /**
     * Keeps the caller's list itself, so later changes to it are seen by a() and b().
     */
    public FragmentListPagerAdapter(i fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int a() {
        return fragments.size();
    }

    @Override
    public int a(Object object) {
        // Returns -2 for every object.
        return -2;
    }

    @Override
    public Fragment b(int position) {
        return fragments.get(position);
    }
}
