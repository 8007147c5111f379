/*
 * The selected area id survives recreation through the instance-state bundle. onCreateView
 * requests the areas for the city code of the stored location. onResult fills the grid with an
 * ArrayAdapter whose getView writes each name, light blue when its id equals selectedAreaId and
 * dark gray otherwise. A tap hands the area to the store fragment of MainActivity and closes the
 * dialog.
 */
package com.eldevan.heyqun.moudle_yoga.tool;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.eldevan.heyqun.MainActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_home_page.entity.StoreAreaBean;

import java.util.List;

import app.http.callback.DataCallback;

/**
 * The areas of the current city with stores. The chosen area goes to the store tab; the area
 * chosen last is shown highlighted.
 */
@SuppressLint("ValidFragment")
public class StoreAreaDialog extends DialogFragment implements DataCallback<Object>, AdapterView.OnItemClickListener {

	public interface OnAreaSelectedListener {
		void onAreaSelected(StoreAreaBean area);
	}

	/**
	 * Stays 0 when built with the no-argument constructor; then no area is highlighted unless one
	 * has id 0.
	 */
	private int selectedAreaId;
	private GridView areaGrid;

	public StoreAreaDialog() {
	}

	public StoreAreaDialog(int selectedAreaId) {
		this.selectedAreaId = selectedAreaId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			selectedAreaId = savedInstanceState.getInt("selectedAreaId");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selectedAreaId", selectedAreaId);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object data, int requestCode) {
		// The reply can arrive after the dialog has been detached; with no activity the adapter
		// cannot be built, so the result is dropped.
		if (getActivity() == null) {
			return;
		}
		// A new adapter is built for each reply, over the list the request returned.
		areaGrid.setAdapter(new ArrayAdapter<StoreAreaBean>(getActivity(), R.layout.yoga_dialog_gridview_item, (List<StoreAreaBean>) data) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled views keep old text and colour, so both are set again for every
				// position.
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.yoga_dialog_gridview_item, parent, false);
				}
				TextView nameText = (TextView) convertView.findViewById(R.id.gridItemTV);
				nameText.setText(getItem(position).getAreaName());
				// For example, with selectedAreaId 12 only the row whose area id is 12 turns light
				// blue; every other row is dark gray.
				nameText.setTextColor(getResources().getColor(getItem(position).getId() == selectedAreaId ? R.color.light_blue : R.color.dark_gray));
				return convertView;
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View rootView = inflater.inflate(R.layout.yoga_dialog_area_layout, container, false);
		areaGrid = (GridView) rootView.findViewById(R.id.areaGridView);
		areaGrid.setOnItemClickListener(this);
		// The city code is read from the stored location when the view is created, so a later
		// change of city shows only after the dialog is reopened.
		ApiRequests.getCourseStoreAreas(AppHelper.getRequestQueue(getActivity()), LocationStore.getLocation(getActivity()).getCityCode(), this, 0);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items come from the adapter set in onResult, so taps can only reach here after that
		// reply has arrived.
		StoreAreaBean area = (StoreAreaBean) parent.getItemAtPosition(position);
		((MainActivity) getActivity()).getStoredFragment().onAreaSelected(area);
		dismiss();
	}
}
