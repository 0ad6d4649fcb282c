package com.galladex.smarterlayer.beans.VeterBean;

/**
 * A diagnosis search result; status is the diagnosis status code as text.
 */
public class SearchListBean {

    public String chickenName;
    public String content;
    public String createTimeStr;
    public String farmName;
    public String status;
}
