/*
 * Bundles a BuildChickenBean with seven display strings for one building-batch record; every
 * accessor simply stores or returns its field.
 */
package com.galladex.smarterlayer.beans;

public class ModifyBean {
    /**
     * The nested bean is held by reference, so changes made through getBuildingChicken show in
     * this object, and a null is stored as given.
     */
    private BuildChickenBean buildingChicken;
    private String chickName;
    private String batch;
    private String age;
    private String buildingName;
    private String farmName;
    /**
     * number is text, not an int, so it keeps whatever format it was given, including null.
     */
    private String number;
    /**
     * Unlike EnterBean, this class has no buildingCode or nowDate field; only the text date
     * nowDateStr is carried.
     */
    private String nowDateStr;

    public BuildChickenBean getBuildingChicken() {
        return buildingChicken;
    }

    public void setBuildingChicken(BuildChickenBean buildingChicken) {
        this.buildingChicken = buildingChicken;
    }

    public String getChickName() {
        return chickName;
    }

    public void setChickName(String chickName) {
        this.chickName = chickName;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNowDateStr() {
        return nowDateStr;
    }

    public void setNowDateStr(String nowDateStr) {
        this.nowDateStr = nowDateStr;
    }
}
