/*
 * Shows a RecyclerView of network images, one NetworkImageView per SimpleObj, loaded through the
 * given ImageLoader. The list arrives later through setItems, which redraws everything; until then
 * the adapter reports zero items. Each holder remembers the position it was last bound to and
 * forwards clicks to the adapter. The adapter then looks up the item and passes it to the optional
 * ItemClickListener.
 */
package com.eldevan.heyqun.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.entity.SimpleObj;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private ItemClickListener listener;
    private List<SimpleObj> items;

    public ImageListAdapter(LayoutInflater inflater, ImageLoader imageLoader, ItemClickListener listener) {
        this.inflater = inflater;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    /**
     * Does nothing without a listener. Otherwise the position comes from the holder's last bind
     * and is used to fetch the item from the current list.
     */
    private void onItemClick(View view, int position) {
        if (listener != null) {
            listener.onItemClick2(view, items.get(position), position);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the item layout must be a NetworkImageView, or this cast fails.
        NetworkImageView imageView = (NetworkImageView) inflater.inflate(R.layout.image_list_item, parent, false);
        return new ImageViewHolder(imageView, this);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.bind(position, items.get(position), imageLoader);
    }

    public void setItems(List<SimpleObj> items) {
        // Keeps the given list itself rather than a copy, and calls notifyDataSetChanged so every
        // visible row is rebound.
        this.items = items;
        notifyDataSetChanged();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageListAdapter adapter;
        private int position;
        private NetworkImageView imageView;

        public ImageViewHolder(NetworkImageView itemView, ImageListAdapter adapter) {
            super(itemView);
            this.imageView = itemView;
            this.adapter = adapter;
            // The holder acts as its own click listener and is registered once for each created
            // view.
            itemView.setOnClickListener(this);
        }

        public void bind(int position, SimpleObj item, ImageLoader imageLoader) {
            // Saved for onClick, which reports this stored position instead of asking the
            // RecyclerView for the current one.
            this.position = position;
            this.imageView.setImageUrl(item.getShowImg(), imageLoader);
        }

        @Override
        public void onClick(View view) {
            adapter.onItemClick(view, position);
        }
    }

    public interface ItemClickListener {
        void onItemClick2(View view, SimpleObj item, int position);
    }

}
