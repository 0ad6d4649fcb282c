/*
 * Plain data holder for one diagnosis interaction record: twelve public String fields, no
 * behaviour, read and written directly by whoever holds an instance.
 */
package com.galladex.smarterlayer.adapter.VeterAdapter;

public class DiagnosisDetail {

    public String content;
    public String createTime;
    public String createTimeStr;
    public String diagnosisId;
    public String direction;
    public String headPortrait;
    public String id;
    public String imgs;
    public String label;
    public String phone;
    public String userCode;
    public String userName;
}
