package com.galladex.smarterlayer.beans;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

/**
 * A name and code pair for the wheel and option pickers (areas, breeds, batches ...). departments
 * are the items of the next level, if any.
 */
public class CityBean implements IPickerViewData {

    private String id;
    private String code;
    private String name;
    private ArrayList<CityBean> departments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public ArrayList<CityBean> getDepartments() {
        return departments;
    }

    public void setDepartments(ArrayList<CityBean> departments) {
        this.departments = departments;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
