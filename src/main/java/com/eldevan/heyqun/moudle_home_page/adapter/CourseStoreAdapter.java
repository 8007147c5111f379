/*
 * Shows store areas by name in the item_area_grid row layout and marks at most one row as
 * selected. setSelectedPosition redraws nothing by itself, so callers must call
 * notifyDataSetChanged afterwards.
 */
package com.eldevan.heyqun.moudle_home_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_home_page.entity.StoreAreaBean;

import java.util.List;

/**
 * Area list of the store picker popup. The row at selectedPosition is shown selected.
 */
public class CourseStoreAdapter extends BaseAdapter {
    private Context context;
    private List<StoreAreaBean> areas;
    /**
     * -1 matches no position, so no row starts out selected.
     */
    private int selectedPosition = -1;

    public CourseStoreAdapter(Context context, List<StoreAreaBean> areas) {
        this.context = context;
        this.areas = areas;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_grid, parent, false);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.txt_area);
        nameText.setText(areas.get(position).getAreaName());
        // Set on every bind, true or false, so a recycled row never keeps the selected state of a
        // previous position.
        convertView.setSelected(position == selectedPosition);
        return convertView;
    }
}
