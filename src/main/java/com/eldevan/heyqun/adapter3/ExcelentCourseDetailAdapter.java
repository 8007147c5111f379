/*
 * Lists the scheduled sessions of one course order, one row per session. Each row shows the date,
 * the time range, the course and teacher names, a status label and an action button whose look and
 * behavior depend on the session's courseStatus. The constructor reads the cached location from
 * LocationStore and overwrites the built-in coordinates with it; these coordinates are sent when
 * the user signs in. setBundle must be called before the list is drawn, because getView reads
 * etOrderId from extraBundle for every row. Tapping the action either opens the evaluation screen
 * or posts a sign-in through ApiRequests2 and, on success, asks the hosting
 * OrderDetailExceCourseActivity to refresh.
 */
package com.eldevan.heyqun.adapter3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_home_page.view.activity.ExceCoursePublishEvaActivity;
import com.eldevan.heyqun.moudle_my.entity.ExcelentCourseDetailBean;
import com.eldevan.heyqun.moudle_my.view.activity.OrderDetailExceCourseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 优才课详情adapter
 */
public class ExcelentCourseDetailAdapter extends ArrayAdapter<ExcelentCourseDetailBean.EtCourseInstBean.EtCourseTimeListBean> {
    Context context;
    RequestQueue requestQueue;
    /**
     * setBundle stores the caller's Bundle object itself. It supplies etOrderId for sign-in and is
     * forwarded whole to the evaluation screen, so the "time" entry written on an evaluation click
     * lands in that same object.
     */
    Bundle extraBundle;
    Location2 locationCache;

    /**
     * Implemented by the screen that hosts this list; refresh is called on it after a sign-in
     * request reports success.
     */
    public interface CourseRefreshListener{
        void refresh();
    }

    int layoutId;

    /**
     * Starting coordinates that the constructor always overwrites with the values returned by the
     * location cache.
     */
    double latitude = 30.27953748914931; // 纬度
    double longitude = 120.1191224500868; // 经度

    public Bundle setBundle(Bundle data) {
        this.extraBundle = data;
        return data;
    }

    public ExcelentCourseDetailAdapter(
            RequestQueue requestQueue,
            Context context,
            int resource,
            List<ExcelentCourseDetailBean.EtCourseInstBean.EtCourseTimeListBean> objects
    ) {
        super(context, resource, objects);
        layoutId = resource;
        this.context = context;
        this.requestQueue = requestQueue;
        locationCache = LocationStore.getLocation(this.context);

        // Unlike MyExcelentCourseAdapter, a cached value of 0 is kept as is here instead of
        // falling back to the starting coordinates.
        latitude = locationCache.getLatitude(); // 纬度
        longitude = locationCache.getLongitude(); // 经度

    }

    /**
     * Returns its argument unchanged. It only lets the success callback call refresh on the given
     * listener in one expression.
     */
    public CourseRefreshListener withRefreshListener(CourseRefreshListener listener) {

        return listener;

    }

    static class ExcelentCourseViewHolder {
        public TextView dateView;
        public TextView timeView;
        public ImageView iconView;
        public TextView courseNameView;
        public TextView teacherView;
        public TextView statusView;
        public TextView actionView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExcelentCourseViewHolder vh;
        if (null == convertView) {
            vh = new ExcelentCourseViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);

            vh.iconView = (ImageView) convertView.findViewById(R.id.circle_exce_item);
            vh.dateView = (TextView) convertView.findViewById(R.id.tv_w_ymd);
            vh.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            vh.courseNameView = (TextView) convertView.findViewById(R.id.tv_course_name);
            vh.teacherView = (TextView) convertView.findViewById(R.id.tv_do_course_teacher_name);
            vh.statusView = (TextView) convertView.findViewById(R.id.tv_course_status);
            vh.actionView = (TextView) convertView.findViewById(R.id.tv_course_action);


            convertView.setTag(vh);
        } else {
            vh = (ExcelentCourseViewHolder) convertView.getTag();
        }

        // The date pattern adds a short weekday name after month and day. The start-time pattern
        // ends with a space, so the range reads like "09:00 -10:30".
        ExcelentCourseDetailBean.EtCourseInstBean.EtCourseTimeListBean parsedBean = getItem(position);

        final String dateTxt = DateFormatter.format("MM月dd日 E", parsedBean.startTime);
        final String timeStart = DateFormatter.format("HH:mm ", parsedBean.startTime);
        final String timeEnd = DateFormatter.format("HH:mm", parsedBean.endTime);

        vh.dateView.setText(dateTxt);
        vh.timeView.setText(timeStart + "-" + timeEnd);
        vh.courseNameView.setText(parsedBean.courseName);
        vh.teacherView.setText(parsedBean.teacherName);

        final int status = parsedBean.courseStatus;
        final int courseId = parsedBean.id;
        // The status codes are handled as follows. 0 and 2 are pending, with grey text and no
        // button. 1 allows sign-in with a red button. 3 allows evaluation with a blue button. 4 is
        // finished. Any other value hides the button and clears the label. Every branch sets the
        // three text colors again, because a recycled row would otherwise keep the grey or black
        // of the session it showed before.
        if (status == 0 || status == 2) {
            // 待上课，字是灰色的，也就是不能点击的
            vh.iconView.setImageResource(R.drawable.other_circle);
            vh.statusView.setText("待上课");
            vh.actionView.setVisibility(View.INVISIBLE);
            vh.dateView.setTextColor(getContext().getResources().getColor(R.color.gray_heyqun3));
            vh.timeView.setTextColor(getContext().getResources().getColor(R.color.gray_heyqun3));
            vh.courseNameView.setTextColor(getContext().getResources().getColor(R.color.gray_heyqun3));
        } else if (status == 1) {
            // 可以签到的状态
            vh.iconView.setImageResource(R.drawable.orange_circle);
            vh.statusView.setText("");
            vh.actionView.setVisibility(View.VISIBLE);
            vh.actionView.setText("签到");
            vh.actionView.setTextColor(getContext().getResources().getColor(R.color.red_heyqun));
            vh.actionView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_exce_red_line_radius_corner_gygl));

            vh.dateView.setTextColor(getContext().getResources().getColor(R.color.heyqun_black));
            vh.timeView.setTextColor(getContext().getResources().getColor(R.color.heyqun_black));
            vh.courseNameView.setTextColor(getContext().getResources().getColor(R.color.heyqun_black));

        } else if (status == 3) {
            // 可以评价的状态
            vh.iconView.setImageResource(R.drawable.blue_circle);
            vh.statusView.setText("");
            vh.actionView.setVisibility(View.VISIBLE);
            vh.actionView.setText("评价");
            vh.actionView.setTextColor(getContext().getResources().getColor(R.color.blue_heyqun));
            vh.actionView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_exce_blue_line_radius_corner_gygl));

            vh.dateView.setTextColor(getContext().getResources().getColor(R.color.heyqun_black));
            vh.timeView.setTextColor(getContext().getResources().getColor(R.color.heyqun_black));
            vh.courseNameView.setTextColor(getContext().getResources().getColor(R.color.heyqun_black));

        } else if (status == 4) {
            vh.iconView.setImageResource(R.drawable.blue_circle);
            vh.statusView.setText("已完成");
            vh.actionView.setVisibility(View.INVISIBLE);

            vh.dateView.setTextColor(getContext().getResources().getColor(R.color.heyqun_black));
            vh.timeView.setTextColor(getContext().getResources().getColor(R.color.heyqun_black));
            vh.courseNameView.setTextColor(getContext().getResources().getColor(R.color.heyqun_black));

        } else {
            vh.actionView.setVisibility(View.INVISIBLE);
            vh.statusView.setText("");

            vh.dateView.setTextColor(getContext().getResources().getColor(R.color.heyqun_black));
            vh.timeView.setTextColor(getContext().getResources().getColor(R.color.heyqun_black));
            vh.courseNameView.setTextColor(getContext().getResources().getColor(R.color.heyqun_black));
        }


        // Read once per bind and captured by the click listener. Bundle.getInt yields 0 when the
        // key is absent.
        final int etOrderId = extraBundle.getInt("etOrderId");
        // A listener is attached to every row, but it acts only for status 1 and 3, the only
        // states in which the button is made visible.
        vh.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 3) {
                    // 可以评价
                    MobclickAgent.onEvent(context, "exce_orderdetail_eva");
                    Intent intent = new Intent(getContext(), ExceCoursePublishEvaActivity.class);
                    // The shared bundle travels under "bundle" together with this session's id.
                    // The time range is written into that same bundle just before the activity
                    // starts.
                    intent.putExtra("bundle", extraBundle);
                    intent.putExtra("etCourseTimeId", courseId);
                    String tmp = timeStart + "-" + timeEnd;
                    extraBundle.putString("time", tmp);
                    getContext().startActivity(intent);


                } else if (status == 1) {
                    // 可以签到
                    MobclickAgent.onEvent(context, "exce_orderdetail_sign");

                    // Signs in for the whole order (etOrderId), not for the single session, and
                    // sends the adapter's cached coordinates; the trailing argument is passed as
                    // 0.
                    ApiRequests2.saveEtOrderDuty(requestQueue,
                            etOrderId,
                            latitude,
                            longitude,
                            new DataCallback<Object>() {
                                @Override
                                public void onResult(Object data, int code) {
                                    // The callback data is cast to Result, and its result object
                                    // is cast to String. The success toast joins the description
                                    // and that string with no separator. On success the context is
                                    // cast to OrderDetailExceCourseActivity, which is then used as
                                    // the refresh listener. This adapter must therefore be hosted
                                    // by that activity for a sign-in to complete without a
                                    // ClassCastException.
                                    Result result = (Result) data;
                                    if (result.isSuccess()) {
                                        String message = result.getResultDesc();
                                        String appeared = (String) result.getResultObj();
                                        Toast.makeText(getContext(), message + appeared, Toast.LENGTH_LONG).show();
                                        OrderDetailExceCourseActivity detailParent = (OrderDetailExceCourseActivity) context;

                                        withRefreshListener(detailParent).refresh(); // 触发刷新
                                    } else {
                                        String message = result.getResultDesc();
                                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, 0);
                }
            }
        });

        return convertView;
    }

}
