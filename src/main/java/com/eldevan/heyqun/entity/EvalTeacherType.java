package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Teacher evaluation category. ratio and score are nullable, while level and status default to 0
 * when absent.
 */
public class EvalTeacherType extends Identity implements Serializable{

	private static final long serialVersionUID = 1L;
	
	//名称
	private String name;
	
	//比例
	private Double ratio;
	
	//创建时间
	private Date created;
	
	//状态
	private int status;
	
	//水平级别
	private int level;
	
	//分数
	private Double score;

	/**
	 * @return 创建时间
	 */
	public Date getCreated() {
		return created;
	}

	/**
	 * @return 水平级别
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * @return 名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return 比例
	 */
	public Double getRatio() {
		return ratio;
	}

	/**
	 * @return 评分
	 */
	public Double getScore() {
		return score;
	}

	/**
	 * @return 状态
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param created 创建时间
	 */
	public void setCreated(Date created) {
		this.created = created;
	}

	/**
	 * @param level 水平级别
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * @param name 名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param ratio 比例
	 */
	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}

	/**
	 * @param score 评分
	 */
	public void setScore(Double score) {
		this.score = score;
	}

	/**
	 * @param status 状态
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	

}
