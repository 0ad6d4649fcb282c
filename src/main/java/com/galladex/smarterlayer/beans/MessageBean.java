/*
 * Carries one message: two ids, title, content, creation time text, a read flag and a list of
 * Result entries, all through plain accessors with no checks or defaults.
 */
package com.galladex.smarterlayer.beans;

import java.util.List;

/**
 * A message of the message list. isRead is "0" for unread, "1" for read.
 */
public class MessageBean {

    private String id;
    /**
     * A second identifier beside id; this class does not relate the two.
     */
    private String messageId;
    private String title;
    private String content;
    private String createTimeStr;
    /**
     * Kept as a string, so a check must compare text, for example "0".equals(getIsRead()), not a
     * number.
     */
    private String isRead;
    /**
     * Stored by reference and null when never set, so callers that iterate it must check for null
     * first.
     */
    private List<Result> resultList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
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

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public List<Result> getResultList() {
        return resultList;
    }

    public void setResultList(List<Result> resultList) {
        this.resultList = resultList;
    }
}
