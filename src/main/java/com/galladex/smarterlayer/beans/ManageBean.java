/*
 * Holds one staff member's code, user name, phone and head image as strings behind plain getters
 * and setters; nothing is validated, so each field is null until its setter runs.
 */
package com.galladex.smarterlayer.beans;

/**
 * A staff member (building manager).
 */
public class ManageBean {

    private String code;
    private String userName;
    private String phone;
    /**
     * Returned exactly as stored, with no format imposed.
     */
    private String headImg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
