package com.eldevan.heyqun.adapter2;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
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
import com.eldevan.heyqun.moudle_home_page.tool.CountDownTextTimer;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;

import java.util.List;

/**
 * Binds featured course entries to rows showing an image, a headcount hint, an optional countdown,
 * the number of days, a title, the current price and a struck-through old price, the store and its
 * distance, a nickname and the start date. Countdowns are CountDownTextTimer instances kept in a
 * SparseArray keyed by the hash code of each row's countdown TextView. Binding a row first cancels
 * the timer stored for that TextView, then may start and store a new one, so a recycled row is
 * driven by at most one timer. cancelCountDowns stops all stored timers; it is the only way here
 * to stop the timers of rows still on screen.
 */
public class ExceCourseAdapter extends BaseAdapter {

    private Context context;
    private List<ExceCourseLVbean.ContentBean> courses;
    private ImageLoader imageLoader;
    /**
     * Holds one entry per countdown TextView that has had a timer started. Entries are overwritten
     * on rebind and never removed, so cancelled timers can stay in the array.
     */
    private SparseArray<CountDownTimer> countDownTimers;

    public ExceCourseAdapter(Context context, List<ExceCourseLVbean.ContentBean> courses, ImageLoader imageLoader) {
        this.context = context;
        this.courses = courses;
        this.imageLoader = imageLoader;
        this.countDownTimers = new SparseArray<>();
    }

    /**
     * Below 1000 the value is shown in metres as a double, so 350 gives "350.0m". From 1000 to
     * under 10000 it is divided by 1000, so 2500 gives "2.5km". Zero, negative values and 10000 or
     * more all show "99+km".
     */
    private String formatDistance(double distance) {
        String formatStr;
        if(distance > 0 && distance < 1000) {
            formatStr = distance+"m";
        }else if(distance > 0 && distance < 10000) {
            double dis = distance/1000;
            formatStr = dis+"km";
        }else {
            formatStr = "99+km";
        }

        return formatStr;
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
        return i;
    }

    /**
     * Looks up every child view once, for a freshly inflated row.
     */
    private void initHolderViews(View convertView, CourseViewHolder holder) {
        holder.imageView = (NetworkImageView) convertView.findViewById(R.id.netImgView);
        holder.remainText = (TextView) convertView.findViewById(R.id.tv_remainPerson);
        holder.countDownLabelText = (TextView) convertView.findViewById(R.id.tv_countDown_label);
        holder.countDownText = (TextView) convertView.findViewById(R.id.tv_countDown);
        holder.courseDaysText = (TextView) convertView.findViewById(R.id.tv_courseDays);
        holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
        holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
        holder.storeDistanceText = (TextView) convertView.findViewById(R.id.tv_storeName_distance);
        holder.oldPriceText = (TextView) convertView.findViewById(R.id.tv_old_price);
        holder.nicknameText = (TextView) convertView.findViewById(R.id.tv_nickname);
        holder.beginTimeText = (TextView) convertView.findViewById(R.id.tv_beginTime);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        CourseViewHolder holder;
        if(convertView == null) {
            holder = new CourseViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exce_course_layout,viewGroup,false);

            initHolderViews(convertView,holder);
            convertView.setTag(holder);
        }else {
            holder = (CourseViewHolder) convertView.getTag();
        }
        ExceCourseLVbean.ContentBean courseBean = courses.get(position);
        String imgURL = ApiRequests.toAbsoluteUrl(courseBean.img);
        holder.imageView.setImageUrl(imgURL, imageLoader);

        // With minNum 5 and totalNum 3 the row reads "还差2人开班" (two short of opening the class).
        // Once totalNum reaches minNum, it shows maxNum minus totalNum instead, so maxNum 10 and
        // totalNum 6 gives "还差4报满".
        int remainPerson = courseBean.minNum;
        int signUpNum = courseBean.totalNum;
        int fullNum = courseBean.maxNum;

        if((remainPerson-signUpNum) > 0) {
            holder.remainText.setText("还差" + (remainPerson - signUpNum) + "人开班");
        }else{
            holder.remainText.setText("还差"+(fullNum-signUpNum)+"报满");
        }
        // The timer started on an earlier bind of this TextView is cancelled before either branch
        // below, so an old countdown cannot keep writing another course's time into a recycled
        // row.
        CountDownTimer cdTimer = countDownTimers.get(holder.countDownText.hashCode());
        if(cdTimer != null) {
            cdTimer.cancel();
        }

        int isCountDown = courseBean.isCountDown;
        long countDGownMillis = courseBean.countDown;
        // Only an isCountDown of 1 shows the countdown views. A positive remaining time starts a
        // timer that ticks every 1000 ms; zero or less shows a fixed "00:00:00" with no timer.
        if(isCountDown == 1) {
            holder.countDownText.setVisibility(View.VISIBLE);
            holder.countDownLabelText.setVisibility(View.VISIBLE);
            if(countDGownMillis>0){
                CountDownTimer countDownTimer = new CountDownTextTimer(holder.countDownText,courseBean.title,countDGownMillis,1000L);
                countDownTimer.start();
                countDownTimers.put(holder.countDownText.hashCode(),countDownTimer);
            }else{
                holder.countDownText.setText("00:00:00");
            }
        }else{
            holder.countDownText.setVisibility(View.INVISIBLE);
            holder.countDownLabelText.setVisibility(View.INVISIBLE);
        }

        holder.courseDaysText.setText("【"+courseBean.courseDays+"天】");
        holder.titleText.setText(courseBean.title);
        holder.priceText.setText("¥ "+courseBean.price);
        // When the prices are equal, the old-price text is blanked; otherwise the old price is
        // shown with strike-through paint.
        if(courseBean.price == courseBean.oldPrice) {
            holder.oldPriceText.setText("");
        }else {
            holder.oldPriceText.setText("¥ "+courseBean.oldPrice);
            holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.storeDistanceText.setText(courseBean.storeName + "/" +formatDistance(courseBean.distance));
        holder.nicknameText.setText(courseBean.nickname);

        // 时间
        String timeStr = DateFormatter.format("yyyy-MM-dd",Long.valueOf(courseBean.beginTime));
        // beginTime goes through Long.valueOf and DateFormatter with a yyyy-MM-dd pattern, then is
        // shown as "时间: <date> 开班".
        holder.beginTimeText.setText("时间: "+timeStr+" 开班");

        return convertView;
    }

    /**
     * 取消所有倒计时
     */
    public void cancelCountDowns() {
        if(countDownTimers == null) {
            return;
        }
        Log.e("TAG","size :  "+countDownTimers.size());
        // The size is read once before the loop; cancel does not remove entries, so the array
        // stays the same size while it is walked.
        for(int i=0,size = countDownTimers.size();i<size;i++) {
            CountDownTimer cdt = countDownTimers.get(countDownTimers.keyAt(i));
            if(cdt != null) {
                cdt.cancel();
            }
        }
    }


    /**
     * Static holder for one row's child views, filled by initHolderViews.
     */
    public static class CourseViewHolder {
        public TextView
                remainText,
                countDownLabelText,
                countDownText,
                courseDaysText,
                titleText,
                priceText,
                storeDistanceText,
                oldPriceText,
                nicknameText,
                beginTimeText;

        public NetworkImageView imageView;
    }
}
