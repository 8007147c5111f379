/*
 * Adapts a list of TeacherGrownGetorderCheckevaluateBean entries to a ListView, reusing rows
 * through convertView and a ViewHolder kept in the tag. The row count follows the list, but each
 * row is filled only from the icon and nickname given to the constructor, so every row shows the
 * same header. The entries themselves are reached only through getItem.
 */
package com.eldevan.heyqun.module_mine.adapter;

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
import com.eldevan.heyqun.module_mine.entity.TeacherGrownGetorderCheckevaluateBean;

import java.util.List;

/**
 * Rows of a student's evaluations, each headed by that student's icon and nickname.
 */
public class CheckEvaluateAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, because getCount reads its size.
     */
    private List<TeacherGrownGetorderCheckevaluateBean> evaluations;
    private ImageLoader imageLoader;
    private String nickName;
    /**
     * Stored as given and turned into an absolute URL on each bind.
     */
    private String icon;

    public CheckEvaluateAdapter(Context context, List<TeacherGrownGetorderCheckevaluateBean> evaluations,
                                ImageLoader imageLoader, String nickName, String icon) {
        this.context = context;
        this.evaluations = evaluations;
        this.imageLoader = imageLoader;
        this.nickName = nickName;
        this.icon = icon;
    }

    @Override
    public int getCount() {
        return evaluations.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating and the two lookups happen once per new row. A reused row takes its holder
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_grown_checkevaluate_item, parent, false);
            holder = new ViewHolder();
            holder.iconView = (NetworkImageView) convertView.findViewById(R.id.userIconView);
            holder.nickNameText = (TextView) convertView.findViewById(R.id.nickNameText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is fetched through the imageLoader passed in, and the same URL is set on every
        // row.
        holder.iconView.setImageUrl(ApiRequests.toAbsoluteUrl(icon), imageLoader);
        holder.nickNameText.setText(nickName);
        return convertView;
    }

    static class ViewHolder {
        NetworkImageView iconView;
        TextView nickNameText;
    }
}
