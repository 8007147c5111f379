// Stand-in for the older AMap location API's LocationManagerProxy: requestLocationData delivers
// the fix set through AMapLocationClient.setTestLocation (once, on the main looper).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * minTime and minDistance are ignored, and the fix is sent at most once, unlike AMap, where a
     * positive minTime keeps updates coming.
     */
    public void requestLocationData(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                final AMapLocation fix = AMapLocationClient.getTestLocation();
                if (fix != null && listeners.contains(listener)) {
                    listener.onLocationChanged(fix);
                }
            }
        });
    }

    public void setGpsEnable(boolean enable) {
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
    }
}
