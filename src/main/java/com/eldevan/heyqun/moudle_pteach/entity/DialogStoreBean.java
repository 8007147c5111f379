/*
 * Public-field holder for a store id, storeName, coordinates and juli.
 */
package com.eldevan.heyqun.moudle_pteach.entity;

public class DialogStoreBean {

    public double juli;
    public double longitude;
    public int id;
    public double latitude;
    public String storeName;
}
