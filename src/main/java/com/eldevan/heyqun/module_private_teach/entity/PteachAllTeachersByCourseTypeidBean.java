/*
 * Serializable holder of one teacher's nickname for a course type, with a getter only.
 */
package com.eldevan.heyqun.module_private_teach.entity;

import java.io.Serializable;

public class PteachAllTeachersByCourseTypeidBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String nickname;

	public String getNickname() {
		return nickname;
	}
}
