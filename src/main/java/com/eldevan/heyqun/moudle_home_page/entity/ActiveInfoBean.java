/*
 * Mutable record of one activity with seventeen private fields in alphabetical order, each with a
 * getter and a setter that store and return values unchanged. Its fields match ActiveBean's
 * sixteen plus title. Nothing here links title to activeName, so the two can differ or either can
 * be null.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

public class ActiveInfoBean{

	private String activeCompany;
	private String activeDetail;
	private String activeImg;
	private String activeName;
	private String address;
	private int buyableNum;
	private String code;
	/**
	 * created, endTime and startTime are raw longs with no unit and no order check, so endTime may
	 * be set earlier than startTime.
	 */
	private long created;
	private long endTime;
	private int id;
	/**
	 * isFree is an int stored independently of price and is not limited to 0 or 1.
	 */
	private int isFree;
	/**
	 * peopleMax and userNum are stored as given; no check keeps userNum within peopleMax.
	 */
	private int peopleMax;
	private double price;
	private long startTime;
	private int status;
	/**
	 * The one field ActiveBean lacks; it stays null unless setTitle is called.
	 */
	private String title;
	private int userNum;

	public String getActiveCompany() {
		return activeCompany;
	}

	public String getActiveDetail() {
		return activeDetail;
	}

	public String getActiveImg() {
		return activeImg;
	}

	public String getActiveName() {
		return activeName;
	}

	public String getAddress() {
		return address;
	}

	public int getBuyableNum() {
		return buyableNum;
	}

	public String getCode() {
		return code;
	}

	public long getCreated() {
		return created;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getId() {
		return id;
	}

	public int getIsFree() {
		return isFree;
	}

	public int getPeopleMax() {
		return peopleMax;
	}

	public double getPrice() {
		return price;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public int getUserNum() {
		return userNum;
	}

	public void setActiveCompany(String activeCompany) {
		this.activeCompany = activeCompany;
	}

	public void setActiveDetail(String activeDetail) {
		this.activeDetail = activeDetail;
	}

	public void setActiveImg(String activeImg) {
		this.activeImg = activeImg;
	}

	public void setActiveName(String activeName) {
		this.activeName = activeName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBuyableNum(int buyableNum) {
		this.buyableNum = buyableNum;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}

	public void setPeopleMax(int peopleMax) {
		this.peopleMax = peopleMax;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserNum(int userNum) {
		// Overwrites the count directly with no increment helper. A caller adding one participant
		// reads getUserNum, adds 1 and sets the sum, for example 12 becomes 13.
		this.userNum = userNum;
	}
}
