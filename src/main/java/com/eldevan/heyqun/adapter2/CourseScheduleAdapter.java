package com.eldevan.heyqun.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldevan.heyqun.R;
import com.eldevan.heyqun.entity.VSetCourse;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Lists scheduled course sessions: each row shows a clock-time range, "name/nickname" and a price,
 * and its texts are coloured by the session's course status. Rows are recycled through a
 * ViewHolder stored in the view tag.
 */
public class CourseScheduleAdapter extends BaseAdapter {

	private Context context;
	List<VSetCourse> courses;
	/**
	 * -1 stands for no row selected.
	 */
	private int selectedPosition = -1;// 选中的位置

	public int setSelectedPosition(int selectedPosition) {
		return this.selectedPosition = selectedPosition;
	}

	public CourseScheduleAdapter(Context context, List<VSetCourse> courses) {
		this.context = context;
		this.courses = courses;
	}
	
	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "NewApi" })
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if(view==null){
			viewHolder=new ViewHolder();
			view = LayoutInflater.from(context).inflate( R.layout.zjtw_item_date_price, viewGroup,false);
			
			viewHolder.titleText=(TextView) view.findViewById(R.id.tv_course_title);
			viewHolder.timeText = (TextView) view.findViewById(R.id.tv_date_select);
			viewHolder.priceText = (TextView) view.findViewById(R.id.tv_price_select);
			
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}

        SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd ");

		String timeStr;
		// Times are read with the deprecated Date getHours and getMinutes, so they follow the
		// device time zone. When both minutes are zero, whole hours are joined by a hyphen, so 9
		// and 11 give "9:00-11:00". Otherwise minutes are zero-padded and joined by a tilde, so
		// 9:05 to 10:00 gives "9:05~10:00". Hours are never padded.
		if(courses.get(position).getStartTime().getMinutes()==0 && courses.get(position).getEndTime().getMinutes()==0){
			String startTime = courses.get(position).getStartTime().getHours() + ":00";
			String endTime = courses.get(position).getEndTime().getHours() + ":00";

			timeStr = startTime + "-" + endTime;
		}else{
			String startTime = courses.get(position).getStartTime().getHours() + ":"+String.format("%02d", courses.get(position).getStartTime().getMinutes());
			String endTime = courses.get(position).getEndTime().getHours()+":"+String.format("%02d", courses.get(position).getEndTime().getMinutes());

			timeStr = startTime + "~" + endTime;
		}
		String nickname = courses.get(position).getNickname();

		viewHolder.timeText.setText(timeStr);
		String name = courses.get(position).getName();
		viewHolder.titleText.setText(name+"/"+nickname);

		// The Double is concatenated as it is, so 99 shows as "¥99.0" and a null price as "¥null".
		Double price = courses.get(position).getPrice();

		viewHolder.priceText.setText("¥"+price);

		// Status 1 uses the input-item colour for time and title and the widget text colour for
		// price; any other status greys all three with the non-selected colour. Colours are set on
		// every bind, so a recycled row never keeps the previous status's colours.
		if(1 == courses.get(position).getCourseStatus()){
			viewHolder.timeText.setTextColor(context.getResources().getColor(com.eldevan.heyqun.R.color.amap_navi_poi_input_item_color));
			viewHolder.titleText.setTextColor(context.getResources().getColor(com.eldevan.heyqun.R.color.amap_navi_poi_input_item_color));
			viewHolder.priceText.setTextColor(context.getResources().getColor(R.color.widget_text_color));
		}else{
			viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.zjtw_date_nonselect));
			viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.zjtw_date_nonselect));
			viewHolder.priceText.setTextColor(context.getResources().getColor(R.color.zjtw_date_nonselect));
		}

		return view;
	}
	/**
	 * Holds the three TextViews of one row.
	 */
	public class ViewHolder {
		public TextView timeText,titleText,priceText;//日期、标题、价格
	}
}
