package com.eldevan.heyqun.wxapi;

/**
 * Title:WXPayEntryActivity
 * Descrebe: Call-back activity for wechat pay.<br />
 */
public class WXPayEntryActivity extends app.pay.wechat.WxPayBaseActivity {
    @Override
    protected String getAppId() {
        return "";
    }
}
