package com.eldevan.heyqun.wxapi;

import com.eldevan.heyqun.config.AppConfig;

/**
 * Title:WXPayEntryActivity
 * Descrebe: Call-back activity for wechat pay.<br />
 */
public class WXPayEntryActivity extends app.pay.wechat.WxPayBaseActivity {
    @Override
    protected String getAppId() {
        return AppConfig.INSTANCE.getAppId();
    }
}
