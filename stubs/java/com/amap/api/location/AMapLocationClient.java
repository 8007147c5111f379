// Stand-in for the AMap location SDK's AMapLocationClient: the device's location. startLocation
// delivers the fix a run or test set (once, on the main looper); with none set nothing arrives.
// Test hooks: setTestLocation(AMapLocation), getTestLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static volatile AMapLocation testLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            final AMapLocation fix = testLocation;
            if (fix != null && listener != null) {
                listener.onLocationChanged(fix);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** Test hook: the fix the device reports from now on (null: no fix). */
    public static void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    public static AMapLocation getTestLocation() {
        return testLocation;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
