// Stand-in for the Umeng push SDK's IUmengRegisterCallback: told the device token once the device
// is registered for push.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
