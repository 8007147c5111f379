/*
 * Binds one week's course records to rows of course name, store name and total minutes, in list
 * order. The list belongs to the caller and is read again on each bind.
 */
package com.eldevan.heyqun.moudle_home_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_home_page.entity.MineUseCourseInfoToWeekBean;

import java.util.List;

/**
 * Courses the user took in one week: course name, store name and minutes.
 */
public class MineWeekCourseAdapter extends BaseAdapter {
    private List<MineUseCourseInfoToWeekBean> courses;
    private Context context;

    public MineWeekCourseAdapter(List<MineUseCourseInfoToWeekBean> courses, Context context) {
        this.courses = courses;
        this.context = context;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no row is recycled; all three texts are rebound below, so nothing
        // stale remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_week_course, parent, false);
        }
        MineUseCourseInfoToWeekBean course = courses.get(position);
        TextView courseText = (TextView) convertView.findViewById(R.id.course_name);
        TextView storeText = (TextView) convertView.findViewById(R.id.store_name);
        TextView timeText = (TextView) convertView.findViewById(R.id.course_time);
        courseText.setText(course.getCourseName());
        storeText.setText(course.getStoreName());
        // Concatenation turns the minutes into text with a fixed unit suffix, so 45 shows as 45
        // followed by the suffix; if getToteMin returns an int, passing it bare to setText would
        // be read as a resource id.
        timeText.setText(course.getToteMin() + "分钟");
        return convertView;
    }
}
