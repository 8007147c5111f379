// Stand-in for the WeChat SDK's WXAPIFactory and the WeChat host behind it: billing and sign-in.
// A PayReq is answered unpaid (errCode -2, cancelled) and a SendAuth.Req cancelled, the way the
// WeChat app answers: it starts the app's own <package>.wxapi.WXPayEntryActivity (pay) or
// <package>.wxapi.WXEntryActivity (sign-in) with the answer in the intent's extras, and
// handleIntent reads it back. A share (SendMessageToWX.Req) is only recorded.
// Test hooks: setTestPayResult(int), setTestAuthCode(String), SENT_REQUESTS, resetTestHooks().
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

    private static final String EXTRA_TYPE = "com.tencent.mm.sdk.standin.RESP_TYPE";
    private static final String EXTRA_ERR_CODE = "com.tencent.mm.sdk.standin.ERR_CODE";
    private static final String EXTRA_AUTH_CODE = "com.tencent.mm.sdk.standin.AUTH_CODE";

    /** Every request the app sent (payments, sign-ins, shares), oldest first. */
    public static final List<BaseReq> SENT_REQUESTS = Collections.synchronizedList(new ArrayList<BaseReq>());

    private static volatile int payResult = BaseResp.ErrCode.ERR_USER_CANCEL;
    private static volatile String authCode;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    /** Test hook: the errCode later payments answer (default -2, cancelled; 0 = paid). */
    public static void setTestPayResult(int errCode) {
        payResult = errCode;
    }

    /** Test hook: the login code later sign-ins answer with (default null = the user cancels). */
    public static void setTestAuthCode(String code) {
        authCode = code;
    }

    /** Test hook: back to unpaid, cancelled sign-in, and no recorded requests. */
    public static void resetTestHooks() {
        payResult = BaseResp.ErrCode.ERR_USER_CANCEL;
        authCode = null;
        SENT_REQUESTS.clear();
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            SENT_REQUESTS.add(req);
            final Intent answer = new Intent();
            final String pkg = context.getPackageName();
            if (req instanceof PayReq) {
                answer.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
                answer.putExtra(EXTRA_TYPE, 5);
                answer.putExtra(EXTRA_ERR_CODE, payResult);
            } else if (req instanceof SendAuth.Req) {
                final String code = authCode;
                answer.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
                answer.putExtra(EXTRA_TYPE, 1);
                answer.putExtra(EXTRA_ERR_CODE, code != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                answer.putExtra(EXTRA_AUTH_CODE, code);
            } else {
                return true;
            }
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(answer);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            final BaseResp resp;
            if (intent.getIntExtra(EXTRA_TYPE, 0) == 5) {
                resp = new PayResp();
            } else {
                final SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                resp = auth;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            handler.onResp(resp);
            return true;
        }
    }
}
