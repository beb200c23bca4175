// Stand-in for the Baidu location SDK's location fix: city, latitude and longitude.
package com.baidu.location;

public class BDLocation {
    /** The SDK's code of a satellite fix. */
    private static final int TYPE_GPS_LOCATION = 61;

    private final String mCity;
    private final double mLatitude;
    private final double mLongitude;

    BDLocation(String city, double latitude, double longitude) {
        mCity = city;
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public String getCity() {
        return mCity;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public int getLocType() {
        // Always 61 here; the Baidu SDK varies it, for example for network fixes.
        return TYPE_GPS_LOCATION;
    }
}
