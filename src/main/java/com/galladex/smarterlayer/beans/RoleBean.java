/*
 * Pairs an authority string with a BuildBean building. Both are plain references, set and read
 * without checks, and null until set.
 */
package com.galladex.smarterlayer.beans;

public class RoleBean {

    private String authority;
    private BuildBean building;

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public BuildBean getBuilding() {
        return building;
    }

    public void setBuilding(BuildBean building) {
        this.building = building;
    }


}
