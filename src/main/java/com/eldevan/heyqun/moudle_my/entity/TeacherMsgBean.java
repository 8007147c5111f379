/*
 * Holds a teacher's image path, name, id, experience text and teach duration, with a list of
 * head-image entries behind a getter and setter.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.util.List;

/**
 * 教练个人信息
 */

public class TeacherMsgBean {
    /**
     * imgPath :
     * id : 8
     * experience : 恩
     * teachDuration : 2
     */

    public String imgPath;
    public String name;
    public int id;
    public String experience;
    /**
     * teachDuration is a String, so a value like the sample 2 must be parsed before arithmetic.
     */
    public String teachDuration;
    private List<UserHeadImgListBean> userHeadImgList;

    public List<UserHeadImgListBean> getUserHeadImgList() {
        return userHeadImgList;
    }

    public void setUserHeadImgList(List<UserHeadImgListBean> userHeadImgList) {
        this.userHeadImgList = userHeadImgList;
    }

    public static class UserHeadImgListBean {
        /**
         * temporaryInfoId : null
         * created : 1602323803000
         * userId : 8
         * id : 32
         * status : 1
         */

        public Object temporaryInfoId;
        public String img;
        public long created;
        public int userId;
        public int id;
        public int status;
    }
}
