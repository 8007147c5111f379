/*
 * Describes one card order as flat fields plus a nested CourseCardTypeBean for its card type. The
 * five double amounts are stored independently, and no method adds, subtracts or compares them, so
 * pay is whatever was set rather than a computed total. Several names appear both on the order and
 * in the nested bean with different types, and the two copies are never synchronised.
 */
package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;

public class MyCardOrderBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each double amount defaults to 0.0. For example, an amount of 100 with a couponAmount of 20
	 * leaves pay at whatever setPay stored, not 80.
	 */
	private double accountAmount;
	private double amount;
	/**
	 * cardName and the other Object fields default to null and must hold Serializable values when
	 * the order is written.
	 */
	private Object cardName;
	/**
	 * This is an Object here but an int in CourseCardTypeBean; the two are separate fields, and
	 * setting one leaves the other unchanged.
	 */
	private Object cardType;
	private String code;
	private double couponAmount;
	private Object courseAddress;
	/**
	 * The nested bean also has its own Object field of this name, and neither value is copied to
	 * the other.
	 */
	private Object courseCardLimit;
	private CourseCardTypeBean courseCardType;
	/**
	 * created and currDate are raw longs with no unit or zone attached, and both read 0 until set.
	 */
	private long created;
	private long currDate;
	/**
	 * id, inSource, limitId, status and userId are primitive ints, so an unset value reads 0 and
	 * cannot be told apart from a real 0.
	 */
	private int id;
	private int inSource;
	private int limitId;
	private Object nickname;
	private double pay;
	private Object phone;
	private double pointAmount;
	private String remark;
	private int status;
	private Object storeId;
	private Object storeName;
	private int userId;

	public double getAccountAmount() {
		return accountAmount;
	}

	public double getAmount() {
		return amount;
	}

	public Object getCardName() {
		return cardName;
	}

	public Object getCardType() {
		return cardType;
	}

	public String getCode() {
		return code;
	}

	public double getCouponAmount() {
		return couponAmount;
	}

	public Object getCourseAddress() {
		return courseAddress;
	}

	public Object getCourseCardLimit() {
		return courseCardLimit;
	}

	/**
	 * Returns the stored nested bean itself, so changes made through it alter this order; it is
	 * null until setCourseCardType is called.
	 */
	public CourseCardTypeBean getCourseCardType() {
		return courseCardType;
	}

	public long getCreated() {
		return created;
	}

	public long getCurrDate() {
		return currDate;
	}

	public int getId() {
		return id;
	}

	public int getInSource() {
		return inSource;
	}

	public int getLimitId() {
		return limitId;
	}

	public Object getNickname() {
		return nickname;
	}

	public double getPay() {
		return pay;
	}

	public Object getPhone() {
		return phone;
	}

	public double getPointAmount() {
		return pointAmount;
	}

	public String getRemark() {
		return remark;
	}

	public int getStatus() {
		return status;
	}

	public Object getStoreId() {
		return storeId;
	}

	public Object getStoreName() {
		return storeName;
	}

	public int getUserId() {
		return userId;
	}

	public void setAccountAmount(double accountAmount) {
		this.accountAmount = accountAmount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCardName(Object cardName) {
		this.cardName = cardName;
	}

	public void setCardType(Object cardType) {
		this.cardType = cardType;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCouponAmount(double couponAmount) {
		this.couponAmount = couponAmount;
	}

	public void setCourseAddress(Object courseAddress) {
		this.courseAddress = courseAddress;
	}

	public void setCourseCardLimit(Object courseCardLimit) {
		this.courseCardLimit = courseCardLimit;
	}

	public void setCourseCardType(CourseCardTypeBean courseCardType) {
		this.courseCardType = courseCardType;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setCurrDate(long currDate) {
		this.currDate = currDate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInSource(int inSource) {
		this.inSource = inSource;
	}

	public void setLimitId(int limitId) {
		this.limitId = limitId;
	}

	public void setNickname(Object nickname) {
		this.nickname = nickname;
	}

	public void setPay(double pay) {
		this.pay = pay;
	}

	public void setPhone(Object phone) {
		this.phone = phone;
	}

	public void setPointAmount(double pointAmount) {
		this.pointAmount = pointAmount;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStoreId(Object storeId) {
		this.storeId = storeId;
	}

	public void setStoreName(Object storeName) {
		this.storeName = storeName;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/*
	返回数据
	*/
	public static class CourseCardTypeBean implements Serializable {
		/**
		 * Unlike its enclosing class, this bean declares no serialVersionUID, so the JVM computes
		 * one from its structure. Adding, removing or retyping members changes that id, and
		 * reading forms written under the old shape then throws InvalidClassException.
		 */
		private Object buyAbleNum;
		private Object cardInfo;
		private Object cardLimitId;
		/**
		 * This is an int that defaults to 0, whereas the order's own cardType is an Object that
		 * may be null.
		 */
		private int cardType;
		private Object courseCardLimit;
		/**
		 * courseNum is an int, while courseSalePrice, discount, price and totalPrice are doubles
		 * kept side by side. Nothing derives totalPrice from price and courseNum, so price 50 with
		 * courseNum 10 leaves totalPrice at whatever was set.
		 */
		private int courseNum;
		private double courseSalePrice;
		private long created;
		private double discount;
		private String explanation;
		private String icon;
		private int id;
		private String img;
		private Object indexStatus;
		private Object isBuyAble;
		private String name;
		/**
		 * originalPrice is Object-typed while price is a double, so comparing the two needs a type
		 * check and a cast.
		 */
		private Object originalPrice;
		private double price;
		private String remark;
		private int status;
		/**
		 * timeLimit is an int and validity is a String, and no code ties one to the other.
		 */
		private int timeLimit;
		private double totalPrice;
		private Object useAbleNum;
		/**
		 * buyAbleNum, isBuyAble, useAbleNum and userCardId are untyped and null until set, so
		 * readers need a type check before casting.
		 */
		private Object userCardId;
		private String validity;

		public Object getBuyAbleNum() {
			return buyAbleNum;
		}

		public Object getCardInfo() {
			return cardInfo;
		}

		public Object getCardLimitId() {
			return cardLimitId;
		}

		public int getCardType() {
			return cardType;
		}

		public Object getCourseCardLimit() {
			return courseCardLimit;
		}

		public int getCourseNum() {
			return courseNum;
		}

		public double getCourseSalePrice() {
			return courseSalePrice;
		}

		public long getCreated() {
			return created;
		}

		public double getDiscount() {
			return discount;
		}

		public String getExplanation() {
			return explanation;
		}

		public String getIcon() {
			return icon;
		}

		public int getId() {
			return id;
		}

		public String getImg() {
			return img;
		}

		public Object getIndexStatus() {
			return indexStatus;
		}

		public Object getIsBuyAble() {
			return isBuyAble;
		}

		public String getName() {
			return name;
		}

		public Object getOriginalPrice() {
			return originalPrice;
		}

		public double getPrice() {
			return price;
		}

		public String getRemark() {
			return remark;
		}

		public int getStatus() {
			return status;
		}

		public int getTimeLimit() {
			return timeLimit;
		}

		public double getTotalPrice() {
			return totalPrice;
		}

		public Object getUseAbleNum() {
			return useAbleNum;
		}

		public Object getUserCardId() {
			return userCardId;
		}

		public String getValidity() {
			return validity;
		}

		public void setBuyAbleNum(Object buyAbleNum) {
			this.buyAbleNum = buyAbleNum;
		}

		public void setCardInfo(Object cardInfo) {
			this.cardInfo = cardInfo;
		}

		public void setCardLimitId(Object cardLimitId) {
			this.cardLimitId = cardLimitId;
		}

		public void setCardType(int cardType) {
			this.cardType = cardType;
		}

		public void setCourseCardLimit(Object courseCardLimit) {
			this.courseCardLimit = courseCardLimit;
		}

		public void setCourseNum(int courseNum) {
			this.courseNum = courseNum;
		}

		public void setCourseSalePrice(double courseSalePrice) {
			this.courseSalePrice = courseSalePrice;
		}

		public void setCreated(long created) {
			this.created = created;
		}

		public void setDiscount(double discount) {
			this.discount = discount;
		}

		public void setExplanation(String explanation) {
			this.explanation = explanation;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setIndexStatus(Object indexStatus) {
			this.indexStatus = indexStatus;
		}

		public void setIsBuyAble(Object isBuyAble) {
			this.isBuyAble = isBuyAble;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOriginalPrice(Object originalPrice) {
			this.originalPrice = originalPrice;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setTimeLimit(int timeLimit) {
			this.timeLimit = timeLimit;
		}

		public void setTotalPrice(double totalPrice) {
			this.totalPrice = totalPrice;
		}

		public void setUseAbleNum(Object useAbleNum) {
			this.useAbleNum = useAbleNum;
		}

		public void setUserCardId(Object userCardId) {
			this.userCardId = userCardId;
		}

		public void setValidity(String validity) {
			this.validity = validity;
		}
	}
}
