/*
 * Lists stores, each with an image, a name and an address. getView inflates a fresh row on every
 * call and turns the store's image path into an absolute URL with ApiRequests.toAbsoluteUrl. It
 * hands that URL to a Volley NetworkImageView along with the shared ImageLoader, then fills in the
 * name and the joined address.
 */
package com.eldevan.heyqun.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_my.entity.RechargeStoreBean;

import java.util.List;

public class RechargeStoreAdapter extends BaseAdapter {
    private Context context;
    private List<RechargeStoreBean> items;
    /**
     * The loader comes from the owner and is shared by every row's NetworkImageView.
     */
    private ImageLoader imageLoader;

    public RechargeStoreAdapter(Context context, List<RechargeStoreBean> items, ImageLoader imageLoader) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is overwritten, so rows are never recycled. Every call pays for an
        // inflation, but no state can carry over from an earlier row.
        convertView = LayoutInflater.from(context).inflate(R.layout.stores_lv_item,
                parent, false);
        NetworkImageView networkImageView = (NetworkImageView) convertView.findViewById(R.id.recharge_storeImg);
        TextView name = (TextView) convertView.findViewById(R.id.recharge_storeTV);
        TextView addressText = (TextView) convertView.findViewById(R.id.recharge_addressTV);
        networkImageView.setImageUrl(ApiRequests.toAbsoluteUrl(items.get(position).getStoreImg()), imageLoader);
        name.setText(items.get(position).getStoreName());
        // The address and its detail are joined with no separator between them.
        addressText.setText(items.get(position).getAddress() + items.get(position).getAddrDetail());
        return convertView;
    }
}
