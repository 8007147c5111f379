// Stand-in for the AMap location SDK's AMapLocationListener: receives AMapLocation fixes. It is
// also an android LocationListener, as the older AMap API's callers expect.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);

    @Override
    default void onLocationChanged(Location location) {
    }
}
