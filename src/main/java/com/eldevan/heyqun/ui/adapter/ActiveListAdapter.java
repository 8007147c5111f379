/*
 * Binds the user's activity entries to list rows, reusing row views through a ViewHolder stored as
 * the view tag. Each bind fills in the name, time range, address, price, status label and image
 * from the entry at that position. It also replaces the status click listener so that the listener
 * acts on that entry's own status, evaluation flag and id. Only a row with status 5 that is not
 * yet evaluated opens the evaluation screen.
 */
package com.eldevan.heyqun.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.module_mine.entity.MyActiveBean;
import com.eldevan.heyqun.module_mine.view.activity.ActiveEvaluateActivity;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;

import java.util.List;

public class ActiveListAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and getView read it directly, so it must not be null.
     */
    private List<MyActiveBean.ContentBean> actives;
    private Context context;
    private ImageLoader imageLoader;

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The row position doubles as the item id, so ids follow list order rather than the entry
        // itself.
        return i;
    }

    public ActiveListAdapter(Context context, List<MyActiveBean.ContentBean> list, ImageLoader imageLoader) {
        this.context = context;
        this.actives = list;
        this.imageLoader = imageLoader;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.actives.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return this.actives.get(i);
    }

    @Override // android.widget.Adapter
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final int status;
        final int isEval;
        final int id;
        String statusLabel;
        View itemView;
        ViewHolder viewHolder;
        // A null view means no recycled row is available, so a new one is inflated and its child
        // lookups are cached. Otherwise the cached holder is reused, and every field below must be
        // overwritten.
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            itemView = inflater.inflate(R.layout.my_active_lv_item, viewGroup, false);
            viewHolder.nameText = (TextView) itemView.findViewById(R.id.active_name);
            viewHolder.timeText = (TextView) itemView.findViewById(R.id.active_time);
            viewHolder.addressText = (TextView) itemView.findViewById(R.id.active_address);
            viewHolder.priceText = (TextView) itemView.findViewById(R.id.active_price);
            viewHolder.statusText = (TextView) itemView.findViewById(R.id.status);
            viewHolder.image = (NetworkImageView) itemView.findViewById(R.id.imageview);
            itemView.setTag(viewHolder);
        } else {
            itemView = view;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameText.setText(this.actives.get(i).getActive().getActiveName());
        // Start and end times are passed as epoch values to DateFormatter with a month, day, hour
        // and minute pattern.
        String startText = DateFormatter.format("MM月dd日 HH:mm", Long.valueOf(this.actives.get(i).getActive().getStartTime()));
        String endText = DateFormatter.format("MM月dd日 HH:mm", Long.valueOf(this.actives.get(i).getActive().getEndTime()));
        viewHolder.timeText.setText("活动时间：" + startText + " - " + endText);
        viewHolder.addressText.setText(this.actives.get(i).getActive().getAddress());
        // isFree 0 shows the free label; any other value shows the price followed by the yuan
        // unit.
        if (this.actives.get(i).getActive().getIsFree() == 0) {
            viewHolder.priceText.setText("免费活动");
        } else {
            viewHolder.priceText.setText("¥ " + this.actives.get(i).getActive().getPrice() + "元");
        }
        status = this.actives.get(i).getStatus();
        isEval = this.actives.get(i).getIsEval();
        id = this.actives.get(i).getId();
        // Statuses 3 and 1 get fixed labels, status 5 gets a label chosen by isEval, and any other
        // status clears the text so a recycled row keeps no old label.
        if (3 == status) {
            viewHolder.statusText.setText("待参加");
        } else if (1 == status) {
            viewHolder.statusText.setText("已创建");
        } else if (5 == status) {
            TextView textView = viewHolder.statusText;
            if (isEval == 0) {
                statusLabel = "评论";
            } else {
                statusLabel = "已评论";
            }
            textView.setText(statusLabel);
        } else {
            viewHolder.statusText.setText("");
        }
        viewHolder.image.setImageUrl(ApiRequests.toAbsoluteUrl(this.actives.get(i).getActive().getActiveImg()), this.imageLoader);
        // A new listener is set on each bind because the captured finals belong to this position.
        // Keeping a recycled row's listener would open the evaluation for the wrong order id.
        viewHolder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Only finished, not yet evaluated activities can be evaluated
                if (5 == status && isEval == 0) {
                    Intent intent = new Intent(ActiveListAdapter.this.context, ActiveEvaluateActivity.class);
                    // The entry's id travels under the orderId extra.
                    intent.putExtra("orderId", id);
                    ActiveListAdapter.this.context.startActivity(intent);
                }
            }
        });
        return itemView;
    }

    public class ViewHolder {
        TextView addressText;
        NetworkImageView image;
        TextView nameText;
        TextView priceText;
        TextView statusText;
        TextView timeText;

        ViewHolder() {
        }
    }
}
