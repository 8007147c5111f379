/*
 * A Serializable type with no instance fields, only its serialVersionUID.
 */
package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;

public class TeacherGrownGetorderCheckevaluateBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
