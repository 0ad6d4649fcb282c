package com.galladex.smarterlayer.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A city of the address tree, with its counties. isDisplay 1 means the city itself can be chosen
 * as an area. Serializable because the province list (Data) holding it is kept in ACache.
 */
public class CityData implements Serializable {

    private String id;
    private String name;
    private String pinyin;
    private String py;
    private int isDisplay;
    private List<CountyData> countyList;

    public CityData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }

    public List<CountyData> getCountyList() {
        return countyList;
    }

    public void setCountyList(List<CountyData> countyList) {
        this.countyList = countyList;
    }
}
