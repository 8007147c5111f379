/*
 * Requests AMap updates from the mixed "lbs" provider with GPS switched on, reusing
 * NetworkLocator's manager and listener registry; the time-only overload passes a distance of
 * zero.
 */
package com.eldevan.fw.location.amap;

import android.content.Context;

import com.eldevan.fw.location.DistanceTrackLocator;
import com.eldevan.fw.location.Locator;

/**
 * 基于高德混合定位功能的GPS定位器
 */
public class MultyLocator extends NetworkLocator implements DistanceTrackLocator {

    public MultyLocator(Context context) {
        super(context);
    }

    /**
     * @param minTime     时间间隔，单位ms
     * @param minDistance 距离间隔，单位m
     */
    @Override
    public void locate(long minTime, float minDistance, Locator.Listener lst) {
        AMapLocationAdapter adapter = assertAndNew(lst);
        // Runs before requestLocationData so the lbs request is made with GPS enabled on the
        // shared manager.
        getMgr().setGpsEnable(true);
        getMgr().requestLocationData("lbs",
                minTime, minDistance, adapter);
    }

    /**
     * @param minTime 时间间隔，单位ms
     */
    @Override
    public void locate(long minTime, Locator.Listener lst) {
        locate(minTime, 0, lst);
    }

}
