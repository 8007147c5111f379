/*
 * Renders ranking rows from a list of LastWeekRankBean: the rank number as text, the avatar
 * through the shared ImageLoader, the nickname, and the course count with a fixed suffix. Rows
 * whose bean has no user get an empty avatar and name.
 */
package com.eldevan.heyqun.moudle_home_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_home_page.entity.LastWeekRankBean;

import java.util.List;

/**
 * Last week's ranking rows: rank, avatar, nickname and course count.
 */
public class LastWeekRankAdapter extends BaseAdapter {
    private Context context;
    private List<LastWeekRankBean> ranks;
    private ImageLoader imageLoader;

    public LastWeekRankAdapter(Context context, List<LastWeekRankBean> ranks, ImageLoader imageLoader) {
        this.context = context;
        this.ranks = ranks;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_last_week_rank, parent, false);
        }
        LastWeekRankBean rank = ranks.get(position);
        TextView rankText = (TextView) convertView.findViewById(R.id.rank_num);
        NetworkImageView avatarImage = (NetworkImageView) convertView.findViewById(R.id.rank_avatar);
        TextView nameText = (TextView) convertView.findViewById(R.id.rank_name);
        TextView courseText = (TextView) convertView.findViewById(R.id.rank_course_num);
        // Converted to text first: if getRank returns an int, passing it straight to setText would
        // be read as a string resource id.
        rankText.setText(String.valueOf(rank.getRank()));
        if (rank.getUser() != null) {
            avatarImage.setImageUrl(ApiRequests.toAbsoluteUrl(rank.getUser().getIcon()), imageLoader);
            nameText.setText(rank.getUser().getNickname());
        } else {
            avatarImage.setImageUrl(null, imageLoader);
            nameText.setText("");
        }
        // Concatenation with the suffix turns the count into text; a count of 3, for example,
        // shows as 3 followed by the suffix.
        courseText.setText(rank.getCourseNum() + "节");
        return convertView;
    }
}
