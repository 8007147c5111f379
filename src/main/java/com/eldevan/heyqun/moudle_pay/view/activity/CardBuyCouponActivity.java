/*
 * Coupon picker for a card purchase. Coupon data is read from the static cardCoupon field of
 * CardBuyOrderConfirmActivity3, so that screen must set it before this one starts. Two
 * CouponAdapters split it into usable (true) and unusable (false) lists. Tapping a usable coupon
 * checks it alone and returns its id and discount with RESULT_OK. The no-coupon button clears
 * every check and returns 0 for both, and the back button finishes without a result, so the caller
 * receives RESULT_CANCELED.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.http.callback.DataCallback;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.adapter4.CouponAdapter;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_pay.entity.PayCardCouponBean;

public class CardBuyCouponActivity extends LoginRequiredActivity implements View.OnClickListener, DataCallback<Object>, AdapterView.OnItemClickListener {

    @ViewInject(R.id.backButton)
    private View backButton;//返回按钮
    @ViewInject(R.id.noCouponButton)
    private View noCouponButton;//不使用优惠券
    @ViewInject(R.id.usableList)
    private ScrollListView usableList;//可用的优惠券
    @ViewInject(R.id.unusableList)
    private ScrollListView unusableList;//不可用的优惠券


    private CouponAdapter usableAdapter;
    private CouponAdapter unusableAdapter;

    @Override
    public void onResult(Object o, int action) {
        // Rebuilds both lists from a coupon reply the same way onCreate does; the action number is
        // ignored.
        PayCardCouponBean cardCoupon = (PayCardCouponBean) o;
        usableAdapter = new CouponAdapter(cardCoupon, true);
        usableList.setAdapter(usableAdapter);
        unusableAdapter = new CouponAdapter(cardCoupon, false);
        unusableList.setAdapter(unusableAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                // Finishes without setResult, leaving the caller with RESULT_CANCELED.
                break;

            case R.id.noCouponButton:
                // Clears the check on every usable coupon so none shows as selected.
                for (int i = 0; i < usableAdapter.getCount(); i++) {
                    PayCardCouponBean.UsableCouponBean couponBean = (PayCardCouponBean.UsableCouponBean) usableAdapter.getItem(i);
                    couponBean.checkStatus = 0;
                }
                usableAdapter.notifyDataSetChanged();

                Intent intent = new Intent();
                intent.putExtra("couponId", 0);
                intent.putExtra("couponPrice", 0);
                setResult(Activity.RESULT_OK, intent);
                break;

            default:
                // Other views do not close the screen.
                return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_buy_coupon);
        ViewInjector.inject(this, R.id.class);

        //解析传入的数据优惠券信息
        PayCardCouponBean cardCoupon = CardBuyOrderConfirmActivity3.cardCoupon;
        usableAdapter = new CouponAdapter(cardCoupon, true);
        usableList.setAdapter(usableAdapter);
        unusableAdapter = new CouponAdapter(cardCoupon, false);
        unusableList.setAdapter(unusableAdapter);

    }

    @Override
    protected void onStart() {
        super.onStart();

        backButton.setOnClickListener(this);
        noCouponButton.setOnClickListener(this);
        usableList.setOnItemClickListener(this);
        unusableList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.equals(usableList)) {
            // Unchecks every usable coupon first so that exactly one stays checked.
            for (int j = 0; j < usableAdapter.getCount(); j++) {
                PayCardCouponBean.UsableCouponBean couponBean = (PayCardCouponBean.UsableCouponBean) usableAdapter.getItem(j);
                couponBean.checkStatus = 0;
            }
            PayCardCouponBean.UsableCouponBean couponBean100 = (PayCardCouponBean.UsableCouponBean) usableAdapter.getItem(i);
            couponBean100.checkStatus = 1;
            int couponId = couponBean100.id;
            // discount is the reduction the caller receives as couponPrice.
            double couponPrice = couponBean100.discount;

            usableAdapter.notifyDataSetChanged();

            Intent intent = new Intent();
            intent.putExtra("couponId", couponId);
            intent.putExtra("couponPrice", couponPrice);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // Unusable coupons only show a message, and the screen stays open.
            Toast.makeText(this, "不可用优惠券", Toast.LENGTH_LONG).show();
        }
    }
}
