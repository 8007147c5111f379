/*
 * Shows a paged list of posts, each as an avatar image and a name, and appends one footer row
 * while fewer items are loaded than totalCount. Binding that footer calls the LoadMoreListener,
 * and the caller passes the next page to addDynamics; setTotalCount must be given the overall
 * total for the footer to appear. Row taps go through DynamicViewHolder to the ItemClickListener
 * with the item and its position.
 */
package com.eldevan.heyqun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.eldevan.fw.view.RoundNetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.UgcDynamic;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Overall total of items; stays 0 until set, which means no footer row.
     */
    private long totalCount;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private List<UgcDynamic> dynamics = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private LoadMoreListener loadMoreListener;

    public DynamicAdapter2(Context context, LayoutInflater factory, ImageLoader imageLoader, ItemClickListener listener) {
        this.inflater = factory;
        this.imageLoader = imageLoader;
        this.itemClickListener = listener;
    }

    private void notifyItemClick(View v, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, dynamics.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // E.g. totalCount 25 with 20 loaded gives 21 rows; once all 25 are loaded there are 25
        // rows and no footer.
        return (dynamics.size() < totalCount) ? dynamics.size() + 1 : dynamics.size();
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void addDynamics(List<UgcDynamic> dynamics) {
        this.dynamics.addAll(dynamics);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // a footer row follows the loaded items while more remain
        if ((dynamics.size() < totalCount) && position == dynamics.size())
            return R.layout.footer_view;
        // View types are layout ids, so onCreateViewHolder inflates the type directly.
        return R.layout.big_layout_view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(viewType, parent, false);
        if (viewType == R.layout.footer_view) {
            return new FooterViewHolder(view);
        }
        return new DynamicViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DynamicViewHolder) {
            DynamicViewHolder vh = (DynamicViewHolder) holder;
            vh.bind(position, dynamics.get(position), imageLoader);
        } else if (holder instanceof FooterViewHolder) {
            // Runs each time the footer is bound; setLoadMoreListener must have been called before
            // a footer can be bound.
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * totalCount is kept, so with a positive total the list becomes a lone footer whose binding
     * asks for a new load.
     */
    public void clearDynamics() {
        dynamics.clear();
        notifyDataSetChanged();
    }


    public class DynamicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;
        private RoundNetworkImageView avatar;
        private int position;
        /**
         * Kept to reach notifyItemClick on the adapter that created this holder.
         */
        private DynamicAdapter2 parent;

        public DynamicViewHolder(View itemView, DynamicAdapter2 parent) {
            super(itemView);
            avatar = (RoundNetworkImageView) itemView.findViewById(R.id.avatar);
            nameText = itemView.findViewById(R.id.name);
            this.parent = parent;
            itemView.setOnClickListener(this);
        }

        public void bind(int position, UgcDynamic dynamic, ImageLoader imageLoader) {
            // Stored so onClick reports the position of the item last bound.
            this.position = position;

            avatar.setImageUrl(ApiRequests.toAbsoluteUrl(dynamics.get(position).getImg()), imageLoader);
            nameText.setText(dynamics.get(position).getName());
        }

        @Override
        public void onClick(View v) {
            parent.notifyItemClick(v, position);
        }
    }


    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, UgcDynamic dynamic, int position);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
