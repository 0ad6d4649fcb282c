package com.galladex.news.topicmodule.beans;

/**
 * Envelope of the answers that NetUtils (MOKHttpUtils) parses with fastjson. Callers only read
 * "data", the JSON text of the answer's object.
 */
public class BaseBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
