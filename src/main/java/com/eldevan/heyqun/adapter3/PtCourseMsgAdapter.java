/*
 * Shows a list of private-course records and lets each row's status button act on its record.
 * getView formats each record's start time into a date and a clock time, joins the store and room
 * names, and maps ptCourseStatus to the button's label and style. Only status 1 (sign in) and
 * status 4 (change time) respond to taps. Sign-in asks for confirmation, sends the request through
 * the shared Volley queue, and on success refreshes through the hosting activity acting as
 * RefreshListener. Changing the time asks for confirmation and then opens
 * PteachStuOrderTimeActivity with the record's ids.
 */
package com.eldevan.heyqun.adapter3;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.PtCourseMsgBean;
import com.eldevan.heyqun.moudle_my.view.activity.PteachCourseMsgActivity;
import com.eldevan.heyqun.moudle_my.view.activity.PteachStuOrderTimeActivity;

import app.http.callback.DataCallback;

import java.util.List;
import com.eldevan.heyqun.api.HeyqunApi;

public class PtCourseMsgAdapter extends BaseAdapter {
    private Context context;
    private List<PtCourseMsgBean> items;
    /**
     * The Volley queue the owner passes in; signIn sends its attendance request through it.
     */
    private RequestQueue queue;
    /**
     * signIn sets this field to the context activity just before calling refresh, so it need not
     * be set in advance.
     */
    private RefreshListener listener;

    public interface RefreshListener {
        public void refresh();
    }

    public PtCourseMsgAdapter(Context context, List<PtCourseMsgBean> items, RequestQueue queue) {
        this.context = context;
        this.items = items;
        this.queue = queue;
    }

    /**
     * A null argument is ignored, so a listener that has been set cannot be cleared through this
     * method.
     */
    public void setListener(RefreshListener listener) {

        if (null != listener) {
            this.listener = listener;
        }
    }

    /**
     * The cancel button has no listener and only dismisses the dialog. Only the confirm button
     * sends the request, with recordId being the record's id passed from getView.
     */
    private void signIn(int recordId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示").setMessage("您确定签到么");

        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                HeyqunApi.signStudentAttendance(queue, recordId, new DataCallback<Object>() {
                    @Override
                    public void onResult(Object result, int statusCode) {

                        // If the result is null, no toast is shown and no refresh happens.
                        // Otherwise the server's description is always shown, whether the call
                        // succeeded or failed.
                        Result resultBean = (Result) result;
                        if (null != resultBean) {

                            String resultDesc = resultBean.getResultDesc();
                            Toast.makeText(context, resultDesc, Toast.LENGTH_SHORT).show();
                            if (resultBean.isSuccess()) {
                                // The context is cast to PteachCourseMsgActivity and registered as
                                // the listener. The adapter must therefore be built with that
                                // activity as its context, or this cast throws ClassCastException.
                                PteachCourseMsgActivity activity = (PteachCourseMsgActivity) context;
                                setListener(activity);
                                listener.refresh();
                            }
                        }

                    }
                }, 0);

            }
        });


        builder.create().show();

    }

    /**
     * getView calls this with the record's userId as teacherId, addressId as storeId, orderId, and
     * the record id as ptCourseId. All four travel as intent extras, together with isMondifyTime
     * set to true.
     */
    private void showModifyTimeDialog(final int teacherId, final int storeId, final int orderId, final int ptCourseId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示").setMessage("修改时间，只可以修改一次哦，确定修改么");

        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(context, PteachStuOrderTimeActivity.class);
                intent.putExtra("teacherId", teacherId);
                intent.putExtra("storeId", storeId);
                intent.putExtra("orderId", orderId);
                intent.putExtra("ptCourseId", ptCourseId);
                intent.putExtra("isMondifyTime", true);
                // No result is awaited here, so this path does not refresh the list itself.
                context.startActivity(intent);
            }
        });


        builder.create().show();

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The first inflation caches the row's child views in a ViewHolder stored as the view's
        // tag. Recycled rows read the holder back instead of searching the layout again.
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_mypteach_coursemsg_lv_item,
                    parent, false);
            viewHolder.topLine = convertView.findViewById(R.id.headView);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.item_dateTV);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_timeTV);
            viewHolder.storeText = (TextView) convertView.findViewById(R.id.item_storeNameTV);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.item_signBtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the first row shows the header line. The line is set to GONE otherwise because a
        // recycled view may have been the first row before.
        if (0 == position) {

            viewHolder.topLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topLine.setVisibility(View.GONE);
        }
        // The same startTime gives both lines, formatted as yyyy/MM/dd for the date and HH:mm for
        // the time.
        String dateStr = DateFormatter.format("yyyy/MM/dd", Long.valueOf(items.get(position).startTime));
        viewHolder.dateText.setText(dateStr);
        String timeStr = DateFormatter.format("HH:mm", Long.valueOf(items.get(position).startTime));
        viewHolder.timeText.setText(timeStr);
        // The store and room names are joined with no separator between them.
        viewHolder.storeText.setText(items.get(position).storeName + items.get(position).roomName);
        // The status is captured as final, so the click listener below acts on the status this row
        // was bound with.
        final int status = items.get(position).ptCourseStatus;
        // The pink style marks the actionable statuses 1 and 4. Statuses 2, 5, 6, 7 and 8 use the
        // gray waiting style.
        if (1 == status) {// 未签到
            viewHolder.statusText.setText("签到");
            viewHolder.statusText.setBackground(context.getResources().
                    getDrawable(R.drawable.gradel_pink_4yuanjiao));
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.pt_status_done));
        } else if (2 == status) {//已签到
            viewHolder.statusText.setText("已签到");
            viewHolder.statusText.setBackground(context.getResources().
                    getDrawable(R.drawable.gradel_gray_light_4yuanjiao));
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.pt_status_waiting));
        } else if (4 == status) {//修改时间
            viewHolder.statusText.setText("修改时间");
            viewHolder.statusText.setBackground(context.getResources().
                    getDrawable(R.drawable.gradel_pink_4yuanjiao));
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.pt_status_done));
        } else if (5 == status) {//已修改过时间
            viewHolder.statusText.setText("已修改过时间");
            viewHolder.statusText.setBackground(context.getResources().
                    getDrawable(R.drawable.gradel_gray_light_4yuanjiao));
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.pt_status_waiting));
        } else if (6 == status) {//已预约
            viewHolder.statusText.setText("已预约");
            viewHolder.statusText.setBackground(context.getResources().
                    getDrawable(R.drawable.gradel_gray_light_4yuanjiao));
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.pt_status_waiting));
        } else if (7 == status) {//已取消
            viewHolder.statusText.setText("已取消");
            viewHolder.statusText.setBackground(context.getResources().
                    getDrawable(R.drawable.gradel_gray_light_4yuanjiao));
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.pt_status_waiting));
        } else if (8 == status) {//已完成
            viewHolder.statusText.setText("已完成");
            viewHolder.statusText.setBackground(context.getResources().
                    getDrawable(R.drawable.gradel_gray_light_4yuanjiao));
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.pt_status_waiting));
        } else {
            viewHolder.statusText.setText("");
            viewHolder.statusText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        // These values are copied into finals here so the listener keeps this row's ids even after
        // the holder is rebound.
        final int id = items.get(position).id;
        final int orderId = items.get(position).orderId;
        final int userId = items.get(position).userId;
        final int addressId = items.get(position).addressId;
        // The listener is replaced on every bind, so a recycled button never acts with another
        // row's ids. Taps on statuses other than 1 and 4 do nothing.
        viewHolder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == status) {
                    signIn(id);// 点击签到

                } else if (4 == status) {// 点击修改时间
                    showModifyTimeDialog(userId, addressId, orderId, id);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's child views; getView attaches it to the row as its tag.
     */
    public class ViewHolder {
        public View topLine;
        public TextView dateText;
        public TextView timeText;
        public TextView storeText;
        public TextView statusText;
    }

}
