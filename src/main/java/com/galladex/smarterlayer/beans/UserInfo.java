/*
 * Holds a user's profile as strings: two names, head image, phone text, user type, trade text, and
 * a year and month, each read and written through plain accessors. All fields are Strings, so
 * default Java serialization covers the whole object.
 */
package com.galladex.smarterlayer.beans;

import java.io.Serializable;

/**
 * The user part of /getCustomerInfo.json. Serializable because it is held by Data.
 */
public class UserInfo implements Serializable {

    private String userName;
    /**
     * A second name beside userName; the class keeps both without linking them.
     */
    private String nickname;
    private String headImg;
    /**
     * Phone as text, so any formatting is kept as received.
     */
    private String phoneStr;
    private String userType;
    private String tradeStr;
    /**
     * Year and month are separate strings; combining them into a date is left to callers, and
     * either may be null.
     */
    private String year;
    private String month;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPhoneStr() {
        return phoneStr;
    }

    public void setPhoneStr(String phoneStr) {
        this.phoneStr = phoneStr;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getTradeStr() {
        return tradeStr;
    }

    public void setTradeStr(String tradeStr) {
        this.tradeStr = tradeStr;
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
