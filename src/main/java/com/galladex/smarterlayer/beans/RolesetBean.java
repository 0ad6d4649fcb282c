/*
 * Groups a list of FarmsBean entries with one ManageBean. The getters return the stored
 * references, so changes to the returned list alter this object's farms.
 */
package com.galladex.smarterlayer.beans;

import java.util.ArrayList;

public class RolesetBean {
    /**
     * farms : []
     */

    private ArrayList<FarmsBean> farms;
    private ManageBean manageBean;

    public ArrayList<FarmsBean> getFarms() {
        return farms;
    }

    public void setFarms(ArrayList<FarmsBean> farms) {
        this.farms = farms;
    }

    public ManageBean getManageBean() {
        return manageBean;
    }

    public void setManageBean(ManageBean manageBean) {
        this.manageBean = manageBean;
    }


}
