/*
 * Holds a chickenNumber value alongside farm and building codes, all as Strings, so arithmetic on
 * it needs parsing first, which fails on null or non-numeric text.
 */
package com.galladex.smarterlayer.beans;

import java.io.Serializable;

public class StatementEliminated implements Serializable {
    private String chickenNumber;
    private String farmCode;
    private String builddingCode;



    public String getChickenNumber() {
        return chickenNumber;
    }

    public void setChickenNumber(String chickenNumber) {
        this.chickenNumber = chickenNumber;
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
