/*
 * Holds a result made of a success flag, a resultDesc text, an untyped resultObj and one nested
 * EntityBean record, each behind a getter and setter. The outer class implements Serializable but
 * EntityBean does not, so Java serialization of an instance goes through only while entity is
 * null. resultObj must also hold null or a serializable value.
 */
package com.eldevan.heyqun.module_private_teach.entity;

import java.io.Serializable;

public class PteachEvaluateBean implements Serializable{

	/**
	 * Fixed at 1; changing it makes streams written under the old value fail to read back with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private EntityBean entity;
	private String resultDesc;
	private Object resultObj;
	private boolean success;

	public EntityBean getEntity() {
		return entity;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public Object getResultObj() {
		return resultObj;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setEntity(EntityBean entity) {
		this.entity = entity;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public void setResultObj(Object resultObj) {
		this.resultObj = resultObj;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Nested record with private fields and plain accessors that add no logic; its int and long
	 * fields read 0 when never set.
	 */
	public static class EntityBean {

		private int courseInfoId;
		private int courseStrCode;
		private String detaiContent;
		private long evaTime;
		private int id;
		/**
		 * Kept as Object beside the int isImg, and nothing here ties one to the other.
		 */
		private Object imgs;
		private int isImg;
		private int status;
		private int teacherSerCode;
		private Object user;
		private int userId;

		public int getCourseInfoId() {
			return courseInfoId;
		}

		public int getCourseStrCode() {
			return courseStrCode;
		}

		public String getDetaiContent() {
			return detaiContent;
		}

		public long getEvaTime() {
			return evaTime;
		}

		public int getId() {
			return id;
		}

		public Object getImgs() {
			return imgs;
		}

		public int getIsImg() {
			return isImg;
		}

		public int getStatus() {
			return status;
		}

		public int getTeacherSerCode() {
			return teacherSerCode;
		}

		public Object getUser() {
			return user;
		}

		public int getUserId() {
			return userId;
		}

		public void setCourseInfoId(int courseInfoId) {
			this.courseInfoId = courseInfoId;
		}

		public void setCourseStrCode(int courseStrCode) {
			this.courseStrCode = courseStrCode;
		}

		public void setDetaiContent(String detaiContent) {
			this.detaiContent = detaiContent;
		}

		public void setEvaTime(long evaTime) {
			this.evaTime = evaTime;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setImgs(Object imgs) {
			this.imgs = imgs;
		}

		public void setIsImg(int isImg) {
			this.isImg = isImg;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setTeacherSerCode(int teacherSerCode) {
			this.teacherSerCode = teacherSerCode;
		}

		public void setUser(Object user) {
			this.user = user;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}
	}
}
