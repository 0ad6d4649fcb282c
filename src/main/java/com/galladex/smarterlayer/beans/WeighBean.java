package com.galladex.smarterlayer.beans;

/**
 * Standard weight of one egg at a given age.
 */
public class WeighBean {

    private String weight;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
