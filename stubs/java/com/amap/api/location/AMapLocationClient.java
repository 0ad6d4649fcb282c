/** Stand-in for the AMap location SDK (com.amap.api:location, which needs AMap's network location service): only the members this app calls. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Locates the device. This machine has no location service, so the place is the device's
 * setting, read from the system properties location.country, location.province, location.city,
 * location.district, location.adcode and location.address (default: Dongcheng, Beijing; set the
 * address too when setting the other parts).
 */
public class AMapLocationClient {
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    /**
     * The stand-in locates once per startLocation, which is what both callers set.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Ends the client: a location still on its way reaches no listener. */
    public void onDestroy() {
        listener = null;
    }

    /**
     * Delivers one location to the listener on the main thread, after the caller's current task:
     * a listener set right after this call still gets it.
     */
    public void startLocation() {
        AMapLocation location = new AMapLocation(
                System.getProperty("location.country", "中国"),
                System.getProperty("location.province", "北京市"),
                System.getProperty("location.city", "北京市"),
                System.getProperty("location.district", "东城区"),
                System.getProperty("location.adcode", "110101"),
                System.getProperty("location.address", "北京市东城区东长安街"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }
}
