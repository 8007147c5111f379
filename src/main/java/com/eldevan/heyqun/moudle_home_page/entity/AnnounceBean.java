/*
 * Mutable record with six private fields, each behind a getter and a setter that store and return
 * values unchanged. It has AdvertiseBean's five fields plus created, but hides them behind
 * accessors where AdvertiseBean exposes them as public fields.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

public class AnnounceBean {

    private String code;
    private long created;
    private int id;
    private String name;
    private String paraValue;
    private String remarks;

    public String getCode() {
        return code;
    }

    public long getCreated() {
        return created;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParaValue() {
        return paraValue;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreated(long created) {
        // created is a raw long with no unit kept here, and it is 0 until set.
        this.created = created;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParaValue(String paraValue) {
        this.paraValue = paraValue;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
