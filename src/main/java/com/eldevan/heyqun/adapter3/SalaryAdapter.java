/*
 * Shows salary entries as numbered rows. getView inflates a new row each time, numbers it from its
 * position, formats startTime as MM-dd HH:mm, and turns the numeric course type and status codes
 * into Chinese labels. It then prints salaryTotal. getItem is narrowed to return ContentBean, so
 * callers need no cast.
 */
package com.eldevan.heyqun.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.SalaryListBean;

import java.util.List;

public class SalaryAdapter extends BaseAdapter {
    private Context context;
    private List<SalaryListBean.ContentBean> items;

    public SalaryAdapter(Context context, List<SalaryListBean.ContentBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The return type is narrowed from Object, which is allowed for an override, so callers get
     * the typed entry directly.
     */
    @Override
    public SalaryListBean.ContentBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is unused, so every field below starts from the layout's defaults on each
        // call.
        View view = LayoutInflater.from(context).inflate(R.layout.teacher_salary_lv_item, parent, false);
        TextView numText = (TextView) view.findViewById(R.id.idTV);
        TextView timeText = (TextView) view.findViewById(R.id.timeTV);
        TextView courseNameText = (TextView) view.findViewById(R.id.courseTV);
        TextView storeText = (TextView) view.findViewById(R.id.addressTV);
        TextView typeText = (TextView) view.findViewById(R.id.typeTV);
        TextView statusText = (TextView) view.findViewById(R.id.statusTV);
        TextView salaryText = (TextView) view.findViewById(R.id.feeTV);

        SalaryListBean.ContentBean salaryListBean = items.get(position);
        // Numbering starts at 1, so position 0 shows "1". Appending to an empty string makes a
        // String, whereas passing an int straight to setText would be read as a string resource
        // id.
        numText.setText("" + (position + 1));
        timeText.setText(DateFormatter.format("MM-dd HH:mm", Long.valueOf(salaryListBean.startTime)));
        courseNameText.setText(salaryListBean.courseName);
        storeText.setText(salaryListBean.storeName);
        // Only codes 1 to 3 have labels. With no default case, any other code leaves the layout's
        // default text, because the row is always newly inflated.
        switch (salaryListBean.courseType) {
            case 1:
                typeText.setText("小班课");
                break;
            case 2:
                typeText.setText("私教");
                break;
            case 3:
                typeText.setText("精品课");
                break;

        }
        // Only status codes 1 to 5 have labels; any other value leaves the text from the layout.
        switch (salaryListBean.courseStatus) {
            case 1:
                statusText.setText("完成");
                break;
            case 2:
                statusText.setText("迟到");
                break;
            case 3:
                statusText.setText("未开班");
                break;
            case 4:
                statusText.setText("未签到");
                break;
            case 5:
                statusText.setText("取消");
                break;

        }
        // The total is printed as it is, with no number formatting.
        salaryText.setText("" + salaryListBean.salaryTotal);


        return view;
    }
}
