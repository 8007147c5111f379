/*
 * Tracks how long mapped screens stay visible. It forwards page start and end events to Umeng
 * analytics and posts an unload log to the app server when a page ends. Only classes in pageNames
 * are tracked, and any other class is ignored. pageStart and pageEnd share the static
 * currentPageName and pageStartTime, so a start must come before the matching end for the duration
 * to be real. The server post needs the singleton, which exists only after getInstance has been
 * called once.
 */
package com.eldevan.heyqun.api;

import android.content.Context;

import app.http.FormStringRequest;
import app.util.DisplayUtils;

import com.android.volley.RequestQueue;
import com.eldevan.heyqun.CircleActivity;
import com.eldevan.heyqun.SettingActivity;
import com.eldevan.heyqun.UGCDetailActivity;
import com.eldevan.heyqun.VideoActivity;
import com.eldevan.heyqun.account.AppHelper;
import com.eldevan.heyqun.account.Location2;
import com.eldevan.heyqun.account.LocationStore;
import com.eldevan.heyqun.entity.User;
import com.eldevan.heyqun.module_mine.view.activity.PersonGrownStudentActivity;
import com.eldevan.heyqun.moudle_home_page.view.activity.OnlineVideoAcivity;
import com.eldevan.heyqun.notification.view.activity.MessageCenterActivity;
import com.eldevan.heyqun.view.MallFragment;
import com.eldevan.heyqun.view.UgcFeedFragment;
import com.eldevan.heyqun.view.UserFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PageTracker {

    // Pages that are tracked, keyed by their class
    private static Map<Class<?>, String> pageNames = new HashMap<>();
    /**
     * Created lazily by getInstance; report reads it directly and silently drops the log while it
     * is still null.
     */
    private static PageTracker instance;
    /**
     * Set by every pageStart, and set to null when the started class is unmapped.
     */
    private static String currentPageName;
    /**
     * Epoch milliseconds of the last tracked start, later sent as startTime.
     */
    private static long pageStartTime;

    private RequestQueue requestQueue;
    /**
     * Device identifiers and display values are read once in the constructor and reused for every
     * log.
     */
    private String cmac;
    private String imsi;
    private String udid;
    private int screenWidth;
    private int screenHeight;
    private String locale;
    private String os;

    static {
        pageNames.put(MallFragment.class, "mall");
        pageNames.put(UgcFeedFragment.class, "discover");
        pageNames.put(UserFragment.class, "userinfo");
        pageNames.put(OnlineVideoAcivity.class, "onlineVideoPage");
        pageNames.put(CircleActivity.class, "circleDetail");
        pageNames.put(VideoActivity.class, "videoDetail");

        pageNames.put(UGCDetailActivity.class, "discoverUGCDetail");

        pageNames.put(MessageCenterActivity.class, "messageCenter");
        pageNames.put(SettingActivity.class, "userSetting");
        pageNames.put(PersonGrownStudentActivity.class, "personGrownStudent");
    }

    private PageTracker(Context context) {
        requestQueue = AppHelper.getRequestQueue(context);
        cmac = AppHelper.getMacAddress();
        imsi = AppHelper.getSubscriberId(context);
        // udid carries the same value as cmac.
        udid = cmac;
        screenWidth = DisplayUtils.getScreenWidth();
        screenHeight = DisplayUtils.getScreenHeight();
        locale = Locale.getDefault().toString();
        os = "android";
    }

    /**
     * Synchronized lazy creation, so two threads cannot build two trackers; the Context matters
     * only on the first call, and later calls ignore it.
     */
    public static synchronized PageTracker getInstance(Context context) {
        if (instance == null) {
            instance = new PageTracker(context);
        }
        return instance;
    }

    public static String getPageName(Class<?> cls) {
        return pageNames.get(cls);
    }

    /**
     * phone is added only when a user is logged in. endTime is taken at build time, so for a page
     * started at 1000 and reported at 5000 the post carries startTime 1000 and endTime near 5000.
     */
    private Map<String, Object> buildParams(Location2 location, String currentPage, String refPage, long pageEnterTimestamp) {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", location.getLongitude());
        map.put("latitude", location.getLatitude());
        map.put("cmac", cmac);
        map.put("imsi", imsi);
        map.put("udid", udid);

        User currentUser = AppHelper.getCurrentUser();
        if (currentUser != null) {
            map.put("phone", currentUser.getPhone());
        }

        map.put("screenWidth", screenWidth);
        map.put("screenHeight", screenHeight);
        map.put("curPage", currentPage);
        map.put("refPage", refPage);
        map.put("local", locale);
        map.put("os", os);
        map.put("startTime", pageEnterTimestamp);
        map.put("endTime", System.currentTimeMillis());
        return map;
    }

    public static void pageEnd(Context context, Class<?> pageClass, Class<?> refClass, boolean isPause) {
        String pageName = getPageName(pageClass);
        if (pageName != null) {
            MobclickAgent.onPageEnd(pageName);
            if (isPause) {
                MobclickAgent.onPause(context);
            }
            // The page was not started through pageStart, so its start time is unknown
            if (!pageName.equals(currentPageName)) {
                pageStartTime = System.currentTimeMillis();
            }
            String url = "https://www.app-server.example/7life/clientLogProcess/unload";
            Location2 location = LocationStore.getLocation(context);
            // Passes the static start time, which after the reset above makes startTime and
            // endTime nearly equal; for example, pageStart(A) followed by pageEnd(B) reports B
            // with a duration close to zero.
            report(location, url, pageClass, refClass, pageStartTime);
        }
    }

    public static void pageStart(Context context, Class<?> pageClass, Class<?> refClass, boolean isResume) {
        // Assigned before the null check, so starting an unmapped page clears the name and makes
        // the next pageEnd of any page reset the start time.
        currentPageName = getPageName(pageClass);
        if (currentPageName != null) {
            MobclickAgent.onPageStart(currentPageName);
            if (isResume) {
                MobclickAgent.onResume(context);
            }
            pageStartTime = System.currentTimeMillis();
        }
    }

    public static void report(Location2 location, String url, Class<?> pageClass, Class<?> refClass, long pageStartTime) {
        PageTracker pageTracker = instance;
        if (pageTracker != null) {
            pageTracker.sendLog(location, url, pageClass, refClass, pageStartTime);
        }
    }

    public void sendLog(Location2 location, String url, Class<?> pageClass, Class<?> refClass, long pageStartTime) {
        String currentPage = getPageName(pageClass);
        if (currentPage == null) {
            return;
        }
        // getPageName(null) returns null from the HashMap, so a missing referrer is sent as a null
        // refPage.
        Map<String, Object> params = buildParams(location, currentPage, getPageName(refClass), pageStartTime);
        // Both listener arguments are null, so neither the response nor a failure of the post is
        // handled here.
        requestQueue.add(FormStringRequest.post(url, params, null, null));
    }
}
