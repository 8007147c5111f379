/*
 * Serializable pair of a list of CourseCardType cards and one default card, with plain getters and
 * setters; nothing here requires the default card to be in the list.
 */
package com.eldevan.heyqun.entity;

import java.io.Serializable;
import java.util.List;

public class CardList implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CourseCardType> cardList;
	
	private CourseCardType defaultCard;

	public List<CourseCardType> getCardList() {
		return cardList;
	}

	public CourseCardType getDefaultCard() {
		return defaultCard;
	}

	public void setCardList(List<CourseCardType> cardList) {
		this.cardList = cardList;
	}

	public void setDefaultCard(CourseCardType defaultCard) {
		this.defaultCard = defaultCard;
	}
	
}
