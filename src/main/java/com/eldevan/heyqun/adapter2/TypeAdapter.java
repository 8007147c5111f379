/*
 * Renders category choices as text cells styled as selected, selectable or disabled, in the same
 * way as the address list. The caller stores the chosen type id with setSelectedId and triggers a
 * redraw, and getView then compares each item's id against it. A cell is highlighted only when its
 * isAble is 1 and its id matches.
 */
package com.eldevan.heyqun.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_home_page.entity.ExceStoreTypeChoiceBean;

import java.util.List;

public class TypeAdapter extends ArrayAdapter<ExceStoreTypeChoiceBean.TypeListBean> {
    int layoutResId;

    /**
     * Left at the int default of 0, so an enabled type whose id is 0 shows as selected before
     * setSelectedId is called.
     */
    int selectedId;

    public TypeAdapter(Context context, int layoutResId, List<ExceStoreTypeChoiceBean.TypeListBean> typeListBeen) {
        super(context, layoutResId, typeListBeen);
        this.layoutResId = layoutResId;

    }

    /**
     * Stores and returns the id without refreshing the list.
     */
    public int setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        return this.selectedId;
    }


    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call, ignoring convertView.
        View itemView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        TextView textView = (TextView) itemView.findViewById(R.id.criteria_tex);
        ExceStoreTypeChoiceBean.TypeListBean eta = getItem(position);
        textView.setText(eta.name);
        if (1 == eta.isAble) {
            if (eta.id == selectedId) {
                textView.setBackground(getContext().getResources().getDrawable(R.drawable.background_store_criteria_selected));
                textView.setTextColor(getContext().getResources().getColor(
                        R.color.white));
            } else {
                textView.setTextColor(getContext().getResources().getColor(
                        R.color.black_orhor));
                textView.setBackground(getContext().getResources().getDrawable(R.drawable.background_store_criteria));
            }
        } else {
            // Disabled types get the hint colour regardless of selection.
            textView.setTextColor(getContext().getResources().getColor(
                    R.color.btn_hint));
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.background_store_criteria));
        }

        return itemView;
    }
}
