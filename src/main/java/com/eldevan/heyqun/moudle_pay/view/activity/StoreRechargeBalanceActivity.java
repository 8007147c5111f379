/*
 * Lets the user top up store balance: it loads the store's recharge options, shows them in a grid,
 * and pays for the chosen one through Alipay or WeChat. onCreate sends the info request with tag
 * 0, and the confirm button sends the order request with tag 1; onResult tells the two replies
 * apart by that tag. The tag 1 reply starts the payment SDK, which calls back onSuccess, onFailure
 * or onPending through PayCallback. selectedCoin is set from the first option on load and from
 * later taps, and it is what the result screen is given as the recharged amount.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import app.pay.base.PayCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter4.RechargeAmountAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.config.AppConfig;
import com.eldevan.heyqun.entity.PayResponse;
import com.eldevan.heyqun.moudle_my.entity.BalanceRechargeBean;
import com.eldevan.heyqun.moudle_pay.tool.MyGridView;
import app.pay.wechat.WeChatPay;
import payment.alipay.AlipayPayment;

import java.util.ArrayList;
import java.util.List;

/**
 * 店内项充值余额
 */
public class StoreRechargeBalanceActivity extends LoginRequiredActivity
        implements View.OnClickListener, DataCallback<Object>, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener
        ,PayCallback {
    /**
     * 1 means Alipay, 2 WeChat and 3 the unionPay button, as mapped in onCheckedChanged; it stays
     * 1 until the user changes the radio group.
     */
    private int payType = 1;
    @ViewInject(R.id.back_button)
    private View backButton;

    @ViewInject(R.id.recharge_grid_view)
    private MyGridView rechargeGridView;
    @ViewInject(R.id.recharge_service_link)
    private View rechargeServiceLink;

    @ViewInject(R.id.pay_type_group)
    private RadioGroup payTypeGroup;

    @ViewInject(R.id.confirm_button)
    private Button confirmButton;
    @ViewInject(R.id.storeName_text)
    private TextView storeNameText;

    private RechargeAmountAdapter activeAdapter;
    private List<BalanceRechargeBean.RechargeActiveListBean> activeList;
    // 用户选择的金额
    private double selectedCoin ;
    private RequestQueue requestQueue;

    /**
     * Cleared by the first grid tap, after which selectedActiveId is sent instead of the first
     * option's id.
     */
    private boolean useDefaultActive = true; // 未选择活动时，默认使用第一个充值活动

    private int selectedActiveId;

    @Override
    public void onResult(Object result, int reason) {
        if (reason == 0) {
            BalanceRechargeBean balanceRechargeBean = (BalanceRechargeBean) result;
            // Appends to the list the adapter already holds, so the grid updates after
            // notifyDataSetChanged without a new adapter.
            activeList.addAll(balanceRechargeBean.getRechargeActiveList());

            activeAdapter.notifyDataSetChanged();
            // The first option's total coin is the default amount, matching useDefaultActive; with
            // no options it is 0.
            selectedCoin = activeList.size() > 0 ? ((BalanceRechargeBean.RechargeActiveListBean) activeAdapter.getItem(0)).getTotalCoin() : 0 ;
            StringBuilder str = new StringBuilder();
            List<String> storeList = balanceRechargeBean.getStores();
            // With two or more names, each is followed by 、, e.g. A and B give A、B、. A single name
            // is shown alone, and no names leave the text empty.
            if (storeList != null && storeList.size() > 0) {
                if (storeList.size() > 1) {
                    for (int i = 0; i < storeList.size(); i++) {
                        str.append(storeList.get(i) + "、");
                    }
                } else {
                    str.append(storeList.get(0));
                }
            } else {
                str.delete(0, str.length());
            }
            storeNameText.setText(str.toString());
        } else if (reason == 1) {
            PayResponse payResponse = (PayResponse) result;
            // Only a reply with code 4 goes on to the payment SDK; any other code or a null reply
            // does nothing here.
            if (payResponse==null|| !"4".equals(payResponse.getCode())){
                return;
            }
            // Any pay type other than 2, including 3, goes to Alipay.
            if (2==payType) {
                WeChatPay pay = new WeChatPay(StoreRechargeBalanceActivity.this, AppConfig.INSTANCE, this, 0);
                pay.pay(payResponse.getResponseMap());
            }else {
                AlipayPayment alipayPayment = new AlipayPayment(StoreRechargeBalanceActivity.this, AppConfig.INSTANCE, StoreRechargeBalanceActivity.this, 0);
                alipayPayment.pay(payResponse.getResponseMap());
            }


        }
    }

    @Override
    public void onFailure(int reason) {
        Toast.makeText(this,"支付失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int reason) {
        // Passes selectedCoin, the total coin of the chosen or default option, as a double under
        // rechargeBalanceNum.
        Intent intent = new Intent(this, StoreRechargeBalanceResultActivity.class);
        intent.putExtra("rechargeBalanceNum", selectedCoin);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPending(int reason) {
        Toast.makeText(this,"支付失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int type = 0;
        // Any other checked id returns early and keeps the previous payType.
        if (checkedId == R.id.alipay_button) { //支付宝
            type = 1;
        } else if (checkedId == R.id.weChat_button) { //微信
            type = 2;
        }else if (checkedId==R.id.unionPay_button){  //银联
            type = 3;
        } else {
            return;
        }
        payType = type;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
        } else if (view.equals(rechargeServiceLink)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("isVisible", false);
            intent.putExtra("WebTitle", "示例充值服务协议");
            intent.putExtra("WebUrl", "https://www.shop.example/res/recharge_service.htm");
            startActivity(intent);
        } else if (view.equals(confirmButton)) {
            // An empty grid means the option list has not loaded or came back empty, so no order
            // is sent.
            if (activeAdapter == null || activeAdapter.getCount() <= 0) {
                Toast.makeText(this, "网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }

            // Without a tap, the first option's id is sent; it is read here at confirm time rather
            // than stored.
            if (useDefaultActive) {
                BalanceRechargeBean.RechargeActiveListBean defActive = (BalanceRechargeBean.RechargeActiveListBean) activeAdapter.getItem(0);
                int defActiveId = defActive.getId();
                ApiRequests.createCoinOrder(requestQueue, payType, defActiveId, this, 1);
            } else {
                // 确认支付
                ApiRequests.createCoinOrder(requestQueue, payType, selectedActiveId, this, 1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_recharge_balance);
        ViewInjector.inject(this, R.id.class);

        // The confirm button reuses this queue for the order request.
        requestQueue = AppHelper.getRequestQueue(this);

        // 店内项id
        int courseRoomId = getIntent().getIntExtra("actId", 0);

        // 获取店内项充值信息
        HeyqunApi.getStoreRechargeInfo(requestQueue, courseRoomId, this, 0);

        // onResult appends to activeList, so the list and adapter must exist by the time the tag 0
        // reply arrives.
        activeList = new ArrayList<>();
        activeAdapter = new RechargeAmountAdapter(this, activeList);
        rechargeGridView.setAdapter(activeAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Moves the highlight to the tapped option; the adapter is redrawn to show it.
        activeAdapter.setSelectedIndex(position);
        activeAdapter.notifyDataSetChanged();

        useDefaultActive = false;
        BalanceRechargeBean.RechargeActiveListBean active = (BalanceRechargeBean.RechargeActiveListBean) activeAdapter.getItem(position);
        active.getRechargeAmount();
        // 保存选择的充值活动id
        selectedActiveId = active.getId();
        // Kept so onSuccess can report the amount of this option.
        selectedCoin =active.getTotalCoin();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are set in onStart, so they are attached again each time the activity becomes
        // visible.
        backButton.setOnClickListener(this);
        rechargeGridView.setOnItemClickListener(this);
        rechargeServiceLink.setOnClickListener(this);
        payTypeGroup.setOnCheckedChangeListener(this);
        confirmButton.setOnClickListener(this);
    }

}
