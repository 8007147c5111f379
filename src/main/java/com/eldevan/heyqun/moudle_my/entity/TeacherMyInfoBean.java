package com.eldevan.heyqun.moudle_my.entity;

public class TeacherMyInfoBean {


    /**
     * levelInfo : T1
     * totalOrderNum : 5
     * courseNum : null
     * dataCompleteStatus : 1
     * dataNotice : 1
     * isNotice : null
     */

    public String levelInfo;
    /**
     * Boxed Integer fields can be null, as courseNum is in the sample; unboxing a null throws
     * NullPointerException.
     */
    public Integer totalOrderNum;
    public Integer courseNum;
    /**
     * dataCompleteStatus, isNotice and auth are int and read 0 when unset.
     */
    public int dataCompleteStatus;
    public String dataNotice;
    public int isNotice;
    //订单统计
    public Integer ptOrderNum;
    public Integer crossOrderNum;
    public Integer etOrderNum;
    //是否认证，-1.未认证 1.已认证 2.待审核 3.已拒绝
    public Integer isCertificated;
    //是否全部认证 1认证，2未认证
    public int auth;
}
