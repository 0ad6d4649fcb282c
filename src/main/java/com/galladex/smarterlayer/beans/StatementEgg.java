/*
 * Holds an egg weight together with the farm and building codes it belongs to, all as Strings. The
 * weight needs parsing before arithmetic, and parsing fails on null or non-numeric text.
 */
package com.galladex.smarterlayer.beans;

import java.io.Serializable;

public class StatementEgg implements Serializable {
    private String eggWeight;
    private String farmCode;
    private String builddingCode;



    public String getEggWeight() {
        return eggWeight;
    }

    public void setEggWeight(String eggWeight) {
        this.eggWeight = eggWeight;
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
