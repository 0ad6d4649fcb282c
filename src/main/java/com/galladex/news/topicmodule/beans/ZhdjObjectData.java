package com.galladex.news.topicmodule.beans;

/**
 * Retrofit envelope whose "data" is one object; success is "0" when the server refused the call.
 */
public class ZhdjObjectData {

    private String success;
    private String errorMsg;
    private Data data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
