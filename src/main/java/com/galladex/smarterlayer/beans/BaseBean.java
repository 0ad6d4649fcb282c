package com.galladex.smarterlayer.beans;

/**
 * Envelope of the answers that NetUtils (MOKHttpUtils) parses with fastjson. Callers only read
 * "data": the JSON text of an object or array, or a plain message such as "ok". Whether a call
 * succeeded is decided by the library before onSuccess is called.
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
