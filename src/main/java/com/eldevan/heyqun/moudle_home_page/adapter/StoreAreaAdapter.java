/*
 * Binds the stores of one area to rows showing name and address. The caller owns the list, so
 * replacing its contents and calling notifyDataSetChanged refreshes the popup's store list.
 */
package com.eldevan.heyqun.moudle_home_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_home_page.entity.AreaStoreBean;

import java.util.List;

/**
 * Store list of the store picker popup: name and address of each store of the chosen area.
 */
public class StoreAreaAdapter extends BaseAdapter {
    private Context context;
    private List<AreaStoreBean> stores;

    public StoreAreaAdapter(Context context, List<AreaStoreBean> stores) {
        this.context = context;
        this.stores = stores;
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions; use getItem to reach the store itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no row is recycled; both texts are rebound every time.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_store, parent, false);
        }
        AreaStoreBean store = stores.get(position);
        TextView nameText = (TextView) convertView.findViewById(R.id.store_name);
        TextView addressText = (TextView) convertView.findViewById(R.id.store_address);
        nameText.setText(store.getStoreName());
        addressText.setText(store.getAddress());
        return convertView;
    }
}
