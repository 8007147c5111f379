/*
 * Shows the user's total balance, reward money and recharge history, and uses server data to
 * decide whether withdrawal and the recharge-activity screen are allowed. onCreate sends two
 * requests to the same onResult, told apart by the action code: 0 brings the account and its
 * records, 1 says whether the recharge activity is open. The flags set there, canWithdraw and
 * activityOpen, are read later by the cash button and by taps on record rows.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.CashActivity;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.WebActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.RechargeRecordAdapter;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.Identity;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_my.entity.MyBalanceBean;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyBalanceActivity extends LoginRequiredActivity implements View.OnClickListener ,
        DataCallback<Object> ,AdapterView.OnItemClickListener {
    @ViewInject(R.id.ibtn_back)
    private View backButton;
    @ViewInject(R.id.tv_coin)
    private TextView balanceText;
    @ViewInject(R.id.tv_bounty)
    private TextView bountyText;
    @ViewInject(R.id.btn_coin_detail)
    private View coinDetailButton;
    @ViewInject(R.id.btn_cash)
    private View cashButton;
    @ViewInject(R.id.btn_instructions)
    private View ruleButton;
    @ViewInject(R.id.lv_recharge_record)
    private ScrollListView recordList;
    @ViewInject(R.id.emptyView)
    private View emptyView;


    private RequestQueue requestQueue;
    private List<MyBalanceBean.UserRechargeRecordStoresBean> records;
    private RechargeRecordAdapter recordAdapter;

    private boolean canWithdraw;
    private boolean activityOpen;//判断是否进行充值活动

    /**
     * Until the responses arrive, withdrawal is refused and the recharge activity is treated as
     * open.
     */
    public MyBalanceActivity(){
        canWithdraw = false;
        activityOpen = true;
    }
    /*0：账户余额、奖励金和充值记录；1：充值活动是否开启*/
    @Override
    public void onResult(Object object, int action) {
        if (action == 0){
            MyBalanceBean bean = (MyBalanceBean) object;
            // Only the cash amount counts; reward money alone never allows withdrawal.
            if (bean.getAccount().amount > 0)
                canWithdraw = true;
            else
                canWithdraw = false;
            // With a bounty of 0.1 and an amount of 0.2, the double sum is 0.30000000000000004;
            // rounding to two places (half up) gives 0.3, shown as "0.3元" because doubleValue
            // drops the trailing zero.
            double total = bean.getAccount().bounty + bean.getAccount().amount;
            BigDecimal b = new BigDecimal(total);
            total = b.setScale(2 ,   BigDecimal.ROUND_HALF_UP).doubleValue();
            balanceText.setText(total + "元");
            // The bounty is shown as received, without rounding.
            bountyText.setText(bean.getAccount().bounty + "元)");
            List<MyBalanceBean.UserRechargeRecordStoresBean> beans = bean.getUserRechargeRecordStores();
            if (beans.size() > 0) {
                emptyView.setVisibility(View.GONE);
                // The records are appended to the list the adapter was built with, so notifying it
                // is enough to show them.
                records.addAll(beans);
                recordAdapter.notifyDataSetChanged();
            } else
                emptyView.setVisibility(View.VISIBLE);


        }else if (action == 1){
            List<JsonObject> jsonObject = (List<JsonObject>)object;
            // Only the first element's "code" is read, and it is compared as a string; any value
            // other than "1" closes the activity.
            String code = jsonObject.get(0).get("code").getAsString();
            if ("1".equals(code)){
                activityOpen = true;
            }else {
                activityOpen = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.btn_coin_detail:
                intent = new Intent(this ,HeyqunCoinDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_cash:
                // Uses the flag from the last action-0 response.
                if(canWithdraw){
                    intent = new Intent(this , CashActivity.class);
                    startActivity(intent);
                }else
                    Toast.makeText(this , "暂无可提现金额" , Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_instructions:
                intent = new Intent(this , WebActivity.class);
                intent.putExtra("WebTitle" , "奖励金使用说明");
                intent.putExtra("WebUrl" , "https://www.app.example/h5/question.html");
                intent.putExtra("isVisible" , false);
                startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybalance_activity);
        ViewInjector.inject(this ,R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);

        // With no current user, no balance request is sent and the text views keep their layout
        // defaults.
        Identity identity = AppHelper.getCurrentUser();
        if(identity != null){
            Long userId = identity.getId();
            // The action-0 handler uses records and recordAdapter, which are created below, so its
            // response must not arrive before onCreate finishes.
            HeyqunApi.getUserAmountList(requestQueue, userId, this, 0);
        }

        records = new ArrayList<>();
        recordAdapter = new RechargeRecordAdapter(this , records);
        recordList.setAdapter(recordAdapter);
        ApiRequests.getIsRecharge(requestQueue , this , 1);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
     // Every row leads to the same screen; which record was tapped is not used.
     if(activityOpen) {
         intent.setClass(this, BalanceActThemeActivity.class);
         startActivity(intent);
     }else{
         Toast.makeText(this , "充值活动已关闭，请等待下次哦~" , Toast.LENGTH_SHORT).show();
     }
    }
    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        recordList.setOnItemClickListener(this);
        coinDetailButton.setOnClickListener(this);
        cashButton.setOnClickListener(this);
        ruleButton.setOnClickListener(this);
    }
}
