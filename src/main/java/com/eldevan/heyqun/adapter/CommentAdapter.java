/*
 * Shows a paged list of comments, with each comment's replies nested under it. PagedAdapter drives
 * the paging and calls loadData, which fetches a page of comments for the query id and uses this
 * adapter as both result and error callback. onResult lets the base class store the page, then
 * writes the response's total to an optional count label. bindView fills each recycled row, and
 * rows and reply lines carry their SnsComment or SnsReply as tag, so the one optional reply
 * listener can tell which was tapped.
 */
package com.eldevan.heyqun.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.SnsComment;
import com.eldevan.heyqun.entity.SnsDynamic;
import com.eldevan.heyqun.entity.SnsReply;

import java.util.List;

import app.util2.PageResponse;

public class CommentAdapter extends PagedAdapter implements View.OnClickListener {

    private TextView commentCountView;
    private View.OnClickListener replyClickListener;


    public CommentAdapter(Context context, RequestQueue requestQueue, ImageLoader imageLoader,
                          long commentdetailId, TextView commentCountView,
                          View.OnClickListener replyClickListener) {
        super(context, R.layout.comment_item, requestQueue, imageLoader, commentdetailId);
        this.commentCountView = commentCountView;
        this.replyClickListener = replyClickListener;
    }

    // 返回绑定好数据的项
    protected View fillCommentView(View convertView, SnsComment comment, int pos) {
        convertView.setTag(comment);

        if (replyClickListener != null) {
            convertView.setOnClickListener(replyClickListener);
        }

        NetworkImageView imageView = (NetworkImageView) convertView.findViewById(R.id.icon);
        imageView.setImageUrl(comment.getShowIcon(), imageLoader);

        ((TextView) convertView.findViewById(R.id.time)).setText(comment.getFormatCreated());
        ((TextView) convertView.findViewById(R.id.info)).setText(comment.getSnsCommentInfo());

        List<SnsReply> replyList = comment.getReplyList();
        if (replyList != null && !replyList.isEmpty()) {
            convertView.findViewById(R.id.tid).setVisibility(View.VISIBLE);

            ViewGroup replyListContainer = (ViewGroup) convertView.findViewById(R.id.reply_list_container);
            replyListContainer.setVisibility(View.VISIBLE);

            // The row may be recycled, so reply views added for an earlier comment are removed
            // first and only the last child is kept. With 4 children (3 old replies plus the kept
            // one), removeViews(0, 3) leaves just the kept child.
            int count = replyListContainer.getChildCount();
            if(count > 1) {
                replyListContainer.removeViews(0, count-1);
            }

            for (int i = 0; i < replyList.size(); i++) {
                final SnsReply reply = replyList.get(i);
                TextView textView = (TextView) getInflater().inflate(R.layout.comment_reply_item,
                        replyListContainer, false);
                textView.setText(Html.fromHtml(reply.getFormatInfo()));
                textView.setTag(reply);
                if (replyClickListener != null) {
                    textView.setOnClickListener(replyClickListener);
                }
                // Inserting at index i puts the replies, in list order, ahead of the kept last
                // child.
                replyListContainer.addView(textView, i);
            }

        } else {
            // A null or empty reply list hides both the tid view and the reply block, so a
            // recycled row shows no stale replies.
            convertView.findViewById(R.id.tid).setVisibility(View.GONE);
            convertView.findViewById(R.id.reply_list_container).setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    protected void loadData(int pageNumber, int pageSize, long queryId, int tag) {
        ApiRequests.getAllSnsComments(requestQueue, queryId, pageNumber, pageSize, this, this, tag);
    }

    @Override
    public void onResult(PageResponse response, int tag) {
        super.onResult(response, tag);
        // This runs after the base class has stored the page. The total is narrowed to int before
        // formatting, and a missing label is skipped.
        if (response != null && commentCountView != null) {
            commentCountView.setText(SnsDynamic.formatCommentNum((int) response.getTotalElements()));
        }
    }

    @Override
    protected View bindView(View convertView, Object item, int pos) {
        fillCommentView(convertView, (SnsComment) item, pos);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be a reply container, and its activated state records
        // whether the extra replies are shown. Only children from index 3 up to the one before the
        // last are toggled, so with 6 children only indexes 3 and 4 change.
        ViewGroup replyListContainer = (ViewGroup) v.getTag();
        if (v.isActivated()) {
            for (int i = 3; i < replyListContainer.getChildCount() - 1; i++) {
                replyListContainer.getChildAt(i).setVisibility(View.GONE);
            }
            v.setActivated(false);
        } else {
            for (int i = 3; i < replyListContainer.getChildCount() - 1; i++) {
                replyListContainer.getChildAt(i).setVisibility(View.VISIBLE);
            }
            v.setActivated(true);
        }
    }
}
