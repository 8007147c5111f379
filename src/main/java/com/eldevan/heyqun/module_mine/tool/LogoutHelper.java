package com.eldevan.heyqun.module_mine.tool;

import android.app.Activity;

import com.eldevan.heyqun.account.AppHelper;

/**
 * What is left to do on this device once the server has answered a logout: the app state kept
 * for one signed-in session goes back to how the app starts.
 */
public class LogoutHelper {

    public static void onLogout(Activity activity) {
        AppHelper.init();
    }
}
