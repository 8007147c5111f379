/*
 * Contract for a location provider: start delivering fixes to a callback, then destroy it. The
 * mode enum selects which implementation is used.
 */
package location;

import android.location.Location;

public interface LocationSource {

    public static enum LocationMode {
        GPS, NETWORK, MULTY
    }

    void requestLocationUpdates(LocationCallback callback);

    void destroy();

    interface LocationCallback {
        void onLocationChanged(Location location);
    }

}
