/*
 * Lists bookable slots inside one fixed hour. Each item's time field is appended as minutes to the
 * hour given at construction. The item's clickAble flag and the adapter's selected position
 * together pick the row's background and text colour. A caller moves the highlight with
 * setSelectedPosition and then has the list redrawn. Slots that are not clickable get a gray
 * background and transparent text whatever is selected.
 */
package com.eldevan.heyqun.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_my.entity.PteachOrderTimeBean;

import java.util.List;

public class OrderTimeAdapter2 extends BaseAdapter {
    private int hour;
    private Context context;
    private List<PteachOrderTimeBean> items;
    /**
     * -1 matches no position, so no slot is highlighted until a caller picks one.
     */
    private int selectedPosition = -1;


    public OrderTimeAdapter2(Context context, int hour, List<PteachOrderTimeBean> items) {
        this.context = context;
        this.hour = hour;
        this.items = items;
    }

    /**
     * Only stores the index and returns it; the list is not refreshed here, so the caller must
     * trigger a redraw for the highlight to move.
     */
    public int setSelectedPosition(int selectedPosition) {

        this.selectedPosition = selectedPosition;
        return selectedPosition;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_stu_dialog_ordercourse_time_lv_item,
                    parent, false);

        }
        TextView time = (TextView) convertView.findViewById(R.id.textView1);
        PteachOrderTimeBean orderTimeBean = items.get(position);
        // A zero minute value prints as "00", so hour 9 with time 0 shows "9:00". Other values are
        // appended as they are, so 9 with 30 shows "9:30".
        if (0 == orderTimeBean.time) {
            time.setText(hour + ":00");
        } else {
            time.setText(hour + ":" + orderTimeBean.time);
        }

        // A selected clickable slot gets the pink gradient and transparent text, while other
        // clickable slots get the light shape and the order_time_selected colour. Every branch
        // sets both the colour and the background, so recycled rows carry no earlier state.
        if (items.get(position).clickAble) {
            int color = 0;
            if (selectedPosition == position) {
                color = context.getResources().getColor(R.color.transparent);
                convertView.setBackground(context.getDrawable(R.drawable.gradual_pink_banyuanjiao_shape));
            } else {
                color = context.getResources().getColor(R.color.order_time_selected);
                convertView.setBackground(context.getDrawable(R.drawable.banyuanjiao_light_dark_white_shape));
            }
            time.setTextColor(color);

        } else {
            time.setTextColor(context.getResources().getColor(R.color.transparent));
            convertView.setBackground(context.getDrawable(R.drawable.banyuanjiao_light_bg_gray_shape));
        }


        return convertView;
    }
}
