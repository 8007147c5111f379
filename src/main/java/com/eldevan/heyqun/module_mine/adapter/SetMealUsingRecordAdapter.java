/*
 * Lists a card's using records, one row per SetMealUsingRecordBean, with course name, store name,
 * teacher name and course time. Rows are recycled through a ViewHolder stored as each row's tag,
 * and all four texts are rewritten on every call. The course time is passed to new Date as
 * milliseconds since the epoch and formatted per row.
 */
package com.eldevan.heyqun.module_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.entity.SetMealUsingRecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of a card's using records: course, store, teacher and course time.
 */
public class SetMealUsingRecordAdapter extends BaseAdapter {
    private Context context;
    private List<SetMealUsingRecordBean> records;

    public SetMealUsingRecordAdapter(Context context, List<SetMealUsingRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row looks up its views; a recycled one reuses the holder from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_setmeal_using_record_list_item, parent, false);
            holder = new ViewHolder();
            holder.courseNameText = (TextView) convertView.findViewById(R.id.courseNameText);
            holder.storeNameText = (TextView) convertView.findViewById(R.id.storeNameText);
            holder.teacherNameText = (TextView) convertView.findViewById(R.id.teacherNameText);
            holder.courseTimeText = (TextView) convertView.findViewById(R.id.courseTimeText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SetMealUsingRecordBean record = records.get(position);
        holder.courseNameText.setText(record.getCourseName());
        holder.storeNameText.setText(record.getStoreName());
        holder.teacherNameText.setText(record.getTeacherName());
        // A new SimpleDateFormat is made for each row, using the default locale and time zone; HH
        // gives a 24-hour clock, so 13:05 shows as 13:05, not 1:05.
        holder.courseTimeText.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(record.getCourseTime())));
        return convertView;
    }

    static class ViewHolder {
        TextView courseNameText;
        TextView storeNameText;
        TextView teacherNameText;
        TextView courseTimeText;
    }
}
