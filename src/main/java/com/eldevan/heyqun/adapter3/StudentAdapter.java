/*
 * Lists students, each with an avatar, nickname, class count and sign-in mark. getView reuses a
 * passed-in row or inflates a new one, then looks up its child views again on each call, without a
 * holder. It loads the icon path through ApiRequests.toAbsoluteUrl into a NetworkImageView with
 * the shared ImageLoader and picks the sign-in image from isSign.
 */
package com.eldevan.heyqun.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_my.entity.StuMsgBean;

import java.util.List;

public class StudentAdapter extends BaseAdapter {
    private Context context;
    private List<StuMsgBean> items;
    private ImageLoader imageLoader;

    public StudentAdapter(Context context, List<StuMsgBean> items, ImageLoader imageLoader) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {

            convertView = LayoutInflater.from(context).inflate(R.layout.teacher_stu_sign_show_lv_item, parent, false);
        }
        NetworkImageView icon = (NetworkImageView) convertView.findViewById(R.id.stuIcon);
        TextView name = (TextView) convertView.findViewById(R.id.stuNameTV);
        TextView classNumText = (TextView) convertView.findViewById(R.id.stuCourseFrequenceTV);
        ImageView isSignImage = (ImageView) convertView.findViewById(R.id.statusIV);
        // A new URL is set on every bind, so a recycled row switches to this student's avatar.
        icon.setImageUrl(ApiRequests.toAbsoluteUrl(items.get(position).icon), imageLoader);
        name.setText(items.get(position).nickName);
        // The count is followed by the label, so num 3 shows "3次上课".
        classNumText.setText(items.get(position).num + "次上课");
        // Only isSign equal to 1 shows the signed image; 0 or any other value shows the unsigned
        // one. Both branches set an image, so a recycled row never keeps the previous student's
        // mark.
        if (1 == (items.get(position).isSign)) {
            isSignImage.setImageResource(R.drawable.teacher_stu_sign_ok);
        } else {
            isSignImage.setImageResource(R.drawable.teacher_stu_sign_no);

        }
        return convertView;
    }
}
