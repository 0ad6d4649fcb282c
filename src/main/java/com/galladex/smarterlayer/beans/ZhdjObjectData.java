package com.galladex.smarterlayer.beans;

/**
 * Retrofit envelope whose "data" is one object. success is "1" on success; the market (CRM)
 * calls instead answer result "fail" and put their payload in dataInfo.
 */
public class ZhdjObjectData {

    private String success;
    private String errorMsg;
    private int totalPage;
    private Data data;
    private String result;
    private DataInfo dataInfo;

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

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataInfo getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(DataInfo dataInfo) {
        this.dataInfo = dataInfo;
    }
}
