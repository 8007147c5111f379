/*
 * Lists lesson entries, each row showing a used/total count, either a booked date and time or a
 * booking prompt, teacher, store, type, group size, length and an image. getView caches children
 * in a PteachViewHolder tag and attaches a PteachBookClickListener to the time text. That listener
 * reads the text getView put there: the booking prompt opens PteachStuOrderTimeActivity with
 * teacher, store and order ids, and any other text shows a toast. Images load through the
 * ImageLoader handed to the constructor.
 */
package com.eldevan.heyqun.adapter3;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.PteachLvBean;
import com.eldevan.heyqun.moudle_my.view.activity.PteachStuOrderTimeActivity;

import java.util.List;

public class PteachLessonAdapter extends BaseAdapter {

    private Context context;
    private List<PteachLvBean> lessons;
    /**
     * One loader is shared by every row's NetworkImageView.
     */
    private ImageLoader imageLoader;

    public PteachLessonAdapter(Context context, List<PteachLvBean> lessons, ImageLoader imageLoader) {
        this.context = context;
        this.lessons = lessons;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public Object getItem(int position) {
        return lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PteachViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_coach_lesson_list_view_item, parent, false);
            holder = new PteachViewHolder();
            holder.avatarImage = (NetworkImageView) convertView.findViewById(R.id.civLesson);
            holder.timeText = (TextView) convertView.findViewById(R.id.lessonDate);
            holder.countText = (TextView) convertView.findViewById(R.id.lessonCount);
            holder.dateText = (TextView) convertView.findViewById(R.id.dateText);
            holder.teacherText = (TextView) convertView.findViewById(R.id.tvLessonTeacher);
            holder.storeText = (TextView) convertView.findViewById(R.id.tvLessonStore);
            holder.typeText = (TextView) convertView.findViewById(R.id.tvLessonType);
            holder.peopleText = (TextView) convertView.findViewById(R.id.tvLessonPeopleNum);
            holder.minuteText = (TextView) convertView.findViewById(R.id.tvLessonDuration);
            convertView.setTag(holder);
        } else {
            holder = (PteachViewHolder) convertView.getTag();
        }
        PteachLvBean pteachLvBean = lessons.get(position);
        // Shows used over total, e.g. "3/10" for useCourse 3 and courseNum 10.
        holder.countText.setText(pteachLvBean.useCourse + "/" + pteachLvBean.courseNum);
        String startTime = pteachLvBean.startTime;
        // A null or empty startTime means nothing is booked: the date is cleared and the time
        // shows the prompt the listener checks for. Otherwise startTime must parse as a long, or
        // Long.parseLong throws NumberFormatException.
        if (TextUtils.isEmpty(startTime)) {
            holder.dateText.setText("");
            holder.timeText.setText("预约");
        } else {
            holder.dateText.setText(DateFormatter.format("MM/dd", Long.parseLong(startTime)));
            holder.timeText.setText(DateFormatter.format("HH:mm", Long.parseLong(startTime)));
        }
        holder.teacherText.setText(pteachLvBean.nickName + "老师");
        holder.storeText.setText(pteachLvBean.storeName);
        // getPtCourseType() must be non-null, since three fields read from it.
        holder.typeText.setText(pteachLvBean.largeTypeName + "/" + pteachLvBean.getPtCourseType().name);
        holder.peopleText.setText("1对" + pteachLvBean.getPtCourseType().peopleMax);
        holder.minuteText.setText(pteachLvBean.getPtCourseType().coueseMin + "分钟");

        // The icon path goes through ApiRequests.toAbsoluteUrl before the shared loader fetches
        // it.
        holder.avatarImage.setImageUrl(ApiRequests.toAbsoluteUrl(pteachLvBean.icon), imageLoader);

        // A new listener on each bind pairs the reused holder with the bean now shown, so a
        // recycled row books the right entry.
        holder.timeText.setOnClickListener(new PteachBookClickListener(holder, pteachLvBean));
        return convertView;
    }

    public class PteachViewHolder {
        public NetworkImageView avatarImage;
        public TextView timeText;
        public TextView countText;
        public TextView dateText;
        public TextView teacherText;
        public TextView storeText;
        public TextView typeText;
        public TextView peopleText;
        public TextView minuteText;
    }

    public class PteachBookClickListener implements View.OnClickListener {
        private PteachViewHolder holder;
        private PteachLvBean pteachLvBean;

        public PteachBookClickListener(PteachViewHolder holder, PteachLvBean pteachLvBean) {
            this.holder = holder;
            this.pteachLvBean = pteachLvBean;
        }

        @Override
        public void onClick(View v) {
            // The branch depends on the displayed text, so the prompt string here and in getView
            // must match.
            if (holder.timeText.getText().toString().equals("预约")) {
                int id = pteachLvBean.id;
                int teacherId = pteachLvBean.teacherId;
                int addressId = pteachLvBean.addressId;

                // Note the key mapping: addressId is sent as storeId, and the bean's own id is
                // sent as orderId.
                Intent intent = new Intent(context, PteachStuOrderTimeActivity.class);
                intent.putExtra("teacherId", teacherId);
                intent.putExtra("storeId", addressId);
                intent.putExtra("orderId", id);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "您有已预约未完成的私教哦~", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
