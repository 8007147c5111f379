package com.eldevan.heyqun.adapter2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.ApiRequests2;
import com.eldevan.heyqun.module_mine.tool.ScrollListView;
import com.eldevan.heyqun.moudle_home_page.entity.ExcelentEvaBean;
import com.eldevan.heyqun.moudle_my.view.activity.LoginNewActivity;
import com.eldevan.heyqun.moudle_yoga.entity.DianzanBean;

import app.http.callback.DataCallback;

import java.util.List;

/**
 * Binds featured evaluations to rows that show an avatar, a nickname, a like count, a like icon
 * and a nested list of comments, and handles like taps. Each bind builds a new EvaluationAdapter
 * for the nested list and a new LikeClickListener that is both the icon's click listener and its
 * tag. A tap sends the like request through the shared RequestQueue. On the response, the listener
 * writes the returned like state and count into the matching evaluation items, updates the row's
 * views only if the icon's tag is still that listener, then shows a toast.
 */
public class ExcelentEvaAdapter extends BaseAdapter{

    private List<ExcelentEvaBean.ContentBean> evaluations;
    private ImageLoader imageLoader;
    /**
     * Used only by the like request in LikeClickListener.
     */
    private RequestQueue requestQueue;

    public ExcelentEvaAdapter(RequestQueue requestQueue, ImageLoader imageLoader, List<ExcelentEvaBean.ContentBean> evaluations) {
        this.evaluations = evaluations;
        this.imageLoader = imageLoader;
        this.requestQueue = requestQueue;
    }

    @Override
    public int getCount() {
        return evaluations.size();
    }

    @Override
    public Object getItem(int i) {
        return evaluations.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        EvaViewHolder viewHolder;
        if(view == null) {
            viewHolder = new EvaViewHolder();

            // Views are inflated with the parent's context because the adapter holds no Context of
            // its own.
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_excelent_evaluation_layout,viewGroup,false);

            viewHolder.avatarImage = (NetworkImageView) view.findViewById(R.id.niv_avatar);
            viewHolder.nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
            viewHolder.goodsCountText = (TextView) view.findViewById(R.id.tv_goods_count);
            viewHolder.likeIcon = (ImageView) view.findViewById(R.id.imgView_like);
            viewHolder.commentList = (ScrollListView) view.findViewById(R.id.lv_comment);

            view.setTag(viewHolder);

        }else {
            viewHolder = (EvaViewHolder) view.getTag();
        }

        String imgURL = ApiRequests.toAbsoluteUrl(evaluations.get(i).icon);
        viewHolder.avatarImage.setImageUrl(imgURL,imageLoader);
        viewHolder.nicknameText.setText(evaluations.get(i).nickname);

        int goodsCount = evaluations.get(i).sumGoods;

        viewHolder.goodsCountText.setText(""+goodsCount);
        // An isLike of 1 shows the filled like icon; any other value shows the plain one.
        if(evaluations.get(i).isLike == 1) {
            viewHolder.likeIcon.setImageResource(R.drawable.ic_dianzan);
        }else {
            viewHolder.likeIcon.setImageResource(R.drawable.ic_dianzan_normal);
        }

        // A new nested adapter is made on every bind, so a recycled row always lists the current
        // evaluation's comments.
        EvaluationAdapter evaAdapter = new EvaluationAdapter(imageLoader,evaluations.get(i).getEtEvaluationList());
        viewHolder.commentList.setAdapter(evaAdapter);

        // Tagging the icon with the listener just created marks which bind owns the row; the
        // callback compares against this tag to tell whether the row still shows the same
        // evaluation.
        LikeClickListener likeClickListener = new LikeClickListener(viewGroup.getContext(),evaluations.get(i).id,goodsCount,viewHolder.goodsCountText,viewHolder.likeIcon);
        viewHolder.likeIcon.setOnClickListener(likeClickListener);
        viewHolder.likeIcon.setTag(likeClickListener);

        return view;
    }
    /**
     * Handles the like taps for one evaluation, holding the id to send and the row views to
     * update.
     */
    class LikeClickListener implements View.OnClickListener {

        Context context;
        int goodsId;
        TextView countText;
        ImageView likeIcon;

        public LikeClickListener(Context context, int goodsId,int goodsCount,TextView textView,ImageView likeView) {
            countText = textView;
            likeIcon = likeView;

            this.goodsId = goodsId;
            this.context = context;
        }

        @Override
        public void onClick(View view) {

            // With no current user, a tap only opens the login screen and sends nothing.
            if(null == AppHelper.getCurrentUser()) {
                context.startActivity(new Intent(context, LoginNewActivity.class));
            }else {
                ApiRequests2.addEvaluationLike(ExcelentEvaAdapter.this.requestQueue, goodsId, new DataCallback<Object>() {
                    @Override
                    public void onResult(Object entity, int businessCode) {
                        // The entity is cast to DianzanBean without a check.
                        DianzanBean dianzanBean = (DianzanBean) entity;

                        int isLike = dianzanBean.getEntity().getIslike();
                        int goodCountNow = dianzanBean.getEntity().getSumGoods();
                        // Every item with the tapped id takes the like state and count from the
                        // response rather than a local toggle, so duplicate entries stay in step
                        // and later binds show the new values.
                        for (ExcelentEvaBean.ContentBean item : evaluations) {
                            if (item.id == goodsId) {
                                item.isLike = isLike;
                                item.sumGoods = goodCountNow;
                            }
                        }
                        // A row recycled for another evaluation keeps its views; the item above
                        // carries the new state to the next bind.
                        if (likeIcon.getTag() == LikeClickListener.this) {
                            countText.setText(""+goodCountNow);
                            if(1 == isLike) {
                                likeIcon.setImageResource(R.drawable.ic_dianzan);
                            }else {
                                likeIcon.setImageResource(R.drawable.ic_dianzan_normal);
                            }
                        }
                        String message = dianzanBean.getResultDesc();
                        boolean msgEmpty = TextUtils.isEmpty(message);
                        // The response's resultDesc is shown when it is non-empty; otherwise a
                        // fixed message about network trouble is shown.
                        Toast toast = !msgEmpty ? Toast.makeText(context,message,Toast.LENGTH_SHORT) : Toast.makeText(context,"网络出了点故障，稍后再试试吧~",Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }, 0);
            }

        }
    }

    /**
     * Holds the child views of one row; likeIcon's tag also holds the row's current
     * LikeClickListener.
     */
    class EvaViewHolder {
        NetworkImageView avatarImage;
        TextView nicknameText;
        TextView goodsCountText;
        ImageView likeIcon;
        ScrollListView commentList;
    }
}
