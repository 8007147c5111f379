// Stand-in for the Weibo SDK's IWeiboShareAPI: the app's handle on the Weibo app. A share is
// recorded, nothing is sent. Test hook: SENT_REQUESTS (every request sent, oldest first).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface IWeiboShareAPI {

    List<SendMultiMessageToWeiboRequest> SENT_REQUESTS =
            Collections.synchronizedList(new ArrayList<SendMultiMessageToWeiboRequest>());

    default boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
        SENT_REQUESTS.add(request);
        return true;
    }
}
