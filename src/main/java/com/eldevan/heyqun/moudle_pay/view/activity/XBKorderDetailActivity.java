/*
 * Shows the details of one order. onCreate reads the order from the "order" intent extra and
 * queues a detail request with request code 0. onResult then fills in the course, time, address,
 * payment breakdown and the bottom buttons that match the order's status. It also stores the
 * teacher, course, coordinates and amount in fields, and onClick reads those fields to open the
 * teacher page, the payment screen or an external map app. Listeners are attached in onStart, and
 * which bottom button onResult leaves visible decides which onClick branch the user can reach.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.util2.BitmapCache;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.adapter4.PayTypeAdapter;
import com.eldevan.heyqun.entity.OrderDetail;
import com.eldevan.heyqun.entity.VMyOrder;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_home_page.view.activity.FeedBackEvaluateActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.FeedbackEvaScuessActivity;
import com.eldevan.heyqun.moudle_pay.entity.XBKpaytypeBean;
import com.eldevan.heyqun.moudle_pteach.view.activity.TeacherDetailActivity2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class XBKorderDetailActivity extends LoginRequiredActivity implements
        DataCallback<Object>,
        View.OnClickListener {

    @ViewInject(R.id.back_btn)
    private View backButton;
    @ViewInject(R.id.teacher_name)
    private TextView teacherText;
    @ViewInject(R.id.course_address)
    private TextView locationText;
    @ViewInject(R.id.course_room)
    private TextView addressText;
    @ViewInject(R.id.submitTime)
    private TextView timeText;
    @ViewInject(R.id.course_img)
    private NetworkImageView courseImage;
    @ViewInject(R.id.course_month)
    private TextView dateText;
    @ViewInject(R.id.course_title)
    private TextView titleText;
    @ViewInject(R.id.pay_list)
    private ListView payList;
    @ViewInject(R.id.call_company)
    private View callButton;
    @ViewInject(R.id.navigate)
    private View navigateButton;
    @ViewInject(R.id.feedback_evaluate2)
    private View feedbackButton;
    @ViewInject(R.id.share_ll)
    private View shareButton;
    @ViewInject(R.id.go_pay)
    private View payButton;
    @ViewInject(R.id.status_ll)
    private View waitingView;
    @ViewInject(R.id.share_reward)
    private View shareRewardView;

    /**
     * Shared request queue, used for the detail request and by imageLoader for the course image.
     */
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /**
     * Taken from the intent's order in onCreate. It is passed as a long to the detail request and
     * the payment screen, and cast to int for the feedback and share screens.
     */
    private long orderId;
    /**
     * These coordinates are set only when the detail response arrives. Until then both stay 0, so
     * navigation would target 0,0.
     */
    private double courseLatitude;
    private double courseLongitude;
    /**
     * Cached location from LocationStore, used as the route start point when navigating.
     */
    private Location2 locator;

    /**
     * teacherName, teacherId, courseId and payAmount are copied from the detail response so
     * onClick can pass them on later.
     */
    private String teacherName;
    private long teacherId;
    private long courseId;
    private double payAmount;

    @Override
    public void onResult(Object jsonObject, int requestCode) {
        // Only request code 0, the detail request from onCreate, is handled; any other code is
        // ignored.
        switch (requestCode) {
            case 0:
                OrderDetail orderDetail = (OrderDetail) jsonObject;
                teacherId = orderDetail.getOrder().getCourse().getUserId();
                courseLatitude = orderDetail.getOrder().getCourse().getCourseRoom().getCourseAddress().getLatitude();
                courseLongitude = orderDetail.getOrder().getCourse().getCourseRoom().getCourseAddress().getLongitude();
                teacherName = orderDetail.getOrder().getCourse().getUser().getNickname();
                courseId = orderDetail.getOrder().getCourseId();
                payAmount = orderDetail.getOrder().getPay();
                // The first course-time entry supplies the shown date and times. Its start is
                // formatted twice, for example "03/15" for the date and "09:00" for the time, so
                // the time line reads like "09:00-10:30".
                String startDateStr = DateFormatter.format("MM/dd", orderDetail.getOrderCourseTime().get(0).getCourseTime().getStartTime());
                String startTimeStr = DateFormatter.format("HH:mm", orderDetail.getOrderCourseTime().get(0).getCourseTime().getStartTime());
                String endTimeStr = DateFormatter.format("HH:mm", orderDetail.getOrderCourseTime().get(0).getCourseTime().getEndTime());

                dateText.setText(startDateStr);
                titleText.setText(orderDetail.getOrder().getCourse().getTitle());
                timeText.setText(startTimeStr + "-" + endTimeStr);
                locationText.setText(orderDetail.getOrder().getCourse().getCourseRoom().getCourseAddress().getStoreName()+ "/"
                        + orderDetail.getOrder().getCourse().getCourseRoom().getRoomName());
                teacherText.setText(orderDetail.getOrder().getCourse().getUser().getNickname() + "老师");
                courseImage.setImageUrl(ApiRequests.toAbsoluteUrl(orderDetail.getOrder().getCourse().getImg()), imageLoader);
                //        支付明细
                List<XBKpaytypeBean> OrderPayList=new ArrayList<>();
                // Every breakdown row below is added only when its amount is nonzero, except the
                // balance row and the actual-pay row, which are always added. The row order is
                // therefore fixed: pay method, course price, coupon and card, package card,
                // balance, actual pay.
                double orederPay = orderDetail.getOrder().getPay();// 实际支付金额
                double packageAmount = orderDetail.getOrder().getPackageAmount();// 套餐卡支付金额
                // Account balance and coins are summed and shown as one balance figure.
                double coinAmount = orderDetail.getOrder().getAccountAmount()+orderDetail.getOrder().getCoinAmount();// 账户余额与金币支付金额
                double bounty = orderDetail.getOrder().getBounty();// 奖励金抵扣金额
                // Coupon and card amounts are merged into a single discount row.
                double discountAmount =orderDetail.getOrder().getCoupon()+ orderDetail.getOrder().getCardAmount();// 优惠券与卡支付金额
                double amount = orderDetail.getOrder().getAmount();// 课程价格
                Integer payType=orderDetail.getOrder().getPayType();//订单的支付方式
                // The pay-method row carries the pay type rather than an amount, and it appears
                // only when something was actually paid.
                if(orederPay!=0.0){
                    XBKpaytypeBean xbkpaytypeBean=new XBKpaytypeBean();
                    xbkpaytypeBean.setPayTypeLbl(payType);
                    xbkpaytypeBean.setPayTypeName("支付方式");
                    OrderPayList.add(xbkpaytypeBean);
                }
                if(amount!=0.0){
                    XBKpaytypeBean xbkpaytypeBean=new XBKpaytypeBean();
                    xbkpaytypeBean.setPayNum(amount);
                    xbkpaytypeBean.setPayTypeName("课程价格");
                    OrderPayList.add(xbkpaytypeBean);
                }
                if(discountAmount!=0.0){
                    XBKpaytypeBean xbkpaytypeBean=new XBKpaytypeBean();
                    xbkpaytypeBean.setPayNum(discountAmount);
                    xbkpaytypeBean.setPayTypeName("优惠券支付");
                    OrderPayList.add(xbkpaytypeBean);
                }
                if(packageAmount!=0.0){
                    XBKpaytypeBean xbkpaytypeBean=new XBKpaytypeBean();
                    xbkpaytypeBean.setPayTypeName("套餐卡支付");
                    xbkpaytypeBean.setPayNum(packageAmount);
                    OrderPayList.add(xbkpaytypeBean);
                }
                // A nonzero bounty is folded into the balance row and named in its label. For
                // example, coinAmount 10.0 with bounty 2.5 gives the label amount 12.5.
                if(bounty!=0.0){
                    XBKpaytypeBean xbkpaytypeBean=new XBKpaytypeBean();
                    xbkpaytypeBean.setPayTypeName("余额支付(其中奖励金抵扣"+bounty+"元)");
                    // The sum is rounded half-up to two decimals through BigDecimal, so a
                    // floating-point total is not shown with a long tail.
                    xbkpaytypeBean.setPayNum(new BigDecimal(coinAmount+bounty).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
                    OrderPayList.add(xbkpaytypeBean);
                }else{
                    XBKpaytypeBean xbkpaytypeBean=new XBKpaytypeBean();
                    xbkpaytypeBean.setPayTypeName("余额支付");
                    xbkpaytypeBean.setPayNum(coinAmount);
                    OrderPayList.add(xbkpaytypeBean);
                }
                // The actual-pay row is always last, even when the amount is 0.
                XBKpaytypeBean xbkpaytypeBean=new XBKpaytypeBean();
                xbkpaytypeBean.setPayNum(orederPay);
                xbkpaytypeBean.setPayTypeName("实际支付");
                OrderPayList.add(xbkpaytypeBean);
                // A new adapter is built on each response, so a repeated response replaces the
                // list instead of appending to it.
                PayTypeAdapter payTypeAdapter=new PayTypeAdapter(OrderPayList);
                payList.setAdapter(payTypeAdapter);
                // The street address and the address detail are joined with "、".
                addressText.setText(orderDetail.getOrder().getCourse().getCourseRoom().getCourseAddress().getAddress()+"、"+orderDetail.getOrder().getCourse().getCourseRoom().getCourseAddress().getAddrDetail());

                // 按订单状态切换底部按钮
                int status = orderDetail.getOrder().getStatus();
                // isEval is read here but only consulted when status is 5.
                int isEval=orderDetail.getOrder().getIsEval();
                // Status 1 shows only the pay button, and status 3 shows only the waiting view.
                // Any status other than 1, 3 or 5 leaves all four views as the layout set them.
                if(1==status){
                    waitingView.setVisibility(View.GONE);
                    feedbackButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                    payButton.setVisibility(View.VISIBLE);
                }else if (3 == status){
                    feedbackButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                    waitingView.setVisibility(View.VISIBLE);

                }else if(5 == status){
                    // With status 5, isEval 0 shows the feedback button; any other isEval value
                    // shows the share button instead.
                    if(isEval==0){
                        waitingView.setVisibility(View.GONE);
                        shareButton.setVisibility(View.GONE);
                        payButton.setVisibility(View.GONE);
                        feedbackButton.setVisibility(View.VISIBLE);
                    }else{
                        waitingView.setVisibility(View.GONE);
                        payButton.setVisibility(View.GONE);
                        feedbackButton.setVisibility(View.GONE);
                        shareButton.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        // Back is checked before anything else so it finishes the screen without building an
        // intent.
        if(v.getId()==R.id.back_btn){
            finish();
            return;
        }
        // intent stays null until a branch sets it. Every branch that does not set it returns
        // early, so the startActivity call at the end never receives null.
        Intent intent = null;
        if(v.getId()==R.id.call_company){
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "10000000000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }else if(v.getId()==R.id.navigate){
            // The route starts at the cached device location and ends at the course coordinates
            // stored by onResult.
            LatLonPoint startPoint = new LatLonPoint(locator.getLatitude(), locator.getLongitude());
            LatLonPoint destPoint = new LatLonPoint(courseLatitude, courseLongitude);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, destPoint);
            AppHelper.AppInfo appInfo = AppHelper.getAppInfo(this);
            LatLonPoint latLonPoint = fromAndTo.getFrom();
            LatLonPoint latLonPoint1 = fromAndTo.getTo();
            String message = null;
            // The Amap app is tried first; Baidu Map is only checked when Amap is not installed.
            if (AppHelper.loadAppInfo(this, "com.autonavi.minimap") != null) {
                // Locale.US keeps a dot as the decimal separator, so 31.2304 becomes "31.230400".
                // This URL carries only the destination.
                String url = String.format(Locale.US, "androidamap://navi?sourceApplication=%s&lat=%f&lon=%f&dev=0&style=2", appInfo.label, latLonPoint1.getLatitude(), latLonPoint1.getLongitude());
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setPackage("com.autonavi.minimap");
                    startActivity(intent);
                } catch (Throwable throwable) {
                    message = "亲，你的高德地图版本太低";
                }
            } else if (AppHelper.loadAppInfo(this, "com.baidu.BaiduMap") != null) {
                // The Baidu URL carries both the origin and the destination, asks for driving mode
                // and declares gcj02 coordinates.
                String uri = String.format(Locale.US, "bdapp://map/direction?origin=%f,%f&destination=%f,%f&mode=%s&coord_type=gcj02&src=%s",
                        latLonPoint.getLatitude(), latLonPoint.getLongitude(), latLonPoint1.getLatitude(), latLonPoint1.getLongitude(), "driving", appInfo.label);
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.setPackage("com.baidu.BaiduMap");
                    startActivity(intent);
                } catch (Throwable throwable) {
                    message = "亲，你的百度地图版本太低";
                }
            } else {
                message = "亲，没有检测到你安装的导航应用";
            }
            // A toast appears only when no app was found or the launch failed.
            if (message != null) {
                showToast(message);
            }
            return;
        }else if(v.getId()==R.id.feedback_evaluate2){
            intent = new Intent(this, FeedBackEvaluateActivity.class);
            intent.putExtra("orderId", (int) orderId);
            intent.putExtra("teacherName",teacherName);
        }else if(v.getId()==R.id.share_ll){
            intent = new Intent(this, FeedbackEvaScuessActivity.class);
            intent.putExtra("orderId", (int) orderId);
            intent.putExtra("resultObj","分享美图有奖励哦~");
        }else if(v.getId()==R.id.go_pay){
            intent = new Intent(this, XBKPayOrderActivity.class);
            intent.putExtra(XBKPayOrderActivity.courseIdExtra, courseId);
            intent.putExtra(XBKPayOrderActivity.payAmountExtra, payAmount);
            intent.putExtra(XBKPayOrderActivity.orderIdExtra, orderId);
            // The order code is read again from the original "order" extra, not from the detail
            // response.
            intent.putExtra(XBKPayOrderActivity.orderNumExtra, ((VMyOrder) getIntent().getSerializableExtra("order")).getCode());
        }else{
            // The teacher name opens the teacher page. Any other view id returns without starting
            // anything.
            switch(v.getId()){
                case R.id.teacher_name:
                    intent = new Intent(this, TeacherDetailActivity2.class);
                    intent.putExtra("teacherId",(int) teacherId);
                    break;
                default:
                    return;
            }
        }
        startActivity(intent);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderxbk_details);
        // Injection must come after setContentView, because the annotated ids are looked up in the
        // inflated layout.
        ViewInjector.inject(this, R.id.class);

        requestQueue = com.eldevan.heyqun.account.AppHelper.getRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        // The "order" extra is required; its id, evaluation flag, status and share flag are all
        // read here.
        VMyOrder order = (VMyOrder) getIntent().getSerializableExtra("order");
        orderId = order.getId();
        int isEval = order.getIsEval();
        int status = order.getStatus();
        Integer isShare = order.getIsShare();
        // The share-reward view is only changed when status is 5 and isEval is 1; otherwise it
        // keeps the layout's visibility.
        if (5 == status && 1 == isEval) {
            // Comparing through Integer.equals treats a null isShare as not equal to 0, which
            // hides the view.
            if(new Integer(0).equals(isShare)){
                shareRewardView.setVisibility(View.VISIBLE);
            }else{
                shareRewardView.setVisibility(View.GONE);
            }
        }
        locator = LocationStore.getLocation(this);
        // Request code 0 matches the only case that onResult handles.
        ApiRequests.getOrderDetail(requestQueue, orderId, this, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every listener routes to the same onClick, which tells the buttons apart by view id.
        backButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        navigateButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        teacherText.setOnClickListener(this);
    }

}
