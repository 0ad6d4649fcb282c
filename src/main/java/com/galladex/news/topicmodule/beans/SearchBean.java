/*
 * Holds one topic search result as read from the JSON, with no logic beyond its accessors.
 */
package com.galladex.news.topicmodule.beans;

/**
 * A topic search result.
 */
public class SearchBean {

    private String title;
    private String img;
    private String publishTimeStr;
    /**
     * views reads as 0 when absent; publishTimeStr stays text.
     */
    private int views;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    public void setPublishTimeStr(String publishTimeStr) {
        this.publishTimeStr = publishTimeStr;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
