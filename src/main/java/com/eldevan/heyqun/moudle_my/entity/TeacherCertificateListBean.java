/*
 * Holds one certificate record with its location, teacher, time range, status and a list of image
 * entries, all as plain fields. Both the record and each image entry implement Serializable, so a
 * record with its images can go through Java serialization; the list it holds must itself be a
 * serializable implementation for that to succeed.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.io.Serializable;
import java.util.List;

public class TeacherCertificateListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * organization :
     * province : 北京市
     * city : 北京市
     * teacherName : 1
     * remark :
     * created : 1608634618000
     * userId : 139
     * startTime : 1608652800000
     * endTime : 1608652800000
     * id : 21
     * status : 1
     */
    public String organization;
    public String province;
    public String city;
    public String teacherName;
    public String remark;
    /**
     * long, because the 13-digit sample values exceed the int maximum of 2,147,483,647.
     */
    public long created;
    public int userId;
    public long startTime;
    public long endTime;
    public int duration;
    public int id;
    public int status;
    public String courseName;
    public String storeName;
    private List<TeacherCertificateImgListBean> teacherCertificateImgList;

    /**
     * Returns the stored list itself, not a copy; null until set.
     */
    public List<TeacherCertificateImgListBean> getTeacherCertificateImgList() {
        return teacherCertificateImgList;
    }

    public void setTeacherCertificateImgList(List<TeacherCertificateImgListBean> teacherCertificateImgList) {
        this.teacherCertificateImgList = teacherCertificateImgList;
    }

    public static class TeacherCertificateImgListBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * remark : null
         * created : 1608634625000
         * teacherCertificateId : 21
         * id : 232
         * status : 1
         */
        public Object remark;
        public String img;
        public long created;
        public int teacherCertificateId;
        public int id;
        public int status;
    }
}
