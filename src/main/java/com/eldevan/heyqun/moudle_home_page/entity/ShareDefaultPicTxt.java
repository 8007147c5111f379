/*
 * Models a reply wrapper: a success flag, an untyped entity, a description string and a nested
 * ResultObjBean that carries one record of many mixed fields, including text, image data, ids and
 * times. The outer bean only stores and returns these values; callers read success and resultDesc,
 * then go into getResultObj for the record. Neither class implements Serializable, so as they
 * stand their instances cannot be written through Java object streams.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.util.List;

public class ShareDefaultPicTxt {


    /**
     * Defaults to false, so a reply whose flag was never set reads as failed.
     */
    private boolean success;
    /**
     * entity is typed Object; callers must check for null and its runtime type before casting.
     */
    private Object entity;
    private String resultDesc;
    /**
     * Null until setResultObj is called, so getResultObj can return null and callers must check
     * before reading nested fields.
     */
    private ResultObjBean resultObj;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        this.entity = entity;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public ResultObjBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(ResultObjBean resultObj) {
        this.resultObj = resultObj;
    }

    /**
     * A static nested class, so it is created without an enclosing ShareDefaultPicTxt instance.
     */
    public static class ResultObjBean {

        /**
         * Images appear twice: evaluationImgs as one String and allEvalImgSrc as a list. The bean
         * keeps them separate and never derives one from the other.
         */
        private String evaluationImgs;
        /**
         * Many fields, including names and times, are typed Object and stored unconverted, so
         * readers must check for null and the runtime type before casting.
         */
        private Object icon;
        private Object storeName;
        /**
         * int fields read as 0 when never set, so 0 cannot be told apart from an absent value.
         */
        private int isImg;
        private Object courseTime;
        private Object nickName;
        private Object isLike;
        private int orderId;
        private int clId;
        private Object course;
        private Object user;
        private int id;
        private Object courseName;
        private int status;
        private Object admContent;
        private String detail;
        private Object addEvalTime;
        private int courseId;
        private int goods;
        private Object adminid;
        private int evaLevel;
        private int userId;
        private Object admtime;
        private Object addEvalDetail;
        /**
         * evaTime is a primitive long that defaults to 0, while addEvalTime is an Object that
         * stays null when unset.
         */
        private long evaTime;
        /**
         * Declared with a wildcard, so through this type elements can only be read as Object and
         * only null can be added.
         */
        private List<?> allEvalImgSrc;

        public String getEvaluationImgs() {
            return evaluationImgs;
        }

        public void setEvaluationImgs(String evaluationImgs) {
            this.evaluationImgs = evaluationImgs;
        }

        public Object getIcon() {
            return icon;
        }

        public void setIcon(Object icon) {
            this.icon = icon;
        }

        public Object getStoreName() {
            return storeName;
        }

        public void setStoreName(Object storeName) {
            this.storeName = storeName;
        }

        public int getIsImg() {
            return isImg;
        }

        public void setIsImg(int isImg) {
            this.isImg = isImg;
        }

        public Object getCourseTime() {
            return courseTime;
        }

        public void setCourseTime(Object courseTime) {
            this.courseTime = courseTime;
        }

        public Object getNickName() {
            return nickName;
        }

        public void setNickName(Object nickName) {
            this.nickName = nickName;
        }

        public Object getIsLike() {
            return isLike;
        }

        public void setIsLike(Object isLike) {
            this.isLike = isLike;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getClId() {
            return clId;
        }

        public void setClId(int clId) {
            this.clId = clId;
        }

        public Object getCourse() {
            return course;
        }

        public void setCourse(Object course) {
            this.course = course;
        }

        public Object getUser() {
            return user;
        }

        public void setUser(Object user) {
            this.user = user;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getCourseName() {
            return courseName;
        }

        public void setCourseName(Object courseName) {
            this.courseName = courseName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getAdmContent() {
            return admContent;
        }

        public void setAdmContent(Object admContent) {
            this.admContent = admContent;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public Object getAddEvalTime() {
            return addEvalTime;
        }

        public void setAddEvalTime(Object addEvalTime) {
            this.addEvalTime = addEvalTime;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getGoods() {
            return goods;
        }

        public void setGoods(int goods) {
            this.goods = goods;
        }

        public Object getAdminid() {
            return adminid;
        }

        public void setAdminid(Object adminid) {
            this.adminid = adminid;
        }

        public int getEvaLevel() {
            return evaLevel;
        }

        public void setEvaLevel(int evaLevel) {
            this.evaLevel = evaLevel;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public Object getAdmtime() {
            return admtime;
        }

        public void setAdmtime(Object admtime) {
            this.admtime = admtime;
        }

        public Object getAddEvalDetail() {
            return addEvalDetail;
        }

        public void setAddEvalDetail(Object addEvalDetail) {
            this.addEvalDetail = addEvalDetail;
        }

        public long getEvaTime() {
            return evaTime;
        }

        public void setEvaTime(long evaTime) {
            this.evaTime = evaTime;
        }

        /**
         * Returns the stored list reference itself, so removing or clearing through it changes the
         * bean's state.
         */
        public List<?> getAllEvalImgSrc() {
            return allEvalImgSrc;
        }

        /**
         * Accepts a list of any element type and keeps the reference, so later changes the caller
         * makes to that list show through the getter.
         */
        public void setAllEvalImgSrc(List<?> allEvalImgSrc) {
            this.allEvalImgSrc = allEvalImgSrc;
        }
    }
}
