/*
 * Holds one label group: a title and an ArrayList of sublabel strings, each set and returned as
 * the same object with no copy.
 */
package com.galladex.smarterlayer.beans.VeterBean;

import java.util.ArrayList;

/**
 * A label group and its sublabels.
 */
public class AllLableBean {

    private String title;
    private ArrayList<String> subTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(ArrayList<String> subTitle) {
        this.subTitle = subTitle;
    }
}
