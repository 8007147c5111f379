/*
 * Holds one activity record as public fields with no logic; endTime alone is a boxed Long, so it
 * may be null.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class ActThemeBean {
    public int id;
    public String img;
    public String name;
    public String activityInfo;
    public int storeNum;
    public String cityCode;
    public int status;
    public Object remarks;
    public long created;
    public long startTime;
    public Long endTime;

}
