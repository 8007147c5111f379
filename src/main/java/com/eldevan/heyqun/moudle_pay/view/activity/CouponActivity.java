/*
 * Lists the coupons and once cards usable for one course and returns the user's pick to the screen
 * that opened it. onCreate requests them with request code 0. onResult puts once cards first and
 * coupons after them into one adapter list and shows the count. Tapping a row records either
 * coupon or once-card values in the fields. The back button and the back key both return those
 * values with RESULT_OK.
 */
package com.eldevan.heyqun.moudle_pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.BaseActivity2;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.moudle_pay.adapter.CouponAdapter;
import com.eldevan.heyqun.moudle_pay.entity.CouponBean;
import com.eldevan.heyqun.moudle_pay.entity.CouponBean.CouponsBean;
import com.eldevan.heyqun.moudle_pay.entity.CouponBean.OnceCardBean;

import java.util.ArrayList;
import java.util.List;
import com.eldevan.heyqun.api.ApiRequests;

public class CouponActivity extends BaseActivity2 implements OnClickListener, OnItemClickListener,DataCallback<Object>
{

    @ViewInject(id = R.id.coupon_back_button)
    private View backButton;

    @ViewInject(id = R.id.coupon_count_label)
    private TextView countText;

    @ViewInject(id = R.id.coupon_list)
    private ListView couponList;
    
    @ViewInject(id = R.id.coupon_checkbox)
    CheckBox couponCheckBox;

    private RequestQueue requestQueue;

    /**
     * From the launching intent, 0 when the extra is absent. It is only sent with the coupon
     * request.
     */
    private long courseId;
    
    CouponAdapter adapter;

    /**
     * With no row tapped, couponType, couponId, couponPrice and onceCardId all stay 0 and are
     * still returned with RESULT_OK.
     */
    private int couponType;

    private int couponId;

    private double couponPrice;

    private int onceCardId;

    private final int defaultValue = 0;

    @Override
    public void onResult(Object o, int requestCode)
    {
        if (requestCode == defaultValue)
        {
            CouponBean bean = (CouponBean)o;
            if (bean != null)
            {
                // Once cards go first. With 2 once cards and 3 coupons, rows 0-1 are once cards
                // and rows 2-4 are coupons; onItemClick tells them apart by instanceof.
                List<Object> list = new ArrayList<Object>();
                List<CouponsBean> coupons = bean.getCoupons();
                List<OnceCardBean> onceCard = bean.getOnceCard();
                if (onceCard != null)
                {
                    list.addAll(onceCard);
                }
                if (coupons != null)
                {
                    list.addAll(coupons);
                }
                adapter = new CouponAdapter(this, list);
                couponList.setAdapter(adapter);
                // The count equals the list size, and a null list counts as 0. For example, 2 once
                // cards and 3 coupons show 5; null once cards and 3 coupons show 3.
                int total = 0;
                if (onceCard != null & coupons != null)
                {
                    total = onceCard.size() + coupons.size();
                }
                else if (coupons != null)
                {
                    total = coupons.size();
                }
                else if (onceCard != null)
                {
                    total = onceCard.size();
                }
                countText.setText("可用优惠券" + total + "张");
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Builds the same result as the back button in onClick, so the system back key also
        // delivers the selection instead of cancelling.
        Intent intent = new Intent();
        intent.putExtra("couponId", couponId);
        intent.putExtra("type", couponType);
        intent.putExtra("couponPrice", couponPrice);
        intent.putExtra("onceCardId", onceCardId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.coupon_back_button)
        {
            Intent intent = new Intent();
            intent.putExtra("couponId", couponId);
            intent.putExtra("type", couponType);
            intent.putExtra("couponPrice", couponPrice);
            intent.putExtra("onceCardId", onceCardId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_coupon);
        ViewInjector.inject(this, R.id.class);
        requestQueue = AppHelper.getRequestQueue(this);
        Intent intent = getIntent();
        courseId = intent.getLongExtra("courseId", 0);
        ApiRequests.getCoupons(requestQueue, courseId, this, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Rows only exist once the coupon reply has created the adapter, so a null adapter means
        // nothing to select.
        if (adapter != null)
        {
            // setChecked(false) notifies the listener attached in onResume only if the box was
            // checked.
            couponCheckBox.setChecked(false);
            Object item = adapter.getItem(position);
            // A coupon sets type, id and price and clears onceCardId. A once card sets onceCardId
            // and price and clears the coupon fields.
            if (item instanceof CouponsBean)
            {
                // Every item in the list is either a CouponsBean or an OnceCardBean, so the else
                // branch's cast covers all remaining rows.
                onceCardId = defaultValue;
                couponType = ((CouponsBean)item).getType();
                couponId = ((CouponsBean)item).getId();
                couponPrice = ((CouponsBean)item).getPreferential();
            }
            else
            {
                couponType = defaultValue;
                couponId = defaultValue;
                onceCardId = ((OnceCardBean)item).getUserCardId();
                couponPrice = ((OnceCardBean)item).getCourseSalePrice();
            }
            // The adapter is told the new position, then notifyDataSetChanged redraws the rows so
            // the pick shows.
            adapter.select(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A new listener instance is set on each resume, replacing the one set before.
        couponCheckBox.setOnCheckedChangeListener(new CouponCheckedListener(this));
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Attached in onStart, after onCreate's injection has filled the view fields.
        backButton.setOnClickListener(this);
        couponList.setOnItemClickListener(this);
    }

}
