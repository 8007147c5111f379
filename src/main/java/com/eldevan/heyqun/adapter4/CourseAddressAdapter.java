/*
 * Fills rows of a store-address list from the CourseAddressListBean items held by ArrayAdapter,
 * using a caller-chosen layout that must contain every id looked up in getView. Each row shows the
 * store image, label image, name, full address and formatted distance. Its map button starts
 * navigation from the location held in sessionHelper to the store's coordinates.
 */
package com.eldevan.heyqun.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.view.RoundNetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.VCourse;
import com.eldevan.heyqun.moudle_yoga.entity.CardPayDetailBean;
import com.eldevan.heyqun.widget.NavigationLauncher;

import java.util.List;

public class CourseAddressAdapter extends ArrayAdapter<CardPayDetailBean.CourseAddressListBean> {

    ImageLoader imageLoader;
    /**
     * Used for inflation in getView; because getView is overridden, ArrayAdapter's own text-view
     * binding never runs.
     */
    int layoutRes;

    public CourseAddressAdapter(Context context, int textViewResourceId, ImageLoader imageLoader, List<CardPayDetailBean.CourseAddressListBean> data) {
        super(context, textViewResourceId, data);
        layoutRes = textViewResourceId;
        this.imageLoader = imageLoader;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CourseAddressViewHolder holder;

        if (convertView == null) {
            holder = new CourseAddressViewHolder();
            View view = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);

            holder.storeImage = (RoundNetworkImageView) view.findViewById(R.id.store_image);
            holder.labelImage = (RoundNetworkImageView) view.findViewById(R.id.label_image);
            holder.storeName = (TextView) view.findViewById(R.id.store_name);
            holder.tagLayout = view.findViewById(R.id.ll_tag);
            holder.extraLayout = view.findViewById(R.id.extra_layout);
            holder.promoLayout = view.findViewById(R.id.promo_layout);
            holder.address = (TextView) view.findViewById(R.id.address3);
            holder.distance = (TextView) view.findViewById(R.id.distance);
            holder.remark = (TextView) view.findViewById(R.id.remark);
            holder.mapButton = (ImageView) view.findViewById(R.id.map_button);

            view.setTag(holder);
            convertView = view;
        } else {
            holder = (CourseAddressViewHolder) convertView.getTag();
        }

        // These three sections are hidden on every bind, whether the view is new or reused, and
        // the remark is cleared below, so no row shows them.
        holder.tagLayout.setVisibility(View.GONE);

        holder.extraLayout.setVisibility(View.GONE);
        holder.promoLayout.setVisibility(View.GONE);


        CardPayDetailBean.CourseAddressListBean bean = getItem(position);

        holder.storeImage.setImageUrl(ApiRequests.toAbsoluteUrl(bean.storeImg), imageLoader);
        holder.storeName.setText(bean.storeName);

        String lableUrl = bean.lableImg;
        holder.labelImage.setImageUrl(ApiRequests.toAbsoluteUrl(lableUrl), imageLoader);
        // Address and detail are joined with no separator.
        holder.address.setText(bean.address + bean.addrDetail);
        holder.distance.setText(VCourse.getFormatJuli(bean.juli)+" 距离");
        holder.remark.setText("");

        // Copied into finals so the anonymous listener below can capture them. Because each bind
        // installs a new listener, the button keeps this row's coordinates even after the view is
        // reused.
        final double latitude = bean.latitude;
        final double longitude = bean.longitude;

        holder.mapButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Navigate from the user's current location to the store
                NavigationLauncher launcher =
                        new NavigationLauncher(getContext(), sessionHelper.getLatitude(), sessionHelper.getLongitude(),
                                latitude, longitude);
                launcher.startNavigation();

            }
        });

        return convertView;
    }

    public static class CourseAddressViewHolder {
        public RoundNetworkImageView storeImage;
        public RoundNetworkImageView labelImage;
        public TextView storeName;
        public View tagLayout;
        public TextView address;
        public TextView distance;
        public View extraLayout;
        public TextView remark;
        public View promoLayout;
        public ImageView mapButton;
    }

    /**
     * Field initializers run after ArrayAdapter's constructor returns, so getContext already gives
     * the context passed in. The Location2 is fetched once per adapter, and its coordinates are
     * read on each map-button click.
     */
    Location2 sessionHelper = LocationStore.getLocation(this.getContext());

}
