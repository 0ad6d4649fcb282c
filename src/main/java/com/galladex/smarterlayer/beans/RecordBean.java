/*
 * Holds one record's farm name, content, status and creation time as strings through plain getters
 * and setters, with no checks.
 */
package com.galladex.smarterlayer.beans;

/**
 * createTime is milliseconds as text.
 */
public class RecordBean {

    private String farmName;
    private String content;
    private String status;
    /**
     * To get a date, parse it first, e.g. Long.parseLong("1500000000000") gives a long for new
     * Date(...); null or non-numeric text throws there.
     */
    private String createTime;

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
