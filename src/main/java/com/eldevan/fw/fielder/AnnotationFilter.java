/*
 * Selects fields that carry the given annotation type, for use with FielderUtils or inside a
 * FilterChain.
 */
package com.eldevan.fw.fielder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class AnnotationFilter implements Filter {
	public final Class<? extends Annotation> clazz;

	public AnnotationFilter(Class<? extends Annotation> clazz) {
		super();
		this.clazz = clazz;
	}

	@Override
	public boolean filter(Field f) {
		// getAnnotation returns null when the annotation is absent.
		return f.getAnnotation(clazz) != null;
	}

}
