// Stand-in for the Umeng push SDK's PushAgent: registration answers onSuccess with a device token
// on the main looper; the click handler the app sets is kept for a test to tap a notification.
// Test hooks: setTestDeviceToken(String), getNotificationClickHandler().
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

    private static PushAgent instance;
    private static volatile String deviceToken = "standin-device-token";

    private UmengNotificationClickHandler clickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void register(final IUmengRegisterCallback callback) {
        final String token = deviceToken;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** Test hook: the handler the app set, to tap a notification through handleMessage. */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    /** Test hook: the device token later registrations answer with. */
    public static void setTestDeviceToken(String token) {
        deviceToken = token;
    }
}
