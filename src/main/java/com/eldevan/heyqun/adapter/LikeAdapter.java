/*
 * Pages the users who liked a post into a list. The constructor starts loading the first page at
 * once if the list is empty. loadData fetches likes for the given id with this adapter as result
 * and error callback, and each result updates the like count label after the base class stores the
 * page.
 */
package com.eldevan.heyqun.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.LikeRecording;
import com.eldevan.heyqun.entity.SnsDynamic;

import app.util2.PageResponse;

public class LikeAdapter extends PagedAdapter {

    private TextView likeCountView;

    public LikeAdapter(Context context, RequestQueue requestQueue, ImageLoader imageLoader,
                       long snsId, TextView likeCountView) {
        super(context, R.layout.sns_like_list_item, requestQueue, imageLoader, snsId);
        this.likeCountView = likeCountView;
        // Starts loading page 0 as soon as the adapter is built, with no pull-to-refresh view.
        this.loadIfEmpty();
    }

    protected View fillLikeView(View convertView, LikeRecording like, int pos) {
        NetworkImageView imageView = (NetworkImageView) convertView.findViewById(R.id.icon);
        imageView.setImageUrl(like.getShowIcon(), imageLoader);
        ((TextView) convertView.findViewById(R.id.nick)).setText(like.getName());
        return convertView;
    }

    @Override
    protected void loadData(int pageNumber, int pageSize, long queryId, int tag) {
        ApiRequests.getAllLikes(requestQueue, queryId, pageNumber, pageSize, this, this, tag);
    }

    @Override
    public void onResult(PageResponse response, int tag) {
        super.onResult(response, tag);
        // likeCountView must be non-null; only a null response is skipped.
        if (response != null) {
            likeCountView.setText(SnsDynamic.formatLikeNum((int) response.getTotalElements()));
        }
    }

    @Override
    protected View bindView(View convertView, Object item, int pos) {
        fillLikeView(convertView, (LikeRecording) item, pos);
        return convertView;
    }
}
