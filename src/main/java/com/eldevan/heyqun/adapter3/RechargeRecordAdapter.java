/*
 * Lists recharge records by amount and store name. When a record covers more than one store, a
 * divider shows and tapping the store text opens RechargeStoresActivity for that recharge id.
 * Every call inflates a fresh row and ignores convertView, so no holder is kept.
 */
package com.eldevan.heyqun.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_my.entity.MyBalanceBean;
import com.eldevan.heyqun.moudle_my.view.activity.RechargeStoresActivity;

import java.util.List;

public class RechargeRecordAdapter extends BaseAdapter {
    private Context context;
    private List<MyBalanceBean.UserRechargeRecordStoresBean> records;


    public RechargeRecordAdapter(Context context, List<MyBalanceBean.UserRechargeRecordStoresBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Suppresses lint's warning about not reusing convertView.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.order_store_listview_item, parent, false);
        TextView textTitle = convertView.findViewById(R.id.textTitle);
        TextView textStores = convertView.findViewById(R.id.textStores);
        View divider = convertView.findViewById(R.id.divider);
        // Prepending "" makes setText receive a String; a bare int would be read as a string
        // resource id.
        textTitle.setText("" + records.get(position).price);
        textStores.setText(records.get(position).storeName);
        // These are final locals so the anonymous listener below captures this row's values.
        final int storeNum = records.get(position).storeNum;
        final int rechargeId = records.get(position).rechargeId;
        // Only records with storeNum of 2 or more show the divider; 0 and 1 hide it.
        if (storeNum > 1) { // 店铺数量大于1
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        // Every row gets the listener, but it acts only when storeNum > 1; taps on single-store
        // rows do nothing.
        textStores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 此处可以点击进去看到多个店铺
                if (storeNum > 1) {
                    Intent intent = new Intent(context, RechargeStoresActivity.class);
                    intent.putExtra("rechargeId", rechargeId);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
