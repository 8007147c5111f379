/*
 * Backs a grid of a store's time slots with one cell per TeacherGrownStoreTimeBean; each cell
 * shows only a state text driven by the one shared booked flag. setBooked changes isEnabled and
 * the text for every cell at once, but it does not notify the adapter itself, so the caller must
 * refresh the view.
 */
package com.eldevan.heyqun.module_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.entity.TeacherGrownStoreTimeBean;

import java.util.List;

/**
 * Cells of a store's time slots for the chosen date. Once a booking has succeeded the cells show
 * it and no longer take clicks.
 */
public class StoreTimeAdapter extends BaseAdapter {
    private Context context;
    private List<TeacherGrownStoreTimeBean> times;
    /**
     * False until setBooked is called; one flag for all positions, not one per slot.
     */
    private boolean booked;

    public StoreTimeAdapter(Context context, List<TeacherGrownStoreTimeBean> times) {
        this.context = context;
        this.times = times;
    }

    public void setBooked(boolean booked) {
        this.booked = booked;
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

    @Override
    public boolean isEnabled(int position) {
        return !booked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_grown_store_time_item, parent, false);
        }
        TextView stateText = (TextView) convertView.findViewById(R.id.timeStateText);
        // The same text for every position, chosen only by the flag.
        stateText.setText(booked ? "已预约" : "可预约");
        return convertView;
    }
}
