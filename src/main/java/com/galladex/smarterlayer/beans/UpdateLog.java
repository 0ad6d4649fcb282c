/*
 * Holds one update description string behind a getter and setter; the sample in the field comment
 * puts several numbered items in one string.
 */
package com.galladex.smarterlayer.beans;

public class UpdateLog {

    /**
     * updateDescription : 1、增加微软图标动效 2、优化帖子页面查看人数
     */

    private String updateDescription;

    public String getUpdateDescription() {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }
}
