/*
 * Popup marker that shows a highlighted entry's y value as raw float text, above and to the left
 * of the point.
 */
package com.galladex.smarterlayer.utils;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.galladex.smarterlayer.R;

/**
 * MarkerView是图表上显示一些数据的视图。
 */
public class ProduceAnalyseMarkerView extends MarkerView {

    private TextView tvContent;
    private MPPointF mOffset;

    public ProduceAnalyseMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    // 每次MarkerView重绘时回调的内容。
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Float string conversion keeps the decimal part, so 12 appears as "12.0".
        tvContent.setText(e.getY()+"");
        Log.e("查看拿到的值",e.getData()+"");
        super.refreshContent(e, highlight);
    }

    // 返回偏移，使MarkerView显示在指定点的左上方。
    @Override
    public MPPointF getOffset() {
        // Full-size negative offset puts the bottom-right corner on the point.
        this.mOffset = new MPPointF(-(getWidth()), -(getHeight()));
        return this.mOffset;
    }
}
