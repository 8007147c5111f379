/*
 * Read-only Serializable course detail tree. The top level holds price, title, image and status
 * data. Below it sit a UserBean, a CourseLevelBean with its ChannelBean, a CourseRoomBean with its
 * CourseAddressBean, and a list of CourseTimesBean start and end times. Every nested value is an
 * object reference that stays null unless filled, so a chain such as
 * getCourseRoom().getCourseAddress().getStoreName() needs a null check at each step.
 */
package com.eldevan.heyqun.moudle_yoga.entity;

import java.io.Serializable;
import java.util.List;

public class CourseDetailBeanNew implements Serializable {

	private static final long serialVersionUID = 1L;
	private double price;
	private double oldPrice;
	private String title;
	private String img;
	private int courseMin;
	private int isOldPrice;
	private int status;
	/**
	 * Typed as Object, so it holds whatever shape was put into it, and callers must check its
	 * runtime type before casting.
	 */
	private Object courseLableType;
	/**
	 * isPlug and groupTip are public and writable, unlike the private getter-only fields around
	 * them; isPlug is boxed, so it can be null and must be checked before unboxing.
	 */
	public Integer isPlug;
	public String groupTip;
	private UserBean user;
	private CourseLevelBean courseLevel;
	private CourseRoomBean courseRoom;
	/**
	 * Null when absent and possibly empty, so loops over it need both checks.
	 */
	private List<CourseTimesBean> courseTimes;

	public double getPrice() {
		return price;
	}

	public double getOldPrice() {
		return oldPrice;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public int getCourseMin() {
		return courseMin;
	}

	public int getIsOldPrice() {
		return isOldPrice;
	}

	public int getStatus() {
		return status;
	}

	public Object getCourseLableType() {
		return courseLableType;
	}

	public UserBean getUser() {
		return user;
	}

	public CourseLevelBean getCourseLevel() {
		return courseLevel;
	}

	public CourseRoomBean getCourseRoom() {
		return courseRoom;
	}

	public List<CourseTimesBean> getCourseTimes() {
		return courseTimes;
	}

	public static class UserBean implements Serializable {
		private int id;
		private String icon;
		private String nickname;
		private int teachDuration;
		private int courseNum;

		public int getId() {
			return id;
		}

		public String getIcon() {
			return icon;
		}

		public String getNickname() {
			return nickname;
		}

		public int getTeachDuration() {
			return teachDuration;
		}

		public int getCourseNum() {
			return courseNum;
		}
	}

	public static class CourseLevelBean implements Serializable {
		private String suitPerson;
		private String detail;
		private int level;
		private ChannelBean channel;

		public String getSuitPerson() {
			return suitPerson;
		}

		public String getDetail() {
			return detail;
		}

		public int getLevel() {
			return level;
		}

		public ChannelBean getChannel() {
			return channel;
		}

		public static class ChannelBean implements Serializable {
			private String brief;
			private String proposeCycle;
			private String attentionContent;

			public String getBrief() {
				return brief;
			}

			public String getProposeCycle() {
				return proposeCycle;
			}

			public String getAttentionContent() {
				return attentionContent;
			}
		}
	}

	/**
	 * Reaching the store id or name takes two hops, room then address, each of which can be null.
	 */
	public static class CourseRoomBean implements Serializable {
		private String roomName;
		private CourseAddressBean courseAddress;

		public String getRoomName() {
			return roomName;
		}

		public CourseAddressBean getCourseAddress() {
			return courseAddress;
		}

		public static class CourseAddressBean implements Serializable {
			private int id;
			private String storeName;

			public int getId() {
				return id;
			}

			public String getStoreName() {
				return storeName;
			}
		}
	}

	/**
	 * Each entry keeps a long start and end time, read only through getters.
	 */
	public static class CourseTimesBean implements Serializable {
		private long startTime;
		private long endTime;

		public long getStartTime() {
			return startTime;
		}

		public long getEndTime() {
			return endTime;
		}
	}
}
