/*
 * Holds one record of id, name, two image strings and a status as public fields, and is
 * serializable.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

import java.io.Serializable;

public class BigTypeBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int id;
    public String name;
    public String img;
    public String smallImg;
    public int status;
}
