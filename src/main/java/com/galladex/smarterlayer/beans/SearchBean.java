/*
 * Holds one search result: a numeric id and type, title, image, publish time text, three counts
 * and a like flag, all through plain getters and setters.
 */
package com.galladex.smarterlayer.beans;

/**
 * A news or video search result.
 */
public class SearchBean {

    private int id;
    /**
     * Code that tells a news result from a video one; this class gives no mapping of its values.
     */
    private int type;
    private String title;
    private String img;
    private String publishTimeStr;
    /**
     * The counts are ints, unlike NewsBean's text counts, so showing one in a TextView needs
     * String.valueOf, since setText(int) would look up a resource id.
     */
    private int views;
    private int commentCount;
    private int likesCount;
    /**
     * An int flag for the user's own like; 0 when never set.
     */
    private int userLike;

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

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getUserLike() {
        return userLike;
    }

    public void setUserLike(int userLike) {
        this.userLike = userLike;
    }
}
