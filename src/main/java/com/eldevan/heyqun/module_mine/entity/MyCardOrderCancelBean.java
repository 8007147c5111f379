/*
 * Carries the result of a request as a success flag, a description string and two untyped result
 * slots, each with a getter and setter that pass the value through. success defaults to false, so
 * an instance that was never filled reads as a failure. entity and resultObj are Object, so
 * callers must check their type before casting.
 */
package com.eldevan.heyqun.module_mine.entity;

import java.io.Serializable;

/**
 * 取消订单
 */
public class MyCardOrderCancelBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private Object entity;
    private String resultDesc;
    private boolean success;
    private Object resultObj;

    public Object getEntity() {
        return entity;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public Object getResultObj() {
        return resultObj;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setEntity(Object entity) {
        this.entity = entity;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setResultObj(Object resultObj) {
        this.resultObj = resultObj;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
