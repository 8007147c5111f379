/*
 * Wraps one AMapLocationClient. requestLocation configures a reused option, installs a listener
 * wrapper and starts the client, while destroy stops and releases it. Subclasses change only the
 * location mode, by overriding getOption.
 */
package location.amap;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import location.LocationService;
import location.LocationSource.LocationCallback;

public class AmapLocationService implements LocationService {

    private AMapLocationClient client;

    private AMapLocationClientOption option;

    public AmapLocationService(Context context) {
        client = new AMapLocationClient(context);
    }

    /**
     * Creates the option once and reuses it on later calls. The mode is reset to battery saving on
     * every call, so overriding subclasses must set their own mode after calling super.
     */
    protected AMapLocationClientOption getOption() {
        if (option == null) {
            option = new AMapLocationClientOption();
        }
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        return option;
    }

    // A negative interval requests a single location fix
    public void requestLocation(long interval, LocationCallback listener) {
        AMapLocationClientOption option = getOption();
        if (interval < 0) {
            option.setOnceLocation(true);
        } else {
            option.setOnceLocation(false);
            option.setInterval(interval);
        }
        getClient().setLocationOption(option);
        // Each call replaces the previous listener, and the wrapper holds View or Context
        // callbacks weakly.
        getClient().setLocationListener(new WeakLocationListener(listener));
        getClient().startLocation();
    }

    @Override
    public void requestLocationUpdates(LocationCallback listener) {
        // Asks for one fix rather than repeating updates.
        requestLocation(-1, listener);
    }

    protected AMapLocationClient getClient() {
        return client;
    }

    @Override
    public void destroy() {
        client.stopLocation();
        client.onDestroy();
    }

}
