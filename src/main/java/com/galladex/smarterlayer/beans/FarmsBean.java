/*
 * Has the same shape as the farm settings bean: a code, a name and a building list, each held as
 * given with no checks, so an unset field reads as null.
 */
package com.galladex.smarterlayer.beans;

import java.util.List;

/**
 * A farm with its buildings, as listed for a building manager's roles.
 */
public class FarmsBean {

    private String code;
    private String name;
    /**
     * The setter stores the caller's list itself, not a copy.
     */
    private List<BuildBean> buildings;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BuildBean> getBuildings() {
        return buildings;
    }

    public void setBuildings(List<BuildBean> buildings) {
        this.buildings = buildings;
    }
}
