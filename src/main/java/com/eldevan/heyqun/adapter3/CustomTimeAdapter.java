/*
 * Shows a grid of cells, each banded by row and marked by its item's state. getView reuses a
 * recycled cell when one is passed in and otherwise inflates one. It tints every second block of
 * seven positions and gives the cell's text view a pink or gray circle based on the item's isClick
 * flag. The list is read on every call, so changes to it appear once the owning view redraws.
 */
package com.eldevan.heyqun.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_my.entity.CustomTimeBean;

import java.util.List;

public class CustomTimeAdapter extends BaseAdapter {
    private List<CustomTimeBean> items;
    private Context context;

    public CustomTimeAdapter(Context context, List<CustomTimeBean> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when nothing is recycled, so both backgrounds below are set on
        // every call to keep a reused cell from showing the previous item's look.
        if (null == convertView) {

            convertView = LayoutInflater.from(context).inflate(R.layout.my_pteach_time_gridview_item, parent, false);
        }
        // Rows are counted in blocks of seven positions. For example, position 9 gives 9 / 7 = 1,
        // which is odd, so the cell is tinted; position 6 gives 0, so it stays transparent.
        int rowCount = 7;

        // alternate the background colour every row
        if (position / rowCount % 2 == 1) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.amap_navi_color_forbidden_yellow_subtitle));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        TextView time = (TextView) convertView.findViewById(R.id.textView1);
        // Both branches set a drawable, so a recycled cell always follows the current item's
        // isClick flag.
        if (items.get(position).isClick()) {
            time.setBackground(context.getResources().getDrawable(R.drawable.circle_pink));
        } else {
            time.setBackground(context.getResources().getDrawable(R.drawable.circle_gray));
        }

        return convertView;
    }

}
