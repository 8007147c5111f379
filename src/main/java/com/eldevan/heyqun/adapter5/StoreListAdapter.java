/*
 * Lists stores in course_item rows. Each row shows the store name, the address with a formatted
 * distance, up to two labels, and an activity tag when the store has active entries. Child views
 * are cached in a StoreHolder on the row's tag. Each bind first hides both labels and the tag,
 * then shows only what the current store supplies, so a reused row never keeps another store's
 * labels.
 */
package com.eldevan.heyqun.adapter5;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_yoga.entity.MapStoreListBean;

import java.util.List;

public class StoreListAdapter extends BaseAdapter {

    private Context context;
    private List<MapStoreListBean> stores;

    public StoreListAdapter(Context context, List<MapStoreListBean> stores) {
        this.context = context;
        this.stores = stores;
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreHolder holder;
        // The holder is built once per inflated row and read back from the tag afterwards.
        if (null == convertView) {
            holder = new StoreHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.course_item, parent, false);
            holder.storeName = (TextView) convertView.findViewById(R.id.course_name_text_view);
            holder.addressView = (TextView) convertView.findViewById(R.id.course_address_textview);
            holder.label1View = (TextView) convertView.findViewById(R.id.label1);
            holder.label2View = (TextView) convertView.findViewById(R.id.label2);
            holder.activeTagView = (TextView) convertView.findViewById(R.id.preferential_activity_tag);
            convertView.setTag(holder);
        } else {
            holder = (StoreHolder) convertView.getTag();
        }
        holder.label1View.setVisibility(View.GONE);
        holder.label2View.setVisibility(View.GONE);
        holder.activeTagView.setVisibility(View.GONE);

        holder.storeName.setText(stores.get(position).getStoreName());
        // Address and distance are joined with a middle dot; getFormateJuli turns the raw getJuli
        // value into the shown text.
        holder.addressView.setText(stores.get(position).getAddress() + " · " + MapStoreListBean.getFormateJuli(stores.get(position).getJuli()));
        // labels is a comma-separated string, and only its first two parts are shown: a,b,c shows
        // a and b, and a alone fills only the first label. An empty or null string leaves both
        // labels hidden.
        String labels = stores.get(position).getLableName();
        if (!TextUtils.isEmpty(labels)) {
            String[] labelsArr = labels.split(",");
            if (labelsArr.length > 0) {
                holder.label1View.setVisibility(View.VISIBLE);
                holder.label1View.setText(labelsArr[0]);
            }
            if (labelsArr.length > 1) {
                holder.label2View.setVisibility(View.VISIBLE);
                holder.label2View.setText(labelsArr[1]);
            }
        }
        // Whether the tag shows depends only on whether getCourseAddressActive has entries, and
        // this line expects that list not to be null.
        int size = stores.get(position).getCourseAddressActive().size();
        if (size > 0) {
            holder.activeTagView.setVisibility(View.VISIBLE);
        } else {
            holder.activeTagView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class StoreHolder {
        public TextView storeName;
        public TextView label1View;
        public TextView label2View;
        public TextView activeTagView;
        public TextView addressView;
    }
}
