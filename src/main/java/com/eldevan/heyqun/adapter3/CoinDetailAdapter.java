/*
 * Binds a list of coin transaction records to list rows, each showing a detail text, a formatted
 * creation time and a signed, colored amount. getView inflates a row once and stores its three
 * TextViews in a CoinDetailViewHolder set as the view's tag. When a row is reused, getView reads
 * the holder back from the tag and refills the fields from the record at that position. The list
 * is held by reference, so later changes to it show only after the adapter is notified.
 */
package com.eldevan.heyqun.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_my.entity.HeyqunCoinDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CoinDetailAdapter extends BaseAdapter {


    private Context context;
    private List<HeyqunCoinDetailBean.ContentBean> records;

    /**
     * Builds a new SimpleDateFormat on every call. The Long is unboxed into Date's long
     * constructor, so a null creation time throws NullPointerException.
     */
    private String formatTime(String format, Long timeStamp) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = new Date(timeStamp);
        return formatter.format(date);
    }

    public CoinDetailAdapter(Context context, List<HeyqunCoinDetailBean.ContentBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public class CoinDetailViewHolder{
        public TextView detailView;
        public TextView timeView;
        public TextView amountView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoinDetailViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grown_coin_detail,parent,false);
            vh = new CoinDetailViewHolder();

            vh.detailView = (TextView) convertView.findViewById(R.id.tv_coin_detail_type);
            vh.timeView = (TextView) convertView.findViewById(R.id.tv_coin_detail_time);
            vh.amountView = (TextView) convertView.findViewById(R.id.tv_coin_detail_amount);

            convertView.setTag(vh);

        }else{
            vh = (CoinDetailViewHolder) convertView.getTag();
        }

        vh.detailView.setText(records.get(position).getDetail());
        vh.timeView.setText(formatTime("yyyy/MM/dd HH:mm:ss", records.get(position).getCreated()));
        // Positive amounts get an explicit plus sign and orange text. Zero and negative amounts
        // fall to the blue branch, where a negative number already carries its own minus sign.
        // Whole values drop the decimal part by comparing the value with its int cast: 5.0 shows
        // "+5", 2.5 shows "+2.5", -3.0 shows "-3" and 0.0 shows "0".
        double coin = records.get(position).getAmount();
        if (coin > 0) {
            vh.amountView.setTextColor(context.getResources().getColor(R.color.orange1));
            vh.amountView.setText(coin == (int) coin ? ("+" + (int) coin) : ("+" + coin));
        } else {
            vh.amountView.setText(coin == (int) coin ? ((int) coin + "") : (coin + ""));
            vh.amountView.setTextColor(context.getResources().getColor(R.color.blue1));
        }



        return convertView;
    }
}
