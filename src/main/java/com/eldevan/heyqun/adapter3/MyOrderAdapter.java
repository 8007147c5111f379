/*
 * Lists a user's course orders and turns each order's numeric status into the row's texts, colours
 * and buttons. The constructor reads the stored location and asks for the booking and refund rule
 * text with request code 2. onResult receives every network reply and dispatches on the request
 * code: 0 for a refund, 1 for the reply to saveOrderDuty, 2 for the rule text. getView binds a row
 * and attaches a fresh OrderClickListener to its buttons, carrying that order's status, sign
 * status, evaluation flag and position. The click then pays, signs in, opens a change or refund
 * dialog using the latest rule texts, or opens evaluation or sharing.
 */
package com.eldevan.heyqun.adapter3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity2;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.entity.VMyOrder;
import com.eldevan.heyqun.module_mine.entity.MyCardOrderCancelBean;
import com.eldevan.heyqun.moudle_home_page.view.activity.FeedBackEvaluateActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.FeedbackEvaScuessActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.XBKPayOrderActivity;
import com.eldevan.heyqun.widget.CourseChangeDialog;
import com.google.gson.JsonObject;

import java.util.List;

import app.http.callback.DataCallback;

/**
 * 订单列表
 */
public class MyOrderAdapter extends BaseAdapter implements DataCallback<Object> {

    /**
     * Used for inflating rows, reading colours, showing toasts and starting activities; onResult
     * also casts it to MyLessonXBKActivity.
     */
    private Context context;
    private List<VMyOrder> orders;
    /**
     * Shared queue from AppHelper, used for the rules request and for sign-in requests made from
     * clicks.
     */
    private RequestQueue requestQueue;
    private Location2 settings;
    /**
     * Default coordinates, replaced in the constructor by the stored location and sent with
     * sign-in requests.
     */
    private double longitude = 120.1191224500868;
    private double latitude = 30.27953748914931;
    /**
     * Default change rule text passed to the change dialog; replaced when the rules request
     * returns a text containing a semicolon.
     */
    private String classRules  = "调课：每人每月1次机会，开课前4小时外可换课。";
    /**
     * Default refund rule text passed to the refund dialog; replaced together with classRules from
     * the same reply.
     */
    private String refundRules = "退课：开课前4小时内，将收取20%的手续费，次卡和优惠券不返还账户。";

    /**
     * Holds one row's views so that findViewById runs only when a row is first inflated; it is
     * stored as the row view's tag.
     */
    public class ViewHolder {
        public TextView startDate;	  //日期
        public TextView courseName;
        public TextView teacherName;
        public TextView timeRange;    //上课时间
        public TextView priceText;    //价格
        public TextView payText;	  //支付金额
        public TextView locationText; //门店·教室
        public TextView primaryButton;
        public TextView secondaryButton;
        public TextView groupButton;
        public TextView evaluateButton;
        public TextView statusText;
        public TextView groupTipText;
    }



    /**
     * The rules request starts here, so rows bound before its reply arrives use the default rule
     * texts.
     */
    public MyOrderAdapter(Context context, List<VMyOrder> orders) {
        this.context = context;
        this.orders = orders;
        requestQueue= AppHelper.getRequestQueue(context);
        settings = LocationStore.getLocation(context);
        longitude = settings.getLongitude();
        latitude = settings.getLatitude();
        HeyqunApi.getOrderAttention(requestQueue,this,2);
    }


    /**
     * Colours both views white, used for rows that are awaiting payment, awaiting class or
     * finished.
     */
    private void setActiveColor(TextView a, TextView b) {
        a.setTextColor(context.getResources().getColor(R.color.white));
        b.setTextColor(context.getResources().getColor(R.color.white));
    }

    /**
     * Colours both views gray, used for closed, timed-out and cancelled rows.
     */
    private void setInactiveColor(TextView a, TextView b) {
        a.setTextColor(context.getResources().getColor(R.color.gray));
        b.setTextColor(context.getResources().getColor(R.color.gray));
    }


    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position -1);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; the list has no stable ids.
        return position;
    }

    public interface RefundListener {
        void onRefunded();
    }

    private RefundListener refundListener;

    /**
     * A null listener is ignored, so any listener already set stays in place.
     */
    public void setRefundListener(RefundListener listener) {
        if (listener != null) {
            refundListener = listener;
        }
    }

    public interface CancelListener {
        void onCancelled();
    }

    private CancelListener cancelListener;

    public void setCancelListener(CancelListener listener) {
        if (listener != null) {
            cancelListener = listener;
        }
    }

    @Override
    public void onResult(Object result, int requestCode) {
        // Refund reply: on success the hosting activity becomes the refund listener and is told to
        // reload; on failure the server message is shown, or a fixed text when it is empty.
        if (requestCode == 0) { //退课
            Result r = (Result) result;
            if (r != null) {
                String msg = r.getResultDesc();
                if (r.isSuccess()) {
                    Toast.makeText(context, "退课成功~", Toast.LENGTH_SHORT).show();
                    // The context must be a MyLessonXBKActivity here or the cast throws.
                    setRefundListener((MyLessonXBKActivity) context);
                    refundListener.onRefunded();
                } else {
                    if (!TextUtils.isEmpty(msg))
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(context, "退课失败，稍后重试哦~", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 1){   //取消订单
            // Request code 1 is also the code used by saveOrderDuty below, so that reply arrives
            // here; any non-null description is shown and the activity is told to reload.
            MyCardOrderCancelBean bean=(MyCardOrderCancelBean)result;
            if(bean!=null){
                if(bean.getResultDesc()!=null){
                    Toast.makeText(context,bean.getResultDesc(),Toast.LENGTH_LONG).show();
                    setCancelListener((MyLessonXBKActivity) context);
                    cancelListener.onCancelled();
                }
            }
        }else if (requestCode == 2){   //获取约课和调课的提示语
            // Rules reply: the "remarks" string is split on semicolons into the change and refund
            // rule texts.
            JsonObject json=(JsonObject)result;
        if(json!=null){
            rulesText=json.get("remarks").getAsString();
            if(rulesText.contains(";")){
               // A limit of -1 keeps empty pieces, so "a;b" gives ["a", "b"] and "a;" gives ["a",
               // ""]; anything after a second semicolon is not used.
               String[] str= rulesText.split(";", -1);
               rulesText=str[0]+"\n"+str[1];
               classRules=str[0];
               refundRules=str[1];
            }
        }
        }
    }

    /**
     * Built anew for each button on every bind, so a recycled row always acts on the order it now
     * shows. actionType receives the order status, which is compared against the ORDER_ACTION
     * constants.
     */
    public class OrderClickListener implements View.OnClickListener {
        private int signStatus;
        private int actionType;
        private int evaluated;
        private int position;
        private ViewHolder holder;

        public OrderClickListener(int signStatus, int actionType,int position,int evaluated,ViewHolder vh) {
            this.signStatus = signStatus;
            this.actionType = actionType;
            this.position = position;
            this.evaluated = evaluated;
            this.holder = vh;
        }

        @Override
        public void onClick(View v) {
            // This branch returns, so the status branches below do not run for a
            // group-button click.
            if(v.equals(holder.groupButton)){   //拼团
                // The course id, not the order id, is put into the group share page address.
                long orderId = orders.get(position).getCourseId();
                Intent groupIntent = new Intent(context, WebActivity2.class);
                groupIntent.putExtra("WebTitle", "拼团详情");
                groupIntent.putExtra("WebUrl", "https://www.app.example/h5/nomalClassShare.html?courseId=" + orderId);
                groupIntent.putExtra("isVisible", false);
                groupIntent.putExtra("heyQunTuanShare", true);
                context.startActivity(groupIntent);
                return;
            }
            // Awaiting payment: opens the pay screen with the course id, amount to pay, order id
            // and order code.
            if (actionType == ORDER_ACTION_PAY) {  // 支付
                Intent intent = new Intent(context, XBKPayOrderActivity.class);
                long courseId = orders.get(position).getCourseId();
                intent.putExtra(XBKPayOrderActivity.courseIdExtra, courseId);
                double payAmount = orders.get(position).getPay();
                intent.putExtra(XBKPayOrderActivity.payAmountExtra, payAmount);
                long orderId = orders.get(position).getId();
                String orderNum = orders.get(position).getCode();
                intent.putExtra(XBKPayOrderActivity.orderIdExtra, orderId);
                intent.putExtra(XBKPayOrderActivity.orderNumExtra, orderNum);
                ((Activity) v.getContext()).startActivity(intent);
            } else if (actionType == ORDER_ACTION_CHANGE_OR_REFUND) {// 调课 或退课
                // Sign status 1 shows only a sign-in button; the click sends the order id with the
                // stored coordinates, and the reply comes back with code 1.
                if (1 == signStatus) {
                    long orderId = orders.get(position).getId();
                    ApiRequests.saveOrderDuty(requestQueue, (int) orderId, longitude, latitude, couponCode, MyOrderAdapter.this, 1);
                } else {
                    // Reached for sign status 2, where change and refund buttons both show; the
                    // same bundle of order details goes to either dialog.
                    VMyOrder name = orders.get(position);
                    // The id is converted through its string form; an id beyond the int range
                    // makes parseInt throw.
                    int orderId = Integer.parseInt(name.getId()+"");
                    int storeId = Integer.parseInt(name.getCaId()+"");
                    String storeName = name.getStoreName();
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", orderId);
                    bundle.putInt("storeId",storeId);
                    bundle.putString("storeName",storeName);
                    String courseName=name.getChanName();
                    String teacherName=name.getNickname();
                    String startTimeStr = VCourse.startTimeFmt.format(name.getStartTime());
                    double coursePrice= name.getAmount();
                    bundle.putString("courseName",courseName);
                    bundle.putString("teacherName",teacherName);
                    bundle.putString("startTimeStr",startTimeStr);
                    bundle.putDouble("coursePrice",coursePrice);
                    // The primary button opens the change dialog (type 1) with classRules, the
                    // secondary one the refund dialog (type 0) with refundRules, read at click
                    // time so a late rules reply is still used.
                    if (v.equals(holder.primaryButton)) {
                        CourseChangeDialog changeDialog = new CourseChangeDialog(context, 1,
                                classRules, bundle);
                        changeDialog.setCancelable(true);
                        changeDialog.setCanceledOnTouchOutside(true);
                        changeDialog.show();
                    } else if (v.equals(holder.secondaryButton)) {
                        CourseChangeDialog cancelDialog = new CourseChangeDialog(context, 0,
                                refundRules, bundle);
                        cancelDialog.setCancelable(true);
                        cancelDialog.setCanceledOnTouchOutside(true);
                        cancelDialog.show();
                    }
                }
            } else if (actionType == ORDER_ACTION_LESSON_FINISH) { // 评价
                // Finished course: an unevaluated order opens the evaluation screen for result
                // 100, an evaluated one opens the share screen, and in both cases the hosting
                // activity is then finished.
                VMyOrder order = orders.get(position);
                int orderId = Integer.parseInt(order.getId() + "");
                if(evaluated== 0){
                    Intent intent = new Intent(v.getContext(), FeedBackEvaluateActivity.class);
                    String teacherName=order.getNickname();
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("teacherName", teacherName);
                    intent.putExtra("order",  order);
                    ((Activity) v.getContext()).startActivityForResult(intent, 100);
                }else{
                    Intent intent1 = new Intent(context, FeedbackEvaScuessActivity.class);
                    intent1.putExtra("orderId", orderId);
                    intent1.putExtra("resultObj","分享美图有奖励哦~");
                    ((Activity) v.getContext()).startActivity(intent1);
                }
               ((Activity) v.getContext()).finish();
            }
        }
    }

    /**
     * These equal the status codes they handle, so status 3 and ORDER_ACTION_PAY + 2 name the same
     * case, as do status 5 and ORDER_ACTION_PAY + 4.
     */
    private static final int ORDER_ACTION_PAY = 1;
    private static final int ORDER_ACTION_CHANGE_OR_REFUND = 3;
    private static final int ORDER_ACTION_LESSON_FINISH = 5;
    private String couponCode;
    /**
     * Default joined rule text, the two rules separated by a newline; the rules reply rewrites it
     * the same way.
     */
    private String rulesText="调课：每人每月1次机会，开课前4小时外可换课。\n退课：开课前4小时内，将收取20%的手续费，次卡和优惠券不返还账户。";


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of a row: inflate it and cache its views; later calls take the holder from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_order, parent, false);
            holder.startDate=(TextView) convertView.findViewById(R.id.dateText);//日期
            holder.courseName = (TextView) convertView.findViewById(R.id.courseNameText);// 课名
            holder.teacherName = (TextView) convertView.findViewById(R.id.teacherText);//老师
            holder.timeRange=(TextView) convertView.findViewById(R.id.timeRangeText);//上课时间
            holder.priceText=(TextView) convertView.findViewById(R.id.priceText);//单价
            holder.payText=(TextView) convertView.findViewById(R.id.payText);//支付金额
            holder.locationText=(TextView) convertView.findViewById(R.id.locationText);//门店·教室
            holder.primaryButton=(TextView) convertView.findViewById(R.id.primaryButton);//主按钮
            holder.secondaryButton=(TextView) convertView.findViewById(R.id.secondaryButton);//退课按钮
            holder.evaluateButton=(TextView) convertView.findViewById(R.id.evaluateButton);
            holder.statusText=(TextView) convertView.findViewById(R.id.statusTxt);//状态text
            holder.groupTipText=(TextView) convertView.findViewById(R.id.groupTipText);//拼团状态
            holder.groupButton=(TextView) convertView.findViewById(R.id.groupButton);//拼团按钮
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String startDate = VCourse.startDateFmt.format(orders.get(position).getStartTime());
        holder.startDate.setText(startDate);//日期
        holder.courseName.setText(orders.get(position).getChanName());// 课名
        holder.teacherName.setText(orders.get(position).getNickname()+"老师");//老师
        String timeRange=VCourse.formatTime2(orders.get(position).getStartTime(),orders.get(position).getEndTime());
        holder.timeRange.setText(timeRange);//上课时间
        holder.locationText.setText(orders.get(position).getStoreName()+"·"+orders.get(position).getRoomName());
        final int isEval = orders.get(position).getIsEval();
        final int status = orders.get(position).getStatus();
        // A missing sign status counts as 0, which in status 3 shows the signed-in state.
        int signStatus = orders.get(position).getSignStatus() == null ? 0 : orders.get(position).getSignStatus();
        // Reset views that only some statuses show; without this a recycled row would keep a
        // previous order's status text, evaluate button or group views.
        holder.statusText.setVisibility(View.INVISIBLE);
        holder.evaluateButton.setVisibility(View.INVISIBLE);
        // The unit price shows by default; status 1 clears it and shows the amount to pay instead.
        holder.priceText.setText("¥"+orders.get(position).getAmount());
        holder.groupButton.setVisibility(View.GONE);//隐藏拼团按钮
        holder.groupTipText.setVisibility(View.GONE);//隐藏拼团tip
        Integer isPlug = orders.get(position).getIsPlug();//是否拼团
        String groupTip = orders.get(position).getGroupTip();//拼团进度
        switch (status) {
            case ORDER_ACTION_PAY: // 1状态待支付
                setActiveColor(holder.timeRange, holder.locationText);
                holder.secondaryButton.setVisibility(View.INVISIBLE);
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.primaryButton.setText("立即支付");
                holder.payText.setText("¥"+orders.get(position).getPay());
                holder.priceText.setText("");
                // Comparing from the constant side also handles a null isPlug, which counts as not
                // a group order.
                if(Integer.valueOf(1).equals(isPlug)){
                    holder.groupButton.setVisibility(View.VISIBLE);
                    holder.groupTipText.setVisibility(View.VISIBLE);
                    // An empty group tip hides the tip text while the group button stays visible.
                    if(!TextUtils.isEmpty(groupTip)){
                        holder.groupTipText.setText(groupTip);
                    }else{
                        holder.groupTipText.setVisibility(View.GONE);
                    }
                }else{
                    holder.groupButton.setVisibility(View.GONE);
                    holder.groupTipText.setVisibility(View.GONE);
                }
                break;
            case ORDER_ACTION_PAY + 1: // 2状态已关闭
                setInactiveColor(holder.timeRange, holder.locationText);
                holder.secondaryButton.setVisibility(View.INVISIBLE);
                holder.primaryButton.setVisibility(View.INVISIBLE);
                holder.primaryButton.setText("已关闭");
                holder.payText.setText("");
                break;
            case ORDER_ACTION_PAY + 2: // 3 待上课
                setActiveColor(holder.timeRange, holder.locationText);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText("待上课");
                if(Integer.valueOf(1).equals(isPlug)){
                    holder.groupButton.setVisibility(View.VISIBLE);
                    holder.groupTipText.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(groupTip)){
                        holder.groupTipText.setText(groupTip);
                    }else{
                        holder.groupTipText.setVisibility(View.GONE);
                    }
                }else{
                    holder.groupButton.setVisibility(View.GONE);
                    holder.groupTipText.setVisibility(View.GONE);
                }
                // Sign status 1 shows a sign-in button, 2 shows change and refund, any other value
                // shows neither button.
                if (1 == signStatus) {
                    holder.secondaryButton.setVisibility(View.INVISIBLE);
                    holder.primaryButton.setVisibility(View.VISIBLE);
                    holder.primaryButton.setText("签到");
                } else if (2 == signStatus) {
                    holder.secondaryButton.setVisibility(View.VISIBLE);
                    holder.primaryButton.setVisibility(View.VISIBLE);
                    holder.secondaryButton.setText("退课");
                    holder.primaryButton.setText("调课");
                } else {
                    holder.secondaryButton.setVisibility(View.INVISIBLE);
                    holder.primaryButton.setVisibility(View.INVISIBLE);
                    holder.primaryButton.setText("已签到");
                }
                holder.payText.setText("");
                break;
            // A finished order shows "评价" until evaluated; after that it shows "分享" while isShare
            // is 0, and otherwise both buttons hide and the status reads "已完成". A null isShare
            // counts as shared.
            case ORDER_ACTION_PAY + 4 : // 5 课程完成
                setActiveColor(holder.timeRange, holder.locationText);
                holder.secondaryButton.setVisibility(View.INVISIBLE);
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.primaryButton.setText(isEval == 0 ? "评价" : "分享");
                holder.payText.setText("");
                if (0 == isEval) {
                    holder.evaluateButton.setVisibility(View.VISIBLE);
                    holder.statusText.setVisibility(View.INVISIBLE);
                } else {
                    Integer isShare = orders.get(position).getIsShare(); //是否分享
                    if (Integer.valueOf(0).equals(isShare)) {
                        holder.evaluateButton.setVisibility(View.VISIBLE);
                        holder.statusText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.evaluateButton.setVisibility(View.INVISIBLE);
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText("已完成");
                        holder.primaryButton.setVisibility(View.INVISIBLE);
                        holder.primaryButton.setText("已完成");
                    }
                }
                break;
            case ORDER_ACTION_PAY + 5: // 6 超时关闭
                setInactiveColor(holder.timeRange, holder.locationText);
                holder.secondaryButton.setVisibility(View.INVISIBLE);
                holder.primaryButton.setVisibility(View.INVISIBLE);
                holder.primaryButton.setText("超时关闭");
                holder.payText.setText("");
                break;
            case ORDER_ACTION_PAY + 6:// 7状态已取消
                setInactiveColor(holder.timeRange, holder.locationText);
                holder.secondaryButton.setVisibility(View.INVISIBLE);
                holder.primaryButton.setVisibility(View.INVISIBLE);
                holder.primaryButton.setText("已取消");
                holder.payText.setText("");
                break;
        }
        // All three buttons get a listener holding this row's values; the listener tells the
        // buttons apart by comparing the clicked view with the holder's fields.
        holder.primaryButton.setOnClickListener(new OrderClickListener(signStatus, status,position,isEval,holder));
        holder.secondaryButton.setOnClickListener(new OrderClickListener(signStatus, status,position,isEval,holder));
        holder.groupButton.setOnClickListener(new OrderClickListener(signStatus, status,position,isEval,holder));
        return convertView;
    }





}
