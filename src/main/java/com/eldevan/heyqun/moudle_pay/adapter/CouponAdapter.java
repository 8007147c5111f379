/*
 * Backs a list holding a mix of coupon and once-card items. For each row, getView checks the
 * item's type, writes its name and its price after a yen sign, and shows the check image only on
 * the row whose position equals selected. select just stores the index, so the caller must call
 * notifyDataSetChanged afterwards for rows to redraw, as CouponCheckedListener does.
 */
package com.eldevan.heyqun.moudle_pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_pay.entity.CouponBean;

import java.util.List;

/**
 * Once cards and coupons of CouponActivity, one row each: name, value and a mark on the row
 * picked with select (-1 marks none).
 */
public class CouponAdapter extends BaseAdapter {

	private Context context;
	private List<Object> items;
	/**
	 * -1 matches no position, so no row shows the mark until select is called.
	 */
	private int selected = -1;

	public CouponAdapter(Context context, List<Object> items) {
		this.context = context;
		this.items = items;
	}

	public void select(int position) {
		selected = position;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every view in the row, including the mark's visibility, is set
		// again below for the current item.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pay_coupon_choose_item, parent, false);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.pay_coupon_name_text);
		TextView priceText = (TextView) convertView.findViewById(R.id.pay_coupon_price_text);
		View checkedView = convertView.findViewById(R.id.pay_coupon_checked_image);
		Object item = items.get(position);
		if (item instanceof CouponBean.CouponsBean) {
			CouponBean.CouponsBean coupon = (CouponBean.CouponsBean) item;
			nameText.setText(coupon.getRemarks());
			priceText.setText("¥" + coupon.getPreferential());
		} else {
			CouponBean.OnceCardBean card = (CouponBean.OnceCardBean) item;
			nameText.setText(card.getName());
			priceText.setText("¥" + card.getCourseSalePrice());
		}
		// INVISIBLE keeps the mark's space, so text does not shift between picked and unpicked
		// rows.
		checkedView.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
