// Stand-in for the AMap location SDK's client (a device, so the fix comes from a system property).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation reports a fix on the main thread at once and then every option interval, or only
 * once when the option says so. Each fix is read from the system property app.location =
 * "lon,lat,city" (e.g. "120.15,30.28,杭州市"); any other value (e.g. "none") reports a failed fix
 * (error code 12); while the property is unset nothing is reported.
 * stopLocation ends the reports; onDestroy also lets the listener go.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.post(this::report);
    }

    private void report() {
        String value = System.getProperty("app.location");
        if (value != null) {
            String[] parts = value.split(",", 3);
            listener.onLocationChanged(parts.length < 3 ? new AMapLocation(0, 0, "", 12)
                    : new AMapLocation(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]), parts[2], 0));
        }
        if (!option.onceLocation) {
            handler.postDelayed(this::report, option.interval);
        }
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
