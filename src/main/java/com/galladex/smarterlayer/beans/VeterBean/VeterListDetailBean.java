package com.galladex.smarterlayer.beans.VeterBean;

/**
 * A diagnosis of the vet's list. vet is the code of the vet it is assigned to, label either a JSON
 * array of AllLableBean or plain text.
 */
public class VeterListDetailBean {

    public String chickenName;
    public String content;
    public String createTimeStr;
    public String label;
    public String status;
    public String userName;
    public String vet;
}
