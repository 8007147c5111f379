/*
 * Shows teacher rows, each with a photo, the nickname plus a teacher suffix and a course count.
 * The rows come from one of two lists, chosen by filterKey: when the key is null, getCount,
 * getItem and getView read userBeans, otherwise they read teacherBeans. All three methods make the
 * same null check, which keeps getView indexing the same list that getCount sized. Rows reuse
 * convertView when one is supplied.
 */
package com.eldevan.heyqun.pteach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_pteach.entity.NearStoreAndTeachers;
import com.eldevan.heyqun.moudle_pteach.entity.StoreTeachersBean;

import java.util.ArrayList;
import java.util.List;

public class StoreTeacherAdapter extends BaseAdapter {

    private Context context;

    private List<StoreTeachersBean> teacherBeans;

    /**
     * Source list used when filterKey is null; it starts as an empty list.
     */
    private List<NearStoreAndTeachers.UserBean> userBeans = new ArrayList<>();

    private ImageLoader imageLoader;

    /**
     * Only compared with null; its actual value does not change any row.
     */
    private String filterKey = null;

    public StoreTeacherAdapter(Context context,String key,
                               List<StoreTeachersBean> teacherBeans, ImageLoader imageLoader) {
        this.context = context;
        this.teacherBeans = teacherBeans;
        this.filterKey = key;

        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {

        // Any change to how the source is picked must be made here, in getItem and in getView
        // together, or positions will index the wrong list.
        if(filterKey == null){
            return userBeans.size();
        }
        return teacherBeans.size();
    }

    @Override
    public Object getItem(int position) {
        if(filterKey == null){
            return userBeans.get(position);
        }
        return teacherBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.pteach_item_store_teacher, parent, false);
        }

        NetworkImageView teacherImg = (NetworkImageView) view.findViewById(R.id.img_teacher_des);
        TextView teacherName = (TextView) view.findViewById(R.id.tv_teacher_name);
        TextView courseNum = (TextView) view.findViewById(R.id.tv_course_num);

        // Both branches fill the same three views, so a recycled row is fully overwritten
        // whichever list applies.
        if(filterKey == null){
            teacherImg.setImageUrl(ApiRequests.toAbsoluteUrl(this.userBeans.get(position).icon), imageLoader);
            teacherName.setText(this.userBeans.get(position).nickname + " 老师");
            courseNum.setText(this.userBeans.get(position).courseNum + "授课次数");
        }else{
            teacherImg.setImageUrl(ApiRequests.toAbsoluteUrl(this.teacherBeans.get(position).icon), imageLoader);
            teacherName.setText(this.teacherBeans.get(position).nickname + " 老师");
            courseNum.setText(this.teacherBeans.get(position).courseNum + "授课次数");
        }

        return view;
    }
}
