package com.eldevan.fw.bind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	/**
	 * 0 means no explicit id, and the binder then uses the same-named field of the resource id
	 * class.
	 */
	public int value() default 0;

	/** The same id under the name most callers write; used when value is 0. */
	public int id() default 0;
}
