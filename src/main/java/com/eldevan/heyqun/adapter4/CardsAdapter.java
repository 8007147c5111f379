/*
 * Binds a list of CardsKnelBean to rows of a card-picker list, reusing row views through a
 * CardsViewHolder stored as each view's tag. The unavailable flag is fixed at construction and
 * picks one of two row styles for the whole list. In one of those styles a reason button toggles
 * the row's notice. Checked state lives in each bean's checkStatus field: selectCard rewrites it
 * for every card, and notifyDataSetChanged then makes getView redraw the check icons from it.
 */
package com.eldevan.heyqun.adapter4;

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
import com.eldevan.heyqun.moudle_pay.entity.CardsKnelBean;

import java.util.List;

public class CardsAdapter extends BaseAdapter {

	private Context context;
	private List<CardsKnelBean> cards;
	private ImageLoader imageLoader;
	/**
	 * Chosen per adapter, not per card, so every row takes the same style branch in getView.
	 */
	private boolean unavailable = false;

	public CardsAdapter(Context context, ImageLoader imageLoader, boolean unavailable, List<CardsKnelBean> cards) {
		this.context = context;
		this.cards = cards;
		this.unavailable = unavailable;
		this.imageLoader = imageLoader;
	}

	/**
	 * Bound to one holder, so it flips the notice of whichever row that holder currently shows.
	 * isShown also needs every ancestor visible and attached, so a notice inside a hidden parent
	 * is made VISIBLE rather than GONE.
	 */
	public class CardReasonClickListener implements View.OnClickListener {
		public CardReasonClickListener(CardsViewHolder holder) {
			this.holder = holder;
		}
		CardsViewHolder holder;
		@Override
		public void onClick(View view) {

			holder.notice.setVisibility(holder.notice.isShown() ? View.GONE : View.VISIBLE);

		}
	}

	// Marks only the card at the given position as checked
	public void selectCard(int position) {
		// Each card is reset to 0 first, so a position outside 0..size-1 leaves no card checked;
		// e.g. selectCard(2) on four cards gives checkStatus 0,0,1,0.
		for (int i = 0; i < cards.size(); i++) {
			CardsKnelBean card = cards.get(i);
			card.checkStatus = 0;
			if (position == i) {
				card.checkStatus = 1;
			}
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardsViewHolder holder;
		// A new row is inflated only when the list offers no view to reuse; the holder saved as
		// the tag spares the findViewById lookups on later binds.
		if (convertView == null) {
			holder = new CardsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.xbk_mycards_list_item, parent, false);

			holder.cardImage = (NetworkImageView) convertView.findViewById(R.id.image);
            holder.cardName = (TextView) convertView.findViewById(R.id.cards_name);
            holder.cardInfo = (TextView) convertView.findViewById(R.id.cards_info);
            holder.storeName = (TextView) convertView.findViewById(R.id.card_store_name);
            holder.platformType = (TextView) convertView.findViewById(R.id.platform_type);
            holder.notice = (TextView) convertView.findViewById(R.id.notice);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.ic_checked);
            holder.reasonButton = (TextView) convertView.findViewById(R.id.reason_button);

			convertView.setTag(holder);
		} else {
			holder = (CardsViewHolder) convertView.getTag();
		}

		// Both branches set every visibility because a reused row may still carry the other style.
		// The notice is reset here on each bind, so a toggle made with the reason button is lost
		// once the row scrolls off.
		if (unavailable) {
			holder.cardName.setTextColor(context.getResources().getColor(R.color.black1));
			holder.notice.setVisibility(View.GONE);
			holder.reasonButton.setVisibility(View.GONE);
		} else {
			holder.cardName.setTextColor(context.getResources().getColor(R.color.default_secondary_disabled));
			holder.notice.setVisibility(View.VISIBLE);
			holder.reasonButton.setVisibility(View.VISIBLE);
			// Each asterisk becomes a line break, e.g. "a*b" shows as two lines; a null notice
			// would throw here.
			holder.notice.setText(cards.get(position).notice.replaceAll("\\*", "\n"));
			holder.reasonButton.setText("不可用原因");
			// A fresh listener on each bind ties the button to this holder, replacing any listener
			// left from an earlier row.
			holder.reasonButton.setOnClickListener(new CardReasonClickListener(holder));
		}
		if ( cards.get(position).checkStatus == 1) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkIcon.setVisibility(View.GONE);
		}
		holder.cardImage.setImageUrl(ApiRequests.toAbsoluteUrl(cards.get(position).img), imageLoader);
		// cardType 0 shows the store name, and any other value shows the explanation text instead.
		// Likewise, only cardPlatform 1 selects the first label below.
		holder.storeName.setText(cards.get(position).cardType == 0 ? cards.get(position).storeName : cards.get(position).explanation) ;
		String platfromTypeString;
		platfromTypeString = cards.get(position).cardPlatform == 1 ? "平台套餐卡" : "场馆套餐卡";
		holder.platformType.setText(platfromTypeString);
		holder.cardName.setText(cards.get(position).name);
		holder.cardInfo.setText(cards.get(position).cardInfo);

		return convertView;
	}

	public class CardsViewHolder {
		public NetworkImageView cardImage;
		public TextView cardName;
		public TextView cardInfo;
		public TextView storeName;
		public TextView platformType;
		public ImageView checkIcon;
		public TextView notice;
		public TextView reasonButton;
	}
}
