/*
 * Exposes three public String fields that are read and written directly, with no accessors or
 * checks.
 */
package com.galladex.smarterlayer.beans;

public class UpdataBean {

    public String forcedUpdateFlag;
    public String versionNum;
    public String url;

}
