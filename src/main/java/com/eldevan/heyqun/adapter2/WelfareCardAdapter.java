/*
 * Lists welfare cards using one of two row layouts. The limited-time layout shows a discount, a
 * current price, a struck-through original price and the remaining stock; the normal layout shows
 * only the original price. The layout is chosen per position from the status of the card's course
 * card limit, where 2 means limited. Because rows of both layouts pass through the same recycler,
 * every call inflates a new row rather than trusting convertView's type. Images load through the
 * supplied Volley ImageLoader after the relative path is made absolute.
 */
package com.eldevan.heyqun.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_home_page.entity.WelfareCardBean;

import java.math.BigDecimal;
import java.util.List;

public class WelfareCardAdapter extends BaseAdapter {

    private List<WelfareCardBean> cards;
    /**
     * Used as the inflation context for both layouts.
     */
    private Context context;
    private ImageLoader imageLoader;

    public WelfareCardAdapter(List<WelfareCardBean> cards, Context context, ImageLoader imageLoader) {
        super();
        this.cards = cards;
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // Cards are held in the caller's list, so the count follows that list's current size.
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //判断限时卡
        if (2 == cards.get(position).getCourseCardLimit().getStatus()) {
            // Status 2 selects the limited layout; every other status uses the normal branch
            // below.
            LimitedCardHolder holder;
            // Always true: a fresh row is inflated every time, since the two card types use different layouts
            boolean shouldReUse = true | (convertView == null);
            if (shouldReUse) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.list_item_limited_welfare_card, parent, false);
                holder = new LimitedCardHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
                holder.image = (NetworkImageView) convertView.findViewById(R.id.niv_product_img);
                holder.discountText = (TextView) convertView.findViewById(R.id.tv_discount);
                holder.cardNameText = (TextView) convertView.findViewById(R.id.tv_card_name);
                holder.validityText = (TextView) convertView.findViewById(R.id.tv_validity);
                holder.storeNameText = (TextView) convertView.findViewById(R.id.tv_store_name);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                holder.originalPriceText = (TextView) convertView.findViewById(R.id.tv_original_price);

                convertView.setTag(holder);
            } else {
                holder = (LimitedCardHolder) convertView.getTag();
            }

            WelfareCardBean welfareCard = cards.get(position);
            String img = welfareCard.getImg();
            holder.image.setImageUrl(ApiRequests.toAbsoluteUrl(img), imageLoader);
            String name = welfareCard.getName();
            holder.cardNameText.setText(name);
            double discount = welfareCard.getDiscount();
            // Scales the discount by 10 for display in 折: 0.5 becomes 5.0, which is whole and
            // shows as 5折.
            double discount1 = discount * 10;
            if (discount1 == Math.floor(discount1)) {
                String disTex = (int) discount1 + "折";
                holder.discountText.setText(disTex);
            } else {
                // Non-whole values are rounded half-up to two decimals, which trims floating-point
                // tails: 0.75 gives 7.5, shown as 7.5折.
                BigDecimal bigDecimal = new BigDecimal(discount1);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                double value = bigDecimal.doubleValue();
                String disTex = value + "折";
                holder.discountText.setText(disTex);
            }
            double dpPrice = welfareCard.getTotalPrice();
            // Casting to int drops the fraction. If the value is unchanged the price is whole and
            // is shown without decimals, so 99.0 appears as ¥ 99 while 99.5 stays ¥ 99.5.
            double iPrice = (int) welfareCard.getTotalPrice();
            if (dpPrice == iPrice) {
                holder.priceText.setText("¥ " + (int) welfareCard.getTotalPrice());
            } else {
                holder.priceText.setText("¥ " + welfareCard.getTotalPrice());
            }

            // The original price uses the same whole-number test but has no space after the
            // currency sign.
            double dpOPrice = welfareCard.getOriginalPrice();
            double iOPrice = (int) welfareCard.getOriginalPrice();
            if (dpOPrice == iOPrice) {
                holder.originalPriceText.setText("¥" + (int) welfareCard.getOriginalPrice());
            } else {
                holder.originalPriceText.setText("¥" + welfareCard.getOriginalPrice());
            }
            // OR-ing in the strike-through flag keeps the paint's existing flags.
            holder.originalPriceText.getPaint().setFlags(holder.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.storeNameText.setText(welfareCard.getStoreName());
            holder.validityText.setText(welfareCard.getValidity());
            // The title reads the remaining buyable quantity from the course card limit; for
            // example, 3 gives 剩余3份.
            holder.titleText.setText("剩余" + welfareCard.getCourseCardLimit().getActivityBuyableNum() + "份");


        } else {//不属于限时卡
            NormalCardHolder holder = null;
            // Forces inflation just as in the limited branch, so a recycled limited row is never
            // cast to NormalCardHolder.
            boolean shouldReUse = true | (convertView == null);
            if (shouldReUse) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.list_item_normal_welfare_card, parent, false);
                holder = new NormalCardHolder();
                holder.image = (NetworkImageView) convertView.findViewById(R.id.niv_product_img);
                holder.cardNameText = (TextView) convertView.findViewById(R.id.tv_card_name);
                holder.validityText = (TextView) convertView.findViewById(R.id.tv_validity);
                holder.storeNameText = (TextView) convertView.findViewById(R.id.tv_store_name);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);

                convertView.setTag(holder);
            } else {
                holder = (NormalCardHolder) convertView.getTag();
            }

            WelfareCardBean welfareCard = cards.get(position);
            String img = welfareCard.getImg();
            holder.image.setImageUrl(ApiRequests.toAbsoluteUrl(img), imageLoader);
            String name = welfareCard.getName();
            holder.cardNameText.setText(name);

            // Normal cards show the original price in the price field, using the same whole-number
            // test: 120.0 shows as ¥ 120.
            if (welfareCard.getOriginalPrice() == (int) welfareCard.getOriginalPrice()) {
                holder.priceText.setText("¥ " + (int) welfareCard.getOriginalPrice());
            } else {
                holder.priceText.setText("¥ " + welfareCard.getOriginalPrice());
            }
            holder.storeNameText.setText(welfareCard.getStoreName());
            holder.validityText.setText(welfareCard.getValidity());

        }


        return convertView;
    }


    /**
     * View references for the limited-time layout, stored as the row tag.
     */
    public class LimitedCardHolder {
        public NetworkImageView image;// 卡图片
        public TextView cardNameText;// 卡名字
        public TextView discountText;
        public TextView validityText;// 卡有效期
        public TextView storeNameText;// 卡供用门店名字
        public TextView priceText;// 卡固定价格
        public TextView originalPriceText;// 原价
        public TextView titleText;//标题
    }

    /**
     * View references for the normal layout, which lacks the discount, original-price and title
     * fields.
     */
    public class NormalCardHolder {
        public NetworkImageView image;// 卡图片
        public TextView cardNameText;// 卡名字
        public TextView validityText;// 卡有效期
        public TextView storeNameText;// 卡供用门店名字
        public TextView priceText;// 卡固定价格
    }

}
