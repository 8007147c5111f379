/*
 * Renders a list of address choices as text cells, each styled as selected, selectable or
 * disabled. A caller stores the chosen address id with setSelectedId and then has the list redraw.
 * getView compares each item's id with that stored id to pick the drawable and text colour. Only
 * items whose isAble is 1 can appear selected.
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

public class AddressAdapter extends ArrayAdapter<ExceStoreTypeChoiceBean.AddressListBean> {
    int layoutResId;

    /**
     * Starts at -1, so before any choice is stored no item is highlighted unless an address id is
     * itself -1.
     */
    int selectedId = -1;

    public AddressAdapter(Context context, int layoutResId, List<ExceStoreTypeChoiceBean.AddressListBean> addressListBeen) {
        super(context, layoutResId, addressListBeen);
        this.layoutResId = layoutResId;

    }

    /**
     * Only stores and returns the id; it does not refresh the list, so rows change only when
     * getView runs again.
     */
    public int setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        return this.selectedId;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, which is why the
        // ViewHolder lint check is suppressed.
        View itemView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        TextView textView = (TextView) itemView.findViewById(R.id.criteria_tex);
        ExceStoreTypeChoiceBean.AddressListBean eta = getItem(position);
        textView.setText(eta.storeName);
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
            // Disabled items get the hint colour and plain background whatever the stored id is.
            textView.setTextColor(getContext().getResources().getColor(
                    R.color.btn_hint));
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.background_store_criteria));
        }

        return itemView;
    }
}
