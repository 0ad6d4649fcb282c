package com.galladex.smarterlayer.beans;

/**
 * A breed and district pair that has a breeding plan.
 */
public class ChickenAndDistrict {

    private String chickenCode;
    private String districtCode;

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
}
