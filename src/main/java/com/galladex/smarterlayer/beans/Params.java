/*
 * Serializable holder of three int message counters, each 0 until set.
 */
package com.galladex.smarterlayer.beans;

import java.io.Serializable;

public class Params implements Serializable{

    /**
     * Plain ints cannot be null, so an absent count reads as 0, indistinguishable from a real
     * zero.
     */
    private int replyMessage;//回复消息
    private int likesMessage;//点赞消息
    private int hotTopicMessage;//热门话题消息

    public int getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(int replyMessage) {
        this.replyMessage = replyMessage;
    }

    public int getLikesMessage() {
        return likesMessage;
    }

    public void setLikesMessage(int likesMessage) {
        this.likesMessage = likesMessage;
    }

    public int getHotTopicMessage() {
        return hotTopicMessage;
    }

    public void setHotTopicMessage(int hotTopicMessage) {
        this.hotTopicMessage = hotTopicMessage;
    }
}
