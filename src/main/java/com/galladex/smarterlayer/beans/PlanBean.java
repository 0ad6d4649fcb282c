/*
 * Holds a batch's name, age and chicken code as strings; nothing is parsed or checked, so age
 * stays text even when it holds a number.
 */
package com.galladex.smarterlayer.beans;

/**
 * A batch with a breeding plan.
 */
public class PlanBean {

    private String batch;
    private String age;
    private String chickenCode;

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

    public String getChickenCode() {
        return chickenCode;
    }

    public void setChickenCode(String chickenCode) {
        this.chickenCode = chickenCode;
    }
}
