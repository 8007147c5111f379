/*
 * Selects fields whose declared type is clazz or one of its subtypes.
 */
package com.eldevan.fw.fielder;

import java.lang.reflect.Field;

public class ClassFilter implements Filter {
	public final Class<?> clazz;

	public ClassFilter(Class<?> clazz) {
		super();
		this.clazz = clazz;
	}

	@Override
	public boolean filter(Field f) {
		// Object accepts every reference-typed field but no primitive ones, since int is not
		// assignable to Object.
		return clazz.isAssignableFrom(f.getType());
	}

}
