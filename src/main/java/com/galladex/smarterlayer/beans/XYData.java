/*
 * Holds one chart point: x and y, the average, maximum and minimum y, all as strings, plus the
 * PopupData shown for it.
 */
package com.galladex.smarterlayer.beans;

/**
 * One point of a market chart, with the text of its popup.
 */
public class XYData {

    /**
     * Coordinates are text, so plotting needs parsing, e.g. Float.parseFloat("12.5") gives 12.5f;
     * null or non-numeric text throws.
     */
    private String x;
    private String y;
    private String avgY;
    private String maxY;
    private String minY;
    /**
     * Held by reference; null until set.
     */
    private PopupData popupTip;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getAvgY() {
        return avgY;
    }

    public void setAvgY(String avgY) {
        this.avgY = avgY;
    }

    public String getMaxY() {
        return maxY;
    }

    public void setMaxY(String maxY) {
        this.maxY = maxY;
    }

    public String getMinY() {
        return minY;
    }

    public void setMinY(String minY) {
        this.minY = minY;
    }

    public PopupData getPopupTip() {
        return popupTip;
    }

    public void setPopupTip(PopupData popupTip) {
        this.popupTip = popupTip;
    }
}
