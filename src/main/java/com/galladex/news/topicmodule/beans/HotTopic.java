/*
 * Serializable holder for one hot-recommended topic, with a getter and setter for each field. Its
 * string fields hold the sender, title, reply and view counts and board name. Being Serializable,
 * it can be put into Bundles and Intent extras.
 */
package com.galladex.news.topicmodule.beans;

import java.io.Serializable;

/**
 * 热门推荐的实体类
 */

public class HotTopic implements Serializable {

    private String fromNickname;
    private String fromName;
    private String title;
    /**
     * The counts are kept as text and never parsed here, so null or non-numeric values pass
     * through unchanged.
     */
    private String replySum;
    private String pageView;
    private String plateName;

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReplySum() {
        return replySum;
    }

    public void setReplySum(String replySum) {
        this.replySum = replySum;
    }

    public String getPageView() {
        return pageView;
    }

    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

}
