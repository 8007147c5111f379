/*
 * Shows StoreAreaBean names as grid cells, styling the one whose id equals selectedId as selected
 * and all others as unselected. setSelectedId only changes the stored id, so cells change style
 * only when getView runs again.
 */
package com.eldevan.heyqun.adapter5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_home_page.entity.StoreAreaBean;

import java.util.List;

public class StoreAreaAdapter extends BaseAdapter {
    /**
     * Compared with each area's id, not with its position in the list.
     */
    private int selectedId = -1;
    private List<StoreAreaBean> areas;
    private Context context;

    public StoreAreaAdapter(Context context, List<StoreAreaBean> areas,int selectedId) {
        this.context = context;
        this.areas = areas;
        this.selectedId = selectedId;
    }

    public int setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        return this.selectedId;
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
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint({"NewApi", "ViewHolder"})
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Each call inflates a new cell, so both branches below must set the background and text
        // color.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_area_grid, viewGroup, false);
        TextView tv = (TextView)convertView.findViewById(R.id.txt_area);
        tv.setText(areas.get(position).getAreaName());
        // A selected cell gets the area_bg background and blue text; every other cell gets primary
        // text and the unselected background.
        if(areas.get(position).getId() == selectedId) {
            tv.setBackground(context.getResources().getDrawable(R.drawable.area_bg));
            tv.setTextColor(context.getResources().getColor(R.color.textIosBlue));
        }else {
            tv.setTextColor(context.getResources().getColor(R.color.textColorPrimary));
            tv.setBackground(context.getResources().getDrawable(R.drawable.area_bg_no_selected));
        }
        return convertView;
    }
}
