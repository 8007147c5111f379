/*
 * Bridges AMap location callbacks to a Locator.Listener, forwarding only AMapLocation updates and
 * ignoring the platform Location, status and provider callbacks. The listener is held either
 * strongly or through a WeakReference, and the two-argument constructor picks weak holding when
 * the listener is a View or Context. getListener reads whichever reference is set, so once a
 * weakly held listener has been collected, updates are dropped without error.
 */
package com.eldevan.fw.location.amap;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.eldevan.fw.location.Locator;

import java.lang.ref.WeakReference;

/**
 * 高德位置监听器（适配器）
 */
public class AMapLocationAdapter implements AMapLocationListener {
    private Locator.Listener lst;
    private WeakReference<Locator.Listener> weakLst;
    private int code;

    public AMapLocationAdapter(Locator.Listener lst) {
        this(lst, 0);
    }

    public AMapLocationAdapter(Locator.Listener lst, int code) {
        // Views and Contexts are held weakly so the adapter does not keep them alive; an Activity
        // passed here gets useWeak=true.
        this(lst, (lst instanceof View) || (lst instanceof Context), code);
    }

    public AMapLocationAdapter(Locator.Listener lst, boolean useWeak, int code) {
        setListener(lst, useWeak);
        this.code = code;
    }

    public Locator.Listener getListener() {
        return weakLst != null ? weakLst.get() : lst;
    }

    // TODO:要判断使用弱引用还是强引用吗？
    public void setListener(Locator.Listener lst, boolean useWeak) {
        // After this, exactly one of the two fields is in use, and getListener checks weakLst
        // first.
        if (useWeak) {
            weakLst = new WeakReference<>(lst);
            this.lst = null;
        } else {
            this.lst = lst;
            weakLst = null;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Read once into a local so a weak referent cannot be cleared between the null check and
        // the call.
        Locator.Listener lst = getListener();
        if (lst != null) {
            lst.onLocationChanged(location);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // 不处理
    }

    @Override
    public void onStatusChanged(String status, int type, Bundle info) {
        // 不处理
    }

    @Override
    public void onProviderEnabled(String provider) {
        // 不处理
    }

    @Override
    public void onProviderDisabled(String provider) {
        // 不处理
    }

}
