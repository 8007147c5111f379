/*
 * Displays a fixed view inflated from fragment_cstore_evaluation, with no data loading or
 * listeners; StoreTabFragment creates one on first use and swaps it into its container when the
 * stats tab is tapped.
 */
package com.eldevan.heyqun.fragment3;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldevan.heyqun.R;

public class BlankFragment extends Fragment {

    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_cstore_evaluation, container, false);
        return contentView;
    }

}
