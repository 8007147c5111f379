/*
 * Runs the top-up screen for the coin balance. onCreate requests the recharge options (request
 * code 0), which fill a grid through RechargeAdapter. The first option fills the summary texts
 * until the user taps one, which sets hasUserSelection. Confirm creates a coin order (code 1) with
 * the chosen option id and pay type. A "4" reply passes its response map to WeChatPay, CmbPayment
 * or AlipayPayment according to orderPayType, and PayCallback success opens CardPayResultActivity.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.pay.base.PayCallback;
import payment.alipay.AlipayPayment;
import payment.cmb.CmbPayment;
import app.pay.wechat.WeChatPay;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.adapter5.RechargeAdapter;
import com.eldevan.heyqun.moudle_my.entity.RechargeBean;
import com.eldevan.heyqun.moudle_pay.tool.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class RechargePayActivity extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object>, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, PayCallback {
    @ViewInject(R.id.back_button)
    private View backButton;

    @ViewInject(R.id.recharge_grid)
    private MyGridView rechargeGrid;
    @ViewInject(R.id.pay_type_group)
    private RadioGroup payTypeGroup;
    @ViewInject(R.id.confirm)
    private View confirmButton;

    @ViewInject(R.id.recharge_amount_text)
    private TextView rechargeAmountText;
    @ViewInject(R.id.give_coin_text)
    private TextView giveCoinText;
    //活动描述
    @ViewInject(R.id.discount_text)
    private TextView discountText;
    @ViewInject(R.id.present_text)
    private TextView presentText;


    /**
     * The adapter holds this same list, so onResult clears and refills it in place instead of
     * replacing it.
     */
    private List<RechargeBean> rechargeList;
    private RechargeAdapter rechargeAdapter;

    private RequestQueue requestQueue;
    private boolean hasUserSelection = false;//用户是否手动选择了充值金额,true表示已经选择

    /**
     * Read only when hasUserSelection is true; before that, confirm uses the first item's id.
     */
    private int selectedRechargeId;

    private int payType = 1;  //默认支付宝支付

    /**
     * Pay type the last order was requested with.
     */
    private int orderPayType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge_pay);
        ViewInjector.inject(this, R.id.class);

        // Initialize objects.
        requestQueue = AppHelper.getRequestQueue(this);

        ApiRequests.getRechargeActives(requestQueue, this, 0);  //获取充值活动

        rechargeList = new ArrayList<>();
        rechargeAdapter = new RechargeAdapter(this, rechargeList);

        rechargeGrid.setAdapter(rechargeAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();

        backButton.setOnClickListener(this);
        rechargeGrid.setOnItemClickListener(this);
        payTypeGroup.setOnCheckedChangeListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onResult(Object result, int requestCode) {
        if (requestCode == 0) {
            List<RechargeBean> list = (List<RechargeBean>) result;
            // An empty reply keeps any earlier options on screen and only shows a toast.
            if (list.size() > 0) {
                rechargeList.clear();
                rechargeList.addAll(list);
                rechargeAdapter.notifyDataSetChanged();


                // The summary shows the first item only while the user has not tapped, so a later
                // reload does not overwrite their choice.
                if (rechargeAdapter != null && rechargeAdapter.getCount() > 0 && !hasUserSelection) {  //默认选择第一个

                    //设置充值金额
                    double rechargeAmount = ((RechargeBean) rechargeAdapter.getItem(0)).getRechargeAmount();
                    String amount;
                    // Whole amounts drop the decimal, so 100.0 shows "充100元" and 99.5 shows
                    // "充99.5元".
                    if (rechargeAmount == (int) rechargeAmount) {
                        amount = String.valueOf((int) rechargeAmount);
                        rechargeAmountText.setText("充" + amount + "元");
                    } else {
                        amount = Double.toString(rechargeAmount);
                        rechargeAmountText.setText("充" + amount + "元");
                    }

                    //设置获得平台币
                    double giveCoin = ((RechargeBean) rechargeAdapter.getItem(0)).getGiveCoin();
                    // Zero or negative bonus hides the line with GONE, which frees its space.
                    if (giveCoin > 0) {
                        giveCoinText.setVisibility(View.VISIBLE);
                        String coinText;
                        if (giveCoin == (int) giveCoin) {
                            coinText = String.valueOf((int) giveCoin);
                            giveCoinText.setText("送" + coinText + "元");
                        } else {
                            coinText = Double.toString(giveCoin);
                            giveCoinText.setText("送" + coinText + "元");
                        }
                    } else {
                        giveCoinText.setVisibility(View.GONE);
                    }

                    //显示充值相关活动
                    String discount = ((RechargeBean) rechargeAdapter.getItem(0)).getDiscount();
                    // An empty value leaves whatever text the view already had.
                    if (!TextUtils.isEmpty(discount)) {
                        discountText.setText(discount);
                    }

                    String present = ((RechargeBean) rechargeAdapter.getItem(0)).getPresent();
                    if (!TextUtils.isEmpty(present)) {
                        presentText.setText(present);
                    }

                }

            } else {
                Toast.makeText(this, "没有获取到充值金额", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 1) {
            PayResponse pay = (PayResponse) result;

            // Only code "4" starts a payment; a null reply or any other code does nothing visible.
            if (pay != null && "4".equals(pay.getCode())) {
                // 2 is WeChat Pay, 3 is the CmbPayment branch, and every other value, including
                // the default 1, is Alipay.
                if (2 == orderPayType) {
                    new WeChatPay(this, AppConfig.INSTANCE, this, 0)
                            .pay(pay.getResponseMap());
                } else if (3 == orderPayType) {
                    // 招商银行
                    new CmbPayment(this, this, 0, "2")
                            .pay(pay.getResponseMap());

                } else {
                    new AlipayPayment(this, AppConfig.INSTANCE, this, 0)
                            .pay(pay.getResponseMap());
                }
            }
        }
    }

    @Override
    public void onFailure(int requestCode) {
        // The same toast is shown whatever the request code.
        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int payType) {
        Intent intent = new Intent(this, CardPayResultActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPending(int payType) {
        // Only a toast is shown; the order is left as it is.
        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped position in the adapter and refreshes the summary from that item. Later
        // confirms and reloads then follow this choice.
        if (rechargeAdapter != null) {
            rechargeAdapter.setSelectedPosition(position);
            rechargeAdapter.notifyDataSetChanged();

            //设置充值金额、获得的平台币、以及活动类型
            RechargeBean rechargeBean = (RechargeBean) rechargeAdapter.getItem(position);
            hasUserSelection = true;
            selectedRechargeId = rechargeBean.getId();

            //设置充值金额
            double rechargeAmount = ((RechargeBean) rechargeAdapter.getItem(position)).getRechargeAmount();
            String amount;
            if (rechargeAmount == (int) rechargeAmount) {
                amount = String.valueOf((int) rechargeAmount);
                rechargeAmountText.setText("充" + amount + "元");
            } else {
                amount = Double.toString(rechargeAmount);
                rechargeAmountText.setText("充" + amount + "元");
            }

            //设置获得平台币
            double giveCoin = ((RechargeBean) rechargeAdapter.getItem(position)).getGiveCoin();
            if (giveCoin > 0) {
                giveCoinText.setVisibility(View.VISIBLE);
                String coinText;
                if (giveCoin == (int) giveCoin) {
                    coinText = String.valueOf((int) giveCoin);
                    giveCoinText.setText("送" + coinText + "元");
                } else {
                    coinText = Double.toString(giveCoin);
                    giveCoinText.setText("送" + coinText + "元");
                }
            } else {
                giveCoinText.setVisibility(View.GONE);
            }

            //显示充值相关活动
            String discount = ((RechargeBean) rechargeAdapter.getItem(position)).getDiscount();
            if (!TextUtils.isEmpty(discount)) {
                discountText.setText(discount);
            }
            String present = ((RechargeBean) rechargeAdapter.getItem(position)).getPresent();
            if (!TextUtils.isEmpty(present)) {
                presentText.setText(present);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            finish();
        } else if (v.getId() == R.id.confirm) {
            // Confirm needs the options to be loaded; otherwise it only shows a toast.
            if (rechargeAdapter != null && rechargeAdapter.getCount() > 0) {
                // Taken at submit, so the SDK branch in onResult matches the pay type the order
                // was created with.
                orderPayType = payType;
                if (!hasUserSelection) {
                    int rechargeId = ((RechargeBean) rechargeAdapter.getItem(0)).getId();
                    ApiRequests.createCoinOrder(requestQueue,
                            payType, rechargeId, this, 1);
                } else {
                    ApiRequests.createCoinOrder(requestQueue,
                            payType, selectedRechargeId, this, 1);
                }

            } else {
                Toast.makeText(this, "网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids outside these three leave payType unchanged.
        switch (checkedId) {
            case R.id.pay_type_alipay:
                payType = 1;
                break;
            case R.id.pay_type_wechat:
                payType = 2;
                break;
            case R.id.pay_type_cmb:
                payType = 3;
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
