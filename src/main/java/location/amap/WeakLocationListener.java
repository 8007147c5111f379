/*
 * Adapts a LocationCallback to the AMap listener interface, holding the callback either weakly or
 * strongly. Exactly one of the two fields is set at a time. Once a weakly held callback has been
 * collected, incoming locations are dropped.
 */
package location.amap;

import android.content.Context;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import location.LocationSource.LocationCallback;

import java.lang.ref.WeakReference;

public class WeakLocationListener implements AMapLocationListener {

    private WeakReference<LocationCallback> weakListener;

    private LocationCallback strongListener;

    public WeakLocationListener(LocationCallback listener) {
        this(listener, 0);
    }

    // Views and Contexts are held weakly so they are not leaked by the location client
    public WeakLocationListener(LocationCallback listener, int listenerCount) {
        this(listener, listener instanceof View || listener instanceof Context, listenerCount);
    }

    public WeakLocationListener(LocationCallback listener, boolean weak, int length) {
        setListener(listener, weak);
    }

    public LocationCallback getListener() {
        // A non-null weakListener means weak mode, so after collection this returns null rather
        // than falling back to strongListener.
        return weakListener != null ? weakListener.get() : strongListener;
    }


    /**
     * Clears the other field, so that getListener's check on weakListener picks the right mode.
     */
    public void setListener(LocationCallback listener, boolean weak) {
        if (weak) {
            weakListener = new WeakReference<>(listener);
            strongListener = null;
        } else {
            strongListener = listener;
            weakListener = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        LocationCallback listener = getListener();
        // Null here means a weak callback was collected; the AMapLocation is otherwise passed on
        // as a plain Location.
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

}
