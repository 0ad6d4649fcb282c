/*
 * Carries six message-category values as strings, one field per category with a plain getter and
 * setter.
 */
package com.galladex.smarterlayer.beans;

public class MessageCountBean {

    /**
     * Values are kept as text, so a badge or total built from them must parse each one and deal
     * with null or non-numeric text itself.
     */
    private String yangzhi;//养殖消息
    private String pinglun;//评论消息
    private String zhenduan;//最新诊断
    private String siwei;//死亡
    private String mianyi;//免疫
    /**
     * Nothing sums the six fields here; any combined count is computed by the caller.
     */
    private String siyang;//饲养

    public String getYangzhi() {
        return yangzhi;
    }

    public void setYangzhi(String yangzhi) {
        this.yangzhi = yangzhi;
    }

    public String getPinglun() {
        return pinglun;
    }

    public void setPinglun(String pinglun) {
        this.pinglun = pinglun;
    }

    public String getZhenduan() {
        return zhenduan;
    }

    public void setZhenduan(String zhenduan) {
        this.zhenduan = zhenduan;
    }

    public String getSiwei() {
        return siwei;
    }

    public void setSiwei(String siwei) {
        this.siwei = siwei;
    }

    public String getMianyi() {
        return mianyi;
    }

    public void setMianyi(String mianyi) {
        this.mianyi = mianyi;
    }

    public String getSiyang() {
        return siyang;
    }

    public void setSiyang(String siyang) {
        this.siyang = siyang;
    }
}
