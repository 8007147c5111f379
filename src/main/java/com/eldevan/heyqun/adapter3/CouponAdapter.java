/*
 * Binds each coupon bean to a reusable list row showing its amount or discount, name, end date,
 * store, limit text, label tag, status style and an expandable notice. getView caches child views
 * in a CouponViewHolder stored as the row's tag, then repaints every field from the bean. The
 * expanded flag lives on the bean, so CouponToggleListener flips it and animates the arrow, and a
 * later rebind restores the same state without animation. The label switch runs before the status
 * switch, so the status can override the label's colors and background.
 */
package com.eldevan.heyqun.adapter3;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.UserAllCouponBean;

import java.util.List;

public class CouponAdapter extends ArrayAdapter<UserAllCouponBean.CouponBean> {

    /**
     * Kept so getView inflates the same row layout that was passed to the superclass.
     */
    int layoutResId;

    public CouponAdapter(Context context, int resource, List<UserAllCouponBean.CouponBean> objects) {
        super(context, resource, objects);
        layoutResId = resource;
    }

    /**
     * Shrinks the characters from start (inclusive) to end (exclusive) to 60% of the surrounding
     * size; for "¥20" with 0 and 1, only the currency sign shrinks.
     */
    private Spannable makeSmallSpan(String text, int start, int end) {
        Spannable restriction = new SpannableString(text);
        restriction.setSpan(new RelativeSizeSpan(0.6f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return restriction;
    }

    /**
     * 旋转向上
     */
    private void rotateArrowUp(ImageView arrows) {
        // Ends at 360 degrees, which looks the same as 0, the collapsed angle getView sets on
        // rebind.
        ObjectAnimator animato = ObjectAnimator.ofFloat(arrows, "rotation", 180, 360);
        animato.setDuration(400);
        animato.start();
    }

    /**
     * 旋转向下
     */
    private void rotateArrowDown(ImageView arrows) {
        // Always starts from 0, so if an earlier collapse left the arrow at 360 the jump is
        // invisible; it ends at 180, the expanded angle getView sets.
        ObjectAnimator animato = ObjectAnimator.ofFloat(arrows, "rotation", 0, 180);
        animato.setDuration(400);
        animato.start();
    }

    /**
     * Suppresses lint's API-level warning for calls such as Context.getDrawable below.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        // With no recycled row, inflate and look up the children once; otherwise reuse the holder
        // stored as the tag at that first inflation.
        if (convertView == null) {
            // 创建优惠券item视图
            holder = new CouponViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
            holder.container = convertView.findViewById(R.id.rlCouponContainer);
            holder.priceText = convertView.findViewById(R.id.tvAmount);
            holder.limitText = convertView.findViewById(R.id.tvExpiration);
            holder.titleText = convertView.findViewById(R.id.tvCouponTitle);
            holder.validText = convertView.findViewById(R.id.tvValidDate);
            holder.storeText = convertView.findViewById(R.id.tvCouponStore);
            holder.labelText = convertView.findViewById(R.id.tvLabel);
            holder.divider = convertView.findViewById(R.id.viewCouponDivider);
            holder.toggleButton = convertView.findViewById(R.id.btnToggle);
            holder.statusIcon = convertView.findViewById(R.id.ivCouponStatus);
            holder.checkIcon = convertView.findViewById(R.id.ivCheckIcon);
            holder.noticeText = convertView.findViewById(R.id.tvCouponNotice);
            convertView.setTag(holder);
        } else {
            // 复用优惠券item视图
            holder = (CouponViewHolder) convertView.getTag();
        }

        holder.divider.setVisibility(View.GONE);
        UserAllCouponBean.CouponBean coupon = getItem(position);
        // Because isVisivle is kept on the bean rather than the view, a recycled row shows the
        // right state; rotation is set instantly to the toggle animations' end angles (180 open, 0
        // closed).
        if (coupon.isVisivle) {
            holder.noticeText.setVisibility(View.VISIBLE);
            holder.toggleButton.setRotation(180);
        } else {
            holder.noticeText.setVisibility(View.GONE);
            holder.toggleButton.setRotation(0);
        }

        // Both branches set visibility because a recycled row may carry the other state.
        if (coupon.isCheck) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        Spannable text;
        int couponType = coupon.getType(); // 获取优惠券类型
        if (couponType == 3) { // 当优惠券是折扣券的时候
            holder.priceText.setTextColor(getContext().getResources().getColor(R.color.mainRed));
            // If preferential*10 equals its int cast, the decimal is dropped: 0.8 gives 8.0 and
            // prints "8折", while 0.85 prints "8.5折".
            if (coupon.getPreferential() * 10 == (double) (int) (coupon.getPreferential() * 10)) {
                holder.priceText.setText(((int) (coupon.getPreferential() * 10)) + "折");
            } else {
                holder.priceText.setText(coupon.getPreferential() * 10 + "折"); // 设置折扣数字
            }
            String priceString = holder.priceText.getText().toString();
            // Only the last character, the "折" suffix, is shrunk.
            text = makeSmallSpan(priceString, priceString.length() - 1, priceString.length());
        } else {
            holder.priceText.setTextColor(getContext().getResources().getColor(R.color.bright_blue));
            // Same whole-number test on the raw amount: 20.0 shows "¥20", 19.9 shows "¥19.9".
            if (coupon.getPreferential() == (double) ((int) coupon.getPreferential())) {
                holder.priceText.setText("¥" + ((int) coupon.getPreferential()));
            } else {
                holder.priceText.setText("¥" + (coupon.getPreferential()));
            }
            String priceString = holder.priceText.getText().toString();
            text = makeSmallSpan(priceString, 0, 1);
        }
        // The plain text set above was only there to be read back; the spanned copy replaces it.
        holder.priceText.setText(text);
        holder.titleText.setText("           " + coupon.getName()); // 设置优惠券名称
        String dateString = DateFormatter.format("yyyy/MM/dd", coupon.getEndTime());
        holder.validText.setText("有效期至：" + dateString);
        holder.storeText.setText(coupon.getStoreName());
        holder.limitText.setText(coupon.limitMessage);
        // Each '*' in notice becomes a line break; notice must be non-null here.
        holder.noticeText.setText(coupon.notice.replaceAll("\\*", "\n"));
        // 获取私教券标签：0:通用; 1:黑裙+; 2:蓝裙; 3:白裙; 4:黑裙
        switch (coupon.label) {
            // Any label other than 1–4, including 0, falls to the default tag. Every branch makes
            // statusIcon visible; the status switch below may hide it again.
            case 1:
                holder.labelText.setText("黑裙+");
                holder.labelText.setTextColor(getContext().getResources().getColor(R.color.bright_blue));
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.labelText.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bonus_tag_3));
                break;
            case 2:
                holder.labelText.setText("蓝裙");
                holder.labelText.setTextColor(getContext().getResources().getColor(R.color.bright_blue));
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.labelText.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bonus_tag_2));
                break;
            case 3:
                holder.labelText.setText("白裙");
                holder.labelText.setTextColor(getContext().getResources().getColor(R.color.mainRed));
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.labelText.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bonus_tag_4));
                break;
            case 4:
                holder.labelText.setText("黑裙");
                holder.labelText.setTextColor(getContext().getResources().getColor(R.color.bright_blue));
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.labelText.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bonus_tag_1));
                break;
            default:
                holder.labelText.setText("通用");
                holder.labelText.setTextColor(getContext().getResources().getColor(R.color.bright_blue));
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.labelText.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bonus_tag_5));
                break;
        }

        // 获取优惠券状态：未使用 0  已使用 1 已过期 2
        switch (coupon.getStatus()) {
            // Statuses 0 and 2 differ only in the icon image, and both override the label's color
            // and background with the disabled tag. A status outside 0–2 matches no case, so the
            // background, title color and icon keep whatever the recycled row last showed.
            case 0: // 未使用
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.labelText.setTextColor(getContext().getResources().getColor(R.color.bright_blue));
                holder.labelText.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bonus_tag_disabled));
                holder.statusIcon.setImageResource(R.drawable.shape_coupon_unused);
                holder.titleText.setTextColor(getContext().getResources().getColor(R.color.coupon_title));

                // Type 2 gets the blue background; every other type, including discount type 3,
                // gets the default one.
                if (couponType != 2) {
                    holder.container.setBackground(getContext().getDrawable(R.drawable.shape_coupon_unused_bg));
                } else {
                    holder.container.setBackground(getContext().getDrawable(R.drawable.shape_coupon_unused_blue_bg));
                }
                break;
            case 1: // 已使用
                // Used coupons keep the label switch's colors, and here the background depends on
                // type 3 rather than type 2.
                holder.statusIcon.setVisibility(View.GONE);
                holder.titleText.setTextColor(getContext().getResources().getColor(R.color.coupon_title_gray));

                if (couponType == 3) { // 当优惠券为折扣券时
                    holder.container.setBackground(getContext().getDrawable(R.drawable.shape_coupon_finished_discount));
                } else {
                    holder.container.setBackground(getContext().getDrawable(R.drawable.shape_coupon_finished));
                }
                break;
            case 2: // 已过期
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.labelText.setTextColor(getContext().getResources().getColor(R.color.bright_blue));
                holder.labelText.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bonus_tag_disabled));
                holder.statusIcon.setImageResource(R.drawable.shape_coupon_expired);
                holder.titleText.setTextColor(getContext().getResources().getColor(R.color.coupon_title));

                if (couponType != 2) {
                    holder.container.setBackground(getContext().getDrawable(R.drawable.shape_coupon_unused_bg));
                } else {
                    holder.container.setBackground(getContext().getDrawable(R.drawable.shape_coupon_unused_blue_bg));
                }
                break;
        }

        // A new listener on each bind ties the reused holder to the bean now shown, so clicks on a
        // recycled row act on the right coupon.
        holder.toggleButton.setOnClickListener(new CouponToggleListener(holder, coupon));

        return convertView;
    }

    class CouponToggleListener implements View.OnClickListener {
        CouponViewHolder holder;
        UserAllCouponBean.CouponBean coupon;

        public CouponToggleListener(CouponViewHolder holder, UserAllCouponBean.CouponBean coupon) {
            this.holder = holder;
            this.coupon = coupon;
        }

        @Override
        public void onClick(View v) {
            // Writing the flag to the bean lets getView redraw the same expanded state after
            // scrolling.
            if (!coupon.isVisivle) {
                rotateArrowDown(holder.toggleButton);
                coupon.isVisivle = true;
                holder.noticeText.setVisibility(View.VISIBLE);
            } else {
                coupon.isVisivle = false;
                rotateArrowUp(holder.toggleButton);
                holder.noticeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Children are looked up once per inflated row and kept as its tag; the listener reads the
     * same fields getView writes.
     */
    class CouponViewHolder {
        public RelativeLayout container;
        public TextView priceText;
        public TextView limitText;
        public TextView titleText;
        public TextView validText;
        public TextView storeText;
        public TextView labelText;
        public View divider;
        public ImageView toggleButton;
        public ImageView statusIcon;
        public ImageView checkIcon;
        public TextView noticeText;
    }
}
