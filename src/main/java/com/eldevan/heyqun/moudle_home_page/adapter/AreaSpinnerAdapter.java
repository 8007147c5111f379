/*
 * Binds a list of store areas to rows that show each area's name; unlike the sibling adapters,
 * item ids are the areas' own ids.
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
 * Spinner of store areas by name, in list order.
 */
public class AreaSpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<StoreAreaBean> areas;

    public AreaSpinnerAdapter(Context context, List<StoreAreaBean> areas) {
        this.context = context;
        this.areas = areas;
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
        // Returns the area's id, so the id given to a spinner selection listener names the area
        // directly, whatever its position.
        return areas.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; the name is rebound every time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_spinner, parent, false);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.area_name);
        nameText.setText(areas.get(position).getAreaName());
        return convertView;
    }
}
