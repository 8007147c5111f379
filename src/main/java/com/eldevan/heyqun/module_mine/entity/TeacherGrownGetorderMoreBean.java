package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;
import java.util.List;

public class TeacherGrownGetorderMoreBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<ContentBean> content;
	private int totalPages;
	private boolean last;

	public List<ContentBean> getContent() {
		return content;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public boolean isLast() {
		return last;
	}

	public static class ContentBean implements Serializable {
	}
}
