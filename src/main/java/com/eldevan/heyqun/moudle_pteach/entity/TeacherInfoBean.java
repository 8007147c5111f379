/*
 * Holds one teacher's profile as public fields, plus two lists behind getters and setters. albums
 * is a list of AlbumsBean carrying img and id, while teacherLable accepts a list of any element
 * type.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

import java.util.List;

public class TeacherInfoBean {

    private List<AlbumsBean> albums;

    /**
     * actualPersonNum, evalNum and goodEvalRate are boxed, so they can be null, and unboxing them
     * without a check throws NullPointerException.
     */
    public Integer actualPersonNum;
    public int courseNum;
    public Object courseAddress;
    public String experience;
    public String sentiment;
    public Integer evalNum;
    public String factions;
    public Double goodEvalRate;
    public String type;
    public String name;
    public int id;
    public int status;
    public String imgPath;
    public String teachDuration;
    public long created;
    public String sex;
    public int favorableRate;
    private List<?> teacherLable;

    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    public List<?> getTeacherLable() {
        return teacherLable;
    }

    public void setAlbums(List<AlbumsBean> albums) {
        this.albums = albums;
    }

    public void setTeacherLable(List<?> teacherLable) {
        this.teacherLable = teacherLable;
    }

    public static class TeacherLableBean {
    }

    public static class AlbumsBean {

        public String img;
        public int id;
    }
}
