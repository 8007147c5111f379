/*
 * Lists course cards in a RecyclerView with two kinds of row: a plain card, and an activity card
 * with discount, sale price, original price and remaining quantity. getItemViewType picks the kind
 * from the card's limit status, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder dispatches on the holder class. Each holder keeps the position from its last
 * bind and sends row clicks to the adapter. The adapter looks the card up and passes it to the
 * optional listener.
 */
package com.eldevan.heyqun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.entity.CourseCardType;

import java.math.BigDecimal;
import java.util.List;

public class CourseCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Static so the static holders can read it. The loader set last by any instance applies to
     * all.
     */
    private static ImageLoader imageLoader;
    private List<CourseCardType>cards;
    /**
     * May be null; clicks are then ignored.
     */
    private CardClickListener listener;

    /**
     * Only the ordinals are used, as RecyclerView view types: NORMAL is 0 and ACTIVE is 1.
     */
    public enum CardType {
        ITEM_TYPE_NORMAL, ITEM_TYPE_ACTIVE;
    }

    public interface CardClickListener {

        /**
         * 点击时调用
         */
        void onCardClick(View view, CourseCardType card, int pos);
    }

    public CourseCardAdapter(Context context, LayoutInflater inflater, ImageLoader imageLoader, CardClickListener clickListener) {
        this.inflater = inflater;
        this.imageLoader = imageLoader;
        this.listener = clickListener;
    }

    private void onCardClick(View view, int pos) {
        if(null != listener) {
            CourseCardType card = cards.get(pos);
            listener.onCardClick(view, card, pos);
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class decides which bind runs, matching the type chosen by getItemViewType.
        // Only the plain holder is given the loader; the active holder reads the static field.
        if(holder instanceof ActiveCardViewHolder) {
            ((ActiveCardViewHolder) holder).bind(position, cards.get(position));
        }else {
            ((NormalCardViewHolder) holder).bind(position, cards.get(position), imageLoader);
        }
    }

    public void setCards(List<CourseCardType> cards) {
        this.cards = cards;
        this.notifyDataSetChanged();
    }

    public static class NormalCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView titleView;
        private TextView validityView;
        private TextView explanationView;
        private TextView priceView;
        private NetworkImageView imageView;

        private int position;
        private CourseCardAdapter adapter;

        public NormalCardViewHolder(View itemView, int pos, CourseCardAdapter adapter) {
            super(itemView);
            imageView = (NetworkImageView) itemView.findViewById(R.id.card_image);
            titleView = (TextView) itemView.findViewById(R.id.title);
            validityView = (TextView) itemView.findViewById(R.id.date);
            explanationView = (TextView) itemView.findViewById(R.id.course);
            priceView = (TextView) itemView.findViewById(R.id.price);
            TextView previousPriceView = (TextView) itemView.findViewById(R.id.previous_price);

            // This is only a starting value: onCreateViewHolder passes 0, and bind overwrites it
            // with the real position.
            this.position = pos;
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        public void bind(int pos, CourseCardType card, ImageLoader loader) {
            this.position = pos;

            explanationView.setText(card.getExplanation());
            imageView.setImageUrl(ApiRequests.toAbsoluteUrl(card.getImg()), loader);
            titleView.setText(card.getName());
            validityView.setText(card.getValidity());

            // A plain card shows only the original price. A whole value drops its decimals by
            // comparing the price with its int cast, so 99.0 shows as ¥99 and 99.5 as ¥99.5.
            double price = card.getOriginalPrice();
            if(price == (int)price) {
                priceView.setText("¥" + (int)price);
            }else {
                priceView.setText("¥" + price);
            }
        }

        @Override
        public void onClick(View v) {
            adapter.onCardClick(v, position);
        }

    }

    public static class ActiveCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView remainingView;
        private NetworkImageView imageView;
        private TextView discountsNumView;
        private TextView titleView;
        private TextView validityView;
        private TextView explanationView;
        private TextView priceView;
        private TextView previousPriceView;

        private int position;
        private CourseCardAdapter adapter;

        public ActiveCardViewHolder(View itemView, int pos, CourseCardAdapter adapter) {
            super(itemView);
            remainingView = (TextView) itemView.findViewById(R.id.remaining);
            imageView = (NetworkImageView) itemView.findViewById(R.id.card_image);
            discountsNumView = (TextView) itemView.findViewById(R.id.discounts_num);
            titleView = (TextView) itemView.findViewById(R.id.title);
            validityView = (TextView) itemView.findViewById(R.id.date);
            explanationView = (TextView) itemView.findViewById(R.id.course);
            priceView = (TextView) itemView.findViewById(R.id.price);
            previousPriceView = (TextView) itemView.findViewById(R.id.previous_price);

            this.position = pos;
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @SuppressLint("NewApi")
        public void bind(int pos, CourseCardType card) {
            this.position = pos;
            CourseCardType cardType = card;

            // The discount is multiplied by 10 to get the 折 figure. A whole result is shown
            // without decimals, so 0.8 gives 8.0, shown as 8折. Otherwise it is rounded half-up to
            // two places, so 1/3 gives 3.333…, shown as 3.33折.
            double discount = cardType.getDiscount() * 10;

            if(discount == Math.floor(discount)) {
                discountsNumView.setText((int)discount + "折");
            }else {
                BigDecimal result = new BigDecimal(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
                discountsNumView.setText(result.doubleValue() + "折");
            }

            // Uses the static loader, since this bind takes no loader parameter.
            imageView.setImageUrl(ApiRequests.toAbsoluteUrl(cardType.getImg()), imageLoader);

            // The sale price and original price use the same whole-number test as the plain card.
            // The sale price has a space after ¥, and the original price gets the 原价 prefix, so
            // 120.0 gives 原价120.
            double priceNum = cardType.getTotalPrice();
            if(priceNum == (int)priceNum)
                priceView.setText("¥ " + (int)priceNum);
            else
                priceView.setText("¥ " + priceNum);


            double NowPreviousPrice = cardType.getOriginalPrice();
            if(NowPreviousPrice == (int)NowPreviousPrice)
                previousPriceView.setText("原价" + (int)NowPreviousPrice);
            else
                previousPriceView.setText("原价" + NowPreviousPrice);

            explanationView.setText(cardType.getExplanation());
            validityView.setText(cardType.getValidity());
            // getCourseCardLimit() must be non-null here, as getItemViewType already requires.
            remainingView.setText("还剩" + cardType.getCourseCardLimit().getActivityBuyableNum() + "份");

            String title = cardType.getName();
            titleView.setText(title);
        }

        @Override
        public void onClick(View v) {
            adapter.onCardClick(v, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Status 2 marks an activity card, and any other status gives a plain card. The card's
        // limit must not be null, or this call throws.
        return  (cards.get(position).getCourseCardLimit().getStatus() != 2
                ? CardType.ITEM_TYPE_NORMAL : CardType.ITEM_TYPE_ACTIVE).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // Any type other than ACTIVE's ordinal falls back to the plain layout and holder.
        if(viewType == CardType.ITEM_TYPE_ACTIVE.ordinal()) {
            view = inflater.inflate(R.layout.activity_card_stuff, parent, false);
            return new ActiveCardViewHolder(view, 0, this);
        }else {
            view = inflater.inflate(R.layout.normal_card_stuff, parent, false);
            return new NormalCardViewHolder(view, 0, this);
        }

    }
}
