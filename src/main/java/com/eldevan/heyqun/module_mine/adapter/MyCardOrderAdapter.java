/*
 * Binds unpaid card orders to list rows and turns each row's pay button into a launch of
 * PaySetmealActivity for that order. getView builds a ViewHolder once per inflated row and keeps
 * it in the row's tag, so recycled rows skip the view lookups. The click listener captures the
 * row's own order and card type, and a new listener is set on every call, so a recycled row's
 * button opens the order the row currently shows.
 */
package com.eldevan.heyqun.module_mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.entity.MyCardOrderBean;
import com.eldevan.heyqun.module_mine.view.activity.PaySetmealActivity;

import java.util.List;

/**
 * Rows of the unpaid card orders: card name, order code and amount to pay; the pay button opens
 * PaySetmealActivity with the extras it reads.
 */
public class MyCardOrderAdapter extends BaseAdapter {
    private Context context;
    private List<MyCardOrderBean> orders;

    public MyCardOrderAdapter(Context context, List<MyCardOrderBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row: its four views are looked up once and stored as
        // the tag; otherwise the holder from that earlier pass is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_card_order_list_item, parent, false);
            holder = new ViewHolder();
            holder.cardNameText = (TextView) convertView.findViewById(R.id.cardNameText);
            holder.orderCodeText = (TextView) convertView.findViewById(R.id.orderCodeText);
            holder.payText = (TextView) convertView.findViewById(R.id.payText);
            holder.payButton = (Button) convertView.findViewById(R.id.payButton);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyCardOrderBean order = orders.get(position);
        final MyCardOrderBean.CourseCardTypeBean cardType = order.getCourseCardType();
        // The card type may be absent, so the name falls back to an empty string, which also
        // clears a name a recycled row still showed.
        holder.cardNameText.setText(cardType != null ? cardType.getName() : "");
        holder.orderCodeText.setText("订单号：" + order.getCode());
        holder.payText.setText("¥" + order.getPay());
        // Replaces whatever listener a recycled row carried, so the captured order matches this
        // position.
        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaySetmealActivity.class);
                intent.putExtra("orderId", order.getId());
                intent.putExtra("orderCode", order.getCode());
                // Without a card type only the order id and code are sent; the four card extras
                // are left out of the intent.
                if (cardType != null) {
                    intent.putExtra("name", cardType.getName());
                    intent.putExtra("cardType", cardType.getCardType());
                    intent.putExtra("courseNum", cardType.getCourseNum());
                    intent.putExtra("explation", cardType.getExplanation());
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView cardNameText;
        TextView orderCodeText;
        TextView payText;
        Button payButton;
    }
}
