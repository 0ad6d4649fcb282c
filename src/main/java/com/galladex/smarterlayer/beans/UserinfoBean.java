/*
 * Holds one user's profile values as private String fields, each behind a plain getter and setter
 * that store and return exactly what they are given, null included. Several values come in
 * independent pairs, such as phone and phoneStr or trade and tradeStr, and no method converts or
 * syncs one from the other.
 */
package com.galladex.smarterlayer.beans;

public class UserinfoBean {

    private String headImg;
    /**
     * phoneStr and phone are set separately; updating phone leaves phoneStr as it was.
     */
    private String phoneStr;
    private String phone;
    /**
     * Kept as text, so comparisons on the user type are string comparisons, and the value is null
     * when unset.
     */
    private String userType;
    private String userName;
    private String c;
    private String pushMessage;
    private String code;
    private String neteaseImToken;
    /**
     * Separate from userName; neither setter fills in the other.
     */
    private String nickname;
    private String trade;

    /**
     * Returns tradeStr, which is declared further down. It is never derived from trade, so both
     * need setting.
     */
    public String getTradeStr() {
        return tradeStr;
    }

    public void setTradeStr(String tradeStr) {
        this.tradeStr = tradeStr;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    private String tradeStr;




    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }



    public String getNeteaseImToken() {
        return neteaseImToken;
    }

    public void setNeteaseImToken(String neteaseImToken) {
        this.neteaseImToken = neteaseImToken;
    }



    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }



    public String getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
