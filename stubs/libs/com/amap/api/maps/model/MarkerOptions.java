// Stand-in for the AMap marker options (ignored: markers are not drawn).
package com.amap.api.maps.model;

public class MarkerOptions {

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
