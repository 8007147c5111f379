/*
 * Process-wide debounce. isRepeatClick returns true within 3000 ms of the last accepted call, and
 * only accepted calls move the shared timestamp.
 */
package com.eldevan.heyqun.widget;

/**
 * 可防抖的点击工具，在指定的间隔内，不能多次点击
 *
 */
public class ClickGuard {
    private static long lastClickTime;

    public static boolean isRepeatClick() {
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime;
        // For example, after a call accepted at 10000, a call at 12000 is rejected and a call at
        // 13001 is accepted.
        if (diff > 0 && diff < 3000) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }

    }
    
    
}
