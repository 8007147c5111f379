package com.eldevan.heyqun.moudle_home_page.tool;

/**
 * Page and event names sent to the analytics SDK.
 */
public class AnalyticsEvents {
    public static final String COURSE_LIST_PAGE = "courseListPage";
    public static final String ORDER_CONFIRM_PAGE = "orderConfirmPage";
    public static final String ORDER_SUBMIT = "xbk_pay";
    public static final String XBK_PAY_RESULT = "pay_result_xbk";
}
