package com.galladex.smarterlayer.beans;

import java.io.Serializable;

/**
 * A county (or a whole city) that can be chosen as the market area. Serializable because it is
 * handed back in a Bundle and cached with the address tree.
 */
public class CountyData implements Serializable {

    private String id;
    private String name;
    private String pinyin;
    private String py;

    public CountyData(String id, String name) {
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
}
