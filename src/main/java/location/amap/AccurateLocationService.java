/*
 * Location client that switches the shared option to high-accuracy mode. It sets the mode after
 * the parent's call, so it replaces the battery-saving default.
 */
package location.amap;

import android.content.Context;

import com.amap.api.location.AMapLocationClientOption;

public class AccurateLocationService extends AmapLocationService {

    public AccurateLocationService(Context context) {
        super(context);
    }

    @Override
    protected AMapLocationClientOption getOption() {
        AMapLocationClientOption option = super.getOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        return option;
    }

}
