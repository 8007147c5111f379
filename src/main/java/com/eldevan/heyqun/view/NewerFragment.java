/*
 * Shows the fixed newcomer guide for private courses, inflated from a layout with no data or
 * listeners.
 */
package com.eldevan.heyqun.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldevan.heyqun.R;

/**
 * Guide for newcomers to private courses: a fixed page.
 */
public class NewerFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false lets the fragment manager attach the view to the container.
		return inflater.inflate(R.layout.fragment_pt_newer, container, false);
	}
}
