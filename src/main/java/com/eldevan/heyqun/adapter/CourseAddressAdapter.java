/*
 * Shows course addresses in a RecyclerView, where the first and second rows use their own layouts
 * and later rows share one. The caller supplies the list through setAddresses, which redraws every
 * row. Each holder remembers the position it was last bound with and reports clicks on the row or
 * its distance label to the adapter. The adapter looks the address up and passes it to the
 * optional listener.
 */
package com.eldevan.heyqun.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.entity.CourseAddress;

import java.util.List;

public class CourseAddressAdapter extends RecyclerView.Adapter<CourseAddressAdapter.AddressViewHolder> {
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Each instance shows only the list set on it.
     */
    private List<CourseAddress> addresses;
    /**
     * May be null; clicks are then ignored.
     */
    private AddressClickListener listener;

    public interface AddressClickListener {

        /**
         * 点击时调用
         */
        void onAddressClick(View view, CourseAddress address, int pos);

    }

    public CourseAddressAdapter(LayoutInflater inflater, ImageLoader imageLoader, AddressClickListener listener) {
        this.inflater = inflater;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    /**
     * pos is the position the clicked holder was last bound with.
     */
    private void onItemClick(View view, int pos) {
        if (null != listener) {
            CourseAddress address = addresses.get(pos);
            listener.onAddressClick(view, address, pos);
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so no rows are created before setAddresses.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        holder.bind(position, addresses.get(position), imageLoader);
    }

    public void setAddresses(List<CourseAddress> addresses) {
        this.addresses = addresses;
        this.notifyDataSetChanged();
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private NetworkImageView image;
        private TextView nameView;
        private TextView distanceView;
        private TextView learnNumView;
        private int position;
        private CourseAddressAdapter adapter;

        /**
         * All three layouts must provide the four ids looked up here, because bind uses the views
         * without null checks.
         */
        public AddressViewHolder(View view, CourseAddressAdapter adapter) {
            super(view);
            image = (NetworkImageView) view.findViewById(R.id.address_image);
            nameView = (TextView) view.findViewById(R.id.address_name);
            distanceView = (TextView) view.findViewById(R.id.distance);
            learnNumView = (TextView) view.findViewById(R.id.learn_num);

            this.adapter = adapter;
            view.setOnClickListener(this);

            // The distance label shares this handler. The listener receives the clicked view, so
            // it can tell a distance tap from a row tap.
            distanceView.setOnClickListener(this);
        }

        public void bind(int position, CourseAddress address, ImageLoader loader) {
            this.position = position;
            // Each field is read from the given address.
            image.setImageUrl(address.getShowStoreImg(), loader);
            nameView.setText(address.getStoreName());
            distanceView.setText(address.getFormatJuli());
            learnNumView.setText(address.getFormatLearnNum());
        }

        @Override
        public void onClick(View v) {
            adapter.onItemClick(v, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;

        // Position 0 gives type 0, position 1 gives type 1, and any later position gives type 2.
        // onCreateViewHolder maps these to course_address_stuff_0, course_address_stuff_1 and
        // course_address_stuff.
        if(position == 0) {
            type = 0;
        }else if(position == 1) {
            type = 1;
        }else {
            type = 2;
        }
        return type;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if(viewType == 0) {
            view = inflater.inflate(R.layout.course_address_stuff_0, parent, false);
        }else if(viewType == 1) {
            view = inflater.inflate(R.layout.course_address_stuff_1, parent, false);
        }else {
            view = inflater.inflate(R.layout.course_address_stuff, parent, false);
        }
        return new AddressViewHolder(view, this);
    }

}
