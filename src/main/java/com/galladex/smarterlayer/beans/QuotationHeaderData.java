/*
 * Holds a quotation header: an area id and name plus the quotation date, all strings with plain
 * accessors; the date is kept as text and never parsed here.
 */
package com.galladex.smarterlayer.beans;

public class QuotationHeaderData {

    private String areaId;
    private String areaName;
    private String quotationDate;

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

    public String getQuotationDate() {
        return quotationDate;
    }

    public void setQuotationDate(String quotationDate) {
        this.quotationDate = quotationDate;
    }
}
