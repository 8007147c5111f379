/*
 * Fills grid cells for one group of ranked courses. Each cell shows the course name, the store
 * name, an end time as hours and minutes, a star level and a cover image loaded over the network.
 * The constructor gets the app's Volley request queue from AppHelper and builds an ImageLoader
 * with a fresh BitmapCache, so each adapter instance has its own bitmap cache; the grid argument
 * is not read. getView inflates a cell once, keeps its views in a CourseRankViewHolder tag and
 * rebinds them from courses on every call.
 */
package com.eldevan.heyqun.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import app.util2.BitmapCache;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_my.entity.TeacherGrownCourseRankBean;

import java.util.ArrayList;

public class CourseRankAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<TeacherGrownCourseRankBean.EntityBean.LastCourseBean> courses;
    private ImageLoader imageLoader;
    private RequestQueue queue;

    public CourseRankAdapter(Context context, ArrayList<TeacherGrownCourseRankBean.EntityBean.LastCourseBean> records,int grid) {
        this.context = context;
        this.courses = records;
        queue = AppHelper.getRequestQueue(context);
        imageLoader = new ImageLoader(queue, new BitmapCache());

    }


    @Override
    public int getCount() {
        return courses.size();
    }

    /**
     * getItem always returns null and getItemId always returns 0. Callers such as item-click
     * handlers therefore cannot get the course or a distinct id through the adapter and must index
     * courses themselves.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    public class CourseRankViewHolder{
        public TextView nameView;
        public TextView storeView;
        public TextView timeView;
        public NetworkImageView coverImage;
        public TextView levelView;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CourseRankViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_rank_adapter, parent, false);
            vh = new CourseRankViewHolder();

            vh.timeView = (TextView)convertView.findViewById(R.id.tv_end_time);
            vh.nameView = (TextView)convertView.findViewById(R.id.tv_course_name);
            vh.storeView = (TextView)convertView.findViewById(R.id.tv_store_name);
            vh.coverImage = (NetworkImageView)convertView.findViewById(R.id.niv_cover_image);
            vh.levelView = (TextView)convertView.findViewById(R.id.tv_course_rank_level);

            convertView.setTag(vh);
        }else{
            vh = (CourseRankViewHolder)convertView.getTag();
        }

        // Every field is read again from the course at this position on each bind, so a recycled
        // cell shows the current course's values.
        final int level = courses.get(position).getLevel();
        final String courseName = courses.get(position).getName();
        final String storeName = courses.get(position).getStoreName();
        final String endTime = com.eldevan.heyqun.moudle_home_page.tool.DateFormatter.format("HH:mm",courses.get(position).getEndTime());
        final String imgUrl = courses.get(position).getCourseImg();
        vh.nameView.setText(courseName);
        vh.storeView.setText(storeName);
        vh.timeView.setText(endTime);
        // The level number is followed by the star character, so level 4 shows "4星".
        vh.levelView.setText(level + "星");
        // Relative image paths are turned into full URLs by ApiRequests before loading, and the
        // request goes through this adapter's own ImageLoader and cache.
        vh.coverImage.setImageUrl(ApiRequests.toAbsoluteUrl(imgUrl), imageLoader);

        return convertView;
    }
}
