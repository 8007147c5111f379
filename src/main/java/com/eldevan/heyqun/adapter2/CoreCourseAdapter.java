package com.eldevan.heyqun.adapter2;

import android.annotation.SuppressLint;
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
import com.eldevan.heyqun.moudle_home_page.entity.CoreCourseBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Binds a list of core courses to rows that show a title, teacher, nickname, a start-to-end time
 * and a network image, reusing inflated rows through a view holder kept in each row's tag.
 */
public class CoreCourseAdapter extends BaseAdapter{
    private Context context;
    private List<CoreCourseBean.ContentBean> courses;
    private ImageLoader imageLoader;

    public CoreCourseAdapter(Context context, List<CoreCourseBean.ContentBean> courses, ImageLoader imageLoader) {
        this.context = context;
        this.courses = courses;
        this.imageLoader = imageLoader;
    }

    /**
     * A new SimpleDateFormat is built on each call and uses the default time zone and locale; the
     * Long parameter is unboxed, so a null timestamp throws NullPointerException.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(String pattern, Long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(timeStamp));
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int i) {
        return courses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids change when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CoreCourseViewHolder viewHolder;
        // Only a fresh row is inflated and has its child views looked up. A recycled row gets its
        // holder back from the tag, and every field is overwritten below so that no value from the
        // previous course stays visible.
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_core_course_layout, viewGroup,false);

            viewHolder = new CoreCourseViewHolder();
            viewHolder.titleText = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.teacherText = (TextView) view.findViewById(R.id.tv_teacher);
            viewHolder.nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
            viewHolder.timeText = (TextView) view.findViewById(R.id.tv_beginTime);
            viewHolder.imageView = (NetworkImageView) view.findViewById(R.id.nivImg);

            view.setTag(viewHolder);
        } else {
            viewHolder = (CoreCourseViewHolder) view.getTag();
        }

        viewHolder.titleText.setText(courses.get(i).getName());
        viewHolder.teacherText.setText(courses.get(i).getSuistPerson());
        viewHolder.nicknameText.setText(courses.get(i).getNickname());

        String startTime = formatTime("MM/dd HH:mm", courses.get(i).getStartTime());
        // The end pattern has no date part, so the text reads as "MM/dd HH:mm--HH:mm", and a
        // course that ends on a later day shows only the clock time of its end.
        String endTime = formatTime("HH:mm", courses.get(i).getEndTime());

        viewHolder.timeText.setText(startTime+"--"+endTime);

        String imgURL = ApiRequests.toAbsoluteUrl(courses.get(i).getImg());
        // The image path goes through ApiRequests.toAbsoluteUrl first; on a recycled row, setting
        // a new URL on the NetworkImageView replaces the previous row's image load.
        viewHolder.imageView.setImageUrl(imgURL,imageLoader);


        return view;
    }

    /**
     * Caches the child views of one row so that findViewById runs once per inflated row.
     */
    public class CoreCourseViewHolder {
        public TextView titleText,
                teacherText,
                nicknameText,
                timeText;
        public NetworkImageView imageView;
    }
}
