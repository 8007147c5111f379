// Stand-in for the WeChat SDK's BaseResp: the answer WeChat gives to a request (error code and
// request type).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    /** 1 = sign-in (SendAuth), 5 = payment. */
    public abstract int getType();
}
