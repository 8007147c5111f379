/*
 * Single shared instance that answers two payment configuration interfaces with fixed values, so
 * callers read account identifiers, signature flags and the public key through the interface
 * getters. The area code and merchant-number prefix are static methods that need no instance.
 * Nothing changes after construction.
 */
package com.eldevan.heyqun.config;

import payment.alipay.AlipayAccount;
import app.pay.wechat.PayConfig;

public final class AppConfig implements PayConfig,AlipayAccount {
    public static final AppConfig INSTANCE = new AppConfig();
    /**
     * Private so that INSTANCE stays the only object; callers reach it through that static field.
     */
    private AppConfig(){
    }
    
    @Override
    public String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }
    
    @Override
    public String getPartnerId() {
        return "YOUR_WECHAT_PARTNER_ID";
    }

  

	@Override
	public String getKey() {
		return null;
	}

	@Override
	public String getPartner() {
		return "YOUR_ALIPAY_PARTNER_ID";
	}
	@Override
	public String getSellerId() {
		return "YOUR_ALIPAY_PARTNER_ID";
	}


	@Override
	public boolean isSignCheck() {
		return true;
	}

	/**
     * 获取地区代号
     * @return
     */
    public static String getAreaCode() {
        return "0571";
    }
    /**
     * 获取商户号前置
     * @return
     */
    public static String getPrefixCode() {
        return "054426";
    }

	@Override
	public boolean isRsaSign() {
		return false;
	}


	@Override
	public String getPrivateKey() {
		return null;

	}

	@Override
	public String getAlipayPublicKey() {
		return "YOUR_ALIPAY_PUBLIC_KEY";

	}

}
