// Stand-in for the Umeng push SDK's UMessage: a pushed notification (its extra key/values, custom
// text, and what a tap on it does: GO_APP, GO_URL, GO_ACTIVITY or GO_CUSTOM).
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public static final String GO_APP = "go_app";
    public static final String GO_URL = "go_url";
    public static final String GO_ACTIVITY = "go_activity";
    public static final String GO_CUSTOM = "go_custom";

    public Map<String, String> extra = new HashMap<String, String>();
    public String custom;
    public String afterOpen = GO_APP;
}
