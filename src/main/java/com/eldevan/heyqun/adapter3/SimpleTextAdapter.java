/*
 * Shows a list of strings, one per row, by inflating the given layout and putting the string into
 * its tv_comment TextView.
 */
package com.eldevan.heyqun.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;

import java.util.List;

public class SimpleTextAdapter extends ArrayAdapter<String> {

    int layoutId;

    public SimpleTextAdapter(
            Context context,
            int resource,
            List<String> objects
    ) {
        super(context, resource, objects);
        layoutId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Inflates a fresh row on every call and ignores convertView, so rows are never reused.
        // With a null parent, the layout_ attributes on the layout's root are not applied.
        convertView = View.inflate(parent.getContext(), layoutId, null);

        TextView comment = (TextView) convertView.findViewById(R.id.tv_comment);
        comment.setText(getItem(position));
        return convertView;
    }
}
