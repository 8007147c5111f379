/*
 * Shows a list of posts as images, one NetworkImageView per item loaded from the post's image URL.
 * The list is set as a whole by setDynamics, and a tap on an item reports the item and its
 * position to the ImageClickListener.
 */
package com.eldevan.heyqun.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.UgcDynamic;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Held as passed to setDynamics; null until then, which gives zero items.
     */
    private List<UgcDynamic> dynamics;
    private ImageClickListener imageClickListener;

    public ImageAdapter(LayoutInflater layoutInflater, ImageLoader imageLoader, ImageClickListener listener) {
        this.inflater = layoutInflater;
        this.imageLoader = imageLoader;
        this.imageClickListener = listener;
    }

    /**
     * position comes from the holder's last bind.
     */
    private void notifyItemClick(View v, int position) {
        if (imageClickListener != null) {
            imageClickListener.onItemClick(v, dynamics.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return (dynamics == null) ? 0 : dynamics.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.bind(position, dynamics.get(position), imageLoader);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.content_layout_view, parent, false);
        ImageAdapter.ImageViewHolder vh = new ImageAdapter.ImageViewHolder(view, 0, this);
        vh.bind(viewType, dynamics.get(viewType), imageLoader);
        return vh;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show on the next
     * bind.
     */
    public void setDynamics(List<UgcDynamic> dynamics) {
        this.dynamics = dynamics;
        notifyDataSetChanged();
    }

    /**
     * Static, so it holds its adapter explicitly; position is refreshed on each bind and read on
     * click.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private NetworkImageView image;
        private int position;
        private ImageAdapter adapter;

        public ImageViewHolder(View itemView, int position, ImageAdapter adapter) {
            super(itemView);
            // The image view has the id avatar in content_layout_view.
            image = (NetworkImageView) itemView.findViewById(R.id.avatar);
            this.position = position;
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        public void bind(int position, UgcDynamic dynamic, ImageLoader imageLoader) {
            this.position = position;
            image.setImageUrl(ApiRequests.toAbsoluteUrl(dynamic.getImg()), imageLoader);
        }

        @Override
        public void onClick(View v) {
            adapter.notifyItemClick(v, position);
        }
    }

    public interface ImageClickListener {
        void onItemClick(View view, UgcDynamic dynamic, int position);
    }
}
