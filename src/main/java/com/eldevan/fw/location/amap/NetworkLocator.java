/*
 * Wraps one AMap LocationManagerProxy and tracks each registered listener's adapter in a
 * SparseArray keyed by the listener's hashCode. A locate call first goes through assertAndNew,
 * which rejects a listener already present and stores a new adapter, then requests updates from
 * the "network" provider with zero distance. removeListener looks the adapter up by the same key,
 * stops its updates and drops the entry. Subclasses reuse assertAndNew and getMgr to request other
 * providers.
 */
package com.eldevan.fw.location.amap;

import android.content.Context;
import android.util.SparseArray;

import com.amap.api.location.LocationManagerProxy;
import com.eldevan.fw.location.Locator;
import com.eldevan.fw.location.TrackLocator;

/**
 * 基于高德定位功能的网络定位器
 */
public class NetworkLocator implements TrackLocator {
    private LocationManagerProxy mgr;
    /**
     * Keyed by hashCode, so two listeners with equal hash codes count as one registration.
     */
    private SparseArray<AMapLocationAdapter> array = new SparseArray<>();

    public NetworkLocator(Context context) {
        mgr = LocationManagerProxy.getInstance(context);
    }

    /**
     * @param minTime 时间间隔，单位ms
     */
    @Override
    public void locate(long minTime, Locator.Listener lst) {
        AMapLocationAdapter adapter = assertAndNew(lst);
        mgr.requestLocationData("network", minTime, 0, adapter);
    }

    @Override
    public void locate(Locator.Listener lst) {
        // A minTime of -1 is handed unchanged to the manager.
        locate(-1, lst);
    }

    @Override
    public void removeListener(Locator.Listener lst) {
        // A listener that was never registered, or was already removed, is ignored.
        AMapLocationAdapter adapter = array.get(lst.hashCode());
        if (adapter != null) {
            getMgr().removeUpdates(adapter);
            array.remove(lst.hashCode());
        }
    }

    @Override
    public void destroy() {
        // 移除所有监听器，并且停止服务
        mgr.destroy();
    }

    protected AMapLocationAdapter assertAndNew(Locator.Listener lst) {
        AMapLocationAdapter adapter = array.get(lst.hashCode());
        if (adapter != null) {
            // Thrown before any request is made; a listener must be removed before it can be
            // registered again.
            throw new IllegalArgumentException("这个监听已经被注册过");
        }
        adapter = new AMapLocationAdapter(lst);
        array.append(lst.hashCode(), adapter);
        return adapter;
    }

    protected LocationManagerProxy getMgr() {
        return mgr;
    }

}
