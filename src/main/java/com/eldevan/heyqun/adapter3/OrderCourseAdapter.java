/*
 * Adapts a list of course sessions into rows showing the date, the start and end time, the store
 * and room, and a status word. The constructor keeps the caller's list by reference, and getCount,
 * getItem and getView all read that list directly, so changes to it appear once the owner calls
 * notifyDataSetChanged. getView derives every text from the element at the given position.
 */
package com.eldevan.heyqun.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.TeacherOfstuDetailOrderMsgBean;

import java.util.List;

//老师界面显示时间等的Adapter
public class OrderCourseAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied; a null list makes getCount throw.
     */
    private List<TeacherOfstuDetailOrderMsgBean.PtCourseInfolistBean> mCourseInfo;

    public OrderCourseAdapter(Context context, List<TeacherOfstuDetailOrderMsgBean.PtCourseInfolistBean> courseInfo) {
        this.mContext = context;
        this.mCourseInfo = courseInfo;
    }


    @Override
    public int getCount() {
        return mCourseInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mCourseInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one, but the findViewById lookups below
        // still run on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_order_detail_record_item, parent, false);
        }

        TextView date = (TextView) convertView.findViewById(R.id.date);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView location = (TextView) convertView.findViewById(R.id.location);
        TextView status = (TextView) convertView.findViewById(R.id.status);
        TextView scoreOrEvaluate = (TextView) convertView.findViewById(R.id.score_or_evaluate);

        // startTime is formatted twice, once as the date and once as the clock time, so a session
        // running 09:00 to 10:30 shows its day plus "09:00-10:30".
        String dateText = DateFormatter.format("yyyy/MM/dd", mCourseInfo.get(position).startTime);

        String startTimeText = DateFormatter.format("HH:mm", mCourseInfo.get(position).startTime);

        String endTimeText = DateFormatter.format("HH:mm", mCourseInfo.get(position).endTime);

        date.setText(dateText);
        time.setText(startTimeText + "-" + endTimeText);
        // Store name and room name are joined with a middle dot; getCourseAddress must be non-null
        // for every element or this line throws.
        location.setText(mCourseInfo.get(position).getCourseAddress().storeName + "·" + mCourseInfo.get(position).roomName);

        int statusStr = mCourseInfo.get(position).status;
        switch (statusStr) {
            case 1:
                status.setText("已预约");
                break;
            case 2:
                status.setText("完成");
                break;
            case 3:
                status.setText("取消");
                break;
            // Any status other than 1, 2 or 3 clears the text, which also wipes status text left
            // over from a recycled row.
            default:
                status.setText("");
                break;
        }

        return convertView;
    }
}
