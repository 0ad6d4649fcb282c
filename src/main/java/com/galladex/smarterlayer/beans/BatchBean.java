/*
 * Carries one flock batch's identity, daily figures, running totals and chart series so the same
 * object can feed a picker, a multi-type list and line charts. Plain strings hold codes, names and
 * daily values, while the totals are numeric. The eight Entry lists start null and are filled only
 * through their setters, which append instead of replace, so repeated calls accumulate points.
 * getPickerViewText and getItemType connect the bean to the picker and adapter libraries.
 */
package com.galladex.smarterlayer.beans;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing IPickerViewData lets the picker view list batches by their batch text, and
 * MultiItemEntity lets a multi-type adapter route the bean by getItemType.
 */
public class BatchBean implements IPickerViewData, MultiItemEntity {

    private String id;
    private String customerCode;
    private String farmCode;
    private String builddingCode;
    private String chickenCode;
    private String age;
    private String batch;
    private String startNumber;
    private String endNumber;
    private String nowDate;//更新时间
    private String chickenName;
    private String builddingName;
    private String farmName;

    private String typeName;//品类名称
    private String egg;//日产
    private String eliminate;//死淘
    private String consume;//饲料

    /**
     * The totals are typed numbers while the egg, eliminate and consume strings above are text, so
     * a caller summing those values must parse each string first.
     */
    private float eggTotal;
    private int eliminateTotal;
    private float consumeTotal;

    //标准数据
    private List<Entry> standardEggData ;   //标准生蛋
    /**
     * Each series list is null until its setter first runs, so its getter can return null and
     * chart code must check before reading size or iterating.
     */
    private List<Entry> standardConsumeData;  //标准饲料
    private List<Entry> standardEliminateData;  //标准死淘
    private List<Entry> standardEliminateEggData; //标准死淘蛋数

    //曲线图数据
    private List<Entry> consumeData ;   //实际饲料
    private List<Entry> eggData;        //实际生蛋
    private List<Entry> eliminateData;   //实际死淘
    private List<Entry> eliminateEggData; //实际死淘蛋数

    public float getEggTotal() {
        return eggTotal;
    }

    public void setEggTotal(float eggTotal) {
        this.eggTotal = eggTotal;
    }

    public int getEliminateTotal() {
        return eliminateTotal;
    }

    public void setEliminateTotal(int eliminateTotal) {
        this.eliminateTotal = eliminateTotal;
    }

    public float getConsumeTotal() {
        return consumeTotal;
    }

    public void setConsumeTotal(float consumeTotal) {
        this.consumeTotal = consumeTotal;
    }

    public List<Entry> getStandardEggData() {
        return standardEggData;
    }

    /**
     * Appends rather than replaces: calling with 3 entries and then with 2 leaves
     * getStandardEggData at 5 entries, and a null argument throws NullPointerException from
     * addAll.
     */
    public void setStandardEggData(List<Entry> standardEggDataList) {
        if (standardEggData == null) standardEggData = new ArrayList<>();
        standardEggData.addAll(standardEggDataList);
    }

    public List<Entry> getStandardConsumeData() {
        return standardConsumeData;
    }

    public void setStandardConsumeData(List<Entry> standardConsumeData) {
        if (this.standardConsumeData == null) this.standardConsumeData = new ArrayList<>();
        this.standardConsumeData.addAll(standardConsumeData);
    }

    public List<Entry> getStandardEliminateData() {
        return standardEliminateData;
    }

    public void setStandardEliminateData(List<Entry> standardEliminateData) {
        if (this.standardEliminateData == null) this.standardEliminateData = new ArrayList<>();
        this.standardEliminateData.addAll(standardEliminateData);
    }

    public List<Entry> getStandardEliminateEggData() {
        return standardEliminateEggData;
    }

    public void setStandardEliminateEggData(List<Entry> standardEliminateEggData) {
        if (this.standardEliminateEggData == null) this.standardEliminateEggData = new ArrayList<>();
        this.standardEliminateEggData.addAll(standardEliminateEggData);
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes the bean's
     * series.
     */
    public List<Entry> getConsumeData() {
        return consumeData;
    }

    /**
     * The caller's entries are copied into this bean's own ArrayList, so adding to or clearing the
     * passed list afterwards does not change the series, though the Entry objects themselves are
     * shared.
     */
    public void setConsumeData(List<Entry> consumeData) {
        if (this.consumeData == null) this.consumeData = new ArrayList<>();
        this.consumeData.addAll(consumeData);
    }

    public List<Entry> getEggData() {
        return eggData;
    }

    public void setEggData(List<Entry> eggData) {
        if (this.eggData == null) this.eggData = new ArrayList<>();
        this.eggData.addAll(eggData);
    }

    public List<Entry> getEliminateData() {
        return eliminateData;
    }

    /**
     * Same append rule as the other series: a second call adds points, so refreshing a chart means
     * clearing the list returned by the getter or using a new bean.
     */
    public void setEliminateData(List<Entry> eliminateData) {
        if (this.eliminateData == null) this.eliminateData = new ArrayList<>();
        this.eliminateData.addAll(eliminateData);
    }

    public List<Entry> getEliminateEggData() {
        return eliminateEggData;
    }

    public void setEliminateEggData(List<Entry> eliminateEggData) {
        if (this.eliminateEggData == null) this.eliminateEggData = new ArrayList<>();
        this.eliminateEggData.addAll(eliminateEggData);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getFarmCode() {
        return farmCode;
    }

    public void setFarmCode(String farmCode) {
        this.farmCode = farmCode;
    }

    public String getBuilddingCode() {
        return builddingCode;
    }

    public void setBuilddingCode(String builddingCode) {
        this.builddingCode = builddingCode;
    }

    public String getChickenCode() {
        return chickenCode;
    }

    public void setChickenCode(String chickenCode) {
        this.chickenCode = chickenCode;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getStartNumber() {
        return startNumber;
    }

    public void setStartNumber(String startNumber) {
        this.startNumber = startNumber;
    }

    public String getEndNumber() {
        return endNumber;
    }

    public void setEndNumber(String endNumber) {
        this.endNumber = endNumber;
    }

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public String getChickenName() {
        return chickenName;
    }

    public void setChickenName(String chickenName) {
        this.chickenName = chickenName;
    }

    public String getBuilddingName() {
        return builddingName;
    }

    public void setBuilddingName(String builddingName) {
        this.builddingName = builddingName;
    }

    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getEgg() {
        return egg;
    }

    public void setEgg(String egg) {
        this.egg = egg;
    }

    public String getEliminate() {
        return eliminate;
    }

    public void setEliminate(String eliminate) {
        this.eliminate = eliminate;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }


    /**
     * Returns the fixed type 2 for every batch, so a multi-type adapter always draws a BatchBean
     * with whatever layout it maps to that value.
     */
    @Override
    public int getItemType() {
        return 2;
    }
    //OptionPickerView PVC选择器必须要实现 获取picker内容的方法
    @Override
    public String getPickerViewText() {
        // Shows the batch string as the picker label; two batches with the same batch text look
        // identical in the picker.
        return batch;
    }

}
