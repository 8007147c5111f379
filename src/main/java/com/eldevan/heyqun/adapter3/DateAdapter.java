/*
 * Backs a horizontal or vertical date strip: each DayCell becomes a row showing its date text
 * without the first five characters, a weekday name from DateFormatter, and a marker dot when the
 * cell's tag is positive. The first row is always styled as today and reads "今天" instead of a
 * weekday.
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
import com.eldevan.heyqun.moudle_home_page.toolview.DayCell;

import java.util.List;

public class DateAdapter extends BaseAdapter {
    private Context context;
    private List<DayCell> dateItems;

    public DateAdapter(Context context,List<DayCell> list) {
        this.context = context;
        this.dateItems=list;
    }

    @Override
    public int getCount() {
        return dateItems.size();
    }

    @Override
    public Object getItem(int position) {
        return dateItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list passes one, so each field below must be set on every
        // call or a previous row's text, colour or dot would remain.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.list_item_date,parent,false);
        }
        TextView dateText=(TextView) convertView.findViewById(R.id.date_txt);
        TextView weekText=(TextView) convertView.findViewById(R.id.week_txt);
        TextView pointTxt = (TextView) convertView.findViewById(R.id.pointTxt);
        // Drops the first five characters of the date text; the text must have at least five
        // characters or substring throws.
        dateText.setText(dateItems.get(position).getDateText().substring(5,dateItems.get(position).getDateText().length()));
        weekText.setText(DateFormatter.getWeekDay(dateItems.get(position).getDateText()));
        // Position 0 is taken to be today; this overwrites the weekday name set just above, so the
        // order of the two setText calls matters.
        if(position==0){  //当日显示“今天”
            weekText.setText("今天");
            dateText.setTextColor(context.getResources().getColor(R.color.text_date));
            weekText.setTextColor(context.getResources().getColor(R.color.text_date));
        }else{
            dateText.setTextColor(context.getResources().getColor(R.color.gray));
            weekText.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
        // A tag above zero shows the dot; INVISIBLE rather than GONE keeps its space so rows line
        // up whether or not the dot shows.
        if(dateItems.get(position).getTag()>0){
            pointTxt.setVisibility(View.VISIBLE);
        }else{
            pointTxt.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
