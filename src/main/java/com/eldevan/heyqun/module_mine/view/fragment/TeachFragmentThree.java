package com.eldevan.heyqun.module_mine.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldevan.heyqun.R;

/**
 * Third tab of the private-teaching screen. The code names no request for its list, so it shows
 * its layout's empty state.
 */
public class TeachFragmentThree extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_frag_teach_empty, container, false);
    }
}
