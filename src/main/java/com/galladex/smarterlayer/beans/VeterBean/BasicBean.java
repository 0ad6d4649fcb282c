/*
 * Wraps one BasicDataBean under the name customerinfo, its only field, which is read and replaced
 * through its getter and setter.
 */
package com.galladex.smarterlayer.beans.VeterBean;

import com.galladex.smarterlayer.beans.BasicDataBean;

/**
 * Answer of the basic data request.
 */
public class BasicBean {

    private BasicDataBean customerinfo;

    public BasicDataBean getCustomerinfo() {
        return customerinfo;
    }

    public void setCustomerinfo(BasicDataBean customerinfo) {
        this.customerinfo = customerinfo;
    }
}
