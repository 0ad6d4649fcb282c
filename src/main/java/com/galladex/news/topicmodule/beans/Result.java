/*
 * Holds one topic row of a topic list as read from the JSON, with a getter and setter per field
 * and no logic.
 */
package com.galladex.news.topicmodule.beans;

/**
 * One topic of a topic list (Data.results).
 */
public class Result {

    /**
     * id is an int, unlike the text id of Data.
     */
    private int id;
    /**
     * type reads as 0 when absent.
     */
    private int type;
    private String title;
    private String content;
    /**
     * images is one text value, not a list.
     */
    private String images;
    private String plateName;
    /**
     * pageView and isNew are text, not numbers or booleans, so callers compare or parse them as
     * text.
     */
    private String pageView;
    private String createTimeStr;
    private String isNew;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getPageView() {
        return pageView;
    }

    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }
}
