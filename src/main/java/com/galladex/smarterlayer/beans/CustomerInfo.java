package com.galladex.smarterlayer.beans;

/**
 * The customer part of /getCustomerInfo.json: the same data as CustomerinfoBean.
 */
public class CustomerInfo extends CustomerinfoBean {
}
