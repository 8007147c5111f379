/*
 * Holds two lists, one of address entries and one of type entries, each entry a static nested
 * class with public fields. The list fields are private, stored and returned as the same
 * references, and null until set. isAble is an int in both entry types, not a boolean.
 */
package com.eldevan.heyqun.moudle_home_page.entity;

import java.util.List;

public class ExceStoreTypeChoiceBean {

    private List<AddressListBean> addressList;
    private List<TypeListBean> typeList;

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setAddressList(List<AddressListBean> addressList) {
        this.addressList = addressList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    public static class AddressListBean {

        public int id;
        public int isAble;
        public String storeName;
    }

    public static class TypeListBean {

        public int id;
        public int isAble;
        public String name;
        public int status;
    }
}
