package com.galladex.smarterlayer.beans.VeterBean;

/**
 * A past diagnosis search keyword.
 */
public class SearchHistoryBean {

    public String keyword;
}
