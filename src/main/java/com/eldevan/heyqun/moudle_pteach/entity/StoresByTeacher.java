/*
 * Holds a store id and storeName, with juli left untyped as Object.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

public class StoresByTeacher {
    public int id;
    public String storeName;
    public Object juli;
}
