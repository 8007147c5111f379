/*
 * Dialog for choosing Alipay or WeChat and placing the order for one of the purchase kinds held in
 * buyType. Pressing confirm sends a request chosen by buyType, and the reply comes back through
 * onResult, whose action number says which request it answers. A reply needing payment is handed
 * to the WeChat or Alipay SDK, whose outcome returns through onSuccess or onPending. buyType,
 * payType, orderId and payClicked are shared by these callbacks, and closing the dialog without
 * confirming counts as failure and cancels a course or private course order.
 */
package com.eldevan.heyqun.moudle_pay.tool;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.http.callback.DataCallback;
import app.pay.base.PayCallback;
import app.pay.wechat.WeChatPay;
import payment.alipay.AlipayPayment;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.moudle_my.view.activity.CouponsActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.CardPayResultActivity;
import com.eldevan.heyqun.moudle_pay.view.activity.PteachPayResultActivity;

public class PayTypeDialog extends DialogFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener
        ,DataCallback<Object>,PayCallback{
    private View rootView;
    private RadioGroup payTypeGroup;
    private Button sureButton;
    private RequestQueue requestQueue;
    /**
     * Selects the request in onClick, the cancel call in onFailure and the result screen in
     * onSuccess.
     */
    private int buyType=0;
    /**
     * 1 selects Alipay and 2 WeChat; it starts at 1, so confirming without touching the radio
     * group pays by Alipay.
     */
    private int payType=1;//支付方式
    /**
     * Set from the private course reply (action 3), then passed to the result screen and to the
     * cancel call.
     */
    private int orderId;//订单ID
    /**
     * Set to 1 just before closing from the confirm button, so onDismiss can tell a confirmed
     * close from a cancelled one.
     */
    private int payClicked=0;//是否点击了支付
    private long courseOrderId;
    private String orderNo;
    private int couponId;//优惠券id
    /**
     * Used for toasts, the payment SDKs (Alipay casts it to Activity) and the request queue;
     * replies arrive after the dialog is closed, so they rely on this rather than the dialog's
     * views.
     */
    private Context context;//获取activity的上下文环境
    public PayTypeDialog(){
    }

    //buyType值为0时代表购买优惠券，为1时为购卡，为2时为购买课程，为3时为购买私教课
    public PayTypeDialog(Context context,int num,int id){
        // The third argument is the coupon id; only the coupon package request uses it.
        couponId=id;
        this.context=context;
        buyType=num;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the framework rebuilds the fragment with the no-argument constructor, so
        // the choices come from the saved state and the context from the hosting activity.
        if (savedInstanceState != null) {
            buyType = savedInstanceState.getInt("buyType");
            couponId = savedInstanceState.getInt("couponId");
            payType = savedInstanceState.getInt("payType");
            context = getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("buyType", buyType);
        outState.putInt("couponId", couponId);
        outState.putInt("payType", payType);
    }

    /**
     * Routes a reply by code: "2" goes to onSuccess, "3" to onPending, "4" launches WeChat when
     * payType is 2 and Alipay otherwise with the reply's parameter map, and any other code shows
     * the server message.
     */
    private void handlePayResponse(PayResponse payResponse){
        if(null != payResponse){
            Toast toast;
            if("2".equals(payResponse.getCode())){//2代表直接购买成功
                onSuccess(0);
            }else if("3".equals(payResponse.getCode())){//3代表购买失败
                onPending(0);
            }else if("4".equals(payResponse.getCode())){//4代表需要支付
                if(2==payType){
                    //获取微信支付相关载体
                    WeChatPay weChatPay = new WeChatPay(context, AppConfig.INSTANCE, this, 0);
                    //开始调用微信支付
                    weChatPay.pay(payResponse.getResponseMap());
                }else {
                    //如果是支付宝，获取支付宝的载体，开始调用支付宝的申请流程
                    AlipayPayment alipayPayment = new AlipayPayment((Activity) context, AppConfig.INSTANCE, this, 0);
                    alipayPayment.pay(payResponse.getResponseMap());
                }
            }else{
                toast = Toast.makeText(context, payResponse.getMessage(), Toast.LENGTH_SHORT);
                toast.show();
            }
        }else{
            Toast toast = Toast.makeText(context, "创建订单失败，请重新提交", Toast.LENGTH_SHORT);
            toast.show();
        }
        // Closes the dialog whatever the outcome, including a null reply.
        dismiss();
    }

    @Override
    public void onResult(Object o, int action) {
        // Action 0 answers the coupon package order sent from onClick.
        if (action == 0) {
            handlePayResponse((PayResponse) o);
        }else if(action==1) {
            PayResponse pay = (PayResponse) o;
            if (null != pay) {
                if ("4".equals(pay.getCode())) {
                    if (2 == payType) {
                        //获取微信支付相关载体
                        WeChatPay weChatPay = new WeChatPay(context, AppConfig.INSTANCE, this, 0);
                        //开始调用微信支付
                        weChatPay.pay(pay.getResponseMap());
                    } else if (3 == payType) {

                    } else {
                        //如果是支付宝，获取支付宝的载体，开始调用支付宝的申请流程
                        AlipayPayment alipayPayment = new AlipayPayment((Activity) context, AppConfig.INSTANCE, this, 0);
                        alipayPayment.pay(pay.getResponseMap());
                    }
                }
                dismiss();
            }
        }else if(action==2){
            // Action 2 answers the course payOrder request and starts payment without checking the
            // reply code.
            PayResponse payResponse = (PayResponse) o;
            if (null == payResponse) return;
            if (2 == payType) {
                //获取微信支付相关载体
                WeChatPay weChatPay = new WeChatPay(context, AppConfig.INSTANCE, this, 0);
                //开始调用微信支付
                weChatPay.pay(payResponse.getResponseMap());
            } else if (3 == payType) {

            } else {
                //如果是支付宝，获取支付宝的载体，开始调用支付宝的申请流程
                AlipayPayment alipayPayment = new AlipayPayment((Activity) context, AppConfig.INSTANCE, this, 0);
                alipayPayment.pay(payResponse.getResponseMap());
            }
        }else if(action==3){
            PayResponse pay = (PayResponse) o;
            if (null == pay) return;
            // The private course order id is narrowed to int; it is 0 when the reply has no order,
            // and an id above Integer.MAX_VALUE would wrap.
            orderId=(null!=pay.getPtorders())? (int) pay.getPtorders().getId().longValue():0;
            // Codes other than "4" fall back to the shared routing, so success, failure and
            // messages are handled there.
            if (!"4".equals(pay.getCode())) {//4代表需要支付
                handlePayResponse(pay);
                return;
            }
            if (2 == payType) {
                //获取微信支付相关载体
                WeChatPay weChatPay = new WeChatPay(context, AppConfig.INSTANCE, this, 0);
                //开始调用微信支付
                weChatPay.pay(pay.getResponseMap());
            } else if (3 == payType) {

            } else {
                //如果是支付宝，获取支付宝的载体，开始调用支付宝的申请流程
                AlipayPayment alipayPayment = new AlipayPayment((Activity) context, AppConfig.INSTANCE, this, 0);
                alipayPayment.pay(pay.getResponseMap());
            }
        }

    }

    @Override
    public void onFailure(int action) {
        Toast.makeText(context, "创建订单失败，请重新提交", Toast.LENGTH_SHORT).show();
        // Only course and private course orders are cancelled; their replies come back as actions
        // 5 and 4, which onResult has no branch for.
        switch (buyType){
            case 0:break;
            case 1:break;
            case 2:ApiRequests.cancelOrder(requestQueue,courseOrderId,this,5);
                break;
            case 3:ApiRequests.cancelPtOrder(requestQueue,orderId,this,4);
                break;
        }
    }

    /**
     * Only buyType 0, 1 and 3 open a result screen; any other value returns after the toast.
     */
    @Override
    public void onSuccess(int action) {
        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
        Intent intent = null;
        switch (buyType){
            case 0:intent=new Intent(context, CouponsActivity.class);
                break;
            case 1:intent=new Intent(context, CardPayResultActivity.class);
                break;
            case 3:intent=new Intent(context, PteachPayResultActivity.class);
                // orderId is filled only by the action 3 reply, so it stays 0 if that reply has
                // not arrived.
                intent.putExtra("orderId", orderId);
                break;
            default:
                return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onPending(int action) {
        Toast.makeText(context, "支付失败，请稍后再试哦~", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Ids other than the two radio buttons leave payType unchanged.
        switch (i){
            case R.id.pay_type_ali:
                payType=1;
                break;
            case R.id.pay_type_weichat:
                payType=2;
                break;
        }
    }
    @Override
    public void onClick(View view) {
        if(view.equals(sureButton)){
            // Must be set before dismiss so onDismiss does not treat this close as a failure.
            payClicked=1;
            switch (buyType){
                // Each request carries its action number so onResult can tell replies apart;
                // buyType 1 sends nothing but still closes the dialog.
                case 0:HeyqunApi.createCouponPackageOrder(requestQueue,couponId,payType,this,0);
                    break;
                case 1:break;
                case 2:ApiRequests.payOrder(requestQueue, orderNo, payType, this, 2);
                    break;
                case 3:ApiRequests.payPtCourse(requestQueue,payType,orderNo,this,3);
                    break;
                default:
                    // An unknown buyType returns without closing, leaving payClicked at 1.
                    return;
            }
            // The dialog closes as soon as the request is sent; the reply is handled later through
            // onResult.
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        rootView =inflater.inflate(R.layout.layout_dialog_paytype, container);
        payTypeGroup=(RadioGroup)rootView.findViewById(R.id.paytype_group);
        sureButton=(Button) rootView.findViewById(R.id.sure_btn);
        // Needs context already set by the constructor or by onCreate after recreation.
        requestQueue= AppHelper.getRequestQueue(context);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A close without confirming reports failure; after a confirmed close the flag is reset so
        // the next close is judged afresh.
        if(payClicked==0) onFailure(0);
        else payClicked=0;
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached here, after onCreateView has found the views.
        payTypeGroup.setOnCheckedChangeListener(this);
        sureButton.setOnClickListener(this);
    }
}
