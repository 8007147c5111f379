/*
 * Comment adapter for a ugc id whose pages come from the SNS comments API. It keeps
 * CommentAdapter's row binding, passes null for that constructor's last two arguments, and gives
 * itself as both listener arguments of the request.
 */
package com.eldevan.heyqun.adapter;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.eldevan.heyqun.api.ApiRequests;

public class CourseListAdapter extends CommentAdapter {
    public CourseListAdapter(Context context, RequestQueue requestQueue,
                             ImageLoader imageLoader, long ugcId) {
        super(context, requestQueue, imageLoader, ugcId, null, null);
    }

    @Override
    protected void loadData(int start, int size, long ugcId, int requestCode) {
        ApiRequests.getAllSnsComments(requestQueue, ugcId, start, 3, this, this, requestCode);
    }
}
