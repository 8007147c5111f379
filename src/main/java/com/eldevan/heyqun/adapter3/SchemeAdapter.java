/*
 * Lists a teacher's schedule schemes, each row with the scheme name, its creation date as
 * yyyy/MM/dd and a pin control. Tapping the pin asks for confirmation and then sends the scheme id
 * to HeyqunApi.updateTeacherTime through the shared Volley RequestQueue. When the server answers,
 * the adapter calls onSchemeChanged on its context, so that context must be a
 * RankCourseSettingActivity.
 */
package com.eldevan.heyqun.adapter3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import app.http.callback.DataCallback;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.entity.Result;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.TeacherTimeLvBean;
import com.eldevan.heyqun.moudle_my.view.activity.RankCourseSettingActivity;

import java.util.List;
import com.eldevan.heyqun.api.HeyqunApi;

public class SchemeAdapter extends BaseAdapter {

	public interface OnSchemeChangedListener {
		public void onSchemeChanged();
	}

	/**
	 * Queue used for every pin request; the adapter neither starts nor stops it.
	 */
	private RequestQueue requestQueue;
    private Context context;
    private List<TeacherTimeLvBean> schemes;

    public SchemeAdapter(RequestQueue requestQueue, Context context, List<TeacherTimeLvBean> schemes) {
        this.context = context;
        this.schemes = schemes;
        this.requestQueue = requestQueue;
    }

    @Override
    public int getCount() {
        return schemes.size();
    }

    @Override
    public Object getItem(int position) {
        return schemes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled, and their child views are looked up again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_lesson, parent,
                    false);
        }

        TextView title = (TextView) convertView.findViewById(R.id.lesson_title);
        TextView date = (TextView) convertView.findViewById(R.id.lesson_date_tv);
        View top = convertView.findViewById(R.id.lesson_pin);

        title.setText(schemes.get(position).name);
        date.setText(DateFormatter.format("yyyy/MM/dd", schemes.get(position).created));
        // Captured as a final copy so the listener keeps the id of the scheme bound now, even
        // after the row is recycled for another position.
        final int schemeId = schemes.get(position).id;
        // A fresh listener on every bind replaces the one left by the row's previous position.
        top.setOnClickListener(new SchemeTopListener(schemeId));
        return convertView;
    }



    /**
     * Holds one scheme id per row and drives the confirm-then-request flow.
     */
    public class SchemeTopListener implements View.OnClickListener{

        private int schemeId;

        public SchemeTopListener(
                int schemeId) {
            this.schemeId = schemeId;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder ca = new AlertDialog.Builder(context);
            ca.setTitle("提示").setMessage("将该方案置顶，作为当前方案?");
            // The negative button has no listener, so cancelling only closes the dialog and sends
            // nothing.
            ca.setNegativeButton("取消",null);
            ca.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The activity reloads the schemes once the server has answered the pin.
                    HeyqunApi.updateTeacherTime(requestQueue, schemeId, new DataCallback<Object>() {
                        @Override
                        public void onResult(Object result, int respCode) {
                            // onSchemeChanged is called whatever the response holds; the context
                            // cast throws ClassCastException if the adapter was created with any
                            // other context.
                            Result rd = (Result) result;
                            ((RankCourseSettingActivity)context).onSchemeChanged();
                        }
                    }, 0);

                }
            });
            // The dialog is built on the adapter's context, which must be an activity for an
            // AlertDialog window to show.
            ca.create().show();
        }
    }

}
