/*
 * Adapts a list of Balance30daysDetailBean entries to a ListView, one row per entry. Rows are
 * reused through convertView with a ViewHolder kept in the view's tag. The list passed in is kept
 * as is, and the adapter has no method to replace it.
 */
package com.eldevan.heyqun.module_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.entity.Balance30daysDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of the balance details: what it was for, when, and the signed amount.
 */
public class BalanceDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, because getCount reads its size directly.
     */
    private List<Balance30daysDetailBean> details;

    public BalanceDetailAdapter(Context context, List<Balance30daysDetailBean> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its three views are looked up once. A reused row gets the same
        // holder back from its tag, so binding skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_acount_balance_30days_list_item, parent, false);
            holder = new ViewHolder();
            holder.detailText = (TextView) convertView.findViewById(R.id.detail);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.amountText = (TextView) convertView.findViewById(R.id.amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Balance30daysDetailBean detail = details.get(position);
        holder.detailText.setText(detail.getDetail());
        // created is read as epoch milliseconds and shown as year/month/day and 24-hour time in
        // the default time zone.
        holder.timeText.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(detail.getCreated())));
        // A positive amount gets a plus sign; others show as they are.
        holder.amountText.setText(detail.getAmount() > 0 ? "+" + detail.getAmount() : detail.getAmount() + "");
        return convertView;
    }

    static class ViewHolder {
        TextView detailText;
        TextView timeText;
        TextView amountText;
    }
}
