package com.eldevan.fw.bind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewId {
	/**
	 * 0 means no explicit id, and the binder then uses the same-named field of the resource id
	 * class.
	 */
	public int value() default 0;
}
