package com.galladex.smarterlayer.views.wheel.widget;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

    /** @return the wheel labels count according to adapter type */
    public int getItemsCount();
    
    /** @return the wheel label by index depending on adapter type */
    public String getItem(int index);
    
    /** @return the maximum length of wheel item length */
    public int getMaximumLength();
}
