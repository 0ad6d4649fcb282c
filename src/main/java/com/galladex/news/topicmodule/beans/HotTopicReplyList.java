/*
 * Holds one post of a topic thread as read from the JSON, plus one marker that is only set
 * locally. Every field is a plain value with a getter and setter; missing ints read as 0 and
 * missing texts as null.
 */
package com.galladex.news.topicmodule.beans;

/**
 * A topic or a reply to it; floor 1 is the topic itself. linShiType 1 marks a reply added locally
 * after sending, before the list is reloaded.
 */
public class HotTopicReplyList {

    /**
     * id and status are ints here, unlike the text id and status of Data, so values move between
     * the two only with a conversion.
     */
    private int id;
    /**
     * A missing floor reads as 0, never 1, so a post without one is not taken for the topic.
     */
    private int floor;
    private int replyType;
    private int status;
    private int likes;
    /**
     * Defaults to 0, so a parsed post counts as not local unless the JSON itself sends this key.
     */
    private int linShiType;
    private String content;
    /**
     * One text value, not a list.
     */
    private String images;
    /**
     * Kept as the text that was sent; nothing here parses it.
     */
    private String createTimeStr;
    private String fromCode;
    private String fromNickname;
    private String fromHeadImg;
    /**
     * toReplyId is text while id is an int, so comparing them needs a conversion.
     */
    private String toReplyId;
    private String toReplyTitle;
    private String toReplyContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getLinShiType() {
        return linShiType;
    }

    public void setLinShiType(int linShiType) {
        this.linShiType = linShiType;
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

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getFromCode() {
        return fromCode;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getFromHeadImg() {
        return fromHeadImg;
    }

    public void setFromHeadImg(String fromHeadImg) {
        this.fromHeadImg = fromHeadImg;
    }

    public String getToReplyId() {
        return toReplyId;
    }

    public void setToReplyId(String toReplyId) {
        this.toReplyId = toReplyId;
    }

    public String getToReplyTitle() {
        return toReplyTitle;
    }

    public void setToReplyTitle(String toReplyTitle) {
        this.toReplyTitle = toReplyTitle;
    }

    public String getToReplyContent() {
        return toReplyContent;
    }

    public void setToReplyContent(String toReplyContent) {
        this.toReplyContent = toReplyContent;
    }
}
