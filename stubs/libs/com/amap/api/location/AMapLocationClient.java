// Stand-in for the AMap location SDK's client (a device, so the fix comes from a system property).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation reports one fix, on the main thread, read from the system property app.location
 * = "lon,lat,city" (e.g. "120.15,30.28,杭州市"). When the property is unset nothing is reported.
 */
public class AMapLocationClient {
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        String value = System.getProperty("app.location");
        if (value == null) {
            return;
        }
        String[] parts = value.split(",", 3);
        AMapLocation location = new AMapLocation(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]), parts[2]);
        AMapLocationListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> l.onLocationChanged(location));
    }
}
