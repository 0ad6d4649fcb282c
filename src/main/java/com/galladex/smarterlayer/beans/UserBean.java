/*
 * Combines a CustomerinfoBean and a UserinfoBean into one object. Each is a plain reference that
 * stays null until its setter is called.
 */
package com.galladex.smarterlayer.beans;

public class UserBean {

    private CustomerinfoBean customerinfo;
    private UserinfoBean userinfo;

    public CustomerinfoBean getCustomerinfo() {
        return customerinfo;
    }

    public void setCustomerinfo(CustomerinfoBean customerinfo) {
        this.customerinfo = customerinfo;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }


}
