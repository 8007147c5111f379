/*
 * Shows the user's coupons in a list, or an empty-state view when none are returned. The flow
 * matches CouponAllFragment: the queue comes from onCreate, onCreateView binds the views, requests
 * coupons and attaches an adapter over the coupons list, and onResult fills that list. The only
 * differences are the layout, the list view id and the second request argument.
 */
package com.eldevan.heyqun.fragment2;

import android.app.Fragment;
import android.os.Bundle;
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

import app.http.callback.DataCallback;
import com.eldevan.fw.bind.ViewInject;
import com.eldevan.fw.bind.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends Fragment implements DataCallback<Object>{
    private View rootView;
    private RequestQueue requestQueue;
    @ViewInject(R.id.coupon_list)
    private ListView listView;
    @ViewInject(R.id.v_empty)
    private View emptyView;

    private List<UserAllCouponBean.CouponBean> coupons;
    private CouponAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue is fetched here so it is ready when onCreateView sends the request.
        requestQueue = AppHelper.getRequestQueue(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_available_mycoupon,container,false);
        // Binds listView and emptyView from rootView; both are null before this call.
        ViewInjector.inject(this,rootView, R.id.class);

        // The same call as in CouponAllFragment except for the second argument, 2 instead of 0;
        // coupons and adapter must be set before onResult runs.
        ApiRequests.getUserAllCoupons(requestQueue,2,this,0);

        coupons = new ArrayList<UserAllCouponBean.CouponBean>();
        adapter = new CouponAdapter(getActivity(),R.layout.item_employe_coupons, coupons);
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResult(Object obj, int flag) {
        if(0==flag){
            // Only the first element of the returned list is used; a null list, an empty list or
            // an empty coupon list shows the empty view.
            List<UserAllCouponBean> list = (List<UserAllCouponBean>)obj;
            UserAllCouponBean ucb = null != list && !list.isEmpty() ? list.get(0) : null;
            if (null != ucb && null != ucb.getCoupon() && ucb.getCoupon().size() > 0) {
                emptyView.setVisibility(View.GONE);
                // Rows are appended and never cleared, so a second result adds its coupons below
                // the first.
                coupons.addAll(ucb.getCoupon());
                adapter.notifyDataSetChanged();
            }else{
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
