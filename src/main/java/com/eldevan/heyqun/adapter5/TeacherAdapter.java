/*
 * Lists teachers in teacher_item rows, caching child views in a TeacherHolder kept as the row's
 * tag. Each bind hides the badge and then loads the avatar through the shared ImageLoader. It also
 * fills the name and the taught-class count, builds a specialty line whose label prefix is
 * colored, and sets the rating bar from the good-evaluation rate.
 */
package com.eldevan.heyqun.adapter5;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_yoga.entity.TeacherBean;

import java.util.List;

public class TeacherAdapter extends BaseAdapter {

    private Context context;
    private List<TeacherBean> teachers;
    private ImageLoader imageLoader;

    public TeacherAdapter(Context context, List<TeacherBean> teachers, ImageLoader imageLoader) {
        this.context = context;
        this.teachers = teachers;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return teachers.size();
    }

    @Override
    public TeacherBean getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeacherHolder holder;
        // Views are found once when a row is inflated; reused rows recover them from the tag.
        if (null == convertView) {
            holder = new TeacherHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_item, parent, false);
            holder.badgeView = (TextView) convertView.findViewById(R.id.exercise_tag);
            holder.avatarImage = (NetworkImageView) convertView.findViewById(R.id.teacher_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.literature_title_textview);
            holder.courseCountView = (TextView) convertView.findViewById(R.id.class_count);
            holder.specialtyView = (TextView) convertView.findViewById(R.id.specialty);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.teacher_ratingbar);
            convertView.setTag(holder);
        } else {
            holder = (TeacherHolder) convertView.getTag();
        }
        // The badge is hidden on every bind, so no row shows it.
        holder.badgeView.setVisibility(View.INVISIBLE);
        TeacherBean teacher = teachers.get(position);
        String avatarUrl = ApiRequests.toAbsoluteUrl(teacher.imgPath);
        holder.avatarImage.setImageUrl(avatarUrl, imageLoader);
        holder.nameView.setText(teacher.name);
        // The course count sits between a fixed prefix and suffix.
        holder.courseCountView.setText("已上课" + teacher.courseNum + "节");
        // The span covers characters 0 to 4, the four label characters before the full-width
        // colon. Only that prefix gets default_text_color; the colon and the factions text keep
        // the view's own color.
        SpannableString specialtyText = new SpannableString("擅长课程：" + teacher.factions);
        specialtyText.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.default_text_color)),
                0,
                4,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        holder.specialtyView.setText(specialtyText);
        // goodEvalRate is floored to an int (4.7 becomes 4) and set as progress rather than
        // rating, so how much of the bar fills depends on its max and step in the layout.
        int rating = (int) Math.floor(teacher.goodEvalRate.doubleValue());
        holder.ratingBar.setProgress(rating);
        return convertView;
    }

    public class TeacherHolder {
        public TextView badgeView;
        public NetworkImageView avatarImage;
        public TextView nameView;
        public TextView courseCountView;
        public TextView specialtyView;
        public RatingBar ratingBar;
    }
}
