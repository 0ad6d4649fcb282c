package com.galladex.smarterlayer.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * One stage (type 1 to 3) of a breed's production plan. Each entry of subContentList is one row,
 * its first comma-separated part the row title. Parcelable because the list goes into a
 * fragment's arguments, Serializable because Data holds it.
 */
public class HomePlanContent implements Parcelable, Serializable {

    private String name;
    private int type;
    private HomePlanSubContent subContent;
    private List<String> subContentList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HomePlanSubContent getSubContent() {
        return subContent;
    }

    public void setSubContent(HomePlanSubContent subContent) {
        this.subContent = subContent;
    }

    public List<String> getSubContentList() {
        return subContentList;
    }

    public void setSubContentList(List<String> subContentList) {
        this.subContentList = subContentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeParcelable(this.subContent, flags);
        dest.writeStringList(this.subContentList);
    }

    protected HomePlanContent(Parcel in) {
        this.name = in.readString();
        this.type = in.readInt();
        this.subContent = in.readParcelable(HomePlanSubContent.class.getClassLoader());
        this.subContentList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<HomePlanContent> CREATOR = new Parcelable.Creator<HomePlanContent>() {
        @Override
        public HomePlanContent createFromParcel(Parcel source) {
            return new HomePlanContent(source);
        }

        @Override
        public HomePlanContent[] newArray(int size) {
            return new HomePlanContent[size];
        }
    };
}
