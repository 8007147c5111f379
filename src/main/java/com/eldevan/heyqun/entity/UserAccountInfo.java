/*
 * Pairs a user's Account with the list of CouponInst coupons held, so both travel as one
 * serializable object; the getters return the stored references unchanged.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 	用户账户、优惠券信息
 */
public class UserAccountInfo implements Serializable 
{
	private static final long serialVersionUID = 1L;

	private Account account;
	private List<CouponInst> userCoupon;
	
	public Account getAccount() {
		return account;
	}
	public List<CouponInst> getUserCoupon() {
		return userCoupon;
	}
	public void setAccount(Account account) {
		this.account = account;
	}
	public void setUserCoupon(List<CouponInst> userCoupon) {
		this.userCoupon = userCoupon;
	}
	
	
}
