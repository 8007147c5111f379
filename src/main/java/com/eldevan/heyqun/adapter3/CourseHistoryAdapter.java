/*
 * Shows each history entry as a row of five text fields built from the bean's fields. getView
 * reuses a recycled row when it is offered one, but it looks up the children again on every call
 * because no holder is stored. The list is held by reference, so the rows reflect its contents
 * whenever the adapter redraws.
 */
package com.eldevan.heyqun.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_my.entity.PteachCourseHistoryBean;

import java.util.List;

public class CourseHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<PteachCourseHistoryBean.ContentBean> contents;

    public CourseHistoryAdapter(Context context, List<PteachCourseHistoryBean.ContentBean> contents) {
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
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only inflates when no recycled row is offered; a reused row is refilled below, so every
        // field must be set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_course_history_list_view_item, parent, false);

        }
        TextView type = (TextView) convertView.findViewById(R.id.tvLessonType);
        TextView teacher = (TextView) convertView.findViewById(R.id.tvLessonTeacher);
        TextView store = (TextView) convertView.findViewById(R.id.tvLessonStore);
        TextView people = (TextView) convertView.findViewById(R.id.tvHistoryPeopleNum);
        TextView duration = (TextView) convertView.findViewById(R.id.tvLessonDuration);

        PteachCourseHistoryBean.ContentBean contentBean = contents.get(position);

        // Fields are joined with fixed text: peopleNum 2 reads "1对2", and courseMinute 60 reads
        // "60分钟".
        type.setText(contentBean.largeName + "/" + contentBean.courseTypeName);
        teacher.setText(contentBean.nickName + "老师");
        store.setText(contentBean.storeName);
        people.setText("1对" + contentBean.peopleNum);
        duration.setText(contentBean.courseMinute + "分钟");
        return convertView;
    }
}
