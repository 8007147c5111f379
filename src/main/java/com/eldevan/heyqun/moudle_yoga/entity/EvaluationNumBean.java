/*
 * Holds six independent int counts with getters and setters, each reading 0 until its setter is
 * called; no method combines or checks them.
 */
package com.eldevan.heyqun.moudle_yoga.entity;

public class EvaluationNumBean {

    /**
     * poorNum : 0
     * courseNum : 0
     * highNum : 0
     * totalNum : 0
     * middleNum : 0
     * imgNum : 0
     */

    private int poorNum;
    private int courseNum;
    private int highNum;
    /**
     * Stored as given, not computed: nothing here checks it against highNum, middleNum, poorNum or
     * the other counts, so keeping them consistent is up to whoever sets them.
     */
    private int totalNum;
    private int middleNum;
    private int imgNum;

    public int getPoorNum() {
        return poorNum;
    }

    public void setPoorNum(int poorNum) {
        this.poorNum = poorNum;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public int getHighNum() {
        return highNum;
    }

    public void setHighNum(int highNum) {
        this.highNum = highNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getMiddleNum() {
        return middleNum;
    }

    public void setMiddleNum(int middleNum) {
        this.middleNum = middleNum;
    }

    public int getImgNum() {
        return imgNum;
    }

    public void setImgNum(int imgNum) {
        this.imgNum = imgNum;
    }
}
