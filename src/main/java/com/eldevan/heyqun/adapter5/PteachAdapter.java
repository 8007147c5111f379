/*
 * Lists courses from PteachBeans content in privat_teach_item rows, caching child views in a
 * PteachHolder stored as the row's tag. Each bind hides the badge and then fills the cover image,
 * name, starting price and course-function text from the course at that position. Cover paths are
 * made absolute before the shared ImageLoader fetches them.
 */
package com.eldevan.heyqun.adapter5;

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
import com.eldevan.heyqun.moudle_yoga.entity.PteachBeans;

import java.util.List;

/**
 * 描述:私教课
 */
public class PteachAdapter extends BaseAdapter {

    private Context context;
    private List<PteachBeans.ContentBean> pteachCourses;
    private ImageLoader imageLoader;

    public PteachAdapter(Context context, List<PteachBeans.ContentBean> pteachCourses, ImageLoader imageLoader) {
        this.context = context;
        this.pteachCourses = pteachCourses;
        this.imageLoader = imageLoader;

    }

    @Override
    public int getCount() {
        return pteachCourses.size();
    }

    @Override
    public PteachBeans.ContentBean getItem(int position) {
        return pteachCourses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PteachHolder holder;
        // Views are looked up only when a row is inflated; reused rows get them from the tag.
        if (null == convertView) {
            holder = new PteachHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.privat_teach_item, parent, false);
            holder.badgeView = (TextView) convertView.findViewById(R.id.exercise_tag);
            holder.coverImage = (NetworkImageView) convertView.findViewById(R.id.pt_cover_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.pt_course_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.functionView = (TextView) convertView.findViewById(R.id.course_using);
            convertView.setTag(holder);
        } else {
            holder = (PteachHolder) convertView.getTag();
        }
        // The badge is hidden on every bind, so no row, new or reused, ever shows it.
        holder.badgeView.setVisibility(View.INVISIBLE);
        PteachBeans.ContentBean course = pteachCourses.get(position);

        String coverImage = ApiRequests.toAbsoluteUrl(course.ptCourseImg);
        holder.coverImage.setImageUrl(coverImage, imageLoader);
        holder.nameView.setText(course.ptCourseName);
        // The price keeps the field's own string form between a ¥ prefix and a 起 suffix.
        holder.priceView.setText("¥" + course.price + "起");
        holder.functionView.setText(course.ptCourseFunction);
        return convertView;
    }

    public class PteachHolder {
        public TextView badgeView;
        public NetworkImageView coverImage;
        public TextView nameView;
        public TextView priceView;
        public TextView functionView;
    }
}
