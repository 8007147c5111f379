/*
 * Predicate that decides whether a reflected field is selected.
 */
package com.eldevan.fw.fielder;

import java.lang.reflect.Field;

public interface Filter {
	public boolean filter(Field f);
}
