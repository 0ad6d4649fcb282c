/*
 * Holds one item of the forum answers, with one group of fields per kind of answer; a given answer
 * fills only its own group. Fields the JSON does not carry keep their defaults: null for text,
 * lists and objects, and 0 for the int fields.
 */
package com.galladex.news.topicmodule.beans;

import java.util.List;

/**
 * The "data" object (or list item) of the forum envelopes: a plate, a suggested nickname, a topic
 * with its replies, a new reply, or a page of topics with the counts in params.
 */
public class Data {

    // 话题板块
    private String id;
    /**
     * Names of the fields and accessors must match the JSON keys; a renamed one is left at its
     * default.
     */
    private String name;
    private String image;
    /**
     * An int, so a missing sum reads as 0 rather than null.
     */
    private int sum;

    // 随机昵称
    private String nickname;

    // 话题详情
    private HotTopic hotTopic;
    /**
     * Replies of the topic in hotTopic, as HotTopicReplyList items; null when the answer does not
     * carry them.
     */
    private List<HotTopicReplyList> hotTopicReplyList;

    // 新回复
    private String content;
    /**
     * The fields from here to toReplyContent repeat those of HotTopicReplyList, but id and status
     * are text here while HotTopicReplyList holds them as ints.
     */
    private String createTimeStr;
    private String images;
    private String status;
    /**
     * floor, replyType and likes read as 0 when absent, which a caller cannot tell from a real 0.
     */
    private int floor;
    private int replyType;
    private int likes;
    private String fromCode;
    private String fromNickname;
    private String fromHeadImg;
    private String toReplyId;
    private String toReplyTitle;
    private String toReplyContent;

    // 话题列表
    private List<Result> results;
    /**
     * Null when the answer carries no counts.
     */
    private Params params;

    /**
     * Plain accessors follow; none of them checks or converts its value.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public HotTopic getHotTopic() {
        return hotTopic;
    }

    public void setHotTopic(HotTopic hotTopic) {
        this.hotTopic = hotTopic;
    }

    public List<HotTopicReplyList> getHotTopicReplyList() {
        return hotTopicReplyList;
    }

    public void setHotTopicReplyList(List<HotTopicReplyList> hotTopicReplyList) {
        this.hotTopicReplyList = hotTopicReplyList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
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

    /**
     * The list itself is returned, so changes made through it change this object.
     */
    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }
}
