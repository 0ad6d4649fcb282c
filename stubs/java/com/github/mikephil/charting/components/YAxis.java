/** Stand-in for MPAndroidChart (not served here): only the members this app calls. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** Labels are drawn outside the data area, beside it. */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    /** The axis a data set is plotted against (kept as a setting; sets all use the left range). */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    /** true fixes the axis minimum at 0; false lets the data decide it again. */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }
}
