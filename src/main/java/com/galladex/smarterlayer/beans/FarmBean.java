/*
 * Farm node that feeds two views: the picker reads its name through getPickerViewText, and the
 * expandable list reads expanded, getSubItems and a fixed item type of 0. Buildings arrive through
 * setBuildings, but the expandable list sees only what addSubItem has put into subItems, so a
 * caller must copy each building across before the farm is expanded.
 */
package com.galladex.smarterlayer.beans;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A farm. Serves the option picker, which shows its name, and the production info tree, where it
 * is the top level (item type 0) with its buildings as sub items.
 */
public class FarmBean implements IExpandable<BuildBean>, IPickerViewData, MultiItemEntity {

    private String code;
    private String name;
    private String clTotal;//存栏
    private List<BuildBean> buildings;
    /**
     * expanded starts false, so a new farm is shown collapsed until setExpanded(true) is called.
     */
    private boolean expanded;
    private List<BuildBean> subItems;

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

    public String getClTotal() {
        return clTotal;
    }

    public void setClTotal(String clTotal) {
        this.clTotal = clTotal;
    }

    public List<BuildBean> getBuildings() {
        return buildings;
    }

    public void setBuildings(List<BuildBean> buildings) {
        this.buildings = buildings;
    }

    public void addSubItem(BuildBean item) {
        // subItems is created on the first add, so getSubItems returns null for a farm that never
        // had one added; duplicates are not rejected.
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(item);
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<BuildBean> getSubItems() {
        return subItems;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
