/*
 * Holds one entry record of a building, batch, chick and farm as nine plain strings with getters
 * and setters; nothing is parsed, validated or derived.
 */
package com.galladex.smarterlayer.beans;

public class EnterBean {
    private String buildingCode;
    /**
     * nowDateStr and nowDate are independent fields: setting one never updates the other, so code
     * that fills only one leaves the other null.
     */
    private String nowDateStr;
    private String chickName;
    private String batch;
    private String age;
    /**
     * number and age are text like every other field here, so a caller that compares or adds them
     * must parse each value and handle null or non-numeric input.
     */
    private String number;
    private String buildingName;
    private String farmName;
    private String nowDate;

    public String getBuildingCode() {
        return buildingCode;
    }

    public void setBuildingCode(String buildingCode) {
        this.buildingCode = buildingCode;
    }

    public String getNowDateStr() {
        return nowDateStr;
    }

    public void setNowDateStr(String nowDateStr) {
        this.nowDateStr = nowDateStr;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getChickName() {
        return chickName;
    }

    public void setChickName(String chickName) {
        this.chickName = chickName;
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

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }
}
