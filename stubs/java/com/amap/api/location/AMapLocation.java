/** Stand-in for the AMap location SDK (com.amap.api:location, which needs AMap's network location service): only the members this app calls. */
package com.amap.api.location;

/**
 * Where the device is, as the address parts of a reverse-geocoded fix.
 */
public class AMapLocation {
    private final String country;
    private final String province;
    private final String city;
    private final String district;
    private final String adCode;
    private final String address;

    public AMapLocation(String country, String province, String city, String district, String adCode, String address) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
        this.address = address;
    }

    /** 0: a fix; the stand-in's place is always known. */
    public int getErrorCode() {
        return 0;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * The six-digit area code of the district, e.g. "110101".
     */
    public String getAdCode() {
        return adCode;
    }

    /**
     * The full address, starting with the country, province, city and district names.
     */
    public String getAddress() {
        return address;
    }
}
