/*
 * Lists courses from ExceCourseLVbean content in rows inflated from exercise_item, with child
 * views cached in an ExerciseHolder kept as the row's tag. Each bind hides the badge and clears
 * the reason text. It then fills the cover image, title, starting price, nickname and start date
 * from the course at that position. Images load through the ImageLoader passed to the constructor,
 * after the path is made absolute.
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
import com.eldevan.heyqun.moudle_home_page.entity.ExceCourseLVbean;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;

import java.util.List;

/**
 * 描述:体验课
 */
public class ExerciseAdapter extends BaseAdapter {

    private Context context;
    private List<ExceCourseLVbean.ContentBean> courses;
    private ImageLoader imageLoader;

    public ExerciseAdapter(Context context, List<ExceCourseLVbean.ContentBean> courses, ImageLoader imageLoader) {
        this.context = context;
        this.courses = courses;
        this.imageLoader = imageLoader;

    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public ExceCourseLVbean.ContentBean getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExerciseHolder holder;
        // Child lookups happen once per inflated row; a reused row takes its holder back from the
        // tag.
        if (null == convertView) {
            holder = new ExerciseHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.exercise_item, parent, false);
            holder.badgeView = (TextView) convertView.findViewById(R.id.exercise_tag);
            holder.coverImage = (NetworkImageView) convertView.findViewById(R.id.cover_image);
            holder.emptyView = (TextView) convertView.findViewById(R.id.reason);
            holder.titleView = (TextView) convertView.findViewById(R.id.course_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.literature_title_textview);
            holder.beginTimeView = (TextView) convertView.findViewById(R.id.class_begin_time);
            convertView.setTag(holder);
        } else {
            holder = (ExerciseHolder) convertView.getTag();
        }
        // These two are reset on every bind, so a reused row never shows a badge or reason left by
        // an earlier course.
        holder.badgeView.setVisibility(View.INVISIBLE);
        holder.emptyView.setText("");

        ExceCourseLVbean.ContentBean course = courses.get(position);
        String coverImage = ApiRequests.toAbsoluteUrl(course.img);
        holder.coverImage.setImageUrl(coverImage, imageLoader);

        holder.titleView.setText(course.title);

        // The price is printed in the field's own string form between a ¥ prefix and a 起 suffix,
        // with no trimming of decimals.
        holder.priceView.setText("¥" + course.price + "起");

        holder.nicknameView.setText(course.nickname);

        // beginTime is a long passed to DateFormatter with a year-month-day pattern, and the
        // class-start suffix is appended.
        long beginLong = course.beginTime;
        String beginTime = DateFormatter.format("yyyy-MM-dd", beginLong);
        holder.beginTimeView.setText(beginTime + "开班");
        return convertView;
    }

    public class ExerciseHolder {
        public TextView badgeView;
        public NetworkImageView coverImage;
        public TextView emptyView;
        public TextView titleView;
        public TextView priceView;
        public TextView nicknameView;
        public TextView beginTimeView;
    }
}
