/*
 * Mutable record of one parameter entry behind plain accessors, with the same fields as
 * InviteDetailMsgBean.InviteURLBean, including remarks typed as Object.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class PaopaoBean {
    private int id;
    private String name;
    private String code;
    private String paraValue;
    /**
     * Typed Object, so readers must check for null and the runtime type before use.
     */
    private Object remarks;
    /**
     * Primitive long, so an unset value reads as 0.
     */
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

    public Object getRemarks() {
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

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }
}
