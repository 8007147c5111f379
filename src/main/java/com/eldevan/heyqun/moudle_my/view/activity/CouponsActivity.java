/*
 * Lists the user's coupons and redeems a coupon code. Every onResume requests all coupons with tag
 * 0, and onResult shows the coupons of the first returned group or else the empty view. useCoupon,
 * the CouponDialog.CouponCallback method, sends a code with tag 1. When that reply carries a
 * description, it is shown as a toast and onResume runs again to reload the list.
 */
package com.eldevan.heyqun.moudle_my.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;

import com.android.volley.RequestQueue;
import com.eldevan.fw.view.PullToRefreshListView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.CouponAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_my.entity.UserAllCouponBean;
import com.eldevan.heyqun.moudle_my.tool.CouponDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户我的优惠券界面<br>
 *
 */
public class CouponsActivity extends LoginRequiredActivity
        implements View.OnClickListener, DataCallback<Object>, CouponDialog.CouponCallback {

    @ViewInject(value = R.id.fw_head_back)
    private View backButton;

    @ViewInject(value = R.id.head_nouse)
    private View unusedCouponsButton;

    @ViewInject(value = R.id.img_help)
    private View couponHelpButton;

    @ViewInject(value = R.id.list_test)
    private PullToRefreshListView couponListView;

    @ViewInject(value = R.id.lila_nodetail)
    private View emptyView;

    private RequestQueue requestQueue;
    private List<UserAllCouponBean.CouponBean> coupons;
    private CouponAdapter couponAdapter;

    @Override
    public void onResult(Object result, int tag) {
        // Only the first UserAllCouponBean's coupon list is used. A null, empty or coupon-less
        // result clears the list and shows emptyView, so stale coupons never remain after a
        // reload.
        if (tag == 0) {
            List<UserAllCouponBean> userAllCouponBeanList = (List<UserAllCouponBean>) result;
            if (userAllCouponBeanList != null && !userAllCouponBeanList.isEmpty() && userAllCouponBeanList.get(0) != null && userAllCouponBeanList.get(0).getCoupon() != null && userAllCouponBeanList.get(0).getCoupon().size() > 0) {
                emptyView.setVisibility(View.GONE);
                // Clearing before addAll keeps reloads from duplicating entries.
                coupons.clear();
                List<UserAllCouponBean.CouponBean> userAllCouponBeans = userAllCouponBeanList.get(0).getCoupon();
                coupons.addAll(userAllCouponBeans);
                couponAdapter.notifyDataSetChanged();
            } else {
                coupons.clear();
                couponAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (tag == 1) {
            // A reply with no description is ignored, with no toast and no reload.
            Result usecouponResult = (Result) result;
            if (usecouponResult.getResultDesc() != null) {
                Toast.makeText(this, usecouponResult.getResultDesc(), Toast.LENGTH_SHORT).show();
                // onResume is called directly here only to rerun the coupon fetch and show the
                // updated list.
                onResume();
            }
        }
    }

    @Override
    public void useCoupon(String couponCode) {
        ApiRequests.createCouponInst(requestQueue, couponCode, this, 1);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the injected fields, not by id.
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(unusedCouponsButton)) {
            this.startActivity(new Intent(this, CouponsNoActivity.class));
        } else if (v.equals(couponHelpButton)) {
            new CouponDialog().show(getFragmentManager(), "coupon");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_coupons);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        // The adapter is built on this list, and onResult changes this same instance before
        // notifying the adapter.
        coupons = new ArrayList<>();
        couponAdapter = new CouponAdapter(this, R.layout.item_usecoupon, coupons);
        couponListView.setAdapter(couponAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume reloads the coupons whenever the screen returns to the foreground,
        // for example after coming back from CouponsNoActivity.
        ApiRequests.getUserAllCoupons(requestQueue, 1, this, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backButton.setOnClickListener(this);
        unusedCouponsButton.setOnClickListener(this);
        couponHelpButton.setOnClickListener(this);
    }
}
