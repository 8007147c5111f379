/*
 * Receives WeChat's sign-in answer through the SDK handler. Both a first launch and a reused
 * instance pass their intent to onResp. onResp broadcasts the code of a successful sign-in and
 * then closes the screen.
 */
package com.eldevan.heyqun.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldevan.heyqun.config.AppConfig;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens with a sign-in answer. A granted sign-in is broadcast as "authlogin"
 * with its "code", which the login screens listen for; then the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is built with the app id from AppConfig, which must match the id the sign-in was
        // started with.
        api = WXAPIFactory.createWXAPI(this, AppConfig.INSTANCE.getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the newest answer.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful sign-in answer is broadcast; cancelled or failed answers just close
        // the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent("authlogin");
            // Limiting the broadcast to this app's package keeps the code from other apps.
            intent.setPackage(getPackageName());
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            sendBroadcast(intent);
        }
        // Runs for every answer, so the screen never stays open.
        finish();
    }
}
