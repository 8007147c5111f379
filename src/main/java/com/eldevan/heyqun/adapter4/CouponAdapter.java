/*
 * Binds a PayCardCouponBean to coupon rows, showing either its usable list or its disabled list as
 * chosen once in the constructor. getCount and getItem read the chosen list. getView reuses rows
 * through CouponViewHolder, then fills in the name, end date, store, limit text, a label badge, a
 * background and a price string whose first or last character is shrunk by buildSizedSpan. Each
 * row's arrow gets a CouponToggleListener that flips the coupon's isVisivle flag in the shared
 * bean and shows or hides the notice with a rotation, and getView reads that same flag when a
 * disabled row is bound again.
 */
package com.eldevan.heyqun.adapter4;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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
import com.eldevan.heyqun.moudle_pay.entity.PayCardCouponBean;

public class CouponAdapter extends BaseAdapter {

    /**
     * Shared with every CouponToggleListener, which writes isVisivle back into these coupon
     * objects; that is how a disabled row's expanded state outlives view reuse.
     */
    private PayCardCouponBean coupons;
    private boolean isUsableCoupon = false; //用来区分可用和不可用卡券的标志

    public CouponAdapter(PayCardCouponBean coupons, boolean isUsableCoupon){

        this.coupons = coupons;
        this.isUsableCoupon = isUsableCoupon; //是否显示可用的卡券

    }

    @Override
    public int getCount() {
        // Counts only the list picked by isUsableCoupon, so one adapter never mixes usable and
        // disabled coupons.
        return isUsableCoupon?coupons.getUsableCoupon().size():coupons.getDisabledCoupon().size();
    }

    @Override
    public Object getItem(int position) {
        // position indexes the same list that getCount measured.
        return isUsableCoupon?coupons.getUsableCoupon().get(position):coupons.getDisabledCoupon().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A layout is inflated only when the list offers no old view; otherwise the holder kept in
        // its tag is reused, so each property a branch below sets must also be set on every other
        // path, or a reused row keeps values from its previous coupon.
        CouponViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            // 加载布局为一个视图
            viewHolder = new CouponViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.b_pay_coupon_item, parent, false);

            viewHolder.container = (RelativeLayout) view.findViewById(R.id.b_coupon_item_rl);
            viewHolder.priceText = (TextView) view.findViewById(R.id.b_coupon_preferential);
            viewHolder.limitText = (TextView) view.findViewById(R.id.b_coupon_proviso);
            viewHolder.titleText = (TextView) view.findViewById(R.id.b_coupon_title);
            viewHolder.validText = (TextView) view.findViewById(R.id.b_coupon_valid_end);
            viewHolder.storeText = (TextView) view.findViewById(R.id.b_coupon_store);
            viewHolder.labelText = (TextView) view.findViewById(R.id.b_coupon_black_label);
            viewHolder.dividerView = view.findViewById(R.id.b_divider_view);
            viewHolder.arrowIcon = (ImageView) view.findViewById(R.id.b_arrow_iv);
            viewHolder.expandIcon = (ImageView) view.findViewById(R.id.b_coupon_expand_icon);
            viewHolder.checkedIcon = (ImageView) view.findViewById(R.id.b_coupon_isChecked_icon);
            viewHolder.noticeText = (TextView) view.findViewById(R.id.b_coupon_notice);

            // Keeping the holder in the tag lets the else branch skip all the findViewById
            // lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
            view = convertView;
        }
        if(isUsableCoupon){ //显示可用卡券
            final PayCardCouponBean.UsableCouponBean usableCoupon = coupons.getUsableCoupon().get(position);

            viewHolder.titleText.setText("            "+usableCoupon.name); //名称
            // The end time is printed with the pattern yyyy/MM/dd after the prefix text.
            String valieEnd = DateFormatter.format("yyyy/MM/dd",usableCoupon.endTime); //有效期
            viewHolder.validText.setText("有效期至："+valieEnd);
            viewHolder.storeText.setText(usableCoupon.storeName);//适用门店
            viewHolder.limitText.setText(usableCoupon.limitMessage);//限制信息
            viewHolder.noticeText.setText(usableCoupon.notice);//限制信息
            viewHolder.noticeText.setVisibility(View.GONE);// notice默认不显示
            viewHolder.arrowIcon.setVisibility(View.GONE);// 可用的时候是没有 展开图标的
            int type = usableCoupon.type;//卡券lei'xing
            viewHolder.titleText.setTextColor(parent.getContext().getResources().getColor(R.color.b13121C));
            // Type 3 shows a discount and gets the bg_02 background; any other type shows an
            // amount with bg_01.
            if(type == 3){//折扣卡券
                viewHolder.container.setBackground(parent.getContext().getDrawable(R.drawable.b_coupon_bg_02)); //l卡券背景
                viewHolder.priceText.setTextColor(parent.getContext().getResources().getColor(R.color.c_color));
                // The text drops the decimals only when preferential times ten is whole. For
                // example, 0.5 gives 5.0, equal to its int cast, so the text is "5折", while 0.75
                // gives 7.5, which is not whole, so the text is "7.5折".
                if(usableCoupon.preferential * 10 == (int)(usableCoupon.preferential * 10)){
                    viewHolder.priceText.setText((int)(usableCoupon.preferential*10)+"折"); // 右侧数值
                }else {
                    viewHolder.priceText.setText(usableCoupon.preferential*10+"折"); // 右侧数值
                }
                String pricetext = viewHolder.priceText.getText().toString();
                // The span covers only the last character. For "7.5折" the length is 4, so the span
                // runs from 3 to 4.
                Spannable span = buildSizedSpan(pricetext, pricetext.length()-1, pricetext.length()); //设置"折"的大小
                viewHolder.priceText.setText(span);
            }else{ //直接优惠卡券
                viewHolder.container.setBackground(parent.getContext().getDrawable(R.drawable.b_coupon_bg_01)); //l卡券背景
                viewHolder.priceText.setTextColor(parent.getContext().getResources().getColor(R.color.white));
                // For example, 20.0 equals its int cast and prints as "¥20", while 12.5 prints as
                // "¥12.5".
                if(usableCoupon.preferential == (int)(usableCoupon.preferential)){
                    viewHolder.priceText.setText("¥"+(int)(usableCoupon.preferential)); // 右侧数值
                }else {
                    viewHolder.priceText.setText("¥"+(usableCoupon.preferential)); // 右侧数值
                }
                // The span from 0 to 1 covers only the leading currency sign.
                Spannable span = buildSizedSpan(viewHolder.priceText.getText().toString(), 0 ,1); //设置"¥"的大小
                viewHolder.priceText.setText(span);
            }
            // Only checkStatus 1 shows the tick; any other value hides it.
            if(usableCoupon.checkStatus == 1){ //选中状态
                viewHolder.checkedIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.checkedIcon.setVisibility(View.GONE);
            }
            viewHolder.dividerView.setVisibility(View.GONE);//默认可用的分割线是隐藏的
            viewHolder.expandIcon.setVisibility(View.GONE);
            int label = usableCoupon.label;
            // Labels 1 to 4 each get their own text and badge shape; any other value, zero
            // included, falls to the default badge.
            switch (label){
                case 1:
                    viewHolder.labelText.setText("黑裙+");
                    viewHolder.labelText.setBackground(parent.getContext().getResources().getDrawable(R.drawable.shape_circle_rectengle_orange));
                    break;
                case 2:
                    viewHolder.labelText.setText("蓝裙");
                    viewHolder.labelText.setBackground(parent.getContext().getResources().getDrawable(R.drawable.b_coupon_blue_semicircle));
                    break;
                case 3:
                    viewHolder.labelText.setText("白裙");
                    viewHolder.labelText.setBackground(parent.getContext().getResources().getDrawable(R.drawable.b_coupon_white_semicircle));
                    break;
                case 4:
                    viewHolder.labelText.setText("黑裙");
                    viewHolder.labelText.setBackground(parent.getContext().getResources().getDrawable(R.drawable.shape_circle_rectengle_black));
                    break;
                default:
                    viewHolder.labelText.setText("通用");
                    viewHolder.labelText.setBackground(parent.getContext().getResources().getDrawable(R.drawable.b_coupon_normal_semicircle));
                    break;
            }
            // The listener keeps this holder and this position. Because it is replaced on every
            // bind, a reused row never toggles the coupon it showed before.
            viewHolder.arrowIcon.setOnClickListener(new CouponToggleListener(viewHolder, true, coupons, position));//控制展开

        }else { //显示不可用卡券
            final PayCardCouponBean.DisabledCouponBean disabledCouponBean = coupons.getDisabledCoupon().get(position);
            viewHolder.titleText.setText("           "+disabledCouponBean.name); //卡券名称

            String validEnd = DateFormatter.format("yyyy/MM/dd", disabledCouponBean.endTime); //有效期
            viewHolder.validText.setText("有效期至:"+validEnd);
            viewHolder.storeText.setText(disabledCouponBean.storeName);
            viewHolder.limitText.setText(disabledCouponBean.limitMessage);
            viewHolder.noticeText.setText(disabledCouponBean.notice);//限制信息
            // Restores the expanded state saved by the toggle: an expanded row shows its notice
            // with the arrow at 180 degrees, which is where rotateBack ends, and a collapsed row
            // sits at 0.
            if(disabledCouponBean.isVisivle) {
                viewHolder.noticeText.setVisibility(View.VISIBLE);
                viewHolder.arrowIcon.setRotation(180f);
            } else {
                viewHolder.noticeText.setVisibility(View.GONE);
                viewHolder.arrowIcon.setRotation(0f);
            }
            viewHolder.checkedIcon.setVisibility(View.GONE); //不可用默认是未选中状态
            viewHolder.expandIcon.setVisibility(View.GONE); //默认是不显示的
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            int label = disabledCouponBean.label;
            // Only the text depends on the label here; the badge background is the same white
            // shape for every disabled coupon, set just after the switch.
            switch (label){
                case 1:
                    viewHolder.labelText.setText("黑裙+");
                    break;
                case 2:
                    viewHolder.labelText.setText("蓝裙");
                    break;
                case 3:
                    viewHolder.labelText.setText("白裙");
                    break;
                case 4:
                    viewHolder.labelText.setText("黑裙");
                    break;
                default:
                    viewHolder.labelText.setText("通用");
                    break;
            }

            viewHolder.labelText.setBackground(parent.getContext().getResources().getDrawable(R.drawable.b_coupon_white_semicircle));
            viewHolder.titleText.setTextColor(parent.getContext().getResources().getColor(R.color.b808080));
            int type = disabledCouponBean.type; //卡券lei'xing
            // The background is chosen by type 2, while the price format below is chosen by type
            // 3, so a type 3 coupon gets bg_04.
            if(type == 2){
                viewHolder.container.setBackground(parent.getContext().getDrawable(R.drawable.b_coupon_bg_03)); //l卡券背景
            }else{
                viewHolder.container.setBackground(parent.getContext().getDrawable(R.drawable.b_coupon_bg_04)); //l卡券背景
            }

            String priceText;
            int strateEnd;
            int strateStart;
            if(type == 3){//折扣卡券
                viewHolder.priceText.setTextColor(parent.getContext().getResources().getColor(R.color.white));
                if(disabledCouponBean.preferential * 10 == (int)(disabledCouponBean.preferential * 10)){
                    viewHolder.priceText.setText((int)(disabledCouponBean.preferential*10)+"折"); // 右侧数值
                }else {
                    viewHolder.priceText.setText(disabledCouponBean.preferential*10+"折"); // 右侧数值
                }
                String pricetext = viewHolder.priceText.getText().toString();
                // Despite their names, strateEnd holds the span's start and strateStart its end.
                // For "5折" they are 1 and 2, so only the last character is shrunk.
                strateEnd = pricetext.length()-1;
                strateStart = pricetext.length();
            }else{

                viewHolder.priceText.setTextColor(parent.getContext().getResources().getColor(R.color.white));
                if(disabledCouponBean.preferential == (int)(disabledCouponBean.preferential)){
                    viewHolder.priceText.setText("¥"+(int)(disabledCouponBean.preferential)); // 右侧数值
                }else {
                    viewHolder.priceText.setText("¥"+(disabledCouponBean.preferential)); // 右侧数值
                }
                // For "¥20" the span runs from 0 to 1, so only the currency sign is shrunk.
                strateEnd = 0;
                strateStart =1;
            }
            priceText = viewHolder.priceText.getText().toString();
            // One span call serves both price formats, using the indices chosen in the branch
            // above.
            Spannable span = buildSizedSpan(priceText, strateEnd, strateStart);
            viewHolder.priceText.setText(span);
            // 点击该属性控制不可用理由的展开与关闭
            viewHolder.arrowIcon.setOnClickListener(new CouponToggleListener(viewHolder, false, coupons, position));


        }
        return view;
    }
    /**
     *构建右侧小一些的字体显示
     */
    private Spannable buildSizedSpan (String text, int start ,int end){
        // RelativeSizeSpan(0.6f) draws the covered characters at 60 percent of the view's text
        // size. start is inclusive and end exclusive, and both must lie within the text or setSpan
        // throws.
        Spannable span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(0.6f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //SPAN_EXCLUSIVE_EXCLUSIVE ： 前后都不包括
        return span;
    }
    /**
     * Its fields are looked up once per inflated row and then reused for every coupon that row
     * shows.
     */
    class CouponViewHolder{
        public RelativeLayout container;
        public TextView priceText,
                limitText,titleText,
                validText,storeText,
                labelText, noticeText;

        public ImageView arrowIcon,
                expandIcon, checkedIcon;
        public View dividerView;

    }

    /**
     * Toggles one coupon's notice. It finds the coupon again through isUsableCoupon and position
     * on each click rather than holding the coupon object itself.
     */
    class CouponToggleListener implements View.OnClickListener{
        boolean isUsableCoupon;
        int position;
        CouponViewHolder viewHolder;
        PayCardCouponBean coupon;

        public CouponToggleListener(CouponViewHolder viewHolder, boolean isUsableCoupon, PayCardCouponBean coupon, int position){

            this.viewHolder = viewHolder;
            this.isUsableCoupon = isUsableCoupon;
            this.coupon = coupon;
            this.position = position;
        }
        /**
         * Turns the arrow from 180 to 360 degrees over 400 ms, which looks the same as the 0 that
         * getView uses for collapsed rows.
         */
        private void rotateForward(ImageView view) {
            ObjectAnimator o = ObjectAnimator.ofFloat(view, "rotation", 180f, 360f);
            o.setDuration(400);
            o.start();
        }
        /**
         * Turns the arrow from 0 to 180 degrees over 400 ms, ending at the angle that getView
         * restores for expanded rows.
         */
        private void rotateBack(ImageView view) {
            ObjectAnimator o = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
            o.setDuration(400);
            o.start();
        }
        @Override
        public void onClick(View v) {

            // A hidden notice is shown, marked visible and the method returns early; a visible one
            // is marked hidden and falls through to the shared collapse steps at the end.
            if(isUsableCoupon) {
                if(!coupon.getUsableCoupon().get(position).isVisivle) {//不显示
                    this.rotateBack(viewHolder.arrowIcon);
                    coupon.getUsableCoupon().get(position).isVisivle = true;
                    viewHolder.noticeText.setVisibility(View.VISIBLE);
                    return;
                }else
                    coupon.getUsableCoupon().get(position).isVisivle = false;
            }else {//不显示
                if(!coupon.getDisabledCoupon().get(position).isVisivle){
                    this.rotateBack(viewHolder.arrowIcon);
                    coupon.getDisabledCoupon().get(position).isVisivle = true;
                    viewHolder.noticeText.setVisibility(View.VISIBLE);
                    return;
                }else
                    coupon.getDisabledCoupon().get(position).isVisivle = false;
            }
            // This is reached only on the collapse path, after the flag has been set to false in
            // either branch.
            this.rotateForward(viewHolder.arrowIcon);
            viewHolder.noticeText.setVisibility(View.GONE);
        }
    }

}
