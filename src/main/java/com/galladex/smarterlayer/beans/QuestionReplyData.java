/*
 * Holds one talk message: its sender's name and portrait, content, label, images, time text and
 * two int codes, all with plain accessors. Every field is an int or a String, so default Java
 * serialization covers the whole object.
 */
package com.galladex.smarterlayer.beans;

import java.io.Serializable;

/**
 * One message of a vet diagnosis talk. direction 1 is the farmer's side; a nonzero action is the
 * question status the message changed to. Serializable because it is held by Data.
 */
public class QuestionReplyData implements Serializable {

    /**
     * An int, so 0 when never set; only the value 1 has a meaning given in the class comment.
     */
    private int direction;
    /**
     * 0, the default, means the message changed no status.
     */
    private int action;
    private String userName;
    private String headPortrait;
    private String content;
    private String label;
    /**
     * All images are kept in one string; this class does not split it.
     */
    private String imgs;
    /**
     * Time as display text, not parsed here.
     */
    private String createTimeStr;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
