/*
 * Holds a nested result status plus four numeric fields, all public and read directly rather than
 * through accessors.
 */
package com.eldevan.heyqun.moudle_pay.entity;

public class AdjustCourseInfoBean {

    private RespResultBean respResult;
    public double minus;
    public double amount;
    public double cardAmount;
    public int isHide;

    public RespResultBean getRespResult() {
        return respResult;
    }

    public void setRespResult(RespResultBean respResult) {
        this.respResult = respResult;
    }

    /**
     * Result status whose resultObj and resultDesc are untyped Object, so callers must check their
     * types before casting.
     */
    public static class RespResultBean {

        public boolean success;
        public int entity;
        public Object resultObj;
        public Object resultDesc;
    }
}
