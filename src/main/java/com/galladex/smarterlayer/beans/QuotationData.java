/*
 * Holds one quotation row as nine strings: area id and name, price, float amount and flag,
 * quotation type value, name and image, and unit. DataInfo keeps three separate lists of this
 * type, and every accessor here just stores or returns its field.
 */
package com.galladex.smarterlayer.beans;

public class QuotationData {
    /**
     * areaId and areaName are set separately, so nothing guarantees they describe the same area or
     * that either is non-null.
     */
    private String areaId;
    private String areaName;
    private String price;
    private String floatPrice;
    private String floatFlag;
    /**
     * quotationTypeValue and quotationTypeName are stored independently; neither is derived from
     * the other.
     */
    private String quotationTypeValue;
    private String quotationTypeName;
    private String unit;
    /**
     * quotationTypeImage is plain text; this class neither loads nor checks it.
     */
    private String quotationTypeImage;

    public String getQuotationTypeImage() {
        return quotationTypeImage;
    }

    public void setQuotationTypeImage(String quotationTypeImage) {
        this.quotationTypeImage = quotationTypeImage;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFloatPrice() {
        return floatPrice;
    }

    public void setFloatPrice(String floatPrice) {
        this.floatPrice = floatPrice;
    }

    public String getFloatFlag() {
        return floatFlag;
    }

    public void setFloatFlag(String floatFlag) {
        this.floatFlag = floatFlag;
    }

    public String getQuotationTypeValue() {
        return quotationTypeValue;
    }

    public void setQuotationTypeValue(String quotationTypeValue) {
        this.quotationTypeValue = quotationTypeValue;
    }

    public String getQuotationTypeName() {
        return quotationTypeName;
    }

    public void setQuotationTypeName(String quotationTypeName) {
        this.quotationTypeName = quotationTypeName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
