/*
 * Shows a grid of time slots with one chosen slot highlighted. A clickAble slot is drawn normally,
 * or in the confirmed style when its position equals selectedIndex. Other slots always get a
 * separate fixed style and ignore the selection. The caller sets the selection through
 * setSelectedIndex and must refresh the grid for it to appear.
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
import com.eldevan.heyqun.moudle_my.entity.PteachOrderTimeBean;

import java.util.List;

public class OrderTimeAdapter extends BaseAdapter {

    private Context context;
    private List<PteachOrderTimeBean> times;
    /**
     * -1 matches no position, so no slot starts selected.
     */
    private int selectedIndex = -1; // 当前点击位置

    public OrderTimeAdapter(Context context, List<PteachOrderTimeBean> times) {
        this.context = context;
        this.times = times;
    }

    /**
     * Only stores and returns the index; views pick it up the next time getView runs, for example
     * after notifyDataSetChanged.
     */
    public int setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public Object getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_time_grid_view_item, parent, false);
        }
        TextView timeText = convertView.findViewById(R.id.tvTimeSlot);
        // Appends ":00" to the slot value, so 9 shows as "9:00".
        timeText.setText(times.get(position).time + ":00");
        if (times.get(position).clickAble) {
            int textColor = 0;
            if (selectedIndex == position) {
                convertView.setBackground(context.getDrawable(R.drawable.shape_order_time_confirm));
                textColor = context.getResources().getColor(R.color.bright_blue);
            } else {
                convertView.setBackground(context.getDrawable(R.drawable.shape_order_time));
                textColor = context.getResources().getColor(R.color.mainBlack);
            }
            timeText.setTextColor(textColor);
        } else {
            // Slots that are not clickable never show the selection, even at selectedIndex.
            timeText.setTextColor(context.getResources().getColor(R.color.bright_blue));
            convertView.setBackground(context.getDrawable(R.drawable.shape_order_time_non_bright));
        }

        return convertView;
    }
}
