/*
 * Receives date strings that a calendar should flag as selectable.
 */
package com.eldevan.heyqun.moudle_home_page.toolview;

import java.util.List;

public interface MarkedDatesListener {
    void markDates(List<String> dates);
}
