/*
 * Holds a weight together with the farm and building codes it belongs to, all as Strings, so the
 * weight must be parsed before any arithmetic, and parsing fails on null.
 */
package com.galladex.smarterlayer.beans;

import java.io.Serializable;

public class StatementConsume implements Serializable {
    private String weight;
    private String farmCode;
    private String builddingCode;



    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }



    public String getFarmCode() {
        return farmCode;
    }

    public void setFarmCode(String farmCode) {
        this.farmCode = farmCode;
    }

    public String getBuilddingCode() {
        return builddingCode;
    }

    public void setBuilddingCode(String builddingCode) {
        this.builddingCode = builddingCode;
    }
}
