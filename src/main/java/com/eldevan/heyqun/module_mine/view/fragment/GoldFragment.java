package com.eldevan.heyqun.module_mine.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldevan.heyqun.R;

/**
 * First page of the gold screen: what the gold is and how it is earned (texts of its layout).
 */
public class GoldFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_frag_gold, container, false);
    }
}
