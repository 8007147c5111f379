/*
 * Gives the payment framework fixed WeChat Pay and Alipay settings through the WeixinConfig and
 * AlipayConfig interfaces. The constructor is private, so the shared instance inst is the one
 * object that can be passed where either config type is expected. Each getter returns the matching
 * constant, so a value is changed by editing its constant.
 */
package com.eldevan.heyqun.pay;

import com.eldevan.fw.pay.alipay.AlipayConfig;
import com.eldevan.fw.pay.weixin.WeixinConfig;

public final class PayConfig implements WeixinConfig, AlipayConfig {

	// weixin
	public final static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

	//商户号
	public final static String WEIXIN_PARTNER_ID = "YOUR_WEIXIN_PARTNER_ID";

	//秘钥
	public final static String WEIXIN_KEY = "YOUR_WEIXIN_KEY";

	public final static String ALIPAY_PRIVATE_KEY = "YOUR_ALIPAY_PRIVATE_KEY";

	//alipay
	public final static String ALIPAY_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";

	/**
	 * Created when the class loads, and serves as the config object for both payment integrations.
	 */
	public static final PayConfig inst = new PayConfig();

	private PayConfig() {}

	@Override
	public String getAppId() {
		return WEIXIN_APP_ID;
	}

	@Override
	public String getPartnerId() {
		return WEIXIN_PARTNER_ID;
	}

	@Override
	public String getKey() {
		return WEIXIN_KEY;
	}

	@Override
	public String getPrivateKey() {
		return ALIPAY_PRIVATE_KEY;
	}

	@Override
	public String getPublicKey() {
		return ALIPAY_PUBLIC_KEY;
	}
}
