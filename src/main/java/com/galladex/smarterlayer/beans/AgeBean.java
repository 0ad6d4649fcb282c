/*
 * Holds one chicken record's name, code, age, feed and end-number values as plain strings behind
 * getters and setters, with no parsing or checks.
 */
package com.galladex.smarterlayer.beans;

public class AgeBean {
    private String chickenName;
    private String chickenCode;
    /**
     * Age stays text, so a null or non-numeric value passes through unchanged and any caller doing
     * arithmetic must parse and guard it.
     */
    private String age;
    private String chickfeed;
    private String endNumber;

    public String getChickenName() {
        return chickenName;
    }

    public void setChickenName(String chickenName) {
        this.chickenName = chickenName;
    }

    public String getChickenCode() {
        return chickenCode;
    }

    public void setChickenCode(String chickenCode) {
        this.chickenCode = chickenCode;
    }

    public String getChickfeed() {
        return chickfeed;
    }

    public void setChickfeed(String chickfeed) {
        this.chickfeed = chickfeed;
    }

    public String getEndNumber() {
        return endNumber;
    }

    public void setEndNumber(String endNumber) {
        this.endNumber = endNumber;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
