/*
 * Shows a list of named choices, styling each name as enabled or disabled from the bean's
 * clickAble flag. Each row is a single TextView from item_yogachoice; the list passed in is used
 * as is, so changes to it show after the adapter is told to refresh.
 */
package com.eldevan.heyqun.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_my.entity.YogaChoiceBean;

import java.util.List;

/**
 * 瑜伽选择
 */
public class YogaChoiceAdapter extends BaseAdapter{
    private Context context;
    private List<YogaChoiceBean> items;

    public YogaChoiceAdapter(List<YogaChoiceBean> items,Context context){
        this.context = context;
        this.items=items;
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
        // Inflates a new row on every call and ignores convertView, so no state carries over from
        // another row, at the cost of an inflate per bind.
        View view= LayoutInflater.from(context).inflate(R.layout.item_yogachoice,parent,false);
        TextView nameText=(TextView) view.findViewById(R.id.nameTxt);
        YogaChoiceBean bean = items.get(position);
        // Enabled names get the selector background, whose look can follow the view's pressed or
        // selected state; disabled ones get a fixed background and gray text.
        if(bean.clickAble){  //不禁用
            nameText.setBackground(context.getResources().getDrawable(R.drawable.selector_yogachhoice_txtbg));
            nameText.setTextColor(context.getResources().getColor(R.color.black));
            nameText.setTextColor(context.getResources().getColor(R.color.text_intro));
        }else{   //禁用
            nameText.setTextColor(context.getResources().getColor(R.color.white));
            nameText.setBackground(context.getResources().getDrawable(R.drawable.item_yogachoice_bg2));
            nameText.setTextColor(context.getResources().getColor(R.color.gray));
        }
        nameText.setText(bean.name);
        return view;
    }
}
