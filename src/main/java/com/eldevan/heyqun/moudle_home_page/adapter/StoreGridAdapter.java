/*
 * Grid adapter over CourseAddress items: each cell loads the store's image through the caller's
 * ImageLoader and shows the store name and a formatted distance. The list and the loader both
 * belong to the caller.
 */
package com.eldevan.heyqun.moudle_home_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.entity.CourseAddress;

import java.util.List;

/**
 * Grid of stores: image, name and distance, in list order.
 */
public class StoreGridAdapter extends BaseAdapter {
    private List<CourseAddress> stores;
    private Context context;
    private ImageLoader imageLoader;

    public StoreGridAdapter(List<CourseAddress> stores, Context context, ImageLoader imageLoader) {
        this.stores = stores;
        this.context = context;
        this.imageLoader = imageLoader;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Cells are recycled; the image, name and distance are all rebound below, so no cell
            // keeps another store's data.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_grid, parent, false);
        }
        CourseAddress store = stores.get(position);
        NetworkImageView storeImage = (NetworkImageView) convertView.findViewById(R.id.store_image);
        TextView nameText = (TextView) convertView.findViewById(R.id.store_name);
        TextView distanceText = (TextView) convertView.findViewById(R.id.store_distance);
        // getShowStoreImg is handed to the loader as it is, without the toAbsoluteUrl step that
        // the other adapters here apply.
        storeImage.setImageUrl(store.getShowStoreImg(), imageLoader);
        nameText.setText(store.getStoreName());
        // The distance text comes preformatted from getFormatJuli; nothing here computes or rounds
        // it.
        distanceText.setText(store.getFormatJuli());
        return convertView;
    }
}
