/** Stand-in for MPAndroidChart (not served here): only the members this app calls. */
package com.github.mikephil.charting.data;

/**
 * A candle: a body from open to close and a wick from low to high. Its y is the middle of the wick.
 */
public class CandleEntry extends Entry {
    private float open;
    private float close;
    private float high;
    private float low;

    public CandleEntry(float x, float open, float close, float high, float low) {
        super(x, (high + low) / 2f);
        this.open = open;
        this.close = close;
        this.high = high;
        this.low = low;
    }

    public float getOpen() {
        return open;
    }

    public float getClose() {
        return close;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }
}
