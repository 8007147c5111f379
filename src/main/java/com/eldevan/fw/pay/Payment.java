/*
 * Base for third-party payments: it holds an optional result listener and an integer code fixed at
 * construction. paySuccess, payVerifying and payFail forward that code to the listener and do
 * nothing when none was given. Subclasses implement pay and call these methods to report outcomes.
 */
package com.eldevan.fw.pay;

import java.util.Map;

/**
 * 第三方支付接口。
 */
public abstract class Payment {
    private PayResultListener lst;
    private int code;

    public Payment() {
        // 空构造
    }

    public Payment(PayResultListener lst, int code) {
        this.lst = lst;
        this.code = code;
    }

    public void paySuccess() {
        if (lst != null) {
            lst.onPaySuccess(code);
        }
    }

    public void payVerifying() {
        if (lst != null) {
            lst.onPayVerifying(code);
        }
    }

    public void payFail() {
        if (lst != null) {
            lst.onPayFail(code);
        }
    }

    public PayResultListener getPayResultListener() {
        return lst;
    }

    public int getCode() {
        return code;
    }

    /**
     * 支付请求。
     */
    public abstract void pay(Map<String, String> param);
}
