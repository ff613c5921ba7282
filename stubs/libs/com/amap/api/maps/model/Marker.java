// Stand-in for the AMap marker (not drawn).
package com.amap.api.maps.model;

public class Marker {

    public void setPosition(LatLng position) {
    }

    public void setTitle(String title) {
    }

    public void showInfoWindow() {
    }
}
