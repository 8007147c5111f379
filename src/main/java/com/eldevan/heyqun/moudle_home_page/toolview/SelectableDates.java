/*
 * Empty marker interface; it declares no methods to implement.
 */
package com.eldevan.heyqun.moudle_home_page.toolview;

public interface SelectableDates {

}
