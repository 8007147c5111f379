/*
 * Mutable record of one store's id, name, image and address texts behind plain accessors, with no
 * logic.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class RechargeStoreBean {


    /**
     * addrDetail, address and shortAddress are three separate strings; nothing here derives one
     * from another.
     */
    private String addrDetail;
    private String address;
    /**
     * Primitive int, so an unset id reads as 0, which a caller cannot tell apart from a real id of
     * 0.
     */
    private int id;
    private String shortAddress;
    private String storeImg;
    private String storeName;

    public String getAddrDetail() {
        return addrDetail;
    }

    public String getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
