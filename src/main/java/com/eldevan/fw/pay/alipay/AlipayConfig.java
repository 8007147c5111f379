/*
 * Supplies the key strings AlipayPayment signs requests and checks results with.
 */
package com.eldevan.fw.pay.alipay;

/**
 * 支付宝配置（公钥和私钥）
 * 
 */
public interface AlipayConfig {

	String getPrivateKey();

	String getPublicKey();

}
