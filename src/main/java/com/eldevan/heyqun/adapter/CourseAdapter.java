/*
 * Binds a list of VCourse entries into a RecyclerView. setData swaps in the list and redraws,
 * onCreateViewHolder inflates course_lv_item, and onBindViewHolder fills the image, rating, price
 * and distance from the course at that position. Each holder listens for taps on its whole row and
 * passes the current course and position to the CourseClickListener given at construction. The
 * adapter's course list is shared state, read both when binding and at the moment of a tap.
 */
package com.eldevan.heyqun.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.entity.VCourse;

import java.util.List;

/**
 * Recommended courses: image, level, price and distance. A tap goes to the click listener.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * May be null, in which case taps are ignored.
     */
    private CourseClickListener listener;
    private List<VCourse> courses;

    public CourseAdapter(Context context, LayoutInflater inflater, ImageLoader imageLoader, CourseClickListener clickListener) {
        this.inflater = inflater;
        this.imageLoader = imageLoader;
        this.listener = clickListener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws every row. A null list is
     * allowed and shows no rows.
     */
    public void setData(List<VCourse> courses) {
        this.courses = courses;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(inflater.inflate(R.layout.course_lv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        VCourse course = courses.get(position);
        holder.imageView.setImageUrl(course.getShowImg(), imageLoader);
        holder.ratingBar.setRating(course.getLevel());
        // The price is appended as a raw double, so 12.5 shows as ¥12.5 and 20 as ¥20.0.
        holder.priceView.setText("¥" + course.getPrice());
        // getFormatJuli takes a primitive double, so a null juli has to be caught here before
        // unboxing.
        holder.distanceView.setText(course.getJuli() == null ? "" : VCourse.getFormatJuli(course.getJuli()));
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private NetworkImageView imageView;
        private RatingBar ratingBar;
        private TextView priceView;
        private TextView distanceView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            imageView = (NetworkImageView) itemView.findViewById(R.id.courseImg);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            priceView = (TextView) itemView.findViewById(R.id.priceTV);
            distanceView = (TextView) itemView.findViewById(R.id.juliTV);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back when the row is no longer tied to an item, for example during
            // an update, and the list lookup would then fail.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && null != listener) {
                listener.onCourseClick(v, courses.get(pos), pos);
            }
        }
    }
}
