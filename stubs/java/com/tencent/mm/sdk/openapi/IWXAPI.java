// Stand-in for the WeChat SDK's IWXAPI: the app's handle on WeChat (register, send a request,
// read WeChat's answer back from the intent that started a wxapi activity).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
