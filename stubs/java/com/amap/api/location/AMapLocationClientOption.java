/** Stand-in for the AMap location SDK (com.amap.api:location, which needs AMap's network location service): only the members this app calls. */
package com.amap.api.location;

/**
 * How the client locates. The stand-in client has one way (once per start, as both callers ask),
 * so it reads none of these.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }
}
