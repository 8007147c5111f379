/*
 * Feeds a list or grid with one cell per TimeBean of the caller's list, showing the bean's weekday
 * text above its short date text in the store_date_item layout. The adapter keeps a reference to
 * the caller's list rather than a copy, so edits to it appear after notifyDataSetChanged; item ids
 * are just positions.
 */
package com.eldevan.heyqun.module_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.entity.TimeBean;

import java.util.List;

/**
 * The days a booking can be made on: weekday over MM-dd.
 */
public class DateAdapter extends BaseAdapter {
    private Context context;
    private List<TimeBean> dates;

    public DateAdapter(Context context, List<TimeBean> dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled cell is given; both text views are set on every call,
            // so a reused cell never keeps an earlier day.
            convertView = LayoutInflater.from(context).inflate(R.layout.store_date_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.weekTV)).setText(dates.get(position).getWeek());
        ((TextView) convertView.findViewById(R.id.dateTV)).setText(dates.get(position).getShortDate());
        return convertView;
    }
}
