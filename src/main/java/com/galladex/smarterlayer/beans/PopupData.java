/*
 * Holds five already formatted strings, a y value with its date plus the average, minimum and
 * maximum y; no numbers are kept or computed here.
 */
package com.galladex.smarterlayer.beans;

public class PopupData {
    //图表顶部数据
    private String yStr;
    private String dateStr;
    private String avgYStr;
    private String minYStr;
    private String maxYStr;

    public String getMaxYStr() {
        return maxYStr;
    }

    public void setMaxYStr(String maxYStr) {
        this.maxYStr = maxYStr;
    }

    public String getMinYStr() {
        return minYStr;
    }

    public void setMinYStr(String minYStr) {
        this.minYStr = minYStr;
    }

    public String getAvgYStr() {
        return avgYStr;
    }

    public void setAvgYStr(String avgYStr) {
        this.avgYStr = avgYStr;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    /**
     * getyStr and setyStr keep the lowercase y, so bean-style tools derive the property name yStr
     * from them.
     */
    public String getyStr() {
        return yStr;
    }

    public void setyStr(String yStr) {
        this.yStr = yStr;
    }

}
