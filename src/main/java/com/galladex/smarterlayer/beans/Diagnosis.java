/*
 * Plain holder of one diagnosis question: twelve fields with getters and setters and no other
 * logic. It is reached from Data.getDiagnosis, so it is serialized along with its enclosing Data
 * and needs no Serializable members beyond Strings and ints.
 */
package com.galladex.smarterlayer.beans;

import java.io.Serializable;

/**
 * The question of a vet diagnosis. Serializable because it is held by Data.
 */
public class Diagnosis implements Serializable {

    /**
     * status is an int that reads 0 when never set, so an omitted status cannot be told apart from
     * 0; Data.status, by contrast, is a String.
     */
    private int status;
    private String farmName;
    private String builddingName;
    private String chickenName;
    /**
     * dayAge has no range check; negative or very large values are stored as given.
     */
    private int dayAge;
    private String userName;
    private String phone;
    private String headImg;
    private String content;
    /**
     * label is raw text; turning it into DiseaseData items is left to the reader, and a null or
     * malformed value fails only there.
     */
    private String label;
    /**
     * imgs is one string, not a list, and nothing in this class splits it.
     */
    private String imgs;
    /**
     * createTimeStr is stored preformatted, so ordering questions by it is a string comparison,
     * not a time comparison.
     */
    private String createTimeStr;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getBuilddingName() {
        return builddingName;
    }

    public void setBuilddingName(String builddingName) {
        this.builddingName = builddingName;
    }

    public String getChickenName() {
        return chickenName;
    }

    public void setChickenName(String chickenName) {
        this.chickenName = chickenName;
    }

    public int getDayAge() {
        return dayAge;
    }

    public void setDayAge(int dayAge) {
        this.dayAge = dayAge;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
