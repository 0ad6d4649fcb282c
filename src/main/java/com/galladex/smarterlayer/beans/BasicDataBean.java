package com.galladex.smarterlayer.beans;

/**
 * The "customerinfo" object of the basic data answer, which holds the farm owner's data again.
 */
public class BasicDataBean {

    private Customerinfo customerinfo;

    public Customerinfo getCustomerinfo() {
        return customerinfo;
    }

    public void setCustomerinfo(Customerinfo customerinfo) {
        this.customerinfo = customerinfo;
    }

    public static class Customerinfo extends CustomerinfoBean {
    }
}
