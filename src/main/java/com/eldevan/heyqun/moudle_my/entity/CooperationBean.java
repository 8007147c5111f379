/*
 * Mutable record of one named parameter entry, read and written through plain accessors with no
 * validation. InviteRuleBean and InviteDetailMsgBean.HortationRuleBean carry the same six fields
 * and types, declared separately, so a change to one shape may need matching in the others.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class CooperationBean {


    private int id;
    private String name;
    private String code;
    /**
     * The value is kept as text; any numeric meaning must be parsed by the reader.
     */
    private String paraValue;
    private String remarks;
    private long created;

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
