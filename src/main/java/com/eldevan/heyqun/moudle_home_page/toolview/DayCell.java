/*
 * Plain holder for one calendar grid slot: its date, its text key and whether a tap on it may
 * select it.
 */
package com.eldevan.heyqun.moudle_home_page.toolview;

// -------------------------------------------------------------------------
// 日历中的一天
// -------------------------------------------------------------------------
public class DayCell {

  //标志是第几天的cell  从0开始
  private int index;

  //标志cell是几号
  private int day;

  //cell里面存的是几月
  private int month;

  //cell里的文字描述
  private String dateText ;
  
  //该天是否可以点击
  private boolean clickable;
  
  /**
   * Year of the date this cell shows, which is the following year when the grid runs from December
   * into month 1.
   */
  private int year;

  /**
   * Zero-padded year-month-day text; MonthDateView marks a cell clickable only when an incoming
   * date string equals this text exactly.
   */
  public String getDateText() {
      return dateText;
  }

  public void setDateText(String dateText) {
      this.dateText = dateText;
  }

  public void setClickable(boolean clickable) {
      this.clickable = clickable;
  }

  public void setDay(int Day) {
      this.day = Day;
  }
  
  public int getDay() {
      return this.day;
  }
  
  public void setMonth(int month) {
      this.month = month;
  }
  
  public int getMonth() {
      return this.month;
  }
  
    
  public void setIndex(int index) {
      this.index = index;
  }
  
  public int getIndex() {
      return this.index;
  }

  /**
   * 标记，备用
   */
  private int tag;

  public void setTag(int tag) {

    this.tag = tag;
  }

  public int getTag() {

    return tag;
  }
  
  public void setYear(int year) {
      this.year = year;
  }
  
  public int getYear() {
      return this.year;
  }
  /**
   * Starts false; the marking methods of MonthDateView only ever set it to true.
   */
  public boolean isClickable() {
      return clickable;
  }
}
