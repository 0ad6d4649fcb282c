package com.galladex.news.topicmodule.beans;

import java.util.List;

/**
 * Retrofit envelope whose "data" is a list; success is "0" when the server refused the call.
 */
public class ZhdjArrayData {

    private String success;
    private String errorMsg;
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
