/*
 * Serializable holder for a private-teaching account answer: an AccountBean with score and total
 * coin as doubles, plus a list of the user's coupons. Both classes expose getters only; nothing
 * here sets a field.
 */
package com.eldevan.heyqun.module_private_teach.entity;

import java.io.Serializable;
import java.util.List;

public class PteachAcountInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private AccountBean account;
	private List<UserCouponBean> userCoupon;

	public AccountBean getAccount() {
		return account;
	}

	public List<UserCouponBean> getUserCoupon() {
		return userCoupon;
	}

	public static class AccountBean implements Serializable {
		private double score;
		private double totalCoin;

		public double getScore() {
			return score;
		}

		public double getTotalCoin() {
			return totalCoin;
		}
	}

	public static class UserCouponBean implements Serializable {
		/**
		 * Boxed types default to null, unlike the account's doubles, which default to 0, so
		 * callers must check these before unboxing.
		 */
		private Long id;
		private String code;
		private Long couponId;
		private Integer status;
		private Long userId;
		private Double preferential;
		private Integer type;
		private Double large;
		private Double small;
		/**
		 * Times are kept as raw strings; nothing here parses them.
		 */
		private String created;
		private String endTime;
		private String startTime;

		public Long getId() {
			return id;
		}

		public String getCode() {
			return code;
		}

		public Long getCouponId() {
			return couponId;
		}

		public Integer getStatus() {
			return status;
		}

		public Long getUserId() {
			return userId;
		}

		public Double getPreferential() {
			return preferential;
		}

		public Integer getType() {
			return type;
		}

		public Double getLarge() {
			return large;
		}

		public Double getSmall() {
			return small;
		}

		public String getCreated() {
			return created;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getStartTime() {
			return startTime;
		}
	}
}
