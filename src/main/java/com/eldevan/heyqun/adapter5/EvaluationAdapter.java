/*
 * Shows evaluation rows from one of two lists, chosen by the mode field: while it is null the
 * adapter reads courseEvaBeans, otherwise ptEvaBeans. getView fills a recycled row through an
 * EvaluationHolder, drawing the text, rating, a like icon and a flow of photo thumbnails. Each
 * clickable view gets its own LikeClickListener. On the like icon, the listener sends
 * addEvaluationLike through the shared RequestQueue; in the reply it writes the new like state and
 * count back to the row's bean and then updates the row. On a thumbnail, the listener opens
 * AlbumActivity with the row's full-size image URLs.
 */
package com.eldevan.heyqun.adapter5;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.fw.view.FlowLayout;
import com.eldevan.fw.view.RoundNetworkImageView;
import com.eldevan.heyqun.AlbumActivity;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.entity.EvaluationImg;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_pteach.entity.PtEvaBean;
import com.eldevan.heyqun.moudle_yoga.entity.CourseEvaBean;
import com.eldevan.heyqun.moudle_yoga.entity.DianzanBean;

import app.http.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:印象列表
 */
public class EvaluationAdapter extends BaseAdapter {

    private Context context;
    private List<CourseEvaBean.ContentBean> courseEvaBeans;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Picks the data source for getCount, getItem, getView and the like reply: null selects
     * courseEvaBeans and any other value selects ptEvaBeans.
     */
    private String mode = null;
    private List<PtEvaBean.ContentBean> ptEvaBeans;

    /**
     * The constructor fills only the course list. requestQueue is kept for the like requests sent
     * from LikeClickListener, and imageLoader for the avatars and thumbnails.
     */
    public EvaluationAdapter(Context context, List<CourseEvaBean.ContentBean> evatations, RequestQueue requestQueue, ImageLoader imageLoader) {
        this.context = context;
        this.courseEvaBeans = evatations;
        this.requestQueue = requestQueue;
        this.imageLoader = imageLoader;
        new ArrayList<>();
    }

    @Override
    public int getCount() {
        if (mode == null) {
            return courseEvaBeans.size();
        } else {
            return ptEvaBeans.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (mode == null) {
            return courseEvaBeans.get(position);
        } else {
            return ptEvaBeans.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EvaluationHolder holder;
        // A new row caches its child views in a holder; a reused row recovers that holder from its
        // tag.
        if (null == convertView) {
            holder = new EvaluationHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.impression_item, parent, false);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname_textview);
            holder.goodsView = (TextView) convertView.findViewById(R.id.views_textview);
            holder.detailView = (TextView) convertView.findViewById(R.id.desc_textview);
            holder.timeView = (TextView) convertView.findViewById(R.id.shangke_date_textview);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.like);
            holder.imageContainer = (FlowLayout) convertView.findViewById(R.id.evaluation_imags_container);
            holder.avatarView = (RoundNetworkImageView) convertView.findViewById(R.id.avatar);
            holder.imageContainer = (ViewGroup) convertView.findViewById(R.id.evaluation_imags_container);
            convertView.setTag(holder);
        } else {
            holder = (EvaluationHolder) convertView.getTag();
        }
        // Both branches set every view, because the row may have shown another evaluation before
        // this bind.
        if (mode == null) {
            String nickname = courseEvaBeans.get(position).getUser().getNickname();
            holder.nicknameView.setText(nickname + "");
            int goodsCount = courseEvaBeans.get(position).getGoods();
            holder.goodsView.setText(goodsCount + "");
            String detail = courseEvaBeans.get(position).getDetail().trim();
            holder.detailView.setText(detail);
            float rating = courseEvaBeans.get(position).getEvaLevel();
            holder.ratingBar.setRating(rating);
            // liked records the state drawn now, and the listener uses it to work out the count
            // once the server replies. An isLike of 0 draws the not-liked icon; any other value
            // draws the liked one.
            boolean liked = false;
            if (courseEvaBeans.get(position).getIsLike() == 0) {
                holder.likeIcon.setImageResource(R.drawable.like_recommend_icon);
            } else {
                liked = true;
                holder.likeIcon.setImageResource(R.drawable.like_icon);
            }

            int evaluationid = courseEvaBeans.get(position).getId();
            int currentGoodsCount = courseEvaBeans.get(position).getGoods();
            // The listener is also stored as the icon's tag, so a late reply can tell whether the
            // icon has since been rebound to a newer listener.
            LikeClickListener likeClickListener = new LikeClickListener(evaluationid, holder, currentGoodsCount, liked, position);
            holder.likeIcon.setOnClickListener(likeClickListener);
            holder.likeIcon.setTag(likeClickListener);

            long evaTime = courseEvaBeans.get(position).getEvaTime();
            String dateStr = DateFormatter.format("yyyy-MM-dd", evaTime);
            String courseAddress = courseEvaBeans.get(position).getStoreName();
            String courseName = courseEvaBeans.get(position).getCourseName();
            // The sub-line joins the date, the store name and the course name, separated by two
            // spaces.
            String time = dateStr + "  " + courseAddress + "  " + courseName;
            holder.timeView.setText(time);

            String avatar = courseEvaBeans.get(position).getUser().getIcon();
            String realUrl = ApiRequests.toAbsoluteUrl(avatar);
            holder.avatarView.setImageUrl(realUrl, imageLoader);

            // Every thumbnail listener in the row shares this one list, and the loop keeps filling
            // it. A row with three images therefore hands the same three URLs to whichever
            // thumbnail is tapped.
            ArrayList<String> imagesUrls = new ArrayList<>();
            // Clearing first stops thumbnails from an earlier bind of this reused row from piling
            // up.
            holder.imageContainer.removeAllViews();
            List<EvaluationImg> evaluationImgs = courseEvaBeans.get(position).getEvaluationImgs();
            if (null != evaluationImgs && !evaluationImgs.isEmpty()) {
                for (EvaluationImg evaluationImg : evaluationImgs) {
                    NetworkImageView networkImageView = (NetworkImageView) LayoutInflater.from(context).inflate(R.layout.flowlayout_image_item, holder.imageContainer, false);
                    // Each thumbnail loads from getShowImg, while the album list collects getImg
                    // for the same image.
                    networkImageView.setImageUrl(evaluationImg.getShowImg(), imageLoader);
                    imagesUrls.add(evaluationImg.getImg());
                    LikeClickListener likeClickListener1 = new LikeClickListener(evaluationid, holder, imagesUrls);
                    networkImageView.setOnClickListener(likeClickListener1);
                    holder.imageContainer.addView(networkImageView);
                }
            }
        } else {
            String nickname = ptEvaBeans.get(position).getUser().nickname;
            holder.nicknameView.setText(nickname);
            int goodsCount = ptEvaBeans.get(position).goods;
            holder.goodsView.setText(goodsCount + "");
            String detail = ptEvaBeans.get(position).detaiContent.trim();
            holder.detailView.setText(detail);
            float rating = ptEvaBeans.get(position).evalLevel;
            holder.ratingBar.setRating(rating);
            boolean liked = false;
            if (ptEvaBeans.get(position).isLike == 0) {
                holder.likeIcon.setImageResource(R.drawable.like_recommend_icon);
            } else {
                liked = true;
                holder.likeIcon.setImageResource(R.drawable.like_icon);
            }

            int evaluationid = ptEvaBeans.get(position).id;
            int currentGoodsCount = ptEvaBeans.get(position).goods;
            LikeClickListener likeClickListener = new LikeClickListener(evaluationid, holder, currentGoodsCount, liked, position);
            holder.likeIcon.setOnClickListener(likeClickListener);
            holder.likeIcon.setTag(likeClickListener);

            long evaTime = ptEvaBeans.get(position).evaTime;
            // Rows from the second list format the date as month-day only and show the teacher
            // name where course rows show the course name.
            String dateStr = DateFormatter.format("MM-dd", evaTime);
            String courseAddress = ptEvaBeans.get(position).storeName;
            String teacherName = ptEvaBeans.get(position).teacherName;
            String time = dateStr + "  " + courseAddress + "  " + teacherName;
            holder.timeView.setText(time);

            String avatar = ptEvaBeans.get(position).getUser().icon;
            String realUrl = ApiRequests.toAbsoluteUrl(avatar);
            holder.avatarView.setImageUrl(realUrl, imageLoader);

            ArrayList<String> imagesUrls = new ArrayList<>();
            // The same clear-then-fill steps as above, with the images read from getImgs.
            holder.imageContainer.removeAllViews();
            List<EvaluationImg> evaluationImgs = ptEvaBeans.get(position).getImgs();
            if (null != evaluationImgs && !evaluationImgs.isEmpty()) {
                for (EvaluationImg evaluationImg : evaluationImgs) {
                    NetworkImageView networkImageView = (NetworkImageView) LayoutInflater.from(context).inflate(R.layout.flowlayout_image_item, holder.imageContainer, false);
                    networkImageView.setImageUrl(evaluationImg.getShowImg(), imageLoader);
                    imagesUrls.add(evaluationImg.getImg());
                    LikeClickListener likeClickListener1 = new LikeClickListener(evaluationid, holder, imagesUrls);
                    networkImageView.setOnClickListener(likeClickListener1);
                    holder.imageContainer.addView(networkImageView);
                }
            }
        }
        return convertView;
    }

    public class EvaluationHolder {
        private TextView nicknameView;
        private TextView goodsView;
        private TextView detailView;
        private TextView timeView;
        private ImageView likeIcon;
        private RatingBar ratingBar;
        private ViewGroup imageContainer;
        private RoundNetworkImageView avatarView;
    }

    /**
     * One class serves two roles, picked by the constructor. The five-argument form is for the
     * like icon and carries the count, state and position; the three-argument form is for
     * thumbnails and carries only the album URLs.
     */
    public class LikeClickListener implements View.OnClickListener {
        private int goodsCount;
        private boolean liked = false;
        /** The row's place in the list, whose bean takes the reply. */
        private int position;
        private int evaluationId;
        private EvaluationHolder holder;
        private ArrayList<String> albumImages;

        public LikeClickListener(int evaluationId, EvaluationHolder holder, int goodsCount, boolean liked, int position) {
            this.evaluationId = evaluationId;
            this.holder = holder;
            this.goodsCount = goodsCount;
            this.liked = liked;
            this.position = position;
        }

        public LikeClickListener(int evaluationId, EvaluationHolder holder, ArrayList<String> albumImages) {
            this.evaluationId = evaluationId;
            this.holder = holder;
            this.albumImages = albumImages;
        }

        @Override
        public void onClick(View v) {
            // The clicked view is compared with this holder's like icon, so a thumbnail listener
            // always takes the album branch. That branch never needs the count or position a
            // thumbnail listener lacks.
            if (v.equals(holder.likeIcon)) {
                // The request code passed as the last argument is 0; the reply arrives through
                // onResult.
                HeyqunApi.addEvaluationLike(requestQueue, evaluationId, new DataCallback<Object>() {
                    @Override
                    public void onResult(Object result, int requestCode) {
                        // The cast assumes the reply object is a DianzanBean.
                        DianzanBean dianzanBean = (DianzanBean) result;
                        // The row's bean keeps the reply, so the row shows it again when it is
                        // bound anew. The label below shows the same count.
                        int islike = dianzanBean.getEntity().getIslike();
                        // The count follows the change. With goodsCount 5: islike 0 after a liked
                        // state gives 4, and a non-zero islike after a not-liked state gives 6.
                        // The other two pairs keep 5.
                        int goods = goodsCount + (islike == 0 ? (liked ? -1 : 0) : (liked ? 0 : 1));
                        if (mode == null) {
                            courseEvaBeans.get(position).setIsLike(islike);
                            courseEvaBeans.get(position).setGoods(goods);
                        } else {
                            ptEvaBeans.get(position).isLike = islike;
                            ptEvaBeans.get(position).goods = goods;
                        }
                        // The bean was updated above regardless. The views change only if this
                        // listener is still the icon's tag; a row scrolled to another evaluation
                        // is left alone and redraws from its bean when bound.
                        if (holder.likeIcon.getTag() != LikeClickListener.this) {
                            return;
                        }
                        holder.goodsView.setText(goods + "");
                        // Either way the icon follows islike alone: 0 draws the not-liked icon and
                        // any other value the liked one.
                        if (liked) {
                            if (islike == 0) {//点赞的时候，islike返回0 表示取消了点赞
                                holder.likeIcon.setImageResource(R.drawable.like_recommend_icon);
                            } else {
                                holder.likeIcon.setImageResource(R.drawable.like_icon);
                            }
                        } else {
                            if (islike == 0) {
                                holder.likeIcon.setImageResource(R.drawable.like_recommend_icon);
                            } else {
                                holder.likeIcon.setImageResource(R.drawable.like_icon);
                            }
                        }
                    }
                }, 0);
            } else {
                // The album receives the shared URL list under the key album_imgs and is started
                // from the clicked view's context.
                Intent intent = new Intent(v.getContext(), AlbumActivity.class);
                intent.putStringArrayListExtra("album_imgs", albumImages);
                v.getContext().startActivity(intent);
            }
        }
    }


}
