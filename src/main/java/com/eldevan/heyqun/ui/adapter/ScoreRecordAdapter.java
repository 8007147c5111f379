/*
 * Binds score record entries to list rows through a ViewHolder kept as the view tag. Each row
 * shows the detail text, a formatted creation time and a signed, colored amount.
 */
package com.eldevan.heyqun.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.entity.HeyqungoldScoreRecordListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScoreRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read by reference for every count and bind; positions index it directly.
     */
    private List<HeyqungoldScoreRecordListBean.ContentBean> records;

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder {
        public TextView amountText;
        public TextView detailText;
        public TextView timeText;

        public ViewHolder() {
        }
    }

    public ScoreRecordAdapter(Context context, List<HeyqungoldScoreRecordListBean.ContentBean> list) {
        this.context = context;
        this.records = list;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.records.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return this.records.get(i);
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        ViewHolder viewHolder;
        // A fresh row is inflated and its three text views cached only when no recycled view is
        // given.
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            itemView = inflater.inflate(R.layout.mine_heyqun_gold_score_record_frag_list_item, viewGroup, false);
            viewHolder.detailText = (TextView) itemView.findViewById(R.id.detail);
            viewHolder.timeText = (TextView) itemView.findViewById(R.id.time);
            viewHolder.amountText = (TextView) itemView.findViewById(R.id.amount);
            itemView.setTag(viewHolder);
        } else {
            itemView = view;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.detailText.setText(this.records.get(i).getDetail());
        // created is treated as epoch milliseconds and shown as year/month/day with 24-hour time
        // and seconds.
        viewHolder.timeText.setText(formatTime("yyyy/MM/dd HH:mm:ss", Long.valueOf(this.records.get(i).getCreated())));
        int amount = this.records.get(i).getAmount();
        // Positive amounts get the plus color and an explicit sign, so 20 shows "+20". Zero and
        // negatives use the minus color with their own text, so -5 shows "-5" and 0 shows "0".
        if (amount > 0) {
            viewHolder.amountText.setTextColor(this.context.getResources().getColor(R.color.score_amount_plus));
            viewHolder.amountText.setText("+" + amount);
        } else {
            viewHolder.amountText.setTextColor(this.context.getResources().getColor(R.color.score_amount_minus));
            viewHolder.amountText.setText(amount + "");
        }
        return itemView;
    }

    @SuppressLint({"SimpleDateFormat"})
    private String formatTime(String pattern, Long time) {
        return new SimpleDateFormat(pattern).format(new Date(time.longValue()));
    }
}
