/*
 * Binds store package cards to list rows, reusing row views through a ViewHolder kept as the view
 * tag. Each bind hides both hidden markers and loads the card image from a URL made absolute by
 * ApiRequests. It then fills in the name, card info, store name and a platform label.
 */
package com.eldevan.heyqun.ui.adapter;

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
import com.eldevan.heyqun.module_mine.entity.CardVoucherStoreCardBean;

import java.util.List;

public class CardVoucherAdapter extends BaseAdapter {
    /**
     * Read by reference on each getCount and getView call; positions index it directly.
     */
    private List<CardVoucherStoreCardBean> cards;
    private Context context;
    private ImageLoader imageLoader;

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The position is used as the id, so ids follow list order rather than the card itself.
        return i;
    }

    public class ViewHolder {
        public NetworkImageView cardImage;
        public TextView cardInfoText;
        public ImageView hiddenIcon;
        public TextView hiddenLabel;
        public TextView nameText;
        public TextView platformText;
        public TextView storeNameText;

        public ViewHolder() {
        }
    }

    public CardVoucherAdapter(Context context, List<CardVoucherStoreCardBean> list, ImageLoader imageLoader) {
        this.context = context;
        this.cards = list;
        this.imageLoader = imageLoader;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.cards.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return this.cards.get(i);
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView;
        ViewHolder viewHolder;
        // Without a recycled view, a new row is inflated and its seven child lookups are cached in
        // the holder. A recycled row reuses its holder, so each field below is rewritten on every
        // bind.
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            itemView = inflater.inflate(R.layout.setmeal_lv_item, viewGroup, false);
            viewHolder.hiddenLabel = (TextView) itemView.findViewById(R.id.hiddenLabel);
            viewHolder.hiddenIcon = (ImageView) itemView.findViewById(R.id.hiddenIcon);
            viewHolder.cardImage = (NetworkImageView) itemView.findViewById(R.id.card_ImageView);
            viewHolder.nameText = (TextView) itemView.findViewById(R.id.card_name);
            viewHolder.cardInfoText = (TextView) itemView.findViewById(R.id.card_info);
            viewHolder.storeNameText = (TextView) itemView.findViewById(R.id.store_name);
            viewHolder.platformText = (TextView) itemView.findViewById(R.id.card_platform);
            itemView.setTag(viewHolder);
        } else {
            itemView = view;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both hidden markers are cleared on every bind, so no row, new or recycled, shows them.
        viewHolder.hiddenLabel.setVisibility(View.GONE);
        viewHolder.hiddenIcon.setVisibility(View.GONE);
        // The ImageLoader is passed on every bind so the NetworkImageView can swap its request
        // when a recycled row shows a different card.
        viewHolder.cardImage.setImageUrl(ApiRequests.toAbsoluteUrl(this.cards.get(i).getImg()), this.imageLoader);
        viewHolder.nameText.setText(this.cards.get(i).getName());
        viewHolder.cardInfoText.setText(this.cards.get(i).getCardInfo());
        viewHolder.storeNameText.setText(this.cards.get(i).storeName);
        // cardPlatform 1 picks the first label; any other value, including 0, picks the second.
        viewHolder.platformText.setText(this.cards.get(i).cardPlatform == 1 ? "平台套餐卡" : "场馆套餐卡");
        return itemView;
    }
}
