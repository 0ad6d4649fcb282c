package com.galladex.smarterlayer.beans;

/**
 * Posted under "change_news_data": id is the news or video id, type 1 a like, 2 a comment,
 * anything else both.
 */
public class ChangeDataBean {

    private int id;
    private int type;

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
}
