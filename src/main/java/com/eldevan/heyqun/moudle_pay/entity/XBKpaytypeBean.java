/*
 * Holds one payment option: an amount as a double, an int label and a name string. Each is private
 * behind a getter and setter that store and return the value unchanged, and unset values read 0,
 * 0.0 or null.
 */
package com.eldevan.heyqun.moudle_pay.entity;

public class XBKpaytypeBean {

    private double payNum;
    private int payTypeLbl;
    private String payTypeName;

    public double getPayNum() {
        return payNum;
    }

    public int getPayTypeLbl() {
        return payTypeLbl;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayNum(double payNum) {
        this.payNum = payNum;
    }

    public void setPayTypeLbl(int payTypeLbl) {
        this.payTypeLbl = payTypeLbl;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }
}
