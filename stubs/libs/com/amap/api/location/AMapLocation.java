// Stand-in for the AMap location SDK's fix.
package com.amap.api.location;

/** A fix: error code 0, or 12 for a failed one (zero coordinates, empty city); district, street and description are not known. */
public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final int errorCode;

    AMapLocation(double latitude, double longitude, String city, int errorCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorCode == 0 ? "success" : "location failed";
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
