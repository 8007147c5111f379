/*
 * Public-field record of bank account details and Alipay account details, with an int submitAble
 * flag and no logic.
 */
package com.eldevan.heyqun.moudle_my.entity;

public class BankMsgInfo {
        public String name;
        public int submitAble;
        public String realNameBank;
        public String bankName;
        public String bankAddress;
        public String bankAccount;
        public String alipayAccount;
        public String alipayName;

}
