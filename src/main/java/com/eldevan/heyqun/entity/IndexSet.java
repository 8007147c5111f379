package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页设置
 *
 */
public class IndexSet implements Serializable {

	private static final long serialVersionUID = 1L;
	
	// 课程卡信息
	private List<CourseCardType> typeList;

	// 首页公告
	private IndexNotice notice;

	/**
	 * @return 课程卡信息
	 */
	public List<CourseCardType> getTypeList() {
		// Stays null until set. There is no empty-list default.
		return typeList;
	}

	/**
	 * @return 首页公告
	 */
	public IndexNotice getNotice() {
		// Stays null until set.
		return notice;
	}

	/**
	 * @param typeList 课程卡信息
	 */
	public void setTypeList(List<CourseCardType> typeList) {
		this.typeList = typeList;
	}

	/**
	 * @param notice 首页公告
	 */
	public void setNotice(IndexNotice notice) {
		this.notice = notice;
	}
	
}
