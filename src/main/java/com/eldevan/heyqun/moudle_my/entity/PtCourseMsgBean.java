/*
 * Public-field record of one course entry with ids, store and room names, several timestamps and
 * status ints; many fields are typed Object, so each needs a null and type check before use.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class PtCourseMsgBean {

    public Object type;
    public Object cancleSign;
    public int id;
    public int orderId;
    public int userId;
    public int addressId;
    public String storeName;
    public String roomName;
    public int roomId;
    /**
     * dutyTime and stDutyTime are separate longs; nothing here relates them.
     */
    public long dutyTime;
    public long stDutyTime;
    public int ptCourseStatus;
    public Object ptTimeTypeId;
    public Object remarks;
    public Object nickName;
    public Object icon;
    public int status;
    public Object phone;
    public int isEval;
    public long created;
    public long startTime;
    public Object ptorders;
    public Object courseTypeName;
    public Object largeName;
    public Object courseAddress;
}
