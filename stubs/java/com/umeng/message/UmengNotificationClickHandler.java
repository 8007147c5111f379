// Stand-in for the Umeng push SDK's UmengNotificationClickHandler: what runs when the user taps a
// pushed notification. handleMessage is the tap (a test calls it with a UMessage); it dispatches
// on the message's afterOpen. launchApp opens the app's launcher screen; the others do nothing
// unless the app overrides them.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.GO_URL.equals(msg.afterOpen)) {
            openUrl(context, msg);
        } else if (UMessage.GO_ACTIVITY.equals(msg.afterOpen)) {
            openActivity(context, msg);
        } else if (UMessage.GO_CUSTOM.equals(msg.afterOpen)) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openUrl(Context context, UMessage msg) {
    }

    public void openActivity(Context context, UMessage msg) {
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
