/*
 * Shows a grid of rounded post images. setDynamics replaces the list and redraws the grid, every
 * row inflates the same card_grid_stuff layout, and bind loads the post's image through
 * ApiRequests.toAbsoluteUrl and the shared image loader.
 */
package com.eldevan.heyqun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.view.RoundNetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.UgcDynamic;

import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * The list of images this instance shows.
     */
    private List<UgcDynamic> dynamics;

    public ImageGridAdapter(Context context, LayoutInflater inflater, ImageLoader imageLoader) {
        this.inflater = inflater;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemCount() {
        // A list that was never set, or was set to null, gives zero items.
        return dynamics == null ? 0 : dynamics.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.bind(position, dynamics.get(position), imageLoader);
    }

    public void setDynamics(List<UgcDynamic> dynamics) {
        this.dynamics = dynamics;
        this.notifyDataSetChanged();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private RoundNetworkImageView image;

        public ImageViewHolder(View itemView, ImageGridAdapter adapter) {
            super(itemView);
            image = (RoundNetworkImageView) itemView.findViewById(R.id.grid_image);
        }

        public void bind(int pos, UgcDynamic dynamic, ImageLoader loader) {
            image.setImageUrl(ApiRequests.toAbsoluteUrl(dynamic.getImg()), loader);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.card_grid_stuff, parent, false);
        return new ImageViewHolder(view, this);
    }

}
