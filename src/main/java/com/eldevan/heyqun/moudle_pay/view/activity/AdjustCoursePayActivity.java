/*
 * Screen for moving a booked course to another class time and settling the price difference.
 * onCreate reads the original and target course from two intent bundles, shows both, picks a
 * status message by comparing their prices, then asks the server for change details (action 1).
 * Those details fill in the difference, deduction and balance and show or hide the payment
 * choices. The pay button sends the change request (action 2) with the chosen payType and payFlag,
 * and handlePayResponse routes the reply to an SDK payment, a message or the result screen. Every
 * success path opens AdjustCoursePayResultActivity with flag 0 and finishes this screen.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.http.callback.DataCallback;
import app.pay.base.PayCallback;
import app.pay.wechat.WeChatPay;
import payment.alipay.AlipayPayment;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_pay.entity.AdjustCourseInfoBean;
import com.umeng.analytics.MobclickAgent;

public class AdjustCoursePayActivity extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object>,
        RadioGroup.OnCheckedChangeListener,PayCallback {
    @ViewInject(R.id.statusText)
    private TextView statusText;
    @ViewInject(R.id.backButton)
    private View backButton;

    @ViewInject(R.id.originalCourseName)
    private TextView originalCourseName;//已购课程名称
    @ViewInject(R.id.originalTeacherTime)
    private TextView originalTeacherTime;//已购老师和日期
    @ViewInject(R.id.originalPriceText)
    private TextView originalPriceText;//已购课程价格

    @ViewInject(R.id.desCourseNameText)
    private TextView desCourseNameText;//所调课程名称
    @ViewInject(R.id.desTeacherTimeText)
    private TextView desTeacherTimeText;//所调老师和日期
    @ViewInject(R.id.desPriceText)
    private TextView desPriceText;//所调课程价格

    @ViewInject(R.id.balanceText)
    private TextView balanceText;//余额
    @ViewInject(R.id.priceDiffLayout)
    private View priceDiffLayout;//价格差布局
    @ViewInject(R.id.cardAmountText)
    private TextView cardAmountText;//抵扣金额
    @ViewInject(R.id.minusText)
    private TextView minusText;//价格差
    @ViewInject(R.id.diffLabelText)
    private TextView diffLabelText;
    @ViewInject(R.id.paytype_group)
    private RadioGroup payTypeGroup;//支付方式
    @ViewInject(R.id.diffAmountText)
    private TextView diffAmountText;
    @ViewInject(R.id.payButton)
    private View payButton;//确认支付

    private double coursePrice;//原课程价格
    private double desPrice;//所调课程价格
    /**
     * Stays -1 when the original bundle or its orderId is missing, and is sent as is to both
     * server calls.
     */
    private int orderId =-1;//原课程订单id
    private int payType=1;//1：支付宝；2：微信支付；0：其他支付方式
    private RequestQueue requestQueue;
    /**
     * Read from the "ctId" key of the target bundle; 0 when absent.
     */
    private long courseTimeId;//所调课程ID
    private int payFlag=0;//0为支付宝或微信支付，1为其他支付方式
    /**
     * Holds storeName, courseName, teacherName, startTimeStr, coursePrice, orderId and storeId of
     * the booked course.
     */
    private Bundle originalBundle;//传过来的数据
    /**
     * Holds desCourseName, desTeacherName, desStartTime, desPrice and ctId of the course being
     * switched to.
     */
    private Bundle desBundle;

    /**
     * Routes the change reply by code: "2" opens the result screen, "3" shows a network message,
     * "4" launches WeChat for payType 2 or Alipay for payType 1 and for any other payType relies
     * on isSuccess, "1" shows the server message, and unknown codes are ignored silently.
     */
    private void handlePayResponse(PayResponse payResponse){
        if(null != payResponse){
            Toast toast;
            if("2".equals(payResponse.getCode())){//2代表直接购买成功
                Intent intent = new Intent(this, AdjustCoursePayResultActivity.class);
                intent.putExtra("flag", 0);//0代表调课
                startActivity(intent);
                finish();
                return;
            }else if("3".equals(payResponse.getCode())){//3代表购买失败
                toast = Toast.makeText(this, "网络出了点故障，稍后重试一下哦~", Toast.LENGTH_SHORT);
            }else if("4".equals(payResponse.getCode())){//4代表需要支付
                if(2==payType){
                    //获取微信支付相关载体
                    WeChatPay weChatPay = new WeChatPay(this, AppConfig.INSTANCE, this, 0);
                    //开始调用微信支付
                    weChatPay.pay(payResponse.getResponseMap());
                    return;
                }else if(1==payType){
                    //如果是支付宝，获取支付宝的载体，开始调用支付宝的申请流程
                    AlipayPayment alipayPayment = new AlipayPayment(this, AppConfig.INSTANCE, this, 0);
                    alipayPayment.pay(payResponse.getResponseMap());
                    return;
                }else{
                    if(payResponse.isSuccess()){//支付成功，直接返回结果
                        Intent intent = new Intent(this, AdjustCoursePayResultActivity.class);
                        intent.putExtra("flag", 0);//0代表调课
                        startActivity(intent);
                        finish();
                        return;
                    }else{
                        toast = Toast.makeText(this, payResponse.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }else if("1".equals(payResponse.getCode())){
                toast = Toast.makeText(this, payResponse.getMessage(), Toast.LENGTH_SHORT);
            }else{
                return;
            }
            // Reached only by the "3", "1" and failed other-method branches, each of which has
            // built the toast.
            toast.show();
        }else{
            Toast toast = Toast.makeText(this, "订单调课失败，请重新提交", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onResult(Object o, int action) {
        // Action 0 opens the result screen for any non-null Result, after showing its description
        // when there is one.
        if (action == 0) {
            Result result = (Result) o;
            if (null == result) return;
            if (null != result.getResultDesc())
                Toast.makeText(this, result.getResultDesc(), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, AdjustCoursePayResultActivity.class);
            intent.putExtra("flag", 0);//0代表调课
            startActivity(intent);
            finish();
            if (!result.isSuccess()) {
                return;
            }
        } else if (action == 1) {
            // Action 1 answers the details request sent at the end of onCreate.
            AdjustCourseInfoBean result = (AdjustCourseInfoBean) o;

            // isHide 0 shows the difference rows; any other value removes them from the layout.
            if (result.isHide == 0) {//是否显示价格差額(isHide)：真表示隐藏，假表示显示
                priceDiffLayout.setVisibility(View.VISIBLE);
            } else {
                priceDiffLayout.setVisibility(View.GONE);
            }
            if(result.getRespResult().entity == -1){
                payTypeGroup.setVisibility(View.VISIBLE);//entity是是否显示余额的标志 -1为显示，其他为隐藏
            }else{
                // INVISIBLE rather than GONE keeps the group's space in the layout.
                payTypeGroup.setVisibility(View.INVISIBLE);
            }
            double minus = result.minus;
            double cardAmount = result.cardAmount;
            cardAmountText.setText("-¥" + cardAmount);
            minusText.setText("¥" + Math.abs(minus));
            // A negative minus means the user pays extra, otherwise money is refunded; both texts
            // show the absolute value, e.g. minus -20.5 shows ¥20.5 under the pay-difference
            // label.
            if (minus < 0) {
                diffLabelText.setText("补差价：");
            } else {
                diffLabelText.setText("应退还：");
            }
            diffAmountText.setText("¥" + Math.abs(minus));

            double amount = result.amount;
            // The double is shown unformatted, so 12 prints as ¥12.0.
            balanceText.setText("余额支付    ¥" + amount);
        } else if (action == 2) {
            // Action 2 answers the pay button; the PayResponse sits inside the Result's entity.
            Result result = (Result) o;
            PayResponse resultPay = (PayResponse) result.getEntity();
            handlePayResponse(resultPay);
        }
    }

    @Override
    public void onFailure(int action) {
        Toast.makeText(this, "订单调课失败~", Toast.LENGTH_SHORT).show();
    }

    /**
     * Outcome callback for the SDKs built in handlePayResponse, which get this activity as their
     * PayCallback.
     */
    @Override
    public void onSuccess(int action) {
        Intent intent = new Intent(this, AdjustCoursePayResultActivity.class);
        intent.putExtra("flag", 0);//0代表调课
        startActivity(intent);
        finish();
    }

    @Override
    public void onPending(int action) {
        Toast.makeText(this, "网络出了点故障，稍后重试一下哦~", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any id other than the two SDK buttons counts as another method: payType 0 and payFlag 1,
        // which sends handlePayResponse down its isSuccess path.
        switch (i){
            case R.id.pay_type_ali:
                payType=1;
                payFlag=0;
                break;
            case R.id.pay_type_weichat:
                payType=2;
                payFlag=0;
                break;
            default:
                payType=0;
                payFlag=1;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if(view.equals(backButton)){
            finish();
        }else if(view.equals(payButton)){
            // Logs an analytics event with MobclickAgent before the change request is sent.
            MobclickAgent.onEvent(this, "adjust_pay");
            // Sends the original order, the target class time and the payment choice; the reply
            // returns as action 2.
            HeyqunApi.changeCourse(requestQueue, orderId, courseTimeId, payFlag, payType, this, 2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_course_pay);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        originalBundle = getIntent().getBundleExtra("originalBundle");
        desBundle = getIntent().getBundleExtra("desBundle");

        if (null != originalBundle) {
            String orginalCourseStr = originalBundle.getString("storeName");
            String courseName = originalBundle.getString("courseName");
            String teacherName=originalBundle.getString("teacherName");
            String classTime=originalBundle.getString("startTimeStr");
            // A missing price reads as 0, and a missing bundle leaves the field at 0 too, so any
            // positive target price then counts as higher.
            coursePrice = originalBundle.getDouble("coursePrice", 0);
            orderId=originalBundle.getInt("orderId",-1);
            int originStoreId = originalBundle.getInt("storeId", -1);

            originalCourseName.setText(courseName);
            originalTeacherTime.setText(classTime+"/"+teacherName);
            originalPriceText.setText("¥" + coursePrice);
        }

        if (null != desBundle) {
            String desCourseName=desBundle.getString("desCourseName");
            String desTeacherName=desBundle.getString("desTeacherName");
            String desStartTime=desBundle.getString("desStartTime");
            desPrice=desBundle.getDouble("desPrice", 0);
            courseTimeId=desBundle.getLong("ctId",0);
            desCourseNameText.setText(desCourseName);
            desTeacherTimeText.setText(desStartTime+"/"+desTeacherName);
            desPriceText.setText("¥" + desPrice);
        }


        // Equal prices take the no-difference message; for example 80.0 against 100.0 shows the
        // pay-difference text.
        if(coursePrice<desPrice){
            SpannableStringBuilder style=new SpannableStringBuilder("当前课程价格高于已购课程价格，请补差价！");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getCompatColor(R.color.app_red));
            // Colours characters 6 and 7 of the message; the other branch colours 6 to 8 and also
            // uses app_red.
            style.setSpan(redSpan, 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusText.setText(style);
        }else{
            SpannableStringBuilder style=new SpannableStringBuilder("当前课程价格未高于已购课程价格，无需补差价！");
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(getCompatColor(R.color.app_red));
            style.setSpan(greenSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusText.setText(style);
        }
        // Runs after both bundles are read because it needs orderId and courseTimeId; the reply
        // arrives as action 1.
        HeyqunApi.getChangeCourseInfo(requestQueue, orderId, courseTimeId,this, 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        payTypeGroup.setOnCheckedChangeListener(this);
    }
}
