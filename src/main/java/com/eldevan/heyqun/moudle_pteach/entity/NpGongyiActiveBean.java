/*
 * Public-field holder of an activity's id, detailId, title, image, url, activeName and status.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

public class NpGongyiActiveBean {

    public int id;
    public String img;
    public int detailId;
    public String title;
    public String url;
    public String activeName;
    public int status;
}
