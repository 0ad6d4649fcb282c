package com.galladex.smarterlayer.beans;

/**
 * The answer of a head image upload: the new image URL.
 */
public class HeadIngBean {

    private String headImg;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
