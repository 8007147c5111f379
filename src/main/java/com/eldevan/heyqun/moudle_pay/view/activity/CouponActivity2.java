/*
 * Lets the user pick a coupon from the sets that a confirm screen left in its static field, chosen
 * by intent flags. isFromPteachConfirmPage reads PteachBuyOrderConfirmActivity.selectedCoupon,
 * isExcelentConfirmPage reads ExceCourseOrderConfirmActivity.allCoupons, and with neither flag it
 * reads XBKbuyOrderConfirmActivity2.allCoupons. Usable coupons fill one list and disabled ones
 * another. Tapping a usable coupon, or the no-coupon button, sets a RESULT_OK intent with couponId
 * and couponPrice and then finishes. If both flags are set, the private-coach path is taken in
 * onCreate and in onItemClick.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.LoginRequiredActivity;
import com.eldevan.heyqun.adapter4.CouponAdapter2;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_pay.entity.CouponNewBean;

import java.util.List;

public class CouponActivity2 extends LoginRequiredActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.back_button) private View backButton;
    @ViewInject(R.id.default_coupon_button) private View noUseButton;
    @ViewInject(R.id.usable_coupon_list_view) private ScrollListView usableListView;
    @ViewInject(R.id.disabled_coupon_list_view) private ScrollListView disabledListView;

    private CouponAdapter2 usableAdapter;
    private CouponAdapter2 disabledAdapter;

    private List<CouponNewBean.AllCouponsBean.UsableCouponBean> usableCoupons;
    private List<CouponNewBean.AllCouponsBean.DisabledCouponBean> disabledCoupons;

    /**
     * Set to -1 when the user chooses no coupon.
     */
    private int selectedCouponId;
    /**
     * Returned as couponPrice; it is 0 when no coupon is used.
     */
    private double selectedDiscount;
    private boolean isFromPteachConfirmPage;
    private boolean isExcelentConfirmPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon2);
        ViewInjector.inject(this, R.id.class);
        
        // 是否从私教确认页过来的
        isFromPteachConfirmPage = getIntent().getBooleanExtra("isFromPteachConfirmPage", false);
        isExcelentConfirmPage = getIntent().getBooleanExtra("isExcelentConfirmPage", false);

        // The neither-flag source is checked first, then private coach, then Excellent.
        if (!isFromPteachConfirmPage && !isExcelentConfirmPage) {
             CouponNewBean.AllCouponsBean allCoupons = XBKbuyOrderConfirmActivity2.allCoupons;
             // This source and the Excellent one have a null check. Returning here leaves both
             // list views without adapters.
             if (allCoupons == null) return;

             // 可用优惠券
             usableCoupons = allCoupons.getUsableCoupon();
             usableAdapter = new CouponAdapter2(this, usableCoupons, true);

             // 不可用优惠券
             disabledCoupons = allCoupons.getDisabledCoupon();
             disabledAdapter = new CouponAdapter2(this, disabledCoupons);
        } else if (isFromPteachConfirmPage) {
        	// 私教
        	CouponNewBean.AllCouponsBean allCoupons = PteachBuyOrderConfirmActivity.selectedCoupon;
             usableCoupons = allCoupons.getUsableCoupon();
             usableAdapter = new CouponAdapter2(this, usableCoupons, true);

             disabledCoupons = allCoupons.getDisabledCoupon();
             disabledAdapter = new CouponAdapter2(this, disabledCoupons);
        } else {
            // Excellent 优惠券
            CouponNewBean.AllCouponsBean allCoupons = ExceCourseOrderConfirmActivity.allCoupons;
            if (allCoupons == null) return;
            usableCoupons = allCoupons.getUsableCoupon();
            usableAdapter = new CouponAdapter2(this, usableCoupons, true);

            // 不可用优惠券
            disabledCoupons = allCoupons.getDisabledCoupon();
            disabledAdapter = new CouponAdapter2(this, disabledCoupons);
        }
        
        // Reached only after one of the branches above has created both adapters.
        usableListView.setAdapter(usableAdapter);
        disabledListView.setAdapter(disabledAdapter);

    }

    @Override
    protected void onStart() {
        super.onStart();

        backButton.setOnClickListener(this);
        noUseButton.setOnClickListener(this);
        // Both lists get item clicks, but taps on the disabled list only show a toast.
        usableListView.setOnItemClickListener(this);
        disabledListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Falls out of the switch to finish with no result set, so the caller sees
        // RESULT_CANCELED.
        case R.id.back_button:
            break;
        case R.id.default_coupon_button: {
            Toast.makeText(this, "不使用", Toast.LENGTH_LONG).show();
            // The null check covers an onCreate that returned before creating adapters.
            if (usableAdapter != null) usableAdapter.setSelectedCoupon(true, -1);
            // Returns -1 as the coupon id and 0 as the discount.
            selectedCouponId = -1;
            selectedDiscount = 0;
            Intent data = new Intent();
            data.putExtra("couponId", selectedCouponId);
            data.putExtra("couponPrice", selectedDiscount);
            setResult(Activity.RESULT_OK, data);
            break;
        }
        default:
            // Any other view returns before finish, so the screen stays open.
            return;
        }
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Compares the parent with the list instance to tell the two lists apart.
        if (parent.equals(usableListView)) {// 可用优惠券列表
        	if(isFromPteachConfirmPage){// 私教
        		// Marks the tapped row as selected before the result is set.
        		usableAdapter.setSelectedCoupon(true, position);
        		CouponNewBean.AllCouponsBean.UsableCouponBean item = (CouponNewBean.AllCouponsBean.UsableCouponBean) usableAdapter.getItem(position);
                selectedCouponId = item.id;
                selectedDiscount = item.discount;
                Intent data = new Intent();
                data.putExtra("couponId", selectedCouponId);
                // Only the private-coach caller also receives the coupon's type.
                data.putExtra("type", item.type);
                data.putExtra("couponPrice", selectedDiscount);
                setResult(Activity.RESULT_OK, data);
        	}else if(isExcelentConfirmPage){
        		usableAdapter.setSelectedCoupon(true, position);
                CouponNewBean.AllCouponsBean.UsableCouponBean item = (CouponNewBean.AllCouponsBean.UsableCouponBean) usableAdapter.getItem(position);
                selectedCouponId = item.id;
                selectedDiscount = item.discount;
                Intent data = new Intent();
                data.putExtra("couponId", selectedCouponId);
                data.putExtra("couponPrice", selectedDiscount);
                setResult(Activity.RESULT_OK, data);
        	}else{
        		usableAdapter.setSelectedCoupon(true, position);
                CouponNewBean.AllCouponsBean.UsableCouponBean item = (CouponNewBean.AllCouponsBean.UsableCouponBean) usableAdapter.getItem(position);
                selectedCouponId = item.id;
                selectedDiscount = item.discount;
                Intent data = new Intent();
                data.putExtra("couponId", selectedCouponId);
                data.putExtra("couponPrice", selectedDiscount);
                setResult(Activity.RESULT_OK, data);
        	}
        	
            // Every tap on a usable coupon closes the screen and delivers the result set just
            // above.
            finish();
        } else {// 不可用优惠券列表
            // A tap on a disabled coupon sets no result and keeps the screen open.
            Toast.makeText(this, "不可用优惠券", Toast.LENGTH_LONG).show();
        }
    }
    
}
