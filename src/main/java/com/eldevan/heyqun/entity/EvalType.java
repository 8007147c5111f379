/*
 * Holds one evaluation type record as plain fields with getters and setters, on top of whatever
 * Identity supplies. Only the score getter adds logic.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.Date;

public class EvalType extends Identity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Date created;
	
	private int level;
	private String name;
	/**
	 * 评分比例
	 */
	private Double ratio;
	/**
	 * 分数
	 */
	private Double score;
	
	private int status;

	public Date getCreated() {
		return created;
	}

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public Double getRatio() {
		return ratio;
	}

	/**
	 * A null score comes back as 0.0 instead of null, so callers can unbox it directly, while a
	 * stored 4.5 returns 4.5. The ratio getter has no such fallback and may return null.
	 */
	public Double getScore() {
		return score != null ? score.doubleValue() : 0;
	}

	public int getStatus() {
		return status;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
