/** Stand-in for MPAndroidChart (not served here): only the members this app calls. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * What a chart reads from a data set to draw it and to find touched entries.
 */
public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    T getEntryForXValue(float x, float closestToY);

    String getLabel();

    int getColor();

    int getColor(int index);

    boolean isHighlightEnabled();

    boolean isDrawValuesEnabled();

    IValueFormatter getValueFormatter();

    int getValueTextColor();

    float getValueTextSize();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
