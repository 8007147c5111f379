/*
 * Adapter over either purposes or goal tags, each with a name, shown in one row layout with at
 * most one selected row. The constructor used decides the element type, and getView picks the cast
 * at run time.
 */
package com.eldevan.heyqun.moudle_home_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_home_page.entity.UserTypeBean;

import java.util.List;

/**
 * List of purposes (UserTypeActivity) or goal tags (YogaGoalActivity) by name. The row at
 * selectedPosition is shown selected.
 */
public class GoalAdapter extends BaseAdapter {
    private Context context;
    /**
     * The wildcard lets one field hold either list type; getView casts each element.
     */
    private List<?> items;
    private int selectedPosition = -1;

    public GoalAdapter(Context context, List<UserTypeBean.PurposesBean> purposes) {
        this.context = context;
        this.items = purposes;
    }

    public GoalAdapter(Context context, int peopleType, List<UserTypeBean.TageBean> tags) {
        this.context = context;
        this.items = tags;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goal, parent, false);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.goal_name);
        Object item = items.get(position);
        // Any element that is not a PurposesBean is cast to TageBean, so a list of any other type
        // would throw ClassCastException here.
        if (item instanceof UserTypeBean.PurposesBean) {
            nameText.setText(((UserTypeBean.PurposesBean) item).getName());
        } else {
            nameText.setText(((UserTypeBean.TageBean) item).getName());
        }
        // Set on every bind so recycled rows drop a stale selection; the initial -1 selects
        // nothing, and setSelectedPosition needs notifyDataSetChanged to show.
        convertView.setSelected(position == selectedPosition);
        return convertView;
    }
}
