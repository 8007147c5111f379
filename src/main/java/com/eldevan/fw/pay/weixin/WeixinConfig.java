/*
 * Supplies the app id, partner id and signing key used by WeixinPayment.
 */
package com.eldevan.fw.pay.weixin;

/**
 * 微信支付配置（appId、partnerId和key）
 * 
 */
public interface WeixinConfig {

	String getAppId();

	String getPartnerId();

	String getKey();

}
