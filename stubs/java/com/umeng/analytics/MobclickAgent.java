// Stand-in for the Umeng analytics SDK's MobclickAgent: records each event and page call instead
// of sending it. Test hook: RECORDS ("onEvent:<id>", "onPageStart:<page>", "onPageEnd:<page>",
// "onResume:<class>", "onPause:<class>").
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    /** Every recorded call, oldest first. */
    public static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<String>());

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        RECORDS.add("onEvent:" + eventId);
    }

    public static void onPageStart(String page) {
        RECORDS.add("onPageStart:" + page);
    }

    public static void onPageEnd(String page) {
        RECORDS.add("onPageEnd:" + page);
    }

    public static void onResume(Context context) {
        RECORDS.add("onResume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        RECORDS.add("onPause:" + context.getClass().getName());
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }
}
