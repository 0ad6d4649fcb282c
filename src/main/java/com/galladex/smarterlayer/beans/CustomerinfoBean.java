/*
 * Flat record of the farm owner's profile: thirteen string fields, each with a plain getter and
 * setter and no other logic. The subclass CustomerInfo adds nothing, so what holds for these
 * fields holds for it. Being Serializable, it is written out as part of any enclosing Data that
 * gets serialized.
 */
package com.galladex.smarterlayer.beans;

import java.io.Serializable;

/**
 * The farm owner's data. province, city and county are area ids, the *Str fields their names.
 * Serializable because its subclass CustomerInfo is held by Data.
 */
public class CustomerinfoBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field changes it, and copies serialized before the change then fail to read
     * back.
     */
    private String name;
    private String manger;
    private String type;
    private String equipment;
    /**
     * Each area id and its *Str name are set separately and never cross-checked, so changing
     * province, city or county without its name leaves the two out of step.
     */
    private String province;
    private String provinceStr;
    private String city;
    private String cityStr;
    private String county;
    private String countyStr;
    private String address;
    /**
     * year and month are kept as strings; any arithmetic or comparison on them needs parsing
     * first, and a null or non-numeric value fails at that point rather than here.
     */
    private String year;
    private String month;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getManger() {
        return manger;
    }

    public void setManger(String manger) {
        this.manger = manger;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceStr() {
        return provinceStr;
    }

    public void setProvinceStr(String provinceStr) {
        this.provinceStr = provinceStr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityStr() {
        return cityStr;
    }

    public void setCityStr(String cityStr) {
        this.cityStr = cityStr;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCountyStr() {
        return countyStr;
    }

    public void setCountyStr(String countyStr) {
        this.countyStr = countyStr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
