/*
 * Builds a location source for a mode and starts it at once, so the caller only keeps the returned
 * source in order to destroy it later. GPS maps to the device-sensors client, NETWORK to the
 * battery-saving client and MULTY to the high-accuracy client. Each of them requests a single fix.
 */
package location;

import android.content.Context;

import location.amap.AccurateLocationService;
import location.amap.AmapLocationService;
import location.amap.SensorLocationService;

public abstract class LocationSourceFactory {

    public static LocationSource create(LocationSource.LocationMode mode, Context context,
                                        LocationSource.LocationCallback callback) {
        LocationSource source = null;
        switch (mode) {
            case GPS:
                source = new SensorLocationService(context);
                break;
            case NETWORK:
                source = new AmapLocationService(context);
                break;
            case MULTY:
                source = new AccurateLocationService(context);
                break;
        }
        if (source != null) {
            source.requestLocationUpdates(callback);
        }
        return source;
    }

}
