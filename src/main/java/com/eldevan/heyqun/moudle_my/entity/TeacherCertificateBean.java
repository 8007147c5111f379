package com.eldevan.heyqun.moudle_my.entity;

/**
 * 老师资格认证
 */

public class TeacherCertificateBean {
    /**
     * entyrTime : 1998
     * factions : 门派圣光派
     * sex : 女
     * teachDuration : 1年
     * experience : 1998
     * experience_content : hahha
     * experience_notice : 5
     * idcardStatus : 2
     * channel : 美容
     * teachDurationStatus : 2
     * city : 北京
     */

    public String entyrTime;

    /**
     * RealName, idcard and phone are not in the sample above and stay null until assigned.
     */
    public String RealName;

    public String idcard;

    public String factions;

    public String sex;

    public String teachDuration;

    public String experience;

    public String experience_content;

    public String experience_notice;

    /**
     * idcardStatus and teachDurationStatus are int and read 0 when unset; the sample has 2 for
     * both.
     */
    public int idcardStatus;

    public String channel;

    public int teachDurationStatus;

    public String phone;

    public String city;

}
