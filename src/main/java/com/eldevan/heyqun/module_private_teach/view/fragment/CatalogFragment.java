/*
 * Inflates a fixed layout with no data binding or request; attachToRoot is false because the
 * fragment manager adds the returned view to the container itself.
 */
package com.eldevan.heyqun.module_private_teach.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldevan.heyqun.R;

/**
 * Catalog of the private course: a fixed page.
 */
public class CatalogFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pt_catalog, container, false);
	}
}
