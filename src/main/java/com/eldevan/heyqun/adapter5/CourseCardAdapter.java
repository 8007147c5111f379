/*
 * Binds a list of course cards to list rows, reusing each row's child views through a CardHolder
 * kept as the row's tag. getView inflates course_card_item only when no row is passed in for
 * reuse, then fills it from the card at that position. Cards whose limit status is 2 show a
 * discount badge, a remaining count, a sale price and a struck-through original price. All other
 * cards hide those views and show only the original price. Cover images load through the shared
 * Volley ImageLoader given to the constructor.
 */
package com.eldevan.heyqun.adapter5;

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
import com.eldevan.heyqun.entity.CourseCardType;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;

import java.math.BigDecimal;
import java.util.List;

/**
 * 描述:卡片列表adapter
 */
public class CourseCardAdapter extends BaseAdapter {

    /**
     * The constructor keeps the caller's list reference, so changes to that list appear only after
     * the caller notifies the adapter.
     */
    private List<CourseCardType> cards;
    private ImageLoader imageLoader;
    private Context context;

    public CourseCardAdapter(Context context, List<CourseCardType> cards, ImageLoader imageLoader) {
        this.cards = cards;
        this.imageLoader = imageLoader;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public CourseCardType getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow a card when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardHolder holder;
        // Child lookups run once per inflated row; a reused row gets them back from the tag set
        // below.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_card_item, parent, false);
            holder = new CardHolder();
            holder.discountView = (TextView) convertView.findViewById(R.id.exercise_tag);
            holder.remainView = (TextView) convertView.findViewById(R.id.remain);
            holder.coverImage = (NetworkImageView) convertView.findViewById(R.id.card_cover_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.card_name);
            holder.validUntilView = (TextView) convertView.findViewById(R.id.course_using);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.originalPriceView = (TextView) convertView.findViewById(R.id.original_price);
            convertView.setTag(holder);
        } else {
            holder = (CardHolder) convertView.getTag();
        }
        CourseCardType card = cards.get(position);
        // Both branches write every view they show, because a reused row may still carry text from
        // another card.
        if (2 == card.getCourseCardLimit().getStatus()) {
            holder.discountView.setVisibility(View.VISIBLE);
            // The discount is scaled by ten, so 0.75 becomes 7.5 and 0.5 becomes 5.0.
            double discount = card.getDiscount() * 10;
            // Whole values print without decimals (5.0 shows as 5折). Others are rounded half-up to
            // two places, so 7.5 stays 7.5 and shows as 7.5折.
            if (discount == Math.floor(discount)) {
                holder.discountView.setText((int) discount + "折");
            } else {
                double price = new BigDecimal(discount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.discountView.setText(price + "折");
            }
            holder.remainView.setText("还剩" + card.getCourseCardLimit().getActivityBuyableNum() + "份");

            double pirce = card.getTotalPrice();
            int intPrice = (int) pirce;
            // The cast truncates, so the test passes only for whole values: 99.0 shows as ¥ 99 and
            // 99.5 as ¥ 99.5.
            if (pirce == (double) intPrice) {
                holder.priceView.setText("¥ " + intPrice);
            } else {
                holder.priceView.setText("¥ " + pirce);
            }

            double oldPrice = card.getOriginalPrice();
            int intOldPirce = (int) oldPrice;
            if (oldPrice == (double) intOldPirce) {
                holder.originalPriceView.setText("原价" + intOldPirce);
            } else {
                holder.originalPriceView.setText("原价" + oldPrice);
            }
            // The flag is OR'd into the paint's existing flags and is never cleared, so a reused
            // row keeps it. The other branch empties the text, which leaves nothing to strike
            // through.
            holder.originalPriceView.getPaint().setFlags(holder.originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        } else {
            // INVISIBLE keeps the badge's space in the layout, so the other views do not shift
            // between card kinds.
            holder.discountView.setVisibility(View.INVISIBLE);
            holder.originalPriceView.setText("");
            holder.remainView.setText("");
            double originalPirce = card.getOriginalPrice();
            int intOriginalPrice = (int) originalPirce;
            if (originalPirce == (double) intOriginalPrice) {
                holder.priceView.setText("¥" + intOriginalPrice);
            } else {
                holder.priceView.setText("¥" + originalPirce);
            }
        }
        // The card's image path is made absolute before Volley loads it.
        holder.coverImage.setImageUrl(ApiRequests.toAbsoluteUrl(card.getImg()), imageLoader);
        holder.nameView.setText(card.getName());
        // endTime is read directly as a field and formatted as year/month/day for the valid-until
        // line.
        String endTime = DateFormatter.format("yyyy/MM/dd", card.endTime);
        holder.validUntilView.setText("有效期至" + endTime);
        return convertView;
    }

    public class CardHolder {
        public TextView discountView;
        public TextView remainView;
        public NetworkImageView coverImage;
        public TextView nameView;
        public TextView validUntilView;
        public TextView priceView;
        public TextView originalPriceView;
    }
}
