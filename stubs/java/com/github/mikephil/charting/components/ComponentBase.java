/** Stand-in for MPAndroidChart (not served here): only the members this app calls. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Settings shared by the chart parts that draw text: shown or not, offsets and text size in dp,
 * text colour.
 */
public abstract class ComponentBase {
    private boolean mEnabled = true;
    private float mXOffset = 5f;
    private float mYOffset = 5f;
    private float mTextSize = 10f;
    private int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
