/*
 * Holds a card record in public fields for names, prices, counts, status values and two ids. It is
 * Serializable, so it can be written with Java serialization, for example into an Intent extra.
 */
package com.eldevan.heyqun.moudle_pay.entity;

import java.io.Serializable;

public class CardsKnelBean implements Serializable {

    public String name;
    public String img;
    public String cardInfo;
    public String explanation;
    public int cardType;
    public int courseNum;
    public double originalPrice;
    public double discount;
    public double totalPrice;
    public double price;
    public int label;
    public int cardPlatform;
    public String storeName;
    public String notice;
    public int status;
    public int checkStatus;
    public double courseSalePrice;
    public long created;
    public int useAbleNum;
    /** 优惠卡id*/
    public int id;
    /** 用户购买的卡id*/
    public int userCardId;
    /**
     * A fixed value of 1 keeps serialized forms readable only while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;


}
