/*
 * Shows coupons in one of two modes, fixed by the constructor used: a usable list whose rows can
 * carry a check mark, or a disabled list whose rows can expand a notice through an arrow. Only the
 * list for the chosen mode is set, so getCount, getItem and getView read that one list while the
 * other stays null. Rows are reused through a CouponViewHolder tag. Per-row state that must
 * survive reuse, the check mark and the expanded flag, is kept on the coupon beans and re-applied
 * in getView. setSelectedCoupon writes checkStatus on usable coupons and triggers a redraw.
 */
package com.eldevan.heyqun.adapter4;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_pay.entity.CouponNewBean;

import java.util.List;

public class CouponAdapter2 extends BaseAdapter {

	private Context context;
	private List<CouponNewBean.AllCouponsBean.DisabledCouponBean> disabledCoupons;
	private List<CouponNewBean.AllCouponsBean.UsableCouponBean> usableCoupons;
	/**
	 * Set only by the second constructor; it decides which of the two lists every adapter method
	 * reads.
	 */
	private boolean usableMode = false;

	public CouponAdapter2(Context context,	List<CouponNewBean.AllCouponsBean.DisabledCouponBean> disabledCoupons){
		this.context = context;
		this.disabledCoupons = disabledCoupons;
	}

	public CouponAdapter2(Context context, List<CouponNewBean.AllCouponsBean.UsableCouponBean> usableCoupons,
						 boolean usableMode) {
		this.context = context;
		this.usableCoupons = usableCoupons;
		this.usableMode = usableMode;
	}

	/**
	 * Holds one coupon from either list, depending on which constructor ran; usable says whether
	 * coupon1 or coupon2 is set, and the other stays null.
	 */
	class CouponToggleListener implements View.OnClickListener {
		public CouponToggleListener(boolean usable, CouponViewHolder holder, CouponNewBean.AllCouponsBean.DisabledCouponBean coupon) {

			this.holder = holder;
			this.usable = usable;
			this.coupon1 = coupon;
		}
		public CouponToggleListener(boolean usable, CouponViewHolder holder, CouponNewBean.AllCouponsBean.UsableCouponBean coupon) {

			this.holder = holder;
			this.usable = usable;
			this.coupon2 = coupon;
		}
		CouponViewHolder holder;

		boolean usable;

		CouponNewBean.AllCouponsBean.UsableCouponBean coupon2;
		CouponNewBean.AllCouponsBean.DisabledCouponBean coupon1;

		// Toggles the notice text and rotates the arrow accordingly
		@Override
		public void onClick(View view) {
			// getView reads this flag back from the bean, so flipping it here keeps the state
			// after the row is reused. For usable coupons, true means expanded. For disabled
			// coupons the flag runs the other way, with true meaning the notice is hidden, which
			// matches the check in getView's disabled branch.
			if (usable) {
				if (!coupon2.isVisivle) {
					animateArrowDown(holder.arrowButton);
					coupon2.isVisivle = true;
					holder.notice.setVisibility(View.VISIBLE);
				} else {
					coupon2.isVisivle = false;
					animateArrowUp(holder.arrowButton);
					holder.notice.setVisibility(View.GONE);
				}
			} else {
				if (coupon1.isVisivle) {
					animateArrowDown(holder.arrowButton);
					coupon1.isVisivle = false;
					holder.notice.setVisibility(View.VISIBLE);
				} else {
					coupon1.isVisivle = true;
					animateArrowUp(holder.arrowButton);
					holder.notice.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Shrinks the characters from start to end-1 to 60% of the text size; e.g. for "¥25" with 0,1
	 * only the yen sign becomes smaller.
	 */
	private Spannable makeSizedSpan(String text, int start, int end) {
		Spannable span = new SpannableString(text);
		span.setSpan(new RelativeSizeSpan(0.6F), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/**
	 * Always animates from 180 to 360 degrees over 400 ms, whatever the current rotation. 360
	 * looks the same as 0, and the next downward turn starts from 0 explicitly, so no jump shows.
	 */
	private void animateArrowUp(final ImageView view) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation",
				180f, 360f);
		animator.setDuration(400);
		animator.start();
	}

	/**
	 * Turns the arrow from 0 to 180 degrees over 400 ms, again starting from the fixed value
	 * rather than the current rotation.
	 */
	private void animateArrowDown(final ImageView view) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation",
				0f, 180f);
		animator.setDuration(400);
		animator.start();
	}

	public void setSelectedCoupon(boolean b, int position) {

		// With b false nothing changes. With b true only the coupon at position gets checkStatus 1
		// and every other gets 0, so a position out of range clears all. It reads usableCoupons,
		// which only the usable-mode constructor sets.
		if (b) {
			for (int i = 0; i < usableCoupons.size(); i++) {
				CouponNewBean.AllCouponsBean.UsableCouponBean shopCoupon = usableCoupons.get(i);
				if (i == position) {
					shopCoupon.checkStatus = 1;
				} else {
					shopCoupon.checkStatus = 0;
				}
				notifyDataSetChanged();
			}
		}

	}

	@Override
	public int getCount() {
		// Relies on only the list for the current mode being non-null.
		return usableMode ? usableCoupons.size() : disabledCoupons.size();
	}

	@Override
	public Object getItem(int position) {
		return usableMode ? usableCoupons.get(position) : disabledCoupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		// Views are reused across rows and across both branches below, so each branch sets the
		// visibility of every optional view itself.
		if (convertView == null) {
			holder = new CouponViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.xbk_coupons_list_item, parent, false);

			holder.background = (RelativeLayout) convertView.findViewById(R.id.bg);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.limitMessage = (TextView) convertView.findViewById(R.id.limit_message);
            holder.couponName = (TextView) convertView.findViewById(R.id.discount_name);
            holder.validUntil = (TextView) convertView.findViewById(R.id.valid_until);
            holder.timeLimit = (TextView) convertView.findViewById(R.id.time_limit);
            holder.typeLabel = (TextView) convertView.findViewById(R.id.type_label);
            holder.expandPanel = convertView.findViewById(R.id.expand_panel);
            holder.arrowButton = (ImageView) convertView.findViewById(R.id.arrow_button);
            holder.extraIcon = (ImageView) convertView.findViewById(R.id.ic_sp_coupon);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.ic_checked);
            holder.notice = (TextView) convertView.findViewById(R.id.notice);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		if (usableMode) {

			// Usable rows never expand: the panel, arrow and notice are hidden, and the check mark
			// follows the checkStatus written by setSelectedCoupon.
			holder.expandPanel.setVisibility(View.GONE);
			holder.arrowButton.setVisibility(View.GONE);
			CouponNewBean.AllCouponsBean.UsableCouponBean coupon2 = usableCoupons.get(position);

			holder.notice.setVisibility(View.GONE);
			holder.extraIcon.setVisibility(View.GONE);
			boolean isChoosed = coupon2.checkStatus == 1;
			Spannable span;

			if (isChoosed) holder.checkIcon.setVisibility(View.VISIBLE);
			else holder.checkIcon.setVisibility(View.GONE);

			int type = coupon2.type;

			// Type 3 is shown as a discount: preferential times ten, printed without decimals when
			// whole, e.g. 0.5 gives "5折" and 0.75 gives "7.5折". Other types show a price, e.g.
			// 25.0 gives "¥25" and 25.5 gives "¥25.5".
			if (type == 3) {

				holder.price.setTextColor(context.getResources().getColor(R.color.func_default));
				holder.price.setText(coupon2.preferential * 10 == (int)(coupon2.preferential * 10) ? (int)(coupon2.preferential * 10) + "折"  :
						coupon2.preferential * 10 + "折");
				// Read back from the view so the span covers exactly the text just set; for "7.5折"
				// it spans index 3 to 4, shrinking the final character.
				String priceString = holder.price.getText().toString();
				span = makeSizedSpan(priceString, priceString.length() - 1, priceString.length());


			} else {
				holder.price.setTextColor(context.getResources().getColor(R.color.price_orange));
				holder.price.setText(coupon2.preferential == (int)coupon2.preferential ?  "¥" + (int)coupon2.preferential
						: "¥" + coupon2.preferential);
				// Shrinks only the leading currency sign at index 0.
				span = makeSizedSpan(holder.price.getText().toString(),
						0, 1);

			}
			// Replaces the plain text with the sized span; the earlier setText only served to
			// build it.
			holder.price.setText(span);
			holder.couponName.setText("           " + coupon2.name);
			String overdue = DateFormatter.format("yyyy/MM/dd",coupon2.endTime);
			holder.validUntil.setText("有效期至:" + overdue);
			holder.timeLimit.setText(coupon2.timeLimitDepict);
			holder.limitMessage.setText(coupon2.limitMessage);
			holder.notice.setText(coupon2.notice.replaceAll("\\*", "\n"));
			// Labels 1 to 4 each get their own text and background, and any other value, including
			// 0, falls to the default label.
			switch (coupon2.label) {
				case 1:
					holder.typeLabel.setText("黑裙+");
					holder.typeLabel.setBackground(context.getResources().getDrawable(R.drawable.black_card_yellow));
					break;
				case 2:
					holder.typeLabel.setText("蓝裙");
					holder.typeLabel.setBackground(context.getResources().getDrawable(R.drawable.blue));
					break;
				case 3:
					holder.typeLabel.setText("白裙");
					holder.typeLabel.setBackground(context.getResources().getDrawable(R.drawable.white_bg));
					break;
				case 4:
					holder.typeLabel.setText("黑裙");
					holder.typeLabel.setBackground(context.getResources().getDrawable(R.drawable.blackbg));
					break;

				default:
					holder.typeLabel.setText("通用");
					holder.typeLabel.setBackground(context.getResources().getDrawable(R.drawable.yellow));
					break;
			}
			holder.extraIcon.setVisibility(View.GONE);
			holder.couponName.setTextColor(context.getResources().getColor(R.color.black1));
			// Type 3 rows use the medal background, and all other types use the coupon background.
			holder.background.setBackground(type == 3 ? context.getResources().getDrawable(R.drawable.medal_bg) : context.getResources().getDrawable(R.drawable.coupon_bg));

			holder.arrowButton.setOnClickListener(new CouponToggleListener(usableMode, holder, coupon2));
		} else {
            holder.expandPanel.setVisibility(View.VISIBLE);
            holder.arrowButton.setVisibility(View.VISIBLE);
			CouponNewBean.AllCouponsBean.DisabledCouponBean coupon1 = disabledCoupons.get(position);

			// Restores this coupon's own expanded state on a view that may be reused: a false flag
			// shows the notice with the arrow at 180, while true hides it with the arrow at 0.
			holder.notice.setVisibility(coupon1.isVisivle ? View.GONE : View.VISIBLE);
			holder.arrowButton.setRotation(coupon1.isVisivle ? 0f : 180f);
			holder.checkIcon.setVisibility(View.GONE);
			Spannable span;
			holder.extraIcon.setVisibility(View.GONE);
			int type = coupon1.type;
			holder.typeLabel.setBackground(context.getResources().getDrawable(R.drawable.white_bg));
			holder.couponName.setTextColor(context.getResources().getColor(R.color.default_secondary_disabled));
			// context.getDrawable needs API 21, which the NewApi suppression on this method
			// covers. Type 2 picks the third background, and any other type the second.
			holder.background.setBackground(type == 2 ? context.getDrawable(R.drawable.coupon_bg3) : context.getDrawable(R.drawable.coupon_bg2));


			// Same discount and price formatting as the usable branch, but always in the orange
			// price colour and with the span applied inside each branch.
			if (type == 3) {

				holder.price.setTextColor(context.getResources().getColor(R.color.price_orange));

				holder.price.setText( coupon1.preferential * 10 == (int)(coupon1.preferential * 10) ?(int)(coupon1.preferential * 10) + "折" :
						coupon1.preferential * 10 + "折");

				String priceString = holder.price.getText().toString();
				span = makeSizedSpan(priceString, priceString.length() - 1, priceString.length());
				holder.price.setText(span);

			} else {
				holder.price.setTextColor(context.getResources().getColor(R.color.price_orange));

				holder.price.setText(coupon1.preferential == (int)coupon1.preferential ?  "¥" + (int)coupon1.preferential
						: "¥" + coupon1.preferential);
				span = makeSizedSpan(holder.price.getText().toString(),
						0, 1);
				holder.price.setText(span);

			}
			holder.couponName.setText("           " + coupon1.name);
			String overdue = DateFormatter.format("yyyy/MM/dd",coupon1.endTime);
			holder.validUntil.setText("有效期至:" + overdue);
			holder.timeLimit.setText(coupon1.timeLimitDepict);
			holder.limitMessage.setText(coupon1.limitMessage);
			holder.notice.setText(coupon1.notice.replaceAll("\\*", "\n"));
			// Every label in this mode gets the same white background, so the switch only changes
			// the text.
			switch (coupon1.label) {
				case 1:
					holder.typeLabel.setText("黑裙+");
					holder.typeLabel.setBackground(context.getResources().getDrawable(R.drawable.white_bg));
					break;
				case 2:
					holder.typeLabel.setText("蓝裙");
					holder.typeLabel.setBackground(context.getResources().getDrawable(R.drawable.white_bg));
					break;
				case 3:
					holder.typeLabel.setText("白裙");
					holder.typeLabel.setBackground(context.getResources().getDrawable(R.drawable.white_bg));
					break;
				case 4:
					holder.typeLabel.setText("黑裙");
					holder.typeLabel.setBackground(context.getResources().getDrawable(R.drawable.white_bg));
					break;

				default:
					holder.typeLabel.setText("通用");
					holder.typeLabel.setBackground(context.getResources().getDrawable(R.drawable.white_bg));
					break;
			}
			// A new listener on each bind points the arrow at this row's coupon, so a reused arrow
			// never toggles a previous row's flag.
			holder.arrowButton.setOnClickListener(new CouponToggleListener(usableMode, holder, coupon1));
		}
		return convertView;
	}

	class CouponViewHolder {
		public RelativeLayout background;
		public TextView price;
		public TextView limitMessage;
		public TextView couponName;
		public TextView validUntil;
		public TextView timeLimit;
		public TextView typeLabel;
		public View expandPanel;
		public ImageView arrowButton;
		public ImageView extraIcon;
		public ImageView checkIcon;
		public TextView notice;
	}
}
