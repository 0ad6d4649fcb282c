package com.galladex.smarterlayer.beans;

import java.io.Serializable;

/**
 * A reply to a news comment. Serializable because Result holds a list of them.
 */
public class SecondCommentData implements Serializable {

    private String userName;
    private String content;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
