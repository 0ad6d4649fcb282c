package com.galladex.smarterlayer.beans;

/**
 * Retrofit envelope whose "data" is a message text. success is 1 on success and 0 on failure,
 * with the reason in errorMsg. messageCount is the unread count of /chicken/homepage.json.
 * That answer is also read as ZhdjObjectData (ZhdjApi.getWarnnumber) and so carries an object
 * in "data": the field is an Object so that Gson accepts both, and getData() gives its text.
 */
public class ZhdjStringData {

    private int success;
    private String errorMsg;
    private Object data;
    private int messageCount;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getData() {
        return data == null ? null : data.toString();
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
}
