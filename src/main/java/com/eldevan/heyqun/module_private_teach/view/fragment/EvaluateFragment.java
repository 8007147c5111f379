/*
 * Asks for the stores near a position that offer one course type, and lists them by name.
 * onCreateView reads the four arguments and starts the request. onResult, if the fragment is still
 * attached, toggles the empty view and sets a new CourseStoreSpinnerAdapter over the returned
 * list.
 */
package com.eldevan.heyqun.module_private_teach.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.module_private_teach.adapter.CourseStoreSpinnerAdapter;
import com.eldevan.heyqun.module_private_teach.entity.PteachCourseStoreBean;

import java.util.List;

import app.http.callback.DataCallback;

/**
 * Lists the stores near the user ("lnt", "lat", "cityCode" arguments) that offer the private
 * course type "ptCourseTypeId"; an empty answer shows the empty view.
 */
public class EvaluateFragment extends Fragment implements DataCallback<Object> {

	private ListView listView;
	private View emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_pt_evaluate, container, false);
		listView = (ListView) rootView.findViewById(R.id.pt_evaluate_list);
		emptyView = rootView.findViewById(R.id.pt_evaluate_empty);
		Bundle args = getArguments();
		RequestQueue requestQueue = AppHelper.getRequestQueue(getActivity());
		// Latitude is passed before longitude; swapping the two would query a different place
		// without any error.
		ApiRequests.getPtCourseStores(requestQueue, args.getInt("ptCourseTypeId"), args.getDouble("lat"),
				args.getDouble("lnt"), args.getString("cityCode"), this, 0);
		return rootView;
	}

	@Override
	public void onResult(Object data, int requestCode) {
		// Replies that arrive after the fragment is detached are ignored.
		if (getActivity() == null) {
			return;
		}
		List<PteachCourseStoreBean> stores = (List<PteachCourseStoreBean>) data;
		emptyView.setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
		// A fresh adapter is made for each result, and it reads the returned list directly.
		listView.setAdapter(new CourseStoreSpinnerAdapter(getActivity(), stores));
	}
}
