/*
 * Shows a strip of seven day cells taken from MonthCalendar's "7daysStuPteach" list and marks
 * which ones can be clicked once the teacher's day availability arrives. The constructor fills
 * days and fires the HeyqunApi request with tag 0, passing itself as the DataCallback. onResult
 * turns each returned numeric timestamp key into a "yyyy-MM-dd" cell, copies the clickable flag
 * onto the matching displayed day, and redraws. getView colours each cell from selectedPosition
 * and the cell's clickable flag.
 */
package com.eldevan.heyqun.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.R;
import com.eldevan.heyqun.api.HeyqunApi;
import com.eldevan.heyqun.moudle_home_page.toolview.DayCell;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.tool.MonthCalendar;

import app.http.callback.DataCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public class CalendarAdapter extends BaseAdapter implements DataCallback<Object> {
	private Context context;
	private List<DayCell> days = new ArrayList<DayCell>();
	private MonthCalendar dayStore;
	/**
	 * -1 means nothing is selected yet; getView then highlights position 0 instead.
	 */
	public int selectedPosition = -1;

	// 请求数据，返回实体中值为1的日期可点击
	public CalendarAdapter(Context context, RequestQueue queue, int teacherId, int changeId) {
		this.context = context;
		this.context = context;
		dayStore = new MonthCalendar("7daysStuPteach");
		// Takes the first seven days, but only when the store returned any days at all; otherwise
		// the strip stays empty.
		for (int i = 0; i < 7; i++) {
			if (dayStore.getDays().size() > 0) {
				days.add(dayStore.getDays().get(i));
			}
		}
		// Tag 0 is the value onResult checks for. Until the reply arrives, each cell's
		// clickability is whatever MonthCalendar gave it.
		HeyqunApi.getTeacherDayTime(queue, teacherId, changeId, this, 0);
	}

	public void setSelectedPosition(int position) {
		// Only stores the index; rows pick up the new colours on their next getView call.
		selectedPosition = position;
	}

	@Override
	public void onResult(Object response, int Tag) {
		// Replies carrying any other tag are ignored.
		if (Tag == 0) {
			// The reply is read as a list of maps, each from a timestamp string to an availability
			// flag.
			List<LinkedHashMap<String, Integer>> timeList = (List<LinkedHashMap<String, Integer>>) response;
			List<DayCell> cellList = new ArrayList<DayCell>();
			for (int i = 0; i < timeList.size(); i++) {
				LinkedHashMap<String, Integer> timeMap = timeList.get(i);
				Set<Map.Entry<String, Integer>> entrySet = timeMap.entrySet();
				for (Map.Entry<String, Integer> entrys : entrySet) {
					DayCell dayCell = new DayCell();
					// The key is parsed as a long and formatted as yyyy-MM-dd, then split into
					// three integers; Integer.valueOf("03") yields 3, so leading zeros are dropped
					// from the numeric fields while dateText keeps them.
					String formatDate = DateFormatter.format("yyyy-MM-dd", Long.valueOf(Long.valueOf(entrys.getKey())));
					String[] splitDate = formatDate.split("-");
					dayCell.setYear(Integer.valueOf(splitDate[0]));
					dayCell.setMonth(Integer.valueOf(splitDate[1]));
					dayCell.setDay(Integer.valueOf(splitDate[2]));
					dayCell.setDateText(formatDate);
					// Only the value 1 sets clickable; any other value leaves the new cell's
					// default.
					if (entrys.getValue() == 1) {
						dayCell.setClickable(true);
					}
					cellList.add(dayCell);
				}
			}
			// Days are matched by formatted date text, so a displayed day becomes clickable if any
			// returned entry for that date had value 1. Days are never made unclickable here.
			for (int i = 0; i < days.size(); i++) {
				String dateText = days.get(i).getDateText();
				for (int j = 0; j < cellList.size(); j++) {
					if (dateText.equals(cellList.get(j).getDateText()) && cellList.get(j).isClickable()) {
						days.get(i).setClickable(true);
					}
				}

			}
			notifyDataSetChanged();
		}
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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.teacherdate, parent, false);
		}
		TextView tv_xingqi = (TextView) convertView.findViewById(R.id.tv_xingqi);
		TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		tv_xingqi.setText(DateFormatter.getWeekDay(days.get(position).getDateText()));
		// With text in yyyy-MM-dd form, cutting the first five characters drops the year and dash
		// and leaves MM-dd.
		tv_date.setText(
				days.get(position).getDateText().substring(5, days.get(position).getDateText().length()));
		boolean clickable = days.get(position).isClickable();
		int color;
		// The selected cell, or the first cell while nothing is selected, gets white weekday and
		// date text. Other cells get a black weekday and a black_2 date when clickable, and
		// light_gray2 for both otherwise.
		if (selectedPosition == -1) {
			if (position == 0) {
				tv_xingqi.setTextColor(context.getResources().getColor(R.color.white));
				color = context.getResources().getColor(R.color.white);
			} else {
				if (clickable) {
					tv_xingqi.setTextColor(context.getResources().getColor(R.color.black));
					color = context.getResources().getColor(R.color.black_2);
				} else {
					tv_xingqi.setTextColor(context.getResources().getColor(R.color.light_gray2));
					color = context.getResources().getColor(R.color.light_gray2);
				}
			}
		} else {
			if (position == selectedPosition) {
				tv_xingqi.setTextColor(context.getResources().getColor(R.color.white));
				color = context.getResources().getColor(R.color.white);
			} else {
				if (clickable) {
					tv_xingqi.setTextColor(context.getResources().getColor(R.color.black));
					color = context.getResources().getColor(R.color.black_2);
				} else {
					tv_xingqi.setTextColor(context.getResources().getColor(R.color.light_gray2));
					color = context.getResources().getColor(R.color.light_gray2);
				}
			}
		}
		tv_date.setTextColor(color);
		return convertView;
	}
}
