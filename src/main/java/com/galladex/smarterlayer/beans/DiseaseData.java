package com.galladex.smarterlayer.beans;

import java.util.List;

/**
 * A symptom group and the symptoms picked in it; a question's label is a JSON list of these.
 */
public class DiseaseData {

    private String title;
    private List<String> subTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(List<String> subTitle) {
        this.subTitle = subTitle;
    }
}
