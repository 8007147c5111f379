/*
 * Lists the user's coupons. The list and its adapter are made once in onCreate, and each
 * onCreateView binds them to a fresh ListView and requests all coupons again. onResult reads the
 * first element of the answer list and copies that element's coupons into the shared list.
 */
package com.eldevan.heyqun.module_mine.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.adapter3.CouponAdapter;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_my.entity.UserAllCouponBean;

import java.util.ArrayList;
import java.util.List;

import app.http.callback.DataCallback;

/**
 * Second page of the card and voucher screen: the user's coupons, or an empty view.
 */
public class VoucherFragment extends Fragment implements DataCallback<Object> {
    private View emptyView;
    private List<UserAllCouponBean.CouponBean> coupons;
    private CouponAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here rather than in onCreateView so the adapter and its backing list persist when
        // only the view is rebuilt.
        coupons = new ArrayList<UserAllCouponBean.CouponBean>();
        adapter = new CouponAdapter(getActivity(), R.layout.item_employe_coupons, coupons);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mine_frag_voucher, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.voucherList);
        emptyView = rootView.findViewById(R.id.voucherEmpty);
        listView.setAdapter(adapter);
        RequestQueue requestQueue = AppHelper.getRequestQueue(getActivity());
        ApiRequests.getUserAllCoupons(requestQueue, 0, this, 0);
        return rootView;
    }

    @Override
    public void onResult(Object data, int tag) {
        List<UserAllCouponBean> list = (List<UserAllCouponBean>) data;
        // Only the first bean counts; a null or empty answer list yields null, which takes the
        // empty-view branch.
        UserAllCouponBean all = list != null && !list.isEmpty() ? list.get(0) : null;
        // A bean whose coupon list is null or has size 0 also shows the empty view and leaves the
        // adapter untouched.
        if (all != null && all.getCoupon() != null && all.getCoupon().size() > 0) {
            emptyView.setVisibility(View.GONE);
            coupons.clear();
            coupons.addAll(all.getCoupon());
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
