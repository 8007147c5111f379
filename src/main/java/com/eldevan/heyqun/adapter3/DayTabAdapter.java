/*
 * Renders a strip of day tabs from a list of DayCell entries. Each cell shows the date text
 * without its first five characters, the weekday from DateFormatter and a lesson count taken from
 * the cell's tag. Colors follow three states: green for the selected tab, gray for days with
 * lessons and light gray for days without. The selection lives in selectedPosition, which the
 * owner sets; until it is set, the first tab counts as selected.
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

public class DayTabAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so edits to the caller's list appear on the next redraw.
     */
    private List<DayCell> days;
    private Context context;

    /**
     * -1 means no tab has been chosen yet, which getView treats as selecting position 0.
     */
    private int selectedPosition = -1;

    public DayTabAdapter(Context context, List<DayCell> days) {
        this.context = context;
        this.days = days;
    }

    /**
     * Light gray marks a day whose tag is zero or less; position is not read.
     */
    private void setEmptyColor(int position,TextView normalDayText, TextView fullDateText,
                               TextView statusText) {
        normalDayText.setTextColor(context.getResources().getColor(R.color.app_color_light_gray));
        fullDateText.setTextColor(context.getResources().getColor(R.color.app_color_light_gray));
        statusText.setTextColor(context.getResources().getColor(R.color.app_color_light_gray));
    }

    private void setSelectedColor(TextView normalDayText, TextView fullDateText,
                                         TextView statusText) {
        normalDayText.setTextColor(context.getResources().getColor(R.color.app_color_green));
        fullDateText.setTextColor(context.getResources().getColor(R.color.app_color_green));
        statusText.setTextColor(context.getResources().getColor(R.color.app_color_green));
    }

    private void setNormalColor(TextView normalDayText, TextView fullDateText,
                                       TextView statusText) {
        normalDayText.setTextColor(context.getResources().getColor(R.color.app_color_gray));
        fullDateText.setTextColor(context.getResources().getColor(R.color.app_color_gray));
        statusText.setTextColor(context.getResources().getColor(R.color.app_color_gray));
    }


    /**
     * Only stores the index; the tabs change color when the adapter's views are rebuilt, for
     * example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Cells are recycled, so every path below sets the text, colors and underline again
        // instead of relying on the inflated defaults.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_course_day_cell, parent,
                    false);
        }
        TextView normalDayText = (TextView) convertView.findViewById(R.id.course_day_cell_textview);
        TextView fullDateText = (TextView) convertView.findViewById(R.id.course_day_cell_date_textview);
        TextView statusText = (TextView) convertView.findViewById(R.id.course_day_cell_status_textview);
        View underline = convertView.findViewById(R.id.course_day_selected_underline);

        // A date text shorter than five characters throws StringIndexOutOfBoundsException here.
        normalDayText.setText(days.get(position).getDateText().substring(5, days.get(position).getDateText().length()));
        fullDateText.setText(DateFormatter.getWeekDay(days.get(position).getDateText()));
        // A tag of 3 gives "3节课" in gray; zero or a negative tag gives "无课" in light gray.
        if(days.get(position).getTag() > 0){
            statusText.setText(days.get(position).getTag()+"节课");
            setNormalColor(normalDayText,fullDateText,statusText);
        }else{
            statusText.setText("无课");
            setEmptyColor(position,normalDayText,fullDateText,statusText);
        }
        // With no selection, position 0 is drawn green with its underline; position 2, for
        // example, falls through to gray or light gray by its tag.
        if(selectedPosition == -1){
            if(position == 0){
                setSelectedColor(normalDayText,fullDateText,statusText);
                underline.setVisibility(View.VISIBLE);
                return convertView;
            }else{
                if(days.get(position).getTag() > 0){
                    setNormalColor(normalDayText,fullDateText,statusText);
                }else{
                    setEmptyColor(position,normalDayText,fullDateText,statusText);
                }
            }
        }else{
            // The early return keeps the underline visible; every unselected cell reaches the end
            // and hides it, clearing an underline left on a recycled view.
            if(selectedPosition == position){
                setSelectedColor(normalDayText,fullDateText,statusText);
                underline.setVisibility(View.VISIBLE);
                return convertView;
            }else{
                if(days.get(position).getTag() > 0){
                    setNormalColor(normalDayText,fullDateText,statusText);
                }else{
                    setEmptyColor(position,normalDayText,fullDateText,statusText);
                }
            }
        }
        underline.setVisibility(View.INVISIBLE);
        return convertView;
    }
}
