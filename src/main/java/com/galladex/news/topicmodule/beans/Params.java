package com.galladex.news.topicmodule.beans;

/**
 * Topic counts of the current user sent with a topic list; MyTopicFragment shows relation1,
 * relation2 and relation4 on its three tabs.
 */
public class Params {

    private int relation1;
    private int relation2;
    private int relation4;

    public int getRelation1() {
        return relation1;
    }

    public void setRelation1(int relation1) {
        this.relation1 = relation1;
    }

    public int getRelation2() {
        return relation2;
    }

    public void setRelation2(int relation2) {
        this.relation2 = relation2;
    }

    public int getRelation4() {
        return relation4;
    }

    public void setRelation4(int relation4) {
        this.relation4 = relation4;
    }
}
