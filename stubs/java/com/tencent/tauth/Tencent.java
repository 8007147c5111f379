// Stand-in for the QQ SDK's Tencent: sharing to QQ and Qzone. A share is recorded, nothing is
// sent. Test hook: SHARES (each recorded Bundle also holds "standin.target" = "qq" or "qzone").
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {

    /** Every share the app made, oldest first. */
    public static final List<Bundle> SHARES = Collections.synchronizedList(new ArrayList<Bundle>());

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        record("qq", params);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        record("qzone", params);
    }

    private static void record(String target, Bundle params) {
        final Bundle share = new Bundle(params);
        share.putString("standin.target", target);
        SHARES.add(share);
    }
}
