/*
 * Holds one balance detail record as a plain mutable data object. Every field is private and is
 * read or written only through its getter and setter, which store and return values unchanged,
 * with no checks, conversion or derived values. It implements Serializable, and the fixed
 * serialVersionUID keeps earlier serialized forms readable as long as the field layout still
 * matches.
 */
package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;

public class Balance30daysDetailBean implements Serializable {
    /**
     * Changing this number makes streams written with the old value fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 3872861958814881443L;
    private int id;
    private int userId;
    private int type;
    /**
     * amount is a double, so sums of several amounts can carry binary rounding error; for example,
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double amount;
    private String detail;
    private long created;
    private int status;
    /**
     * childCode, order and funcType are typed as Object, so their getters return whatever was set,
     * or null by default. Callers must check the runtime type before casting.
     */
    private Object childCode;
    private String code;
    private Object order;
    private Object funcType;

    public double getAmount() {
        return amount;
    }

    public Object getChildCode() {
        return childCode;
    }

    public String getCode() {
        return code;
    }

    public long getCreated() {
        return created;
    }

    public String getDetail() {
        return detail;
    }

    public Object getFuncType() {
        return funcType;
    }

    public int getId() {
        return id;
    }

    public Object getOrder() {
        return order;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setChildCode(Object childCode) {
        this.childCode = childCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setFuncType(Object funcType) {
        this.funcType = funcType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder(Object order) {
        this.order = order;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
