/*
 * Serializable public-field record tying a courseTypeId to userCaseInfo text, a url, a status and
 * a created long.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

import java.io.Serializable;

public class PteachUserCaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int id;
    public int status;
    public int courseTypeId;
    public String userCaseInfo;
    public String url;
    public long created;
}
