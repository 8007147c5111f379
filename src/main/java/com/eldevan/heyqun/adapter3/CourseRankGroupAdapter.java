/*
 * Shows courses grouped into rows, each row a month header above a GridView of that group's
 * courses. getView labels the row from the start time of the group's first course. It then sizes
 * the grid through setupGridView so the group's course count becomes the column count. Finally it
 * gives the grid a new CourseRankAdapter for that group on each bind. The context must be an
 * Activity, because setupGridView casts it to read the display metrics.
 */
package com.eldevan.heyqun.adapter3;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_my.entity.TeacherGrownCourseRankBean;

import java.util.ArrayList;
import java.util.List;

public class CourseRankGroupAdapter extends BaseAdapter {


    private Context context;
    private List<ArrayList<TeacherGrownCourseRankBean.EntityBean.LastCourseBean>> groups;

    public CourseRankGroupAdapter(Context context, List<ArrayList<TeacherGrownCourseRankBean.EntityBean.LastCourseBean>> records,int grid) {
        this.context = context;
        this.groups = records;
    }

    // 按列数设置横向排列的GridView宽度
    public void setupGridView(int cols, GridView gridView){
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (int)(145 * cols * density),
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        gridView.setLayoutParams(lp);
        gridView.setColumnWidth((int)(140 * density));
        gridView.setHorizontalSpacing(10);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(cols);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so a group can only be reached
     * through the groups list.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    public class CourseRankGroupViewHolder{
        public TextView titleView;
        public TextView dateView;
        public GridView gridView;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CourseRankGroupViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_slim_card_group_adapter,parent,false);
            vh = new CourseRankGroupViewHolder();

            vh.titleView = (TextView)convertView.findViewById(R.id.tv_title_month);
            vh.dateView = (TextView)convertView.findViewById(R.id.tv_date_year_month);
            vh.gridView = (GridView)convertView.findViewById(R.id.gv_group_child);

            convertView.setTag(vh);
        }else{
            vh = (CourseRankGroupViewHolder)convertView.getTag();
        }
        // Both labels come from the first course of the group, so every group must hold at least
        // one course; an empty group throws here. For a group starting in March, the title reads
        // "3月" and the date label shows month and day in parentheses, such as "(03-15)".
        String month = com.eldevan.heyqun.moudle_home_page.tool.DateFormatter.format("MM-dd",groups.get(position).get(0).getStartTime());
        String title = com.eldevan.heyqun.moudle_home_page.tool.DateFormatter.format("M月", groups.get(position).get(0).getStartTime());
        vh.dateView.setText("(" + month + ")");
        vh.titleView.setText(title);
        setupGridView(groups.get(position).size(), vh.gridView);

        // A new child adapter, and with it a new ImageLoader and BitmapCache, is created on every
        // bind, including when a recycled row is bound again.
        CourseRankAdapter cardAdapter = new CourseRankAdapter(context, groups.get(position),1);
        vh.gridView.setAdapter(cardAdapter);
        return convertView;
    }
}
