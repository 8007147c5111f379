/*
 * Models a result envelope whose entity is a typed EntityBean, which in turn holds two course
 * lists of LastCourseBean and ThisCourseBean items. References run only inward: the outer object
 * holds the entity and the entity holds its lists. No type computes or checks anything, so each
 * getter returns exactly what the matching setter stored. Serialization walks the same chain, so
 * each nested class implements Serializable, and each Object-typed field must hold a serializable
 * value when the object is written.
 */
package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;
import java.util.ArrayList;

/*
返回数据
*/
public class MineUserTeacherInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private EntityBean entity;
	/**
	 * Object-typed like resultObj, so storing a value that is not Serializable here makes writing
	 * this envelope fail with NotSerializableException.
	 */
	private Object resultDesc;
	private Object resultObj;
	/**
	 * A primitive flag that stays false until it is set.
	 */
	private boolean success;

	public EntityBean getEntity() {
		return entity;
	}

	public Object getResultDesc() {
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

	public void setResultDesc(Object resultDesc) {
		this.resultDesc = resultDesc;
	}

	public void setResultObj(Object resultObj) {
		this.resultObj = resultObj;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/*
	返回数据
	*/
	public static class EntityBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String icon;
		private ArrayList<LastCourseBean> lastCourse;
		/**
		 * Kept apart from lastCourse: nothing updates this count when the list changes, so a count
		 * of 3 can sit beside a list of 2 items or a null list.
		 */
		private int lastCourseNum;
		/**
		 * score is a double while totalScore is an int, so a fractional value such as 4.5 fits
		 * only here, and totalScore takes whole numbers.
		 */
		private double score;
		private String teacherLevel;
		private ArrayList<ThisCourseBean> thisCourse;
		private int thisCourseNum;
		private int totalScore;
		/**
		 * The four averages are untyped and each is null until set, so readers must test the
		 * runtime type before casting.
		 */
		private Object val1Avg;
		private Object val2Avg;
		private Object val3Avg;
		private Object val4Avg;

		public String getIcon() {
			return icon;
		}

		/**
		 * Returns the stored list itself, not a copy, so adding or removing items through the
		 * result changes this bean's contents.
		 */
		public ArrayList<LastCourseBean> getLastCourse() {
			return lastCourse;
		}

		public int getLastCourseNum() {
			return lastCourseNum;
		}

		public double getScore() {
			return score;
		}

		public String getTeacherLevel() {
			return teacherLevel;
		}

		public ArrayList<ThisCourseBean> getThisCourse() {
			return thisCourse;
		}

		public int getThisCourseNum() {
			return thisCourseNum;
		}

		public int getTotalScore() {
			return totalScore;
		}

		public Object getVal1Avg() {
			return val1Avg;
		}

		public Object getVal2Avg() {
			return val2Avg;
		}

		public Object getVal3Avg() {
			return val3Avg;
		}

		public Object getVal4Avg() {
			return val4Avg;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		/**
		 * Stores the caller's list by reference, so later changes the caller makes to that list
		 * show up here.
		 */
		public void setLastCourse(ArrayList<LastCourseBean> lastCourse) {
			this.lastCourse = lastCourse;
		}

		public void setLastCourseNum(int lastCourseNum) {
			this.lastCourseNum = lastCourseNum;
		}

		public void setScore(double score) {
			this.score = score;
		}

		public void setTeacherLevel(String teacherLevel) {
			this.teacherLevel = teacherLevel;
		}

		public void setThisCourse(ArrayList<ThisCourseBean> thisCourse) {
			this.thisCourse = thisCourse;
		}

		public void setThisCourseNum(int thisCourseNum) {
			this.thisCourseNum = thisCourseNum;
		}

		public void setTotalScore(int totalScore) {
			this.totalScore = totalScore;
		}

		public void setVal1Avg(Object val1Avg) {
			this.val1Avg = val1Avg;
		}

		public void setVal2Avg(Object val2Avg) {
			this.val2Avg = val2Avg;
		}

		public void setVal3Avg(Object val3Avg) {
			this.val3Avg = val3Avg;
		}

		public void setVal4Avg(Object val4Avg) {
			this.val4Avg = val4Avg;
		}

		/*
		返回数据
		*/
		public static class LastCourseBean implements Serializable {
			/**
			 * LastCourseBean and ThisCourseBean declare the same eleven fields but are separate
			 * types, so items cannot be moved between the lastCourse and thisCourse lists without
			 * copying each field.
			 */
			private static final long serialVersionUID = 1L;
			private Object avgScore;
			private int courseId;
			private String courseImg;
			private Object courseIndexStatus;
			/**
			 * Start and end are plain longs that both read 0 until set, and nothing checks that
			 * endTime is not before startTime.
			 */
			private long endTime;
			private int level;
			private String name;
			/**
			 * price, avgScore and totalScore are Object-typed here, unlike the entity's numeric
			 * score fields, so callers must check the type before casting.
			 */
			private Object price;
			private long startTime;
			private String storeName;
			private Object totalScore;

			public Object getAvgScore() {
				return avgScore;
			}

			public int getCourseId() {
				return courseId;
			}

			public String getCourseImg() {
				return courseImg;
			}

			public Object getCourseIndexStatus() {
				return courseIndexStatus;
			}

			public long getEndTime() {
				return endTime;
			}

			public int getLevel() {
				return level;
			}

			public String getName() {
				return name;
			}

			public Object getPrice() {
				return price;
			}

			public long getStartTime() {
				return startTime;
			}

			public String getStoreName() {
				return storeName;
			}

			public Object getTotalScore() {
				return totalScore;
			}

			public void setAvgScore(Object avgScore) {
				this.avgScore = avgScore;
			}

			public void setCourseId(int courseId) {
				this.courseId = courseId;
			}

			public void setCourseImg(String courseImg) {
				this.courseImg = courseImg;
			}

			public void setCourseIndexStatus(Object courseIndexStatus) {
				this.courseIndexStatus = courseIndexStatus;
			}

			public void setEndTime(long endTime) {
				this.endTime = endTime;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setPrice(Object price) {
				this.price = price;
			}

			public void setStartTime(long startTime) {
				this.startTime = startTime;
			}

			public void setStoreName(String storeName) {
				this.storeName = storeName;
			}

			public void setTotalScore(Object totalScore) {
				this.totalScore = totalScore;
			}
		}

		/*
		返回数据
		*/
		public static class ThisCourseBean implements Serializable {
			private static final long serialVersionUID = 1L;
			private Object avgScore;
			private int courseId;
			private String courseImg;
			private Object courseIndexStatus;
			/**
			 * Matches the LastCourseBean layout field for field, with the same unchecked relation
			 * between startTime and endTime.
			 */
			private long endTime;
			private int level;
			private String name;
			private Object price;
			private long startTime;
			private String storeName;
			private Object totalScore;

			public Object getAvgScore() {
				return avgScore;
			}

			public int getCourseId() {
				return courseId;
			}

			public String getCourseImg() {
				return courseImg;
			}

			public Object getCourseIndexStatus() {
				return courseIndexStatus;
			}

			public long getEndTime() {
				return endTime;
			}

			public int getLevel() {
				return level;
			}

			public String getName() {
				return name;
			}

			public Object getPrice() {
				return price;
			}

			public long getStartTime() {
				return startTime;
			}

			public String getStoreName() {
				return storeName;
			}

			public Object getTotalScore() {
				return totalScore;
			}

			public void setAvgScore(Object avgScore) {
				this.avgScore = avgScore;
			}

			public void setCourseId(int courseId) {
				this.courseId = courseId;
			}

			public void setCourseImg(String courseImg) {
				this.courseImg = courseImg;
			}

			public void setCourseIndexStatus(Object courseIndexStatus) {
				this.courseIndexStatus = courseIndexStatus;
			}

			public void setEndTime(long endTime) {
				this.endTime = endTime;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setPrice(Object price) {
				this.price = price;
			}

			public void setStartTime(long startTime) {
				this.startTime = startTime;
			}

			public void setStoreName(String storeName) {
				this.storeName = storeName;
			}

			public void setTotalScore(Object totalScore) {
				this.totalScore = totalScore;
			}
		}
	}
}
