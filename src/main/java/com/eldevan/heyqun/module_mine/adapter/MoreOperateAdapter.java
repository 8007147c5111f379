/*
 * Backs a list with one row per ContentBean of the caller's list, each row inflated from
 * teacher_grown_more_operate_item. Count, item and id all come straight from that list, with
 * positions as ids.
 */
package com.eldevan.heyqun.module_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.entity.TeacherGrownGetorderMoreBean.ContentBean;

import java.util.List;

/**
 * One row per record of a private-teaching order's page.
 */
public class MoreOperateAdapter extends BaseAdapter {
    private Context context;
    private List<ContentBean> contents;

    public MoreOperateAdapter(Context context, List<ContentBean> contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is returned as given; a new one is inflated against parent without
            // being attached to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_grown_more_operate_item, parent, false);
        }
        return convertView;
    }
}
