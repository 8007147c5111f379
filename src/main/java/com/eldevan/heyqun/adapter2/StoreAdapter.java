/*
 * Shows a list of stores with image, name, full address, badges, monthly order count and formatted
 * distance, and starts navigation to a store when its map icon is tapped. The caller's location is
 * read once in the constructor and reused for every navigation launch. Each getView call inflates
 * and binds a new row from the store at that position. The holder is only a bundle of view
 * references and is not cached on the row.
 */
package com.eldevan.heyqun.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.moudle_yoga.entity.AllStoreByAreaBean;
import com.eldevan.heyqun.widget.NavigationLauncher;

import java.util.List;

public class StoreAdapter extends BaseAdapter {

    private Context context;

    private List<AllStoreByAreaBean.ContentBean> stores;
    private ImageLoader imageLoader;
    /**
     * Origin for navigation: read in the constructor and shared by every map-icon listener.
     */
    private Location2 locationInfo;

    public StoreAdapter(Context context, List<AllStoreByAreaBean.ContentBean> stores, ImageLoader imageLoader) {
        super();
        locationInfo = LocationStore.getLocation(this.context);
        this.context = context;
        this.stores = stores;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The holder is built on each call and never set as a tag, so convertView is not reused.
        StoreHolder storeHolder = new StoreHolder();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_activivity_store_layout, viewGroup, false);
        storeHolder.storeImage = (NetworkImageView) itemView.findViewById(R.id.niv_store_header);
        storeHolder.nameText = itemView.findViewById(R.id.tv_name);
        storeHolder.addressText = itemView.findViewById(R.id.tv_address);
        storeHolder.frequentedIcon = itemView.findViewById(R.id.iv_frequented);
        storeHolder.labelImage = (NetworkImageView) itemView.findViewById(R.id.niv_store_status);
        storeHolder.courseIcon = itemView.findViewById(R.id.iv_course);
        storeHolder.orderNumText = itemView.findViewById(R.id.tv_mouth_order_num);
        storeHolder.distanceText = itemView.findViewById(R.id.tv_distance);
        storeHolder.mapIcon = itemView.findViewById(R.id.iv_map);
        storeHolder.activeBadge = (TextView) itemView.findViewById(R.id.start_new);

        // Coordinates go into final locals so the anonymous listener captures this store's
        // position rather than whatever position is bound later.
        final double latitude = stores.get(position).getLatitude();
        final double longitude = stores.get(position).getLongitude();
        storeHolder.mapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route runs from the stored user location to this store's latitude and
                // longitude.
                NavigationLauncher launcher = new NavigationLauncher(context, locationInfo.getLatitude(),
                        locationInfo.getLongitude(), latitude, longitude);
                launcher.startNavigation();
            }


        });

        String img = stores.get(position).getStoreImg();
        storeHolder.storeImage.setImageUrl(ApiRequests.toAbsoluteUrl(img), imageLoader);

        Integer isActive = stores.get(position).getIsActive();
        // Comparing with Integer.valueOf(1).equals keeps a null isActive from being unboxed; null,
        // like any value other than 1, hides the badge.
        if (Integer.valueOf(1).equals(isActive)) {
            storeHolder.activeBadge.setVisibility(View.VISIBLE);
        } else {
            storeHolder.activeBadge.setVisibility(View.GONE);
        }
        String lableImg = stores.get(position).getLableImg();
        storeHolder.labelImage.setImageUrl(ApiRequests.toAbsoluteUrl(lableImg), imageLoader);

        storeHolder.nameText.setText(stores.get(position).getStoreName());

        String address = stores.get(position).getAddress();
        String addrDetail = stores.get(position).getAddrDetail();
        // Address and detail are joined with no separator, so a street and a room number become
        // one string.
        storeHolder.addressText.setText(address + addrDetail);

        // The frequented icon appears when frequentedStores holds any text; null or empty hides
        // it.
        if (TextUtils.isEmpty(stores.get(position).getFrequentedStores())) {
            storeHolder.frequentedIcon.setVisibility(View.GONE);
        } else {
            storeHolder.frequentedIcon.setVisibility(View.VISIBLE);
        }

        // Shown only when the store has at least one active course address.
        if (stores.get(position).getCourseAddressActive().size() > 0) {
            storeHolder.courseIcon.setVisibility(View.VISIBLE);
        } else {
            storeHolder.courseIcon.setVisibility(View.GONE);
        }

        storeHolder.orderNumText.setText(stores.get(position).getMouthOrderNum());


        double juli = stores.get(position).getJuli();
        // getFormatJuli turns the raw distance into display text, and a label is appended after
        // it.
        String format = VCourse.getFormatJuli(juli) + " 距离";
        storeHolder.distanceText.setText(format);
        return itemView;
    }

    public class StoreHolder {
        public NetworkImageView storeImage;// 门店头像
        public TextView nameText;// 门店名字
        public TextView addressText;// 门店地址
        public ImageView frequentedIcon;// 最常去
        public NetworkImageView labelImage;// 门店商标
        public ImageView courseIcon;// 是否是场地标识
        public TextView orderNumText;// 门店最近销量
        public TextView distanceText;// 门店距离
        public ImageView mapIcon;// 地图
        /**
         * Badge shown only when isActive is 1.
         */
        public TextView activeBadge;
    }
}
