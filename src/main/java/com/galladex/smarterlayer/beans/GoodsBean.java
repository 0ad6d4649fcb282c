/*
 * Holds three strings, an image, a title and an about text, each set and read through plain
 * accessors with no checks; all are null until set.
 */
package com.galladex.smarterlayer.beans;

public class GoodsBean {

    private String img;
    private String title;
    private String about;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }
}
