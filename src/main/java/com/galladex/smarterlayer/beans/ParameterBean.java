package com.galladex.smarterlayer.beans;

/**
 * A named parameter (for example a breed or a feed type).
 */
public class ParameterBean {

    private String code;
    private String caption;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
