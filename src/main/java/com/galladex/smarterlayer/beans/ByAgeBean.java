package com.galladex.smarterlayer.beans;

/**
 * A batch already in a building, with its age in days.
 */
public class ByAgeBean {

    private String id;
    private String batch;
    private String age;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
