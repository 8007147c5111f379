package com.eldevan.heyqun.moudle_yoga.entity;

import java.io.Serializable;

/**
 * Serializable parameter record; every value it carries is held as a String in paraValue.
 */
public class KindTipBean implements Serializable {

    /**
     * Fixed at 1L. Changing it makes previously serialized instances fail to deserialize, while
     * keeping it lets streams from an altered field layout be read.
     */
    private static final long serialVersionUID = 1L;


    /**
     * id
     */

    private int id;

    /**
     * code
     */

    private String code;

    /**
     * name
     */

    private String name;

    /**
     * paraValue
     */

    private String paraValue;

    /**
     * remarks
     */

    private String remarks;

    /**
     * created
     */

    private long created;

    /**
     * id
     * @return
     */
    public int getId() {
        return id;
    }

    /**
     * id
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * code
     * @return
     */
    public String getCode() {
        return code;
    }

    /**
     * code
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * name
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * name
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * paraValue
     * @return
     */
    public String getParaValue() {
        return paraValue;
    }

    /**
     * paraValue
     * @param paraValue
     */
    public void setParaValue(String paraValue) {
        this.paraValue = paraValue;
    }

    /**
     * remarks
     * @return
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * remarks
     * @param remarks
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * created
     * @return
     */
    public long getCreated() {
        return created;
    }

    /**
     * created
     * @param created
     */
    public void setCreated(long created) {
        this.created = created;
    }

}
