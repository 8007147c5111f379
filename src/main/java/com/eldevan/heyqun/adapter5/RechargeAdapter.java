/*
 * Shows recharge options with one position highlighted as selected. getView inflates a new
 * recharge_item row on every call and ignores convertView, so there is no holder and no state
 * carries over from one row to the next. The selected row gets the selected background and a check
 * mark. The other rows get the plain background, blue amount text, grey gift text and a hidden
 * check mark.
 */
package com.eldevan.heyqun.adapter5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_my.entity.RechargeBean;

import java.util.List;

/**
 * 描述:充值adapter
 */
public class RechargeAdapter extends BaseAdapter {
    private Context context;
    private List<RechargeBean> recharges;
    /**
     * Starts at 0, so the first option is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public RechargeAdapter(Context context, List<RechargeBean> recharges) {
        this.context = context;
        this.recharges = recharges;
    }

    /**
     * The method only stores the value and returns it. Rows redraw with the new highlight only
     * after the caller notifies the adapter.
     */
    public int setSelectedPosition(int position) {
        selectedPosition = position;
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return recharges.size();
    }

    @Override
    public Object getItem(int position) {
        return recharges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.recharge_item, parent, false);
        TextView amount = (TextView) convertView.findViewById(R.id.amount_textview);
        TextView giveCoin = (TextView) convertView.findViewById(R.id.give_coin_textview);
        RelativeLayout bg = (RelativeLayout) convertView.findViewById(R.id.bg);
        ImageView checkMark = (ImageView) convertView.findViewById(R.id.check_mark);
        // Whole amounts drop their decimals: 100.0 shows as 100元 and 50.5 as 50.5元.
        if (recharges.get(position).getRechargeAmount() == (int) recharges.get(position).getRechargeAmount()) {
            amount.setText((int) recharges.get(position).getRechargeAmount() + "元");
        } else {
            amount.setText(recharges.get(position).getRechargeAmount() + "元");
        }
        // A gift of zero or less hides the line with GONE, so it takes no space. Positive gifts
        // use the same whole-number trimming as the amount.
        if (recharges.get(position).getGiveCoin() > 0) {
            giveCoin.setVisibility(View.VISIBLE);
            if (recharges.get(position).getGiveCoin() == (int) recharges.get(position).getGiveCoin()) {
                giveCoin.setText("送" + (int) recharges.get(position).getGiveCoin() + "元");
            } else {
                giveCoin.setText("送" + recharges.get(position).getGiveCoin() + "元");
            }
        } else {
            giveCoin.setVisibility(View.GONE);
        }
        // The selected branch leaves the amount in the layout's own text color; only the
        // unselected branch sets it.
        if (selectedPosition == position) {
            giveCoin.setTextColor(context.getResources().getColor(R.color.param_text_color));
            bg.setBackground(context.getResources().getDrawable(R.drawable.recharge_item_bg_selected));
            checkMark.setVisibility(View.VISIBLE);
        } else {
            amount.setTextColor(context.getResources().getColor(R.color.org_blue));
            giveCoin.setTextColor(context.getResources().getColor(R.color.text_a4));
            bg.setBackground(context.getResources().getDrawable(R.drawable.recharge_item_bg));
            checkMark.setVisibility(View.GONE);
        }
        return convertView;
    }
}
