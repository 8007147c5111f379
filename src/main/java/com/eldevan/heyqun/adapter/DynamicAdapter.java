/*
 * Shows user posts in a RecyclerView that grows page by page. Callers append each fetched page
 * with addDynamics and give the server-side total through setTotalCount. While fewer posts are
 * loaded than that total, an extra footer row is added at the end, and binding it calls the
 * load-more listener to fetch the next page. Post rows report taps on their image or like icon to
 * the adapter, which looks up the post and hands it to the optional click listener.
 */
package com.eldevan.heyqun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.UgcDynamic;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UgcDynamic> dynamics = new ArrayList<>();
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private LoadMoreListener loadMoreListener;
    private DynamicClickListener clickListener;
    /**
     * The server-side total. It is 0 until set, which means no footer.
     */
    private long totalCount;

    public interface LoadMoreListener {

        void onLoadMore();

    }

    public interface DynamicClickListener {

        /**
         * 点击时调用
         */
        void onDynamicClick(View view, UgcDynamic dynamic, int pos);

    }

    public DynamicAdapter(Context context, LayoutInflater inflater, ImageLoader imageLoader,
                          DynamicClickListener clickListener) {
        this.inflater = inflater;
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
    }

    private void onItemClick(View view, int pos) {
        if (null != clickListener) {
            UgcDynamic dynamic = dynamics.get(pos);
            clickListener.onDynamicClick(view, dynamic, pos);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the footer while the loaded posts are fewer than the total.
        // With 10 loaded out of 25 this gives 11 items, and the footer is at position 10.
        return dynamics.size() < totalCount ? dynamics.size() + 1 : dynamics.size();
    }

    /**
     * Does not notify. The new total affects the item count from the next notify, such as the one
     * addDynamics sends.
     */
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void addDynamics(List<UgcDynamic> dynamics) {
        this.dynamics.addAll(dynamics);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids double as view types, so onCreateViewHolder can inflate viewType directly.
        if(dynamics.size() < totalCount && position == dynamics.size()) {
            return R.layout.load_more_item;
        }else {
            return R.layout.dynamic_item_stuff;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(viewType, parent, false);
        return viewType == R.layout.load_more_item ? new LoadMoreViewHolder(view) :
                new DynamicViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof DynamicViewHolder) {
            ((DynamicViewHolder) holder).bind(position, dynamics.get(position), imageLoader);
        }else if(holder instanceof LoadMoreViewHolder) {
            // Binding the footer, which happens when it is laid out, is what requests the next
            // page. A load-more listener must therefore be set before the total exceeds the loaded
            // count.
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Inner rather than static, so bind can read the adapter's list directly.
     */
    public class DynamicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private NetworkImageView image;
        private TextView nameView;
        private ImageView likeIcon;
        private TextView contentView;
        private TextView likeNumView;
        private int position;
        private DynamicAdapter adapter;

        public DynamicViewHolder(View view, DynamicAdapter adapter) {
            super(view);
            image = (NetworkImageView) view.findViewById(R.id.image);
            nameView = (TextView) view.findViewById(R.id.name);
            likeIcon = (ImageView) view.findViewById(R.id.like_icon);
            contentView = (TextView) view.findViewById(R.id.content);
            likeNumView = (TextView) view.findViewById(R.id.like_num);

            this.adapter = adapter;

            // Only the image and the like icon are clickable, and the listener gets the clicked
            // view to tell them apart.
            image.setOnClickListener(this);
            likeIcon.setOnClickListener(this);
        }

        public void bind(int position, UgcDynamic dynamic, ImageLoader loader) {
            this.position = position;
            // Every field is read from the adapter's list at position, not from the dynamic
            // argument.
            image.setImageUrl(ApiRequests.toAbsoluteUrl(dynamics.get(position).getImg()), loader);
            if (dynamics.get(position).getStoreName() != null &&
                    !dynamics.get(position).getStoreName().isEmpty()) {
                nameView.setText(dynamics.get(position).getNickname() + "    (" +
                        dynamics.get(position).getStoreName() + ")");
            }else {
                nameView.setText(dynamics.get(position).getNickname());
            }
            // The like icon changes only for a signed-in user, and only when isLike is 1 (red) or
            // 0 (plain). Otherwise a recycled row keeps its previous icon.
            if(AppHelper.getCurrentUser() != null) {
                if (dynamics.get(position).getIsLike() == 1) {
                    likeIcon.setImageResource(R.drawable.red_like);
                } else if (dynamics.get(position).getIsLike() == 0) {
                    likeIcon.setImageResource(R.drawable.like);
                }
            }
            contentView.setText(dynamics.get(position).getContent());
            likeNumView.setText(dynamics.get(position).getLikeNum() + "");
        }

        @Override
        public void onClick(View v) {
            adapter.onItemClick(v, position);
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View view) {
            super(view);
        }

    }

    /**
     * totalCount is left unchanged. With a positive total the footer becomes the only row, and
     * binding it calls onLoadMore again.
     */
    public void clearDynamics() {
        dynamics.clear();
        notifyDataSetChanged();
    }
}
