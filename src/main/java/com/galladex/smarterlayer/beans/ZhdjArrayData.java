package com.galladex.smarterlayer.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Retrofit envelope whose "data" is a list. Serializable because whole answers are kept in ACache.
 */
public class ZhdjArrayData implements Serializable {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
