/*
 * Groups a coupon instance, an account, a course, a coupon list and a card list in one
 * serializable holder. Three getters read numbers through the held account or coupon instance and
 * fall back to zero when any link in that chain is null.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.List;

public class Ordering implements Serializable{
	private static final long serialVersionUID = 1L;
	private CouponInst couponInst;
	private Account account;
	private Course course;
	private List<CouponInst> coupons;
	private CardList cards;

	public Account getAccount() {
		return account;
	}

	/**
	 * Returns zero when either the account or its amount is null, and otherwise returns the amount
	 * as a double; for example, an account amount of 30 gives 30.0.
	 */
	public double getAmount() {
		return account != null && account.getAmount() != null ? account.getAmount().doubleValue() : 0;
	}

	public CardList getCards() {
		return cards;
	}

	public CouponInst getCouponInst() {
		return couponInst;
	}

	public List<CouponInst> getCoupons() {
		return coupons;
	}

	public Course getCourse() {
		return course;
	}

	/**
	 * Applies the same null-to-zero rule, but reads only the selected couponInst and never the
	 * coupons list.
	 */
	public double getDiscount() {
		return couponInst != null && couponInst.getDiscount() != null ? couponInst.getDiscount().doubleValue() : 0;
	}

	/**
	 * Returns zero when the account or its score is missing, and otherwise returns the score
	 * through longValue().
	 */
	public long getScore() {
		return account != null && account.getScore() != null ? account.getScore().longValue() : 0;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public void setCards(CardList cards) {
		this.cards = cards;
	}

	public void setCouponInst(CouponInst couponInst) {
		this.couponInst = couponInst;
	}

	public void setCoupons(List<CouponInst> coupons) {
		this.coupons = coupons;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

}
