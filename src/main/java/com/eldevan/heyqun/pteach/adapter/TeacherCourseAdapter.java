/*
 * Renders course rows from TeacherXBKbean items: picture, name, start time with store, a badge,
 * the current and original prices, and a rating. getView reads every field from the item at the
 * given position. It sets the badge's visibility on each call, so a recycled row never keeps a
 * stale badge. Images go through ApiRequests.toAbsoluteUrl and the supplied Volley ImageLoader.
 */
package com.eldevan.heyqun.pteach.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_pteach.entity.TeacherXBKbean;

import java.util.List;

public class TeacherCourseAdapter extends BaseAdapter {

	private Context context;
	private List<TeacherXBKbean> items;
	private ImageLoader imageLoader;

	public TeacherCourseAdapter(Context context, List<TeacherXBKbean> items,
			ImageLoader imageLoader) {
		this.context = context;
		this.items = items;
		this.imageLoader = imageLoader;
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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null)
			view = LayoutInflater.from(context).inflate(
					R.layout.adapter_pteach_course, parent, false);

		NetworkImageView imageView = (NetworkImageView) view
				.findViewById(R.id.imageView);
		ImageView iconView = (ImageView) view
				.findViewById(R.id.adapter_pteach_course_plug_icon);
		TextView plugTextView = (TextView) view
				.findViewById(R.id.adapter_pteach_course_plug_text);

		// isPlug is boxed and may be null; comparing through Integer.valueOf(1).equals treats null
		// like any value other than 1, hiding the badge instead of failing on unboxing.
		Integer isPlug = items.get(position).isPlug;
		if (Integer.valueOf(1).equals(isPlug)) {
			iconView.setVisibility(View.VISIBLE);
			plugTextView.setVisibility(View.VISIBLE);

			iconView.setImageResource(R.drawable.pteach_banli_icon);
			plugTextView.setText(items.get(position).groupTip);
		} else {
			iconView.setVisibility(View.GONE);
			plugTextView.setVisibility(View.GONE);
		}

		TextView nameText = (TextView) view
				.findViewById(R.id.adapter_pteach_course_name);
		TextView timeText = (TextView) view
				.findViewById(R.id.adapter_pteach_course_time);
		TextView priceView = (TextView) view
				.findViewById(R.id.adapter_pteach_course_price);
		TextView priceView2 = (TextView) view
				.findViewById(R.id.adapter_pteach_course_price2);
		RatingBar star = (RatingBar) view.findViewById(R.id.adapter_ratingbar);
		imageView.setImageUrl(
				ApiRequests.toAbsoluteUrl(items.get(position).img), imageLoader);
		nameText.setText(items.get(position).name);

		// Formed from the start time's hours and minutes, a middle dot, then the store name, for
		// example 19:30· followed by the store.
		String timeString = DateFormatter.format("HH:mm",
				items.get(position).startTime) + "·" + items.get(position).storeName;
		timeText.setText(timeString);

		int status = items.get(position).status;
		
		double price = items.get(position).price;
		String oldPrice = items.get(position).oldPrice;
		
		// oldPrice arrives as text and must parse as a number: Double.valueOf throws
		// NullPointerException on null and NumberFormatException on non-numeric text.
		double oldPriceValue = Double.valueOf(oldPrice);
		double currentPrice = price;

		// The current price is concatenated as a double, so 30 shows as ¥30.0, while the original
		// price prints its text unchanged.
		priceView.setText("¥" + currentPrice);

		// Strike through the original price when it differs from the current one
		if (currentPrice != oldPriceValue) {
			priceView2.setText("¥" + oldPrice);
			priceView2.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			// Clearing the text hides the old price when the two are equal, including on a row
			// recycled from one that showed it.
			priceView2.setText("");
		}

		// level is applied as raw progress, so what it means depends on the RatingBar's configured
		// maximum.
		star.setProgress(items.get(position).level);

		return view;
	}

}
