/*
 * Shows a teacher's experience entries in a list, each row giving the start time formatted as
 * yyyy-MM-dd and the experience text.
 */
package com.eldevan.heyqun.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.TeacherExprienceListBean;

import java.util.List;

public class ExperienceAdapter extends ArrayAdapter<TeacherExprienceListBean> {
    /**
     * Layout resource from the constructor, kept so getView can inflate rows itself.
     */
    int itemLayout;
    public ExperienceAdapter(Context context, int itemResource, List<TeacherExprienceListBean> objects) {
        super(context, itemResource, objects);

        itemLayout=itemResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeacherExprienceListBean experienceInfo=getItem(position);
        // A new row is inflated on every call, without a parent view.
        View view=View.inflate(parent.getContext(),itemLayout,null);
        TextView timeTv=(TextView)view.findViewById(R.id.teacher_experience_time);
        TextView experienceTv=(TextView)view.findViewById(R.id.teacher_experience_content);

        timeTv.setText(DateFormatter.format("yyyy-MM-dd",experienceInfo.startTime));
        experienceTv.setText(experienceInfo.experience);
        return view;
    }

}
