/*
 * Holds eleven string fields for one plan item and supports both Android Parcel transfer and Java
 * serialization. writeToParcel writes the fields in a fixed order, and the protected Parcel
 * constructor reads them back in exactly that order, with CREATOR wiring that constructor into the
 * Parcelable machinery.
 */
package com.galladex.smarterlayer.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HomePlanSubContent implements Parcelable, Serializable {
    private String 光照;
    private String 光照时间;
    private String 光照强度;
    private String 体重;
    private String 舍内温度;
    private String 型号;
    private String 料型;
    private String 推荐采食量;
    private String 疫苗;
    private String 方法;
    private String 剂量;

    public String get光照() {
        return 光照;
    }

    public void set光照(String 光照) {
        this.光照 = 光照;
    }

    public String get光照时间() {
        return 光照时间;
    }

    public void set光照时间(String 光照时间) {
        this.光照时间 = 光照时间;
    }

    public String get光照强度() {
        return 光照强度;
    }

    public void set光照强度(String 光照强度) {
        this.光照强度 = 光照强度;
    }

    public String get体重() {
        return 体重;
    }

    public void set体重(String 体重) {
        this.体重 = 体重;
    }

    public String get舍内温度() {
        return 舍内温度;
    }

    public void set舍内温度(String 舍内温度) {
        this.舍内温度 = 舍内温度;
    }

    public String get型号() {
        return 型号;
    }

    public void set型号(String 型号) {
        this.型号 = 型号;
    }

    public String get料型() {
        return 料型;
    }

    public void set料型(String 料型) {
        this.料型 = 料型;
    }

    public String get推荐采食量() {
        return 推荐采食量;
    }

    public void set推荐采食量(String 推荐采食量) {
        this.推荐采食量 = 推荐采食量;
    }

    public String get疫苗() {
        return 疫苗;
    }

    public void set疫苗(String 疫苗) {
        this.疫苗 = 疫苗;
    }

    public String get方法() {
        return 方法;
    }

    public void set方法(String 方法) {
        this.方法 = 方法;
    }

    public String get剂量() {
        return 剂量;
    }

    public void set剂量(String 剂量) {
        this.剂量 = 剂量;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the wire format: adding, removing or reordering a field must be mirrored
     * in the Parcel constructor, otherwise values land in the wrong fields on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.光照);
        dest.writeString(this.光照时间);
        dest.writeString(this.光照强度);
        dest.writeString(this.体重);
        dest.writeString(this.舍内温度);
        dest.writeString(this.型号);
        dest.writeString(this.料型);
        dest.writeString(this.推荐采食量);
        dest.writeString(this.疫苗);
        dest.writeString(this.方法);
        dest.writeString(this.剂量);
    }

    /**
     * Leaves every field null, which writeString and readString carry through as null.
     */
    public HomePlanSubContent() {
    }

    /**
     * Reads the eleven strings in the same order writeToParcel wrote them; e.g. the fourth read
     * fills 体重 because 体重 was the fourth write.
     */
    protected HomePlanSubContent(Parcel in) {
        this.光照 = in.readString();
        this.光照时间 = in.readString();
        this.光照强度 = in.readString();
        this.体重 = in.readString();
        this.舍内温度 = in.readString();
        this.型号 = in.readString();
        this.料型 = in.readString();
        this.推荐采食量 = in.readString();
        this.疫苗 = in.readString();
        this.方法 = in.readString();
        this.剂量 = in.readString();
    }

    /**
     * Parcel readers find this static field by the name CREATOR; newArray just allocates a
     * null-filled array of the requested size.
     */
    public static final Parcelable.Creator<HomePlanSubContent> CREATOR = new Parcelable.Creator<HomePlanSubContent>() {
        @Override
        public HomePlanSubContent createFromParcel(Parcel source) {
            return new HomePlanSubContent(source);
        }

        @Override
        public HomePlanSubContent[] newArray(int size) {
            return new HomePlanSubContent[size];
        }
    };
}
