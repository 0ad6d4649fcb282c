/*
 * Popup marker for a highlighted chart point, filled from a PopupData object that each entry must
 * carry as its data. It always shows the date line, shows up to four value lines only when their
 * text is non-empty, and sits above and to the left of the point.
 */
package com.galladex.smarterlayer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.PopupData;

/**
 * MarkerView是图表上显示一些数据的视图。
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;
    private TextView tvContent0;
    private TextView tvContent1;
    private TextView tvContent2;
    private TextView tvContent3;
    private MPPointF mOffset;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
        tvContent0 = findViewById(R.id.tvContent0);
        tvContent1 = findViewById(R.id.tvContent1);
        tvContent2 = findViewById(R.id.tvContent2);
        tvContent3 = findViewById(R.id.tvContent3);
    }

    // 每次MarkerView重绘时回调的内容。
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast fails with ClassCastException if an entry carries other data, and null data
        // fails at the next line.
        PopupData popupData = (PopupData) e.getData();
        tvContent.setText(popupData.getDateStr());
        // isEmpty is true for both null and "". GONE removes the row from the layout, so the popup
        // shrinks to fit the rows shown.
        if (TextUtils.isEmpty(popupData.getyStr())) {
            tvContent0.setVisibility(GONE);
        } else {
            tvContent0.setVisibility(VISIBLE);
            tvContent0.setText(popupData.getyStr());
        }
        if (TextUtils.isEmpty(popupData.getAvgYStr())) {
            tvContent1.setVisibility(GONE);
        } else {
            tvContent1.setVisibility(VISIBLE);
            tvContent1.setText(popupData.getAvgYStr());
        }
        if (TextUtils.isEmpty(popupData.getMinYStr())) {
            tvContent2.setVisibility(GONE);
        } else {
            tvContent2.setVisibility(VISIBLE);
            tvContent2.setText(popupData.getMinYStr());
        }
        if (TextUtils.isEmpty(popupData.getMaxYStr())) {
            tvContent3.setVisibility(GONE);
        } else {
            tvContent3.setVisibility(VISIBLE);
            tvContent3.setText(popupData.getMaxYStr());
        }
        Log.e("查看拿到的值", e.getData() + "");
        // Called after the texts are set so the base MarkerView lays out the updated content.
        super.refreshContent(e, highlight);
    }

    // 返回偏移，使MarkerView显示在指定点的左上方。
    @Override
    public MPPointF getOffset() {
        // Shifting by the full width and height puts the marker's bottom-right corner on the
        // point. A new point object is built on each call.
        this.mOffset = new MPPointF(-(getWidth()), -(getHeight()));
        return this.mOffset;
    }
}
