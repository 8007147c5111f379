/*
 * Holds a teacher profile: public name, sex, sentiment, icon, id and a nickname-change flag, plus
 * a nested user-info object and a list of album images behind accessors. The accessors store and
 * hand back references as they are, with no copies or checks.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.util.List;

/**
 * 老師資料
 */

public class TeacherInfoBean {
    /**
     * nickname : 123
     * sex : 女
     * sentiment: ""
     * userInfo : {"city":"北京","id":100007,"height":160,"birthDay":21921139200000,"province":"北京"}
     * id : 140
     */

    public String nickname;
    public String sex;
    public String sentiment;
    private UserInfoBean userInfo;
    public String icon;
    public int id;
    //限制昵称修改
    public int isNickNameChanged;
    private List<TeacherAlbumListBean> teacherAlbumList;

    /**
     * Returns the stored list or null; no copy is made.
     */
    public List<TeacherAlbumListBean> getTeacherAlbumList() {
        return teacherAlbumList;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setTeacherAlbumList(List<TeacherAlbumListBean> teacherAlbumList) {
        this.teacherAlbumList = teacherAlbumList;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfoBean {
        /**
         * city : 北京
         * id : 100007
         * height : 160
         * birthDay : 21921139200000
         * province : 北京
         */

        public String city;
        public int id;
        public int height;
        /**
         * long, since the 14-digit sample value exceeds the int range.
         */
        public long birthDay;
        public String province;
    }

    public static class TeacherAlbumListBean {
        /**
         * id : 246
         */

        public String img;
        public int id;
    }
}
