/*
 * Draws a tappable date grid that starts at today, taken from the server time, and runs through
 * the rest of this month into the next. The constructor fills a 6 by 7 array of DayCell objects,
 * one row per week and one column per weekday with Sunday first, leaving empty slots null. Three
 * callbacks receive date lists, set matching cells clickable and redraw. onDraw sizes the cells
 * before painting them, and taps map back to cells only after that, through onTouchEvent,
 * handleCellClick and selectCellAt, which update the selected date and notify the click listener.
 */
package com.eldevan.heyqun.moudle_home_page.toolview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.eldevan.heyqun.WelcomeActivity;
import com.eldevan.heyqun.moudle_home_page.tool.DateFormatter;
import com.eldevan.heyqun.moudle_my.entity.TeacherTimeBean;
import com.eldevan.heyqun.moudle_my.tool.MonthPickerDialog.TimeBeansCallback;
import com.eldevan.heyqun.moudle_yoga.tool.JsonDatesLoader.JsonDataListener;
import com.google.gson.JsonArray;

import java.util.List;

/**
 * 月日期view
 */
public class MonthDateView extends View implements JsonDataListener, MarkedDatesListener, TimeBeansCallback{
	
	// 日期点击回调接口
	private OnDateClickListener dateClickListener;
	/**
	 * Indexed [row][column], column 0 being Sunday; null slots are never drawn or selected. Six
	 * rows are enough: 31 days from day 1 starting on a Saturday end at slot 36, which is row 5.
	 */
	private DayCell[][] cells ;// 声明了一个保存所有cell的数组
	private Paint paint;
	/**
	 * Zero until onDraw calls updateCellSize; handleCellClick and selectCellAt divide by these, so
	 * taps only map to cells after the first draw.
	 */
	private int cellWidth;// cell的宽度
	private int cellHeight;// cell的高度
	private int mCurrentColor = Color.parseColor("#ff0000");
	private int mDayColor = Color.parseColor("#000000");
	private int mTodayColor = Color.parseColor("#D6D3B8");
	private int mSelectDayColor = Color.parseColor("#ffffff");
	private int mSelectBGColor = Color.parseColor("#ff757d");
	private int mDisabledColor = Color.parseColor("#C5C5C5");
	private int mDaySize = 14;
	/**
	 * Count of non-null cells from assignIndexes; onDraw walks exactly this many slots.
	 */
	private int cellCount;//实际日期块数
	private DisplayMetrics dm;//获取像素密度
	private int downX = 0;
	private int downY = 0;
	private int curYear, curMonth, curDay;
	private int selYear, selMonth, selDay;
	private DayCell selectedCell;
	
	/**
	 * Delegates to the two-argument constructor, which sets up cells, paint and dm.
	 */
	public MonthDateView(final Context context) {
		this(context, null);
	}
	
	public MonthDateView(final Context context, AttributeSet attris) {
		super(context, attris);
		// WelcomeActivity.serverTime must already be set; the pattern gives unpadded year, month
		// and day, which are split on hyphens below.
		String today = DateFormatter.format("yyyy-M-d", WelcomeActivity.serverTime);
		
		String[] datePice = today.split("-");
		curYear = Integer.parseInt(datePice[0]);
		curMonth = Integer.parseInt(datePice[1]);
		curDay = Integer.parseInt(datePice[2]);
		
		// 设置当前选中的日期
		setSelectedDate(curYear, curMonth, curDay);
		// 声明了一个保存所有cell的数组
		cells = new DayCell[6][7];
		// 初始化所有cell的内容
		buildCells();
		// 给实际有效的cell进行编号
		cellCount = assignIndexes(buildCells());
		dm = getResources().getDisplayMetrics();
		paint = new Paint();
	}
	
	/**
	 * 给实际有 效的cell进行编号
	 */
	private int assignIndexes(final DayCell[][] cells){
		int index = 0;
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				if(cells[i][j] !=null){
					cells[i][j].setIndex(index);
					index++;
				}
			}
		}
		return index;
	}
	
	/**
	 * One row per week holding a filled slot from today's week; at least four, as the grid holds at least 28 slots.
	 */
	private void updateCellSize() {
		// 计算当前view的cell宽度
		cellWidth = getWidth() / 7;
		// 计算当前view的cell高度
		cellHeight = getHeight() / ((cellCount + CalendarUtil.getCurrentWeekdayIndex() + 6) / 7);
	}
	
	private void setSelectedDate(final int year,final int month ,final int day){
		selYear = year;
		selMonth = month;
		selDay = day;
	}
	
	public DayCell getBean(){
		return selectedCell;
	}
	
	public int getmSelDay() {
		return selDay;
	}
	
	public int getmSelMonth() {
		return selMonth;
	}
	
	public int getmSelYear() {
		return selYear;
	}
	
	private void handleCellClick(final int x,final int y){
		// 选中了某个cell
		int row = Math.min(y / cellHeight, cells.length - 1);
		int colume = Math.min(x / cellWidth, 6);
		if (cells[row][colume] != null) {
		    // 设置选中的cell的日期
		    selectCellAt(colume * cellWidth, row * cellHeight);
		    if (cells[row][colume].isClickable()) {
		        for (int i = 0; i < 20; i++) {
		            System.out.println("click里面" + cells[row][colume].getDateText() + "=========" + cells[row][colume].isClickable());
		        }
		        setSelectedDate(cells[row][colume].getYear(), cells[row][colume].getMonth(),
		            cells[row][colume].getDay());
		        Log.e("tag","year:"+cells[row][colume].getYear()+"------>month"+cells[row][colume].getMonth()+"------>day"+cells[row][colume].getDay()+"------->clickable-"+cells[row][colume].isClickable());
		        // 重新绘制该view
		        invalidate();

		        // 回调开发者传入的 日期被点击的监听器
		        if (dateClickListener != null) {
		            // The selected date is already set, so the listener can read it through
		            // getmSelYear, getmSelMonth and getmSelDay.
		            dateClickListener.onDateClick();
		        }
		    }
		}
	}

	/**
	 * 初始化所有cell的内容
	 */
	private DayCell[][] buildCells(){
		int daysInMonth = CalendarUtil.getDaysInMonth(curYear, curMonth);
		// 获得本月第一天是星期几
		int firstWeekday = CalendarUtil.getFirstWeekdayOfMonth();

		//获得今天是星期几
		int todayWeek = CalendarUtil.getCurrentWeekdayIndex();

		int temp = curDay;//当前是几号     从curDay号到月底共有几号
		int curM = curMonth;
		int curY = curYear;
		// Slots are numbered from today's weekday, so today lands in row 0 at its weekday column.
		// count is one past the slot of the month's last day, and the final todayWeek iterations
		// pass the month's end and place nothing. Example: day 28 of a 30-day month on a Wednesday
		// (3) gives count = 30 - 28 + 1 + 3 = 6, with days 28 to 30 at row 0, columns 3 to 5.
		int count = daysInMonth-temp + 1 + todayWeek;//到月底共有几号

		// Row of slot count, where next month's day 1 belongs; the next-month rows are offset by
		// it.
		int sums = count/ 7;
		//判断月份的天数
		String Maxdate = ""+daysInMonth;
		for (int i = 0; i < count; i++) {
			int week = i + todayWeek;
			
			// 获得该cell所处的星期的位置
			int weekday = week % 7;

			// 获得该cell所处于月中的周的位置
			int weeks = week / 7;
			int day = temp + i;
			if (day <= Integer.parseInt(Maxdate)) {
				// 创建一个日期对象
				DayCell cell = new DayCell();
				cell.setYear(curY);
				// 设置日期对象的月份
				cell.setMonth(curM);
				// 设置日期对象的当前天
				cell.setDay(day);
				// Zero-padding gives dateText a fixed yyyy-MM-dd form, which the marking methods
				// compare by exact string equality.
				if (curM < 10) {
					if (day <= 9) {
						cell.setDateText(curY + "-" + "0" + curM + "-" + "0" + day + "" );
					} else {
						cell.setDateText(curY + "-" + "0" + curM + "-" + day + "");
					}
				} else {
					if (day <= 9) {
						cell.setDateText(curY + "-" + curM + "-" + "0" + day + "");
					} else {
						cell.setDateText(curY + "-" + curM + "-" + day + "");

					}
				}

				// 将其放入cell 中
				cells[weeks][weekday] = cell;
			}
		}

		int nextm1=0;
		int nextd1=0;
		int nextm=curM+1;
		int nexty=curY;
		
		// December rolls over to month 1 of the next year.
		if (nextm > 12) {
			nexty = nexty + 1;
			nextm = 1;
		}
		//获得下月天数
		int dayOfNextMonth= CalendarUtil.getDaysInMonth(nexty, nextm);
		//获取下月1号时星期几
		int firstDayOfMonth = CalendarUtil.getFirstWeekdayOfNextMonth(nexty, nextm) ;
		// Next-month days fill the slots up to position 27, so none are added once count reaches
		// 28. Continuing the example, leftDays = 22 and day 1 falls on a Saturday (6): day 1 lands
		// at row 0, column 6, day 2 at row 1, column 0, and day 22 at row 3, column 6.
		int leftDays = 28 - count;
		if (leftDays >0) {
			for (int i = 0; i<leftDays; i++) {
				int week1 = i + firstDayOfMonth;
				int weekday1 = week1 % 7;
				int weeks1 = week1 / 7+sums;
				nextm1 = nextm;
				nextd1 = i + 1;
				DayCell cell = new DayCell();
				cell.setYear(nexty);
				cell.setMonth(nextm1);
				cell.setDay(nextd1);

				if (nextm1 < 10) {
					if (nextd1 <= 9) {
						cell.setDateText(nexty + "-" + "0" + nextm1 + "-" + "0" + nextd1);
					} else {
						cell.setDateText(nexty + "-" + "0" + nextm1 + "-" + nextd1);
					}
				} else {
					if (nextd1 <= 9) {
						cell.setDateText(nexty + "-" + nextm1 + "-" + "0" + nextd1);
					} else {
						cell.setDateText(nexty + "-" + nextm1 + "-" + nextd1);

					}
				}

				cells[weeks1][weekday1] = cell;
			}
		}
		
		//完成了整个cells的构建
		return cells;
	}
	
	/**
	 * 选中了第row行第colmue列的cell
	 */
	public void selectCellAt(final int x,final int y){
		int row = y / cellHeight;
		int colume = x / cellWidth;
		// The point must fall on a filled slot of the grid; an empty slot leaves selectedCell null
		// and the next line then throws NullPointerException.
		selectedCell = cells[row][colume];
		setSelectedDate(selectedCell.getYear(), selectedCell.getMonth(), selectedCell.getDay());
	}

	public interface OnDateClickListener{
		public void onDateClick();
	}

	@Override
	public void markDatesFromJson(List<JsonArray> jsonDates) {
	    // 标记日期
	        for (int i = 0; i < cells.length; i++) {
	            for (int j = 0; j < cells[i].length; j++) {
	                if (cells[i][j] != null) {
	                    for (int k = 0; k < jsonDates.size(); k++) {
	                        // Each JsonArray's first element is compared as a string with
	                        // dateText, so every array needs at least one element. Cells are only
	                        // ever set clickable here, so marks from earlier calls persist.
	                        if (cells[i][j].getDateText().equals(jsonDates.get(k).get(0).getAsString())) {
	                            cells[i][j].setClickable(true);
	                        }
	                    }
	                }
	            }
	        }
	        invalidate();
	}

	@Override
	public void onTimeBeansLoaded(List<TeacherTimeBean> beans) {
		 // 标记日期
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (cells[i][j] != null) {
                    for (int k = 0; k < beans.size(); k++) {
                        // Matched on each bean's time field by exact string equality.
                        if (cells[i][j].getDateText().equals(beans.get(k).time)) {
                            cells[i][j].setClickable(true);
                        }
                    }
                }
            }
        }
        invalidate();
	}

	@Override
	public void markDates(List<String> dates) {
        // 标记日期
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (cells[i][j] != null) {
                    for (int k = 0; k < dates.size(); k++) {
                        if (cells[i][j].getDateText().equals(dates.get(k))) {
                            cells[i][j].setClickable(true);
                        }
                    }
                }
            }
        }
        invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// 更新cell的大小
		updateCellSize();
		
		//设置绘制文本的大小
		paint.setTextSize(mDaySize * dm.scaledDensity);
		
		// 1号是 本月第一天的
		int firstDayOfMonth = CalendarUtil.getFirstWeekdayOfMonth();
		int todayweek = CalendarUtil.getCurrentWeekdayIndex();
		Log.d("DateView","DateView:"+selMonth+"月1号周" + firstDayOfMonth + "today is-->周" + todayweek);
		// Walks slots todayweek to todayweek + cellCount - 1 with the same mapping buildCells
		// used, which covers exactly the filled slots.
		for (int i = 0; i < cellCount; i++) {
			
			int week = i + todayweek;
			// 获得该cell所处的星期的位置
			int column = week % 7;
			
			// 获得该cell所处于月中的周的位置
			int row = week / 7;
			if (cells[row][column] != null) {
				//记录绘制的文字
				String num = ""+cells[row][column].getDay();
				String month = ""+cells[row][column].getMonth();
				//计算绘制的文字的x坐标
				if(cells[row][column].getDay()<10){
					num = ""+cells[row][column].getDay();
				}
				int x = (int) (column * cellWidth + (cellWidth - paint.measureText(num)) / 2);
				//计算绘制的文字的y坐标
				int y = (int) (row * cellHeight + cellHeight / 2 - (paint.ascent() + paint.descent()) / 2);
				
				// 绘制当前日
				//判断当前天是否等于选择的日期
				if (num.equals(""+selDay) ) {
					if(cells[row][column].isClickable()){
						int mx = column * cellWidth;
						int my = row * cellHeight;
						paint.setColor(mSelectBGColor);
						canvas.drawCircle((mx+(mx+cellWidth))/2, (my+(my+cellHeight))/2, cellHeight/3, paint);
					}
				}
				
				// 绘制当前天
				//判断当前天是否等于选择的日期
				if (num.equals("" + curDay) && month.equals("" + curMonth)) {
					int mx = column * cellWidth;
					int my = row * cellHeight;
					paint.setColor(mTodayColor);
					canvas.drawCircle((mx + (mx + cellWidth)) / 2, (my + (my + cellHeight)) / 2, cellHeight / 3, paint);
				}
				
				//绘制日历中的每一个日期
				if(num.equals(""+curDay)&month.equals(""+curMonth)){
					paint.setTextSize(mDaySize*dm.scaledDensity);
					paint.setColor(mDayColor);
				}else if(num.equals(""+selDay) && cells[row][column].isClickable()){//判断当前天是否等于选择的日期
					paint.setTextSize(mDaySize*dm.scaledDensity);
					paint.setColor(mSelectDayColor);
				} else if(!cells[row][column].isClickable()){
					paint.setTextSize(mDaySize*dm.scaledDensity);
					paint.setColor(mDisabledColor);
				}else{
					paint.setColor(mDayColor);
				}
				canvas.drawText(num, x, y, paint);
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);//Returns the size specified by a measure specification.
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);//Returns the mode specified by a measure specification.
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

		// AT_MOST, as for wrap_content, falls back to 300 by 200 dp, which at density 2 is 600 by
		// 400 px; EXACTLY and UNSPECIFIED keep the spec size.
		if(heightSpecMode == MeasureSpec.AT_MOST){
			heightSpecSize = (int) (200 * dm.density);
		}
		if(widthSpecMode == MeasureSpec.AT_MOST){
			widthSpecSize = (int) (300 * dm.density);
		}
		// 必须重现调用setMeasureDimension方法来存储当前view的宽度和高度，否则抛出IllegalStateException
		setMeasuredDimension(widthSpecSize,heightSpecSize);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {	
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			    int upX = (int) event.getX();
	            int upY = (int) event.getY();
			// A tap means under 10 px of movement on both axes; the midpoint of the down and up
			// positions is taken as the touched point.
			if (Math.abs(upX-downX)<10 &&Math.abs(upY-downY)<10) {
	            //获得点击位置
	            performClick();
	            int downLocation = ((downX + upX) / 2);
	            int upLocation = ((downY + upY) / 2);
				handleCellClick(downLocation, upLocation);
	        }
			break;
		}
		// Returning true for every event, ACTION_DOWN included, is what makes the view receive the
		// later ACTION_UP.
		return true;
	}
	
	@Override
	public boolean performClick() {
	        return super.performClick();
	}

	public void setDateClick(OnDateClickListener dateClickListener) {
		this.dateClickListener = dateClickListener;
	}

	public void setmCurrentColor(int mCurrectColor) {
	}

	public void setmDayColor(int mDayColor) {
		this.mDayColor = mDayColor;
	}

	public void setmSelectBGColor(int mSelectBGColor) {
		this.mSelectBGColor = mSelectBGColor;
	}

	public void setmSelectDayColor(int mSelectDayColor) {
		this.mSelectDayColor = mSelectDayColor;
	}

	/**
	 * Value in sp, scaled by scaledDensity in onDraw; takes effect on the next redraw, since no
	 * invalidate is called here.
	 */
	public void setmDaySize(int mDaySize) {
		this.mDaySize = mDaySize;
	}
	
}
