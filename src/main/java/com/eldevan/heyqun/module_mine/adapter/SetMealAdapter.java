/*
 * Shows the user's cards in a list, one row per SetMealBean, with name, card info, course count
 * and validity. Rows are recycled through a ViewHolder kept in each row's tag, so the four text
 * views are looked up only when a row is first inflated. Every text is set on each call, so no
 * text from a recycled row's earlier card survives.
 */
package com.eldevan.heyqun.module_mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.module_mine.entity.SetMealBean;

import java.util.List;

/**
 * Rows of the user's cards: name, card info, course count and validity.
 */
public class SetMealAdapter extends BaseAdapter {
    private Context context;
    private List<SetMealBean> setMeals;

    public SetMealAdapter(Context context, List<SetMealBean> setMeals) {
        this.context = context;
        this.setMeals = setMeals;
    }

    @Override
    public int getCount() {
        return setMeals.size();
    }

    @Override
    public Object getItem(int position) {
        return setMeals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Fresh row: inflate and cache the four views in a holder; a recycled row brings its
        // holder back through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_setmeal_card_lv_item, parent, false);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            holder.cardInfoText = (TextView) convertView.findViewById(R.id.cardInfoText);
            holder.courseNumText = (TextView) convertView.findViewById(R.id.courseNumText);
            holder.validityText = (TextView) convertView.findViewById(R.id.validityText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SetMealBean setMeal = setMeals.get(position);
        holder.nameText.setText(setMeal.getName());
        holder.cardInfoText.setText(setMeal.getCardInfo());
        // The count gets the 课时 suffix appended, e.g. a count of 12 shows as "12课时".
        holder.courseNumText.setText(setMeal.getCourseNum() + "课时");
        holder.validityText.setText(setMeal.getValidity());
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
        TextView cardInfoText;
        TextView courseNumText;
        TextView validityText;
    }
}
