/*
 * Holds a result envelope of three untyped Object members plus a success flag, each behind a plain
 * getter and setter. success is false until setSuccess(true) runs, and the Object members are
 * returned without conversion.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

public class IsHaveRecBean {

    private Object entity;
    private Object resultDesc;
    private Object resultObj;
    private boolean success;

    public Object getEntity() {
        return entity;
    }

    public Object getResultDesc() {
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

    public void setResultDesc(Object resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setResultObj(Object resultObj) {
        this.resultObj = resultObj;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
