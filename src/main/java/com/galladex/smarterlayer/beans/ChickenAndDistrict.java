/*
 * Plain holder for one breed-and-district pairing: four strings filled through setters and read
 * back unchanged, with no checks or defaults.
 */
package com.galladex.smarterlayer.beans;

/**
 * A breed and district pair that has a breeding plan.
 */
public class ChickenAndDistrict {

    /**
     * Nothing ties a code to its name here, so whoever fills this bean must set chickenCode with
     * chickenName and districtCode with districtName to keep each pair consistent.
     */
    private String chickenCode;
    private String districtCode;
    private String chickenName;
    private String districtName;

    public String getChickenCode() {
        return chickenCode;
    }

    public void setChickenCode(String chickenCode) {
        this.chickenCode = chickenCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getChickenName() {
        return chickenName;
    }

    public void setChickenName(String chickenName) {
        this.chickenName = chickenName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
