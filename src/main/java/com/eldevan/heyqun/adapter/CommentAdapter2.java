/*
 * Shows a post's detail screen as one list: a header row at position 0 that loads the post and its
 * like list from the server, one row per comment with its replies, and a last row that is either a
 * clickable footer or a hidden empty view. Comments are appended with addComments or dropped with
 * clearComments, and adapter positions are offset by one from the comments list because of the
 * header. Taps on comment text, on replies and on the footer go to the CommentListener given to
 * the constructor, while like and more taps in the header are handled in place. The header reads
 * dynamicId for every request and creates the imageAdapter field that its like-list callback later
 * fills.
 */
package com.eldevan.heyqun.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.BannerLayout;
import com.eldevan.heyqun.LikeActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.entity.SnsComment;
import com.eldevan.heyqun.entity.SnsReply;
import com.eldevan.heyqun.entity.UgcDynamic;
import com.eldevan.heyqun.entity.UgcDynamicImg;
import app.http.callback.DataCallback;
import app.http.callback.ErrorCallback;
import app.util.DisplayUtils;
import app.util2.PageResponse;
import app.view.adapter.PageBindingAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Static, so each new adapter's constructor replaces the inflater used by every instance,
     * including the reply rows built in CommentViewHolder.
     */
    private static LayoutInflater inflater;
    /**
     * Comment data only; the header and the last row are not in this list, so adapter position p
     * maps to index p - 1.
     */
    private List<SnsComment> comments = new ArrayList<>();
    private ImageLoader imageLoader;
    /**
     * Id of the post whose detail and like list the header requests and which the like action
     * targets.
     */
    private long dynamicId;
    /**
     * Assigned by DetailHeaderViewHolder's constructor and filled when the like list (goal 6)
     * arrives; null until a header holder exists.
     */
    private ImageGridAdapter imageAdapter;
    private RequestQueue requestQueue;
    private Context context;
    private CommentListener listener;

    public CommentAdapter2(Context context, LayoutInflater inflater, RequestQueue requestQueue, ImageLoader imageLoader, CommentListener listener, long dynamicId) {
        this.inflater = inflater;
        this.imageLoader = imageLoader;
        this.requestQueue = requestQueue;
        this.dynamicId = dynamicId;
        this.context = context;
        this.listener = listener;
    }

    /**
     * position is an index into comments, not an adapter position; CommentViewHolder passes the
     * index it stored in bind.
     */
    private void notifyItemClick(View v, int position) {
        if (listener != null) {
            listener.onCommentClick(v, comments.get(position));
        }
    }

    private void notifyReplyClick(View v, int position, SnsReply reply) {
        if (listener != null) {
            listener.onReplyClick(v, comments.get(position), reply);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header and one for the last row, so an empty list still yields 2
        // rows.
        return comments.size() + 2;
    }

    /**
     * Appends rather than replaces, so each page is added in turn until clearComments resets the
     * list; the full redraw also rebinds the header, which calls load again.
     */
    public void addComments(List<SnsComment> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header and 0 a comment; the last row is type 2 (footer) with more than 3
        // comments, else type 3. E.g. 5 comments give 7 rows and row 6 is type 2; 3 comments give
        // 5 rows and row 4 is type 3.
        if (position == 0)
            return 1;
        else if (position == getItemCount() - 1)
            return comments.size() > 3 ? 2 : 3;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.comment_header_view, parent, false);
            return new DetailHeaderViewHolder(view);
        } else if (viewType == 2 || viewType == 3) {
            if (viewType == 2) {
                View view = inflater.inflate(R.layout.comment_footer_view, parent, false);
                // Only the footer uses the adapter itself as click listener, which forwards to
                // onFooterClick.
                view.setOnClickListener(this);
                return new RecyclerView.ViewHolder(view) {
                };
            }
            View view = inflater.inflate(R.layout.empty_view, parent, false);
            // With 3 or fewer comments the last row is inflated but hidden, so no footer shows.
            view.setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = inflater.inflate(R.layout.comment_item_view, parent, false);
            return new CommentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer and empty rows use plain holders and need no binding.
        if (holder instanceof DetailHeaderViewHolder) {
            ((DetailHeaderViewHolder) holder).load(imageLoader, requestQueue);
        } else if (holder instanceof CommentViewHolder) {
            CommentViewHolder vh = (CommentViewHolder) holder;
            // Shift by one for the header: adapter position 1 binds comments index 0.
            vh.bind(position - 1, comments.get(position - 1), imageLoader);
        }
    }

    public void clearComments() {
        comments.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onFooterClick();
        }
    }

    public interface CommentListener {
        void onCommentClick(View view, SnsComment comment);

        void onReplyClick(View view, SnsComment comment, SnsReply reply);

        void onFooterClick();
    }

    /**
     * Header row: shows the post's images in an auto-scrolling banner, the author, store, date,
     * text and like count, plus a seven-column grid of the like list. It is both the request
     * callback and the click listener; onResult tells replies apart by goal code: 7 for post
     * detail, 6 for the like list, 2 for the like action.
     */
    public class DetailHeaderViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, PageBindingAdapter.PageViewBinder, ErrorCallback, DataCallback<Object> {
        private NetworkImageView avatar;
        private TextView nameText, cityText, dateText, contentText, storeNameText;
        private ImageView moreButton;
        private TextView likeCountText;
        private ImageView likeButton;
        private RecyclerView imageList;
        private BannerLayout.BannerAdapter<UgcDynamicImg> bannerAdapter;
        private BannerLayout bannerLayout;

        public DetailHeaderViewHolder(View itemView) {
            super(itemView);
            avatar = (NetworkImageView) itemView.findViewById(R.id.headerAvatar);
            nameText = (TextView) itemView.findViewById(R.id.name);
            storeNameText = itemView.findViewById(R.id.storeName);
            cityText = itemView.findViewById(R.id.city);
            dateText = itemView.findViewById(R.id.time);
            contentText = itemView.findViewById(R.id.content);
            likeCountText = itemView.findViewById(R.id.likeCount);
            likeButton = itemView.findViewById(R.id.like);
            moreButton = itemView.findViewById(R.id.more);
            bannerLayout = itemView.findViewById(R.id.banner);
            imageList = (RecyclerView) itemView.findViewById(R.id.imageList);
            // The banner adapter calls back into bind below to fill each image view from this
            // holder.
            bannerAdapter = new BannerLayout.BannerAdapter<UgcDynamicImg>(context,
                    R.layout.image_layout_view, R.layout.image_item_view, this);
            bannerLayout.setAdapter(bannerAdapter);
            bannerLayout.startDefaultAutoScroll();
            // Seven columns, matching the count above which onResult shows the more button.
            imageList.setLayoutManager(new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL));
            imageAdapter = new ImageGridAdapter(context, inflater, imageLoader);
            imageList.setAdapter(imageAdapter);
            // Puts 6 dp to the left of each grid cell.
            imageList.addItemDecoration(new SpacingItemDecoration(DisplayUtils.dpToPx(6.0F)));
        }

        /**
         * Loads the image through the shared ImageLoader and tags the view with its UgcDynamicImg;
         * a null target is returned as is.
         */
        public View bindImageView(View target, UgcDynamicImg item, int position, int totalCount) {
            if (target != null) {
                ((NetworkImageView) target).setImageUrl(ApiRequests.toAbsoluteUrl(item.getImg()), imageLoader);
                target.setTag(item);
                target.setOnClickListener(this);
            }
            return target;
        }

        @Override
        public View bind(View target, Object object, int position, int totalCount) {
            return bindImageView(target, (UgcDynamicImg) object, position, totalCount);
        }

        @Override
        public void onError(int goal, Throwable error, int currentSegment) {
            NetworkErrorHandler.showNetworkError(context, goal, error, currentSegment);
        }

        public void load(ImageLoader imageLoader, RequestQueue requestQueue) {
            // Post detail is fetched only while the banner is empty, so rebinds after a successful
            // load skip it; the like list is requested on every call.
            if (bannerAdapter.isEmpty()) {
                ApiRequests.getUgcDynamicDesc(requestQueue, dynamicId, this, 7);
            }
            ApiRequests.getLikeList(requestQueue, dynamicId, 0, this, 6);
        }

        @Override
        public void onResult(Object result, int goal) {
            if (7 == goal) {
                Result<UgcDynamic> ugcDynamic = (Result<UgcDynamic>) result;
                if (ugcDynamic.isSuccess()) {
                    UgcDynamic dynamic = ugcDynamic.getEntity();
                    bannerAdapter.setItems(dynamic.getImgs());
                    avatar.setImageUrl(dynamic.getIcon(), imageLoader);
                    this.nameText.setText(dynamic.getNickname());
                    // Store name and city are set only for a non-empty store name; otherwise those
                    // views keep their previous text.
                    if (dynamic.getStoreName() != null && !dynamic.getStoreName().isEmpty()) {
                        this.storeNameText.setText("(" + dynamic.getStoreName() + ")");
                        this.cityText.setText(dynamic.getCity());
                    }
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    this.dateText.setText(dateFormat.format(dynamic.getCreated()));
                    this.contentText.setText(dynamic.getContent());
                    likeCountText.setText(dynamic.getLikeNum() + "");
                    // Only a logged-in user gets a click listener on the like button; isLike 1
                    // shows the filled icon, 0 the outline, and any other value leaves the icon
                    // unchanged.
                    if (AppHelper.getCurrentUser() != null) {
                        likeButton.setOnClickListener(this);
                        if (dynamic.getIsLike() == 1) {
                            likeButton.setImageResource(R.drawable.ic_favorite_red_18dp);
                        } else if (dynamic.getIsLike() == 0) {
                            likeButton.setImageResource(R.drawable.ic_favorite_border_18dp);
                        }
                    }

                } else {
                    Toast.makeText(context, ugcDynamic.getResultDesc(), Toast.LENGTH_LONG).show();
                }
            } else if (2 == goal) {
                Result<Object> dynamicSnsLike = (Result<Object>) result;
                if (dynamicSnsLike.isSuccess() && dynamicSnsLike.getEntity() != null) {
                    double myPoint = Double.parseDouble(String.valueOf(dynamicSnsLike.getResultObj()));
                    if ("点赞成功".equals(dynamicSnsLike.getResultDesc()) && myPoint > 0) {
                        Toast.makeText(context, "点赞成功，获取" + myPoint + "积分", Toast.LENGTH_SHORT).show();
                    }
                    ApiRequests.getUgcDynamicDesc(requestQueue, dynamicId, this, 7);
                } else {
                    Toast.makeText(context, "操作失败了", Toast.LENGTH_SHORT).show();
                }
            } else if (6 == goal) {
                PageResponse dynamicImgPage = (PageResponse) result;
                List imgs = dynamicImgPage.getContent();
                if (null != imgs && imgs.size() > 0) {
                    if (imgs.size() > 7) {
                        moreButton.setVisibility(View.VISIBLE);
                        moreButton.setOnClickListener(this);
                    }
                    imageAdapter.setDynamics(imgs);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Liking needs a logged-in user and uses goal 2 so its reply is told apart in
            // onResult; the more button opens LikeActivity with the post id under the key id.
            if (v.getId() == R.id.like) {
                if (AppHelper.getCurrentUser() == null) {
                    Toast.makeText(context, "登录之后才能进行点赞操作哦~", Toast.LENGTH_LONG).show();
                } else {
                    ApiRequests.addUgcLike(requestQueue, dynamicId, this, 2);
                }
            } else if (v.getId() == R.id.more) {
                Intent intent = new Intent(v.getContext(), LikeActivity.class);
                intent.putExtra("id", dynamicId);
                context.startActivity(intent);
            }
        }

        /**
         * Gives each item a left offset of spacing pixels; the other sides stay zero.
         */
        public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

            private int spacing;

            public SpacingItemDecoration(int spacing) {
                this.spacing = spacing;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = spacing;
            }
        }
    }

    /**
     * Comment row: avatar, nickname, date, text and a container of reply lines rebuilt on each
     * bind. A tap on the text goes to onCommentClick, a tap on a reply to onReplyClick.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private NetworkImageView avatar;
        private TextView nicknameText, dateText, contentText;
        private TextView replyView;
        /**
         * Index into comments set in bind and read in onClick.
         */
        private int position;
        private ImageView divider;
        private ViewGroup replyContainer;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = (NetworkImageView) itemView.findViewById(R.id.commentAvatar);
            nicknameText = (TextView) itemView.findViewById(R.id.nickname);
            dateText = itemView.findViewById(R.id.date);
            contentText = itemView.findViewById(R.id.comment);
            divider = (ImageView) itemView.findViewById(R.id.divider);
            replyContainer = itemView.findViewById(R.id.reply_body);
            // Only the text view, not the whole row, triggers onCommentClick.
            contentText.setOnClickListener(this);
        }

        public void bind(int position, SnsComment comment, ImageLoader imageLoader) {
            this.position = position;
            avatar.setImageUrl(ApiRequests.toAbsoluteUrl(comments.get(position).getIcon()), imageLoader);
            nicknameText.setText(comments.get(position).getNickname());
            contentText.setText(comments.get(position).getContent());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateText.setText(dateFormat.format(comments.get(position).getCreated()));
            List<SnsReply> replies = comments.get(position).getReplyList();
            // Cleared first because holders are recycled; otherwise replies of an earlier comment
            // would stay.
            replyContainer.removeAllViews();
            // A null or empty reply list hides both the divider and the container.
            if (replies == null || replies.isEmpty()) {
                divider.setVisibility(View.GONE);
                replyContainer.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
                replyContainer.setVisibility(View.VISIBLE);
                for (int index = 0; index < replies.size(); index++) {
                    SnsReply reply = replies.get(index);
                    replyView = (TextView) inflater.inflate(R.layout.comment_reply_item_view, replyContainer, false);
                    // Reply text arrives as HTML markup and is rendered with Html.fromHtml.
                    replyView.setText(Html.fromHtml(reply.getFormatInfo()));
                    replyContainer.addView(replyView);
                    // The tag carries the reply so onClick can hand it to the listener.
                    replyView.setTag(reply);
                    replyView.setOnClickListener(this);
                }
            }
        }


        @Override
        public void onClick(View v) {
            if (v.equals(contentText)) {
                notifyItemClick(v, position);
            } else {
                Object tag = v.getTag();
                // Views without an SnsReply tag are ignored.
                if (tag == null || !(tag instanceof SnsReply)) {
                    return;
                }
                notifyReplyClick(v, position, (SnsReply) tag);
            }
        }
    }
}
