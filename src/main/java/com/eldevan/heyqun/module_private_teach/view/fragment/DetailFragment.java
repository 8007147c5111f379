/*
 * Loads one course type's detail and shows its name and image. onCreateView finds the views,
 * builds an ImageLoader on the app's request queue and starts the detail request with the
 * "ptCourseTypeId" argument. onResult fills the views only if the fragment is still attached.
 */
package com.eldevan.heyqun.module_private_teach.view.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.module_private_teach.entity.PteachDetailBean;

import app.http.callback.DataCallback;
import app.util2.BitmapCache;

/**
 * Detail of the private course type "ptCourseTypeId": its name and picture.
 */
public class DetailFragment extends Fragment implements DataCallback<Object> {

	private TextView nameText;
	private NetworkImageView detailImage;
	private ImageLoader imageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_pt_detail, container, false);
		nameText = (TextView) rootView.findViewById(R.id.pt_detail_name_text);
		detailImage = (NetworkImageView) rootView.findViewById(R.id.pt_detail_image);
		RequestQueue requestQueue = AppHelper.getRequestQueue(getActivity());
		// The loader must exist before onResult runs, because onResult hands it to setImageUrl.
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		ApiRequests.getCourseTypeDetail(requestQueue, getArguments().getInt("ptCourseTypeId"), this, 0);
		return rootView;
	}

	@Override
	public void onResult(Object data, int requestCode) {
		// A reply that arrives after the fragment has left its activity is dropped, so the views
		// of a detached fragment are not touched.
		if (getActivity() == null) {
			return;
		}
		PteachDetailBean detail = (PteachDetailBean) data;
		nameText.setText(detail.getName());
		// The relative image path is resolved to a full URL before loading.
		detailImage.setImageUrl(ApiRequests.toAbsoluteUrl(detail.getImg()), imageLoader);
	}
}
