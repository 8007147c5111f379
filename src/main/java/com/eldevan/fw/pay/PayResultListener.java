/*
 * Receives a payment's outcome, each callback getting the payment's code.
 */
package com.eldevan.fw.pay;

/**
 * 第三方支付结果处理。
 * 
 */
public interface PayResultListener {

	void onPaySuccess(int code);

	void onPayVerifying(int code);

	void onPayFail(int code);

}
