/*
 * Turns a list of comment entries into list rows that show the avatar, nickname and text, reusing
 * inflated rows through a ViewHolder kept in each row's tag. The adapter keeps the caller's list
 * reference rather than a copy, so changes to that list appear once the adapter is notified.
 * Avatars load through the supplied Volley ImageLoader.
 */
package com.eldevan.heyqun.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.notification.entity.MessageCircleMsgBean;

import java.util.List;

/**
 * 消息评论列表适配器
 */

public class CommentListAdapter extends BaseAdapter {

    private Context context;
    private List<MessageCircleMsgBean.CommentsBean.ContentBean> contentList;
    private ImageLoader imageLoader;

    public CommentListAdapter(Context context, List<MessageCircleMsgBean.CommentsBean.ContentBean> contentList, ImageLoader imageLoader) {
        this.context = context;
        this.contentList = contentList;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; no ids are taken from the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled one is given; its child views are looked up
        // once and cached in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_comment_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nicknameText = (TextView) convertView.findViewById(R.id.name_text);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.content_text);
            viewHolder.avatarView = (NetworkImageView) convertView.findViewById(R.id.portrait_view);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each call, recycled row or not, so no value from an earlier row is
        // left behind.
        viewHolder.avatarView.setImageUrl(contentList.get(position).getIcon(),imageLoader);
        viewHolder.nicknameText.setText(contentList.get(position).getNickname());

        long toUserId = contentList.get(position).getId();
        String contentValue = contentList.get(position).getContent();
        String hasAuthor = "回复：";
        String formatedContent;

        // The "回复：" prefix is added only when a user is signed in and their id equals the item's
        // id. With current user 42 and item id 42, "hi" becomes "回复：hi"; with item id 7 it stays
        // "hi".
        if ((AppHelper.getCurrentUser() != null) && (AppHelper.getCurrentUser().getId()==(toUserId))) {
            formatedContent = hasAuthor + contentValue;
        } else {
            formatedContent = contentValue;
        }

        viewHolder.contentText.setText(formatedContent);

        return convertView;
    }

    /**
     * Holds the three child views of one row, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView nicknameText;
        public TextView contentText;
        public NetworkImageView avatarView;

    }
}
