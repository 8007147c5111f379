// Stand-in for the Weibo SDK's IWeiboShareAPI: only the type is named by the app (its handle is
// never created).
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
}
