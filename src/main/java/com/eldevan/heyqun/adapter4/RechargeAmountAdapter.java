/*
 * Shows recharge options as list rows, inflating a new row layout on every getView call instead of
 * reusing convertView. Each row shows the amount and, when positive, a bonus, both printed without
 * decimals when the value is whole. The row at selectedIndex, which starts at 0 and is changed
 * through setSelectedIndex, gets the selected background and the left image.
 */
package com.eldevan.heyqun.adapter4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_my.entity.BalanceRechargeBean;

import java.util.List;

public class RechargeAmountAdapter extends BaseAdapter {

    private Context context;
    private List<BalanceRechargeBean.RechargeActiveListBean> rechargeList;
    private int selectedIndex = 0;

    public RechargeAmountAdapter(Context context, List<BalanceRechargeBean.RechargeActiveListBean> rechargeList){

        this.context = context;
        this.rechargeList = rechargeList;
    }
    /**
     * Only stores and returns the index. Rows change their look on the next getView pass, so the
     * caller must trigger a redraw, for example with notifyDataSetChanged.
     */
    public int setSelectedIndex(int selectedIndex){

        this.selectedIndex = selectedIndex;
        return this.selectedIndex;
    }

    @Override
    public int getCount() {
        return rechargeList.size();
    }

    @Override
    public Object getItem(int position) {
        return rechargeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 加载布局为一个视图
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.b_recharge_amount, parent, false);
        TextView rechargeAmount = (TextView) view.findViewById(R.id.b_amount);
        TextView giveCoin = (TextView) view.findViewById(R.id.b_give_amount);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.b_recharge_rl);
        ImageView iv_recharge_left = (ImageView) view.findViewById(R.id.iv_recharge_left);
        // A whole amount loses its decimals: 100.0 prints as "100元" and 50.5 as "50.5元".
        if(rechargeList.get(position).getRechargeAmount() == (int)rechargeList.get(position).getRechargeAmount()){

            rechargeAmount.setText((int)rechargeList.get(position).getRechargeAmount()+"元");
        }else {
            rechargeAmount.setText(rechargeList.get(position).getRechargeAmount()+"元");
        }
        // A bonus of zero or less hides the bonus text entirely; a bonus of 20.0 prints as "送20元".
        if(rechargeList.get(position).getGiveCoin() > 0){
            giveCoin.setVisibility(View.VISIBLE);
            if(rechargeList.get(position).getGiveCoin() == (int)rechargeList.get(position).getGiveCoin()){

                giveCoin.setText("送"+(int)rechargeList.get(position).getGiveCoin()+"元");
            }else {
                giveCoin.setText("送"+rechargeList.get(position).getGiveCoin()+"元");
            }

        }else{
            giveCoin.setVisibility(View.GONE);

        }

        // With the default selectedIndex of 0, the first row is drawn as selected until another
        // index is set.
        if (selectedIndex == position) {//  点击选中模块
            giveCoin.setTextColor(context.getResources().getColor(R.color.c_color));
            rl.setBackground(context.getResources().getDrawable(R.drawable.b_recharge_shape_selected));
            iv_recharge_left.setVisibility(View.VISIBLE);
        } else {//未被选中模块

            rechargeAmount.setTextColor(context.getResources().getColor(R.color.b999999));
            giveCoin.setTextColor(context.getResources().getColor(R.color.bff6767));
            rl.setBackground(context.getResources().getDrawable(R.drawable.b_recharge_shape));
            iv_recharge_left.setVisibility(View.GONE);

        }
        return view;
    }
}
