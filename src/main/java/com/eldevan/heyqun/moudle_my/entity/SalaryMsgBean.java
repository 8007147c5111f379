/*
 * Public-field record of rule texts, counts and a double amount; totalNum is not computed from the
 * other counts.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class SalaryMsgBean {

    public String shiftCourseRules;
    public String salaryRules;
    public String button;
    public int isAble;
    public int completeNum;
    public int uncompleteNum;
    public int totalNum;
    public double amount;


}
