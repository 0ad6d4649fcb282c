/*
 * Groups the market-quotation payload: a latest price and unit, chart points, several
 * QuotationData lists, a header object, a PriceData summary, neighbouring-area data, an update
 * time and an error message. Every member is a plain field whose setter stores the reference as
 * given, with no copying, defaults or checks, so any unset list reads as null.
 */
package com.galladex.smarterlayer.beans;

import java.util.List;

public class DataInfo {
    /**
     * Area data comes in two forms, this list of AdjoinAreaData and adjoinAreaPriceList of
     * QuotationData; they are set independently and nothing keeps them in step.
     */
    private List<AdjoinAreaData>adjoinAreaList;//周边地区行情
    private String marketQuotationUpdateTime;
    private List<QuotationData> adjoinAreaPriceList;
    private String errorMsg;

    private String latestPrice;//普通数据
    private String unit;
    private List<XYData> graphList;
    private List<QuotationData> quotationDataList;
    private QuotationHeaderData quotationHomeHeader;
    /**
     * Despite the name, this field is a single PriceData rather than a QuotationData, and it
     * carries floatPercent, which QuotationData lacks.
     */
    private PriceData quotationData;
    /**
     * Third QuotationData list; it, quotationDataList and adjoinAreaPriceList share one type but
     * are separate fields filled separately.
     */
    private List<QuotationData> marketQuotationTypeList;

    public List<AdjoinAreaData> getAdjoinAreaList() {
        return adjoinAreaList;
    }

    public void setAdjoinAreaList(List<AdjoinAreaData> adjoinAreaList) {
        this.adjoinAreaList = adjoinAreaList;
    }

    public String getMarketQuotationUpdateTime() {
        return marketQuotationUpdateTime;
    }

    public void setMarketQuotationUpdateTime(String marketQuotationUpdateTime) {
        this.marketQuotationUpdateTime = marketQuotationUpdateTime;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<QuotationData> getAdjoinAreaPriceList() {
        return adjoinAreaPriceList;
    }

    public void setAdjoinAreaPriceList(List<QuotationData> adjoinAreaPriceList) {
        this.adjoinAreaPriceList = adjoinAreaPriceList;
    }

    public PriceData getQuotationData() {
        return quotationData;
    }

    public void setQuotationData(PriceData quotationData) {
        this.quotationData = quotationData;
    }

    public List<QuotationData> getMarketQuotationTypeList() {
        return marketQuotationTypeList;
    }

    public void setMarketQuotationTypeList(List<QuotationData> marketQuotationTypeList) {
        this.marketQuotationTypeList = marketQuotationTypeList;
    }


    public String getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(String latestPrice) {
        this.latestPrice = latestPrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<XYData> getGraphList() {
        return graphList;
    }

    public void setGraphList(List<XYData> graphList) {
        this.graphList = graphList;
    }

    public List<QuotationData> getQuotationDataList() {
        return quotationDataList;
    }

    public void setQuotationDataList(List<QuotationData> quotationDataList) {
        this.quotationDataList = quotationDataList;
    }

    public QuotationHeaderData getQuotationHomeHeader() {
        return quotationHomeHeader;
    }

    public void setQuotationHomeHeader(QuotationHeaderData quotationHomeHeader) {
        this.quotationHomeHeader = quotationHomeHeader;
    }
}
