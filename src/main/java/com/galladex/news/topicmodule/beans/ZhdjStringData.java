package com.galladex.news.topicmodule.beans;

/**
 * Retrofit envelope whose "data" is a text; it is null when the call failed, and errorMsg then
 * holds the reason.
 */
public class ZhdjStringData {

    private String errorMsg;
    private String data;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
