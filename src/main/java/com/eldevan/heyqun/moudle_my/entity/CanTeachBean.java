/*
 * Groups four separate string lists behind plain getters and setters, with no logic. Each list is
 * null until set and is stored and returned as the same reference, not copied, so edits through a
 * returned list change this object.
 */
package com.eldevan.heyqun.moudle_my.entity;

import java.util.List;

public class CanTeachBean {


    private List<String> other;
    private List<String> physical;
    private List<String> prenatal;
    private List<String> slim;

    public List<String> getOther() {
        return other;
    }

    public List<String> getPhysical() {
        return physical;
    }

    public List<String> getPrenatal() {
        return prenatal;
    }

    public List<String> getSlim() {
        return slim;
    }

    public void setOther(List<String> other) {
        this.other = other;
    }

    public void setPhysical(List<String> physical) {
        this.physical = physical;
    }

    public void setPrenatal(List<String> prenatal) {
        this.prenatal = prenatal;
    }

    public void setSlim(List<String> slim) {
        this.slim = slim;
    }
}
