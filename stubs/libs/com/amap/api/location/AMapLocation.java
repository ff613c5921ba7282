// Stand-in for the AMap location SDK's fix.
package com.amap.api.location;

/** A successful fix (error code 0); district, street and description are not known. */
public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String city;

    AMapLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
