/*
 * Sets up process-wide services when the app starts. It registers with the WeChat API, gets the
 * shared Volley request queue, registers for push messages and routes notification taps to screens
 * by their viewType extra. It then installs crash logging, display metrics, a persistent cookie
 * store, network error handling and page tracking. The push registration callback sends the device
 * token through the request queue, so the queue has to be assigned before registration. The static
 * studentMode flag is shared state, and the notification routing overwrites it for two message
 * types.
 */
package com.eldevan.heyqun;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.http.PersistentCookieStore;
import app.util.DisplayUtils;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.api.ApiRequests;
import com.eldevan.heyqun.api.CrashLogger;
import com.eldevan.heyqun.api.NetworkErrorHandler;
import com.eldevan.heyqun.api.PageTracker;
import com.eldevan.heyqun.moudle_my.view.activity.CouponsActivity;
import com.eldevan.heyqun.moudle_my.view.activity.MyLessonXBKActivity;
import com.eldevan.heyqun.moudle_my.view.activity.TeacherMyCourseRankActivity;
import com.eldevan.heyqun.notification.view.activity.MessageCenterActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.net.CookieHandler;
import java.net.CookieManager;

public class Application extends android.app.Application {

    /**
     * Static so any code in the process can reach the registered WeChat API object; it stays null
     * until onCreate has run.
     */
    public static IWXAPI wxApi;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        //注册微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Assigned before push registration because the onSuccess callback below reads this field
        // when it reports the device token.
        requestQueue = AppHelper.getRequestQueue(getApplicationContext());

        //umeng
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        //消息到达时播放声音
        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.setDebugMode(false);
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // 注册成功会返回device token
                ApiRequests.saveMachineCode(requestQueue, deviceToken, null, 0);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        //设置通知的打开方式
        UmengNotificationClickHandler agent = new UmengNotificationClickHandler() {

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                // The library's default launch runs first; the code below only adds a specific
                // screen on top of it.
                super.launchApp(context, uMessage);
                Intent goToDesignIntent = null;
                // A message without a viewType extra stops after the default launch.
                if (uMessage.extra.get("viewType") == null) {
                    return;
                }
                if (uMessage.extra.get("viewType").equals("messageCenter")) {
                    goToDesignIntent = new Intent(getApplicationContext(), MessageCenterActivity.class);
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an activity.
                    goToDesignIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (uMessage.extra.get("viewType").equals("courseOrderSuccess") || uMessage.extra.get("viewType").equals("courseChange")
                        || uMessage.extra.get("viewType").equals("courseStartTip")) {
                    goToDesignIntent = new Intent(getApplicationContext(), MyLessonXBKActivity.class);
                    goToDesignIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (uMessage.extra.get("viewType").equals("courseOrderCancel")) {
                    goToDesignIntent = new Intent(getApplicationContext(), MyLessonXBKActivity.class);
                    goToDesignIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (uMessage.extra.get("viewType").equals("couponDistribute")) {
                    goToDesignIntent = new Intent(getApplicationContext(), CouponsActivity.class);
                    goToDesignIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (uMessage.extra.get("viewType").equals("ptCourseOrderSuccess")) {
                    goToDesignIntent = new Intent(getApplicationContext(), TeacherMyCourseRankActivity.class);
                    goToDesignIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The flag is set before the screen starts. ptCourseOrderSuccess sets false,
                    // ptConfirmTimeToStudent sets true, and the other two pt types keep whatever
                    // value was last set.
                    studentMode = false;
                } else if (uMessage.extra.get("viewType").equals("ptConfirmTimeToStudent")) {
                    goToDesignIntent = new Intent(getApplicationContext(), TeacherMyCourseRankActivity.class);
                    goToDesignIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    studentMode = true;
                } else if (uMessage.extra.get("viewType").equals("ptOrderSuccessToteacher")) {
                    goToDesignIntent = new Intent(getApplicationContext(), TeacherMyCourseRankActivity.class);
                    goToDesignIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (uMessage.extra.get("viewType").equals("ptCourseOrderCancelToTeacher")) {
                    goToDesignIntent = new Intent(getApplicationContext(), TeacherMyCourseRankActivity.class);
                    goToDesignIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (uMessage.extra.get("viewType").equals("circleNew")) {
                    goToDesignIntent = new Intent(getApplicationContext(), UGCDetailActivity.class);
                    goToDesignIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // viewId is parsed as a long, so "42" gives 42L; a missing or non-numeric id
                    // makes Long.valueOf throw NumberFormatException.
                    goToDesignIntent.putExtra("ugcDynamicId", Long.valueOf(uMessage.extra.get("viewId")).longValue());
                } else {
                    // An unrecognised viewType falls back to the default launch only.
                    return;
                }
                startActivity(goToDesignIntent);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                super.dealWithCustomAction(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                // Opening an activity or a URL keeps the default behaviour and only logs the
                // message's custom payload.
                Log.e("PushHandler", msg.custom + "-->openActivity");
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
                Log.e("PushHandler", msg.custom + "-->openUrl");
            }

        };
        //使用自定义的NotificationHandler
        mPushAgent.setNotificationClickHandler(agent);


        CrashLogger.install(this);
        DisplayUtils.init(this);

        //设置默认的 Cookie 管理
        CookieHandler.setDefault(new CookieManager(
                new PersistentCookieStore(this), null));

        NetworkErrorHandler.init(this);

        PageTracker.getInstance(this);
    }


    /**
     * Defaults to true until a teacher-course notification sets it.
     */
    public static boolean studentMode = true;
}
