/*
 * Holds one quotation type's price summary as six strings: name, price, float amount, float
 * percent, float flag and unit.
 */
package com.galladex.smarterlayer.beans;

public class PriceData {
    private String quotationTypeName;
    /**
     * Only this class carries floatPercent; QuotationData shares the other price fields but not
     * this one.
     */
    private String floatPercent;
    private String price;
    private String floatPrice;
    /**
     * floatFlag is stored as text and never interpreted here; whatever the source sends is kept as
     * is.
     */
    private String floatFlag;
    private String unit;

    public String getFloatFlag() {
        return floatFlag;
    }

    public void setFloatFlag(String floatFlag) {
        this.floatFlag = floatFlag;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getQuotationTypeName() {
        return quotationTypeName;
    }

    public void setQuotationTypeName(String quotationTypeName) {
        this.quotationTypeName = quotationTypeName;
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

    public String getFloatPercent() {
        return floatPercent;
    }

    public void setFloatPercent(String floatPercent) {
        this.floatPercent = floatPercent;
    }
}
