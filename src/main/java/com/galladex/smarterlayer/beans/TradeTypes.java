package com.galladex.smarterlayer.beans;

import java.io.Serializable;

/**
 * A trade the user can pick. Serializable because it is held by Data.
 */
public class TradeTypes implements Serializable {

    private String id;
    private String tradeType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
