/*
 * Serializable public-field holder of a teacher id, icon, nickname and courseNum, with
 * serialVersionUID fixed at 1L.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

import java.io.Serializable;

public class PteachDetailRecTeacherBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public int courseNum;
    public int id;
    public String icon;
    public String nickname;
}
