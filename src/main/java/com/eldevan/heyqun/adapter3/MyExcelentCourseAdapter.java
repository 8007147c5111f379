/*
 * Lists the user's course orders. Each row shows the start date, the title with the course length,
 * a nickname, the store and room, a price and one action button. getView first hides every
 * optional view, then chooses what to show from the order status: 1 is awaiting payment, 3 is in
 * progress and 5 is finished. For status 3 it hands the button to updateActionButton, which
 * chooses between sign-in and evaluation from needDuty and needEval. A CourseActionClickListener
 * on each row sends taps to the order detail screen, the payment screen or a sign-in request.
 * After a successful sign-in, that listener switches the hosting MyExcelentActivity to its first
 * tab and tells that tab's fragment to update.
 */
package com.eldevan.heyqun.adapter3;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.fragment2.ExcellentCourseAllFragment;
import com.eldevan.heyqun.moudle_my.entity.MyExcelentCourseBean;
import com.eldevan.heyqun.moudle_my.tool.MessageDialog;
import com.eldevan.heyqun.moudle_my.view.activity.MyExcelentActivity;
import com.eldevan.heyqun.moudle_my.view.activity.OrderDetailExceCourseActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.ExcelentPayOrderActivity;

import java.util.List;

/**
 * 我的优才课的Adapter
 */
public class MyExcelentCourseAdapter extends ArrayAdapter<MyExcelentCourseBean.ContentBean> {
    Context context;
    int layoutId;
    Location2 locationCache;

    /**
     * Set through setListener. During a successful sign-in it is replaced by the first-tab
     * fragment just before being called.
     */
    CourseUpdateListener listener;

    /**
     * Fallback coordinates. The constructor keeps each one only when the matching cached latitude
     * or longitude equals 0; the two are checked separately.
     */
    double latitude = 30.27953748914931; // 纬度
    double longitude = 120.1191224500868; // 经度

    RequestQueue queue;

    public MyExcelentCourseAdapter(
            RequestQueue requestQueue,
            Context context,
            int resource,
            List<MyExcelentCourseBean.ContentBean> objects
    ) {
        super(context, resource, objects);

        this.context = context;
        this.layoutId = resource;
        this.queue = requestQueue;
        this.locationCache = LocationStore.getLocation(context);

        latitude = locationCache.getLatitude() != 0 ? locationCache.getLatitude() : 30.27953748914931; // 纬度
        longitude = locationCache.getLongitude() != 0 ? locationCache.getLongitude() : 120.1191224500868; // 经度


    }

    public interface CourseUpdateListener {
        void onCourseUpdated();
    }


    public class MyExcelentViewHolder {
        public TextView startDateView;
        public TextView nicknameView;
        public TextView titleView;
        public TextView amountView;
        public TextView payView;
        public TextView locationView;
        public TextView actionView;
        public TextView statusView;
        public TextView evalNoticeView;
    }

    /**
     * Sign-in takes priority over evaluation. With needDuty 1, the red "签到" button shows and the
     * notice stays hidden even when needEval is also 1. With needEval 1 alone, the blue "评价"
     * button shows along with the server's evalNotice text. Otherwise both views are hidden.
     */
    private void updateActionButton(MyExcelentViewHolder vh, MyExcelentCourseBean.ContentBean parsedBean) {

        int duty = parsedBean.needDuty;
        int eval = parsedBean.needEval;

        if (duty == 1) {
            vh.evalNoticeView.setVisibility(View.INVISIBLE);
            vh.actionView.setVisibility(View.VISIBLE);
            vh.actionView.setText("签到");
            vh.actionView.setTextColor(context.getResources().getColor(R.color.red_heyqun));
            vh.actionView.setBackground(context.getResources().getDrawable(R.drawable.bg_exce_red_line_radius_corner_gygl));

        } else
        if (eval == 1) {
            // 可以评价的状态
            vh.evalNoticeView.setVisibility(View.VISIBLE);
            vh.actionView.setVisibility(View.VISIBLE);
            vh.evalNoticeView.setText(parsedBean.evalNotice);
            vh.actionView.setText("评价");
            vh.actionView.setTextColor(context.getResources().getColor(R.color.blue_heyqun));
            vh.actionView.setBackground(context.getResources().getDrawable(R.drawable.bg_exce_blue_line_radius_corner_gygl));


        } else {
            vh.evalNoticeView.setVisibility(View.INVISIBLE);
            vh.actionView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * A null argument leaves the current listener unchanged.
     */
    public void setListener(CourseUpdateListener listener) {
        if (null != listener)
            this.listener = listener;
    }

    /**
     * A new instance is made on every bind and holds that row's flags and order id. Both the tap
     * and the later network callback therefore act on the order the row showed at bind time. Its
     * own context field receives the adapter's context.
     */
    class CourseActionClickListener
            implements View.OnClickListener, DataCallback<Object> {
        Context context;
        int duty;
        int status;
        int eval;
        int courseId;

        public CourseActionClickListener(int duty, int eval, int status, int courseId, Context context) {
            this.status = status;
            this.duty = duty;
            this.courseId = courseId;
            this.context = context;
            this.eval = eval;
        }
        /**
         * Only callback code 0 is handled; any other code is ignored with no feedback. On success
         * the context is cast to MyExcelentActivity, and the fragment returned by showTabOne, if
         * not null, becomes the adapter's listener and is notified. The dialog then shows the
         * result object, cast to String, followed by a fixed phrase.
         */
        @Override
        public void onResult(Object data, int code) {
            if (code == 0) {
                Result result = (Result) data;
                if (result.isSuccess()) {
                    String message = result.getResultDesc();
                    String appeared = (String) result.getResultObj();
                    ExcellentCourseAllFragment tabOneFragment =
                            ((MyExcelentActivity) context).showTabOne();

                    if (null != tabOneFragment) {
                        setListener(tabOneFragment); // 更新当前的内容
                        MyExcelentCourseAdapter.this.listener.onCourseUpdated();
                    }

                    MessageDialog messageDialog = new MessageDialog(context);
                    messageDialog.setMessage(appeared + "课程吧！");
                    messageDialog.show();
                } else {
                    String message = result.getResultDesc();
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * The order of checks matters. A pending evaluation without a pending sign-in opens the
         * order detail, passing the id as "orderId". Otherwise status 1 opens payment with
         * "etOrderId", and otherwise status 3 posts a sign-in with this object as the callback.
         * For example, status 3 with needDuty 1 and needEval 1 skips the first branch and signs
         * in, matching the red button that updateActionButton shows.
         */
        @Override
        public void onClick(View v) {
            if (eval == 1 && duty != 1) {
                // 待评价，进入订单详情页
                Intent intent = new Intent(getContext(), OrderDetailExceCourseActivity.class);
                intent.putExtra("orderId", courseId);
                getContext()
                        .startActivity(intent);
            } else if (status == 1) {
                // 支付
                Intent intent = new Intent(context, ExcelentPayOrderActivity.class);
                intent.putExtra("etOrderId", courseId);
                context.startActivity(intent);
            } else if (status == 3) {
                ApiRequests2.saveEtOrderDuty(queue, courseId, latitude, longitude, this, 0); // 签到按钮
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyExcelentViewHolder vh;
        if (null == convertView) {
            vh = new MyExcelentViewHolder();
            convertView = LayoutInflater.from(getContext())
                    .inflate(layoutId, parent, false);


            vh.startDateView = (TextView) convertView.findViewById(R.id.tv_coursedaily);
            vh.nicknameView = (TextView) convertView.findViewById(R.id.tv_coursedays);
            vh.titleView = (TextView) convertView.findViewById(R.id.tv_coursetitle);
            vh.amountView = (TextView) convertView.findViewById(R.id.tv_originprice);
            vh.payView = (TextView) convertView.findViewById(R.id.tv_orderinfoprice);
            vh.locationView = (TextView) convertView.findViewById(R.id.tv_location);
            vh.actionView = (TextView) convertView.findViewById(R.id.tv_actionbtn);

            vh.evalNoticeView = (TextView) convertView.findViewById(R.id.tv_evalnotice);
            vh.statusView = (TextView) convertView.findViewById(R.id.tv_status);

            convertView.setTag(vh);
        } else {
            vh = (MyExcelentViewHolder) convertView.getTag();
        }
        MyExcelentCourseBean.ContentBean parsedBean = getItem(position);

        // getEtCourseInst must not return null, since every row reads several fields from it. The
        // start time is formatted with VCourse.startDateFmt.
        String startDaily = VCourse.startDateFmt.format(parsedBean.getEtCourseInst().beginTime); // 开始时间
        vh.startDateView.setText(startDaily + "开班");
        vh.titleView.setText("【" + parsedBean.getEtCourseInst().courseDays + "天】" + parsedBean.getEtCourseInst().title); // 课程标题
        vh.nicknameView.setText(parsedBean.getEtCourseInst().nickname);
        vh.locationView.setText(parsedBean.getEtCourseInst().storeName + "·" + parsedBean.getEtCourseInst().roomName);
        // Every optional view is hidden first, so a recycled row never keeps the buttons or labels
        // of the order it showed before. The branches below then reveal only what this status
        // needs.
        vh.payView.setVisibility(View.INVISIBLE);
        vh.actionView.setVisibility(View.INVISIBLE);
        vh.evalNoticeView.setVisibility(View.INVISIBLE);
        vh.statusView.setVisibility(View.INVISIBLE);

        final int duty = parsedBean.needDuty;
        final int eval = parsedBean.needEval;
        final int status = parsedBean.status;
        final int courseId = parsedBean.id;

        // Unpaid orders (status 1) show the amount still due, taken from pay. Every other status
        // shows the order amount. Both are prefixed with the yuan sign.
        if (status == 1) {
            vh.amountView.setVisibility(View.INVISIBLE);
            vh.payView.setVisibility(View.VISIBLE);
            vh.payView.setText("¥" + parsedBean.pay); // 需要支付的费用
        } else {
            vh.amountView.setVisibility(View.VISIBLE);
            vh.amountView.setText("¥" + parsedBean.amount);
            vh.payView.setVisibility(View.INVISIBLE);
        }

        if (status == 1) {
            // 待支付
            vh.actionView.setVisibility(View.VISIBLE);
            vh.evalNoticeView.setVisibility(View.INVISIBLE);
            vh.statusView.setVisibility(View.INVISIBLE);
            vh.actionView.setText("立即支付");
            vh.actionView.setTextColor(context.getResources().getColor(R.color.red_heyqun));
            vh.actionView.setBackground(context.getResources().getDrawable(R.drawable.bg_exce_red_line_radius_corner_gygl));
        } else if (status == 3) {
            vh.payView.setVisibility(View.INVISIBLE);
            vh.actionView.setVisibility(View.INVISIBLE);
            vh.evalNoticeView.setVisibility(View.INVISIBLE);
            vh.statusView.setVisibility(View.VISIBLE);
            updateActionButton(vh, parsedBean);
            // For an in-progress order, the label is chosen as follows. With no evaluation pending
            // and course-instance status 3, it reads "待上课". With an evaluation pending, or any
            // instance status other than 1, it is hidden. Only instance status 1 with no
            // evaluation pending shows "待开班". For example, needEval 0 with instance status 2 fails
            // the first test and is hidden by the second.
            int etCourseInstStatus = parsedBean.getEtCourseInst().status; // 当前课的状态
            if (eval != 1 && etCourseInstStatus == 3) {
                vh.statusView.setText("待上课");
            } else if (eval == 1 || etCourseInstStatus != 1) {
                vh.statusView.setVisibility(View.INVISIBLE);
            } else {
                // 待开班
                vh.statusView.setText("待开班");
            }
        } else if (status == 5) {
            // 已完成
            vh.payView.setVisibility(View.INVISIBLE);
            vh.actionView.setVisibility(View.INVISIBLE);
            vh.evalNoticeView.setVisibility(View.INVISIBLE);
            vh.statusView.setVisibility(View.VISIBLE);
            vh.statusView.setText("已完成");
        }

        // Replaces the listener left from the row's previous binding, so the button always acts on
        // the order now shown.
        vh.actionView.setOnClickListener(new CourseActionClickListener(duty, eval, status, courseId, context));

        return convertView;
    }

}
