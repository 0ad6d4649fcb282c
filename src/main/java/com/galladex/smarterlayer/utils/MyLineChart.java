/*
 * Draws up to two line series against shared x labels. Each setMyData call stores the entries,
 * labels and limit-line flag, then initData rebuilds everything: one styled data set per non-empty
 * series, the axis formatters, the y extremes in maxY and minY, and a five-unit scrolling window.
 * When the flag is set, a limit line is drawn at y 3 and the y labels become whole numbers colored
 * by sign. Legend and value-label settings are read while initData runs, so setShowValue must come
 * before setMyData and setMylegend after it. A private selection listener marks the chosen point
 * with a resized drawable.
 */
package com.galladex.smarterlayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.galladex.smarterlayer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyLineChart extends LineChart {
    List<Entry> entries;        //折线的点
    /**
     * Second series; the four-argument setMyData leaves it as it was.
     */
    List<Entry> entries2;        //折线的点
    /**
     * Label array rebuilt from xDatas on each setMyData call.
     */
    String[] intdata;
    List<String> xDatas;

    private boolean isGain = false; // 判断是否显示盈亏线

    /**
     * Scratch list reused for each series to find its largest and smallest y.
     */
    private List<Float> changeMax = new ArrayList<>(); // 用于求数据的最大值和最小值

    //Y轴的最大值
    private float maxY = 0;
    //Y轴的最小值
    private float minY = 0;

    private boolean isShowValue = true;      //是否允许显示值

    private String label1;
    private String label2;


    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaced in initData whenever the first series has points; when only the second series does,
     * this value is merged with it by max.
     */
    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    /**
     * Replaced in initData when the first series has points; otherwise it is merged with the
     * second series by min.
     */
    public void setMinY(float minY) {
        this.minY = minY;
    }


    @Override
    protected void init() {
        super.init();
    }

    /**
     * Read when the data sets are built, so it applies only from the next setMyData call.
     */
    public void setShowValue(boolean show) {
        isShowValue = show;
    }

    /**
     * Replaces the first series and the labels; a second series from an earlier six-argument call
     * is kept and drawn too.
     */
    public void setMyData(List<Entry> yList, List<String> xValues, boolean gain, String label) {
        entries = new ArrayList<>();
        xDatas = new ArrayList<>();
        entries = yList;
        xDatas = xValues;
        isGain = gain;//是否显示盈亏线
        label1 = label;

        intdata = xDatas.toArray(new String[xDatas.size()]);


        initData();
    }

    /**
     * yList and xValues must be non-null. An empty yList replaces entries too; the list stored
     * earlier, which an earlier caller passed in and may still keep, is left as it is.
     */
    public void setMyData(List<Entry> yList, List<Entry> yList2, List<String> xValues, boolean gain, String label, String label2) {
        xDatas = new ArrayList<>();
        if (yList.size() > 0) {
            entries = yList;
        } else {
            // When entries is still null, an empty yList leaves it null, so initData counts x
            // labels from entries2 alone.
            if (entries != null) {
                entries = yList;
            }
        }

        xDatas = xValues;
        entries2 = yList2;
        isGain = gain;//是否显示盈亏线
        label1 = label;
        this.label2 = label2;

        intdata = xDatas.toArray(new String[xDatas.size()]);


        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        List<ILineDataSet> lineDatas = new ArrayList<>();


        // The legend is switched off on every rebuild, so setMylegend has to run after this.
        getLegend().setEnabled(false);
        // Offsets are left, top, right, bottom; only the bottom gets 10.
        setExtraOffsets(0, 0, 0, 10);
        setScaleEnabled(false);
        getDescription().setEnabled(false);
        // With neither series set, only a log line is written and the chart keeps its previous
        // data.
        if (entries == null && entries2 == null) {
            Log.e("查看传进来集合的长度", "拿到了零值");
        } else {
            // An empty list adds no data set, so a series needs at least one point to be drawn.
            if (entries != null && entries.size() > 0) {
                LineDataSet lineDataSet = new LineDataSet(entries, label1);
                lineDataSet.setColor(0xFFF39800);       // 线的颜色

                lineDataSet.setLineWidth(2.5f);         //线的宽度
                lineDataSet.setCircleColorHole(0xFFFFFFFF); // 点的内部填充颜色
                lineDataSet.setCircleColor(0xFFF39800); // 外圈颜色
                lineDataSet.setCircleRadius(4f);    // 点的半径
                lineDataSet.setCircleHoleRadius(3f);          // 内圈半径
                lineDataSet.setValueTextColor(0xFF777777);  //数据的颜色

                lineDataSet.setValueTextSize(12);      //数据文字的大小
                // Alpha 00 makes the highlight line fully transparent, so tapping a point shows no
                // visible line.
                lineDataSet.setHighLightColor(0x00FFE872); //点击点的穿过垂直线颜色
                lineDataSet.setHighlightEnabled(true);  //能够点击 数据点 显示数据


                lineDataSet.setDrawValues(isShowValue);

                // Values always show two decimals: 3 gives "3.00", and 1.5 gives "1.50".
                lineDataSet.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        String a = String.valueOf(entry.getY());

                        DecimalFormat fnum = new DecimalFormat("######0.00");
                        return fnum.format(entry.getY());
                    }
                });

                lineDatas.add(lineDataSet);
            }

            if (entries2 != null && entries2.size() > 0) {
                // Same styling as the first series except for the teal color.
                LineDataSet lineDataSet = new LineDataSet(entries2, label2);
                lineDataSet.setColor(Color.parseColor("#35c7b8"));       // 线的颜色

                lineDataSet.setLineWidth(2.5f);         //线的宽度
                lineDataSet.setCircleColorHole(0xFFFFFFFF); // 点的内部填充颜色
                lineDataSet.setCircleColor(Color.parseColor("#35c7b8")); // 外圈颜色
                lineDataSet.setCircleRadius(4f);    // 点的半径
                lineDataSet.setCircleHoleRadius(3f);          // 内圈半径
                lineDataSet.setValueTextColor(0xFF777777);  //数据的颜色

                lineDataSet.setValueTextSize(12);      //数据文字的大小
                lineDataSet.setHighLightColor(0x00FFE872); //点击点的穿过垂直线颜色
                lineDataSet.setHighlightEnabled(true);  //能够点击 数据点 显示数据


                lineDataSet.setDrawValues(isShowValue);

                lineDataSet.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        String a = String.valueOf(entry.getY());

                        DecimalFormat fnum = new DecimalFormat("######0.00");
                        return fnum.format(entry.getY());
                    }
                });

                lineDatas.add(lineDataSet);
            }
            // Holds zero, one or two data sets, in the order first, second.
            LineData lineData = new LineData(lineDatas);
            setData(lineData);

            XAxis xAxis = getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextColor(0xFF777777);
            xAxis.setTextSize(11);
            xAxis.setAvoidFirstLastClipping(false); //数据不贴近X轴边缘
            xAxis.setDrawGridLines(false); //关闭x轴网格线
            xAxis.setGranularity(1); // 设置x轴的坐标点的间隔

            // The label count is the longer series' length: 3 and 5 points give 5. Both being null
            // cannot reach here, so the last branch runs only when both lists exist.
            int count = 0;
            if (entries == null && entries2 != null) {
                count = entries2.size();
            } else if (entries != null && entries2 == null) {
                count = entries.size();
            } else {
                count = Math.max(entries.size(), entries2.size());
            }

            xAxis.setLabelCount(count, false);
            getAxisRight().setEnabled(false);// 右侧Y轴的处理
            YAxis yAxis = getAxisLeft();
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART); //设置左侧坐标的取值显示在外部
            yAxis.setDrawGridLines(true); //开启y轴网格线

            yAxis.setTextColor(0xFF777777);
            yAxis.setTextSize(12);
            float getMax = 0;

            Log.d("112233", "" + maxY + " --- " + minY);
            // After both blocks, maxY and minY hold the extremes over both series: first [2, 5]
            // and second [1, 4] give 5 and 1.
            if (entries != null && entries.size() > 0) {
                changeMax.clear();
                for (int i = 0; i < entries.size(); i++) {
                    changeMax.add(entries.get(i).getY());
                }
                // A flat series, e.g. every y equal to 4, gives getMax 0.4.
                if ((Collections.max(changeMax) - Collections.min(changeMax)) == 0.0) {
                    getMax = (float) (0.1 * Collections.max(changeMax));
                }
                maxY = Collections.max(changeMax);
                minY = Collections.min(changeMax);
            }

            if (entries2 != null && entries2.size() > 0) {
                changeMax.clear();
                for (int i = 0; i < entries2.size(); i++) {
                    changeMax.add(entries2.get(i).getY());
                }
                if ((Collections.max(changeMax) - Collections.min(changeMax)) == 0.0) {
                    getMax = (float) (0.1 * Collections.max(changeMax));
                }

                // Merging with the earlier values keeps the first series' extremes; when the first
                // series is empty, values from the setters or a previous call take part.
                maxY = Math.max(Collections.max(changeMax), maxY);
                minY = Math.min(Collections.min(changeMax), minY);
            }


            // Y轴标签：整数直接显示，否则保留两位小数
            yAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String a;
                    if (value == (int) value) {
                        // Whole values drop their decimals, e.g. 4.0 gives "4" while 2.5 gives
                        // "2.50", and both are followed by two spaces.
                        a = (int) value + "  ";
                    } else {
                        DecimalFormat fnum = new DecimalFormat("#0.00");
                        String dd = fnum.format(value);
                        a = dd + "  ";
                    }
                    return a;
                }
            });


            getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    Log.d("112233", "" + value);
                    try {
                        // The position is truncated to an index into xDatas, so 2.0 reads label 2;
                        // any exception, such as an index past the end or below zero, yields an
                        // empty label.
                        return xDatas.get((int) value);
                    }catch (Exception e){
                        return "";
                    }

                }
            });


            if (isGain) {
                // The limit line sits at a fixed y of 3 regardless of the data.
                LimitLine llXAxis = new LimitLine(3f, "盈亏线");
                llXAxis.setLineWidth(2f);
                llXAxis.setTextColor(Color.GRAY);
                llXAxis.setTextSize(12f);

                // Removing old limit lines first keeps repeated calls from stacking them.
                yAxis.removeAllLimitLines();
                yAxis.addLimitLine(llXAxis);


                // Replaces the formatter set above, so with the flag on every y label is rounded
                // to a whole number, e.g. 3.5 gives "4". The shared label paint is recolored
                // before each label: red above zero, grey at zero, green below.
                getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        Log.e("来改变颜色了1", "666");
                        if (value > 0) {
                            Log.e("来改变颜色了2", "666");
                            //设置Y轴label的字体颜色
                            getRendererLeftYAxis().getPaintAxisLabels().setColor(Color.RED);

                        } else if (value == 0) {
                            Log.e("来改变颜色了3", "666");
                            //设置Y轴label的字体颜色
                            getRendererLeftYAxis().getPaintAxisLabels().setColor(0xFF777777);
                        } else if (value < 0) {
                            Log.e("来改变颜色了4", "666");
                            //设置Y轴label的字体颜色
                            getRendererLeftYAxis().getPaintAxisLabels().setColor(0xFF037C00);
                        }
                        DecimalFormat fnum = new DecimalFormat("##");
                        String dd = fnum.format(value);
                        return dd + "  ";


                    }
                });

            }


            setExtraTopOffset(30);         //顶部间距
            setExtraLeftOffset(10);
            // 设置可见的区域
            setVisibleXRange(5, 5);


            // Redraws the chart with the rebuilt data and axes.
            invalidate();
        }
    }

    public void setMylegend() {
        //设置图表数据之后
        Legend mLegend = getLegend();//设置比例图标示，就是那个一组y的value的
        // Needed after each setMyData because initData disables the legend; the legend then sits
        // at bottom right with line-shaped keys.
        mLegend.setEnabled(true);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setForm(Legend.LegendForm.LINE);


    }


    //选中的点上显示图片
    private void setMyClickListener() {
        this.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The drawable is decoded and scaled again on every selection.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.point_chart);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Log.e("查看图片原始尺寸", "宽：" + width + "高：" + height);
                // 设置想要的大小
                int newWidth = 50;
                int newHeight = 50;
                // 计算缩放比例
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;
                // 取得想要缩放的matrix参数
                Matrix matrixs = new Matrix();
                matrixs.postScale(scaleWidth, scaleHeight);
                Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrixs, true);

                Drawable drawable = new BitmapDrawable(newbm);

                //先把所有点的图标置空
                int num = MyLineChart.this.getLineData().getDataSetByIndex(0).getEntryCount();
                int numline = MyLineChart.this.getLineData().getDataSetCount();
                for (int y = 0; y < numline; y++) {
                    for (int i = 0; i < num; i++) {
                        ((ILineDataSet) MyLineChart.this.getLineData().getDataSetByIndex(y)).getEntryForIndex(i).setIcon(null);
                    }
                }

                //设置点选中时候的图标
                e.setIcon(drawable);

            }

            @Override
            public void onNothingSelected() {

            }
        });

    }


}
