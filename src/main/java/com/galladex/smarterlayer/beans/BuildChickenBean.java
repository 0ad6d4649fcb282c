/*
 * Holds the building name, age and batch exactly as parsed, all as strings, with getter and setter
 * pairs a JSON parser fills by name. No value is checked or converted here.
 */
package com.galladex.smarterlayer.beans;

/**
 * The source side of a building transfer record (ModifyBean).
 */
public class BuildChickenBean {

    private String buildingName;
    /**
     * age is a string, so compare or sort it only after parsing.
     */
    private String age;
    private String batch;

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }
}
