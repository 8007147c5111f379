// Stand-in for the AMap location SDK's AMapLocation: a fix with the city name and city code.
// A test builds one (setLatitude/setLongitude, setCity, setCityCode) for
// AMapLocationClient.setTestLocation.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String city;
    private String cityCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
