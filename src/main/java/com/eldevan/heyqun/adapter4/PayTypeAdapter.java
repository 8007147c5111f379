/*
 * Lists payment lines, each with a name and an amount. A fresh row is inflated on every getView
 * call instead of reusing convertView, so no state carries over between rows. Each row's colour
 * depends on its place in the list, and a first row named 支付方式 shows the payment channel instead
 * of an amount.
 */
package com.eldevan.heyqun.adapter4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_pay.entity.XBKpaytypeBean;

import java.util.List;

public class PayTypeAdapter extends BaseAdapter {

	private List<XBKpaytypeBean> payTypes;

	public PayTypeAdapter(List<XBKpaytypeBean> payTypes) {
		this.payTypes = payTypes;
	}

	@Override
	public int getCount() {
		return payTypes.size();
	}

	@Override
	public XBKpaytypeBean getItem(int position) {
		return payTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xbk_pay_type_item, parent, false);

		TextView typeNameView = (TextView) convertView.findViewById(R.id.paytype_name);
		TextView payNumView = (TextView) convertView.findViewById(R.id.num);
		// With several rows only the last one is highlighted
		if (payTypes.size() > 1) {

			// E.g. with three rows, positions 0 and 1 stay in the disabled colour, and position 2
			// turns black with its amount in func_default.
			typeNameView.setTextColor(parent.getContext().getResources().getColor(R.color.default_secondary_disabled));
			payNumView.setTextColor(parent.getContext().getResources().getColor(R.color.default_secondary_disabled));
			if (position == payTypes.size() - 1) {
				typeNameView.setTextColor(parent.getContext().getResources().getColor(R.color.black));
				payNumView.setTextColor(parent.getContext().getResources().getColor(R.color.func_default));
			}
		} else {
			typeNameView.setTextColor(parent.getContext().getResources().getColor(R.color.black));
			payNumView.setTextColor(parent.getContext().getResources().getColor(R.color.func_default));
		}

		typeNameView.setText(payTypes.get(position).getPayTypeName());
		payNumView.setText("¥" + payTypes.get(position).getPayNum());
		// Replaces the amount text: label 1 gives 支付宝, 2 gives 微信, and any other value falls to
		// 银行卡. Only position 0 is checked for this.
		if (position == 0 && "支付方式".equals(payTypes.get(position).getPayTypeName())) {
			payNumView.setText(
					payTypes.get(position).getPayTypeLbl() == 1 ? "支付宝" : payTypes.get(position).getPayTypeLbl() == 2 ? "微信" : "银行卡");
		}

		return convertView;
	}

}
