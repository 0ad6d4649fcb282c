package com.galladex.smarterlayer.beans;

import java.io.Serializable;

/**
 * An adjoining market area. Serializable because the recent-area lists are kept in ACache.
 */
public class AdjoinAreaData implements Serializable {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
