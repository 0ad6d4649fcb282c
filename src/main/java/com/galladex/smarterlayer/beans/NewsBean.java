/*
 * Holds one news item's title, image, update time text, comment, like and view counts, and a read
 * flag, each behind plain getters and setters.
 */
package com.galladex.smarterlayer.beans;

/**
 * The counts are text because they are set straight into TextViews.
 */
public class NewsBean {

    private String title;
    private String img;
    /**
     * Already formatted as text; this class does no date parsing.
     */
    private String updateTimeStr;
    private String commentCount;
    private String likesCount;
    private String views;
    /**
     * Unlike the string counts this flag is an int, so it defaults to 0 when never set, while the
     * string fields default to null.
     */
    private int isRead;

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

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
