package com.eldevan.heyqun.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_home_page.entity.ExceDetailMsgBean;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;

import java.util.List;

/**
 * Lists the sessions of a course detail: each row shows the session date with its weekday, a
 * start-to-end clock range, the course name and the teacher name. The date and times are built
 * from the startTime and endTime fields through DateFormatter, and rows are recycled through a
 * TimeViewHolder in the view tag.
 */
public class ExceDetailTimeAdapter extends BaseAdapter {

    private Context context;
    private List<ExceDetailMsgBean.CourseBean.EtCourseTimeListBean> timeList;

    public ExceDetailTimeAdapter(Context context, List<ExceDetailMsgBean.CourseBean.EtCourseTimeListBean> timeList) {
        this.context = context;
        this.timeList = timeList;
    }

    @Override
    public int getCount() {
        return timeList.size();
    }

    @Override
    public Object getItem(int i) {
        return timeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TimeViewHolder timeHolder;
        if(view == null) {
            timeHolder = new TimeViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_exce_detail_time,viewGroup,false);

            timeHolder.dateText = (TextView) view.findViewById(R.id.tv_date);
            timeHolder.timeRangeText = (TextView) view.findViewById(R.id.tv_time_range);
            timeHolder.courseNameText = (TextView) view.findViewById(R.id.tv_course_name);
            timeHolder.teacherNameText = (TextView) view.findViewById(R.id.tv_teacher_name);

            view.setTag(timeHolder);
        }else {
            timeHolder = (TimeViewHolder) view.getTag();
        }
        // The date pattern puts a weekday field after the month and day.
        String formatDate = "MM/dd (E)";
        // The start pattern ends with a space and the end pattern does not, so the range has a
        // space before the dash only, like "09:00 -10:30".
        String formatTime = "HH:mm ";

        // startTime is converted with Long.valueOf; both the date and the start clock time come
        // from it, while endTime supplies only the end clock time.
        String formatDateTime = DateFormatter.format(formatDate,Long.valueOf(timeList.get(i).startTime));
        timeHolder.dateText.setText(formatDateTime);

        String startStr = DateFormatter.format(formatTime,Long.valueOf(timeList.get(i).startTime));
        String endStr = DateFormatter.format("HH:mm",Long.valueOf(timeList.get(i).endTime));
        timeHolder.timeRangeText.setText(startStr+"-"+endStr);

        timeHolder.courseNameText.setText(timeList.get(i).courseName);
        timeHolder.teacherNameText.setText(timeList.get(i).teacherName);
        return view;
    }

    /**
     * Holds the four text views of one row.
     */
    static class TimeViewHolder {
        public TextView dateText,timeRangeText,courseNameText,teacherNameText;
    }
}
