/*
 * Serializable bundle of two independent lists, TeacherCourse entries and SimpleObj teachers, with
 * plain accessors; nothing here links one list to the other or guards against null lists.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.List;

public class IndexCourse implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private List<TeacherCourse> courseList;
	
	private List<SimpleObj> teachers;

	public List<TeacherCourse> getCourseList() {
		return courseList;
	}

	public List<SimpleObj> getTeachers() {
		return teachers;
	}

	public void setCourseList(List<TeacherCourse> courseList) {
		this.courseList = courseList;
	}

	public void setTeachers(List<SimpleObj> teachers) {
		this.teachers = teachers;
	}

}
