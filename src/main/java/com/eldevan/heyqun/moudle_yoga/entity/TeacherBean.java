/*
 * Holds one teacher record in public fields with no accessors; goodEvalRate is a boxed Double and
 * may be null.
 */
package com.eldevan.heyqun.moudle_yoga.entity;

public class TeacherBean {


    /**
     * 主键
     */

    public int id;

    /**
     * 姓名
     */

    public String name;

    /**
     * 门派
     */

    public String factions;

    /**
     * 教学次数
     */

    public int courseNum;
    public String imgPath;
    public Double goodEvalRate;

}
