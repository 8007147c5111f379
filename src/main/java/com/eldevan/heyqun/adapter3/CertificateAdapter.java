/*
 * Lists teacher certificates by course name, one row per item of the ArrayAdapter's backing list.
 * getView inflates the caller-given layout afresh for every row, ignoring convertView, and writes
 * courseName into that layout's android.R.id.text1 TextView.
 */
package com.eldevan.heyqun.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.moudle_my.entity.TeacherCertificateListBean;

import java.util.List;

public class CertificateAdapter extends ArrayAdapter<TeacherCertificateListBean> {

	int layoutResId;

	public CertificateAdapter(Context context, int resource,
			List<TeacherCertificateListBean> objects) {
		super(context, resource, objects);
		layoutResId = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View inflate = View.inflate(getContext(), layoutResId, null);
		TextView simple_text = (TextView) inflate
				.findViewById(android.R.id.text1);
		String simpleText = this.getItem(position).courseName;
		simple_text.setText(simpleText);
		return inflate;
	}

}
