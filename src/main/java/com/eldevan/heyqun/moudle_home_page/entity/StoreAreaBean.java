/*
 * A Serializable record of a store area with an id, a name, a creation value and a status, plus a
 * toString that lists all four.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.io.Serializable;

public class StoreAreaBean implements Serializable {

    private static final long serialVersionUID = 4935739033068740445L;
    private int id;
    private String areaName;
    private long created;
    private int status;

    public String getAreaName() {
        return areaName;
    }

    public long getCreated() {
        return created;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Builds, for example, "StoreAreaBean [id=3, areaName=North, created=0, status=1]"; a null
        // areaName prints as the word null rather than throwing.
        return "StoreAreaBean [id=" + id + ", areaName=" + areaName
                + ", created=" + created + ", status=" + status + "]";
    }

}
