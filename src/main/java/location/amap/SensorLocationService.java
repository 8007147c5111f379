/*
 * Location client that switches the shared option to device-sensors mode. It sets the mode after
 * the parent's call, so it replaces the battery-saving default.
 */
package location.amap;

import android.content.Context;

import com.amap.api.location.AMapLocationClientOption;

public class SensorLocationService extends AmapLocationService {

    public SensorLocationService(Context context) {
        super(context);
    }

    @Override
    protected AMapLocationClientOption getOption() {
        AMapLocationClientOption option = super.getOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        return option;
    }

}
