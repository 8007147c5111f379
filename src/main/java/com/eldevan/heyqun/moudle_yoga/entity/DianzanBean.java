/*
 * Carries a reply made of a success flag, a description string, an untyped result object and a
 * nested EntityBean with an id, a like state and a count; every method only stores or returns its
 * field.
 */
package com.eldevan.heyqun.moudle_yoga.entity;

public class DianzanBean {


    /**
     * entity : {"id":2,"islike":1,"sumGoods":0}
     * resultDesc : 取消点赞无异常
     * resultObj : null
     * success : true
     */

    private EntityBean entity;
    private String resultDesc;
    /**
     * Typed as Object and null in the sample above, so callers must check for null and the runtime
     * type before use.
     */
    private Object resultObj;
    private boolean success;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public Object getResultObj() {
        return resultObj;
    }

    public void setResultObj(Object resultObj) {
        this.resultObj = resultObj;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class EntityBean {
        /**
         * id : 2
         * islike : 1
         * sumGoods : 0
         */

        private int id;
        /**
         * The accessors are getIslike and setIslike, so bean-style access sees a property named
         * islike, matching the sample key, while code working from the field name sees isLike.
         */
        private int isLike;
        private int sumGoods;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIslike() {
            return isLike;
        }

        public void setIslike(int islike) {
            this.isLike = islike;
        }

        public int getSumGoods() {
            return sumGoods;
        }

        public void setSumGoods(int sumGoods) {
            this.sumGoods = sumGoods;
        }
    }
}
