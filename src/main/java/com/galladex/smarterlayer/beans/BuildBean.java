/*
 * Models one building from the API in three roles. It is an option-picker entry through
 * getPickerViewText and an expandable second-level node in a multi-item tree through IExpandable
 * and getItemType. It also holds the building's parsed fields. The tree's children live only in
 * subItems, which starts null and grows through addSubItem. batches and buildingProductions are
 * separate parsed lists that are never copied into subItems here.
 */
package com.galladex.smarterlayer.beans;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A building (栋). Serves the option picker, which shows its name, and the production info tree,
 * where it is the second level (item type 1) with its batches as sub items. users are the
 * building's managers.
 */
public class BuildBean implements IExpandable<BatchBean>, IPickerViewData, MultiItemEntity {

    /**
     * Capacity and counts are kept as the strings they arrive as, so callers must parse them
     * before any arithmetic.
     */
    private String code;
    private String name;
    private String capacity;
    private String havaCount;
    private String clTotal;//存栏
    private String isDel;
    private List<ManageBean> users;
    private List<BatchBean> batches;
    private List<BatchBean> buildingProductions;
    /**
     * Defaults to false, so a newly built building shows collapsed until setExpanded(true).
     */
    private boolean expanded;
    /**
     * Stays null until the first addSubItem, so getSubItems returns null for a building with no
     * batches added.
     */
    private List<BatchBean> subItems;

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

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getHavaCount() {
        return havaCount;
    }

    public void setHavaCount(String havaCount) {
        this.havaCount = havaCount;
    }

    public String getClTotal() {
        return clTotal;
    }

    public void setClTotal(String clTotal) {
        this.clTotal = clTotal;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public List<ManageBean> getUsers() {
        return users;
    }

    public void setUsers(List<ManageBean> users) {
        this.users = users;
    }

    public List<BatchBean> getBatches() {
        return batches;
    }

    public void setBatches(List<BatchBean> batches) {
        this.batches = batches;
    }

    public List<BatchBean> getBuildingProductions() {
        return buildingProductions;
    }

    public void setBuildingProductions(List<BatchBean> buildingProductions) {
        this.buildingProductions = buildingProductions;
    }

    /**
     * Creates the list lazily on first use. The same batch added twice appears twice, since
     * ArrayList.add does no check.
     */
    public void addSubItem(BatchBean item) {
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
    public List<BatchBean> getSubItems() {
        return subItems;
    }

    @Override
    public int getItemType() {
        // The constant 1 marks every building as the second tree level, and the multi-item adapter
        // uses it to pick the matching row layout.
        return 1;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
