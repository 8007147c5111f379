package com.eldevan.heyqun.module_mine.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldevan.heyqun.R;

/**
 * Middle tab of the teacher growth screen, shown on entry (texts of its layout).
 */
public class MiddleTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_frag_grown_middle, container, false);
    }
}
