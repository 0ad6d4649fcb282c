/*
 * Draws one series of bars from caller-supplied y entries and x labels. setData stores both lists,
 * the color and the format type; initView then applies fixed styling, and initData builds the data
 * set, the value and axis formatters and the visible window. Bar values are written as whole
 * numbers for type 3 and with two decimals otherwise, except zero. X labels are looked up by bar
 * index. With fewer than four labels every bar fits on screen; otherwise five bars show at a time
 * and the view scrolls toward the last one.
 */
package com.galladex.smarterlayer.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyBarChart extends BarChart {
    List<BarEntry> yValue1;   //柱形图第一组数据Y轴值，里面存放BarEntry类型数据，告诉柱形图Y轴的高度
    private int mType = 1;
    List<String> xValuel;          //柱形图X轴显示的文字


    public MyBarChart(Context context) {
        super(context);
    }

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int myColor;

    /**
     * @param yValue 存放y值
     * @param xValue 存放x值
     * @param colors 柱形图颜色
     * @param type   3 --> 取整显示         其他 --> 保留两位小数（0 取整显示）
     */
    public void setData(List<BarEntry> yValue, List<String> xValue, int colors, int type) {
        yValue1 = new ArrayList<>();
        xValuel = new ArrayList<>();
        // The fields keep the caller's own lists, so clear empties those lists too.
        yValue1 = yValue;
        xValuel = xValue;

        myColor = colors;
        mType = type;
        initView();
        initData();
    }


    /**
     * 柱形图的样式
     */
    private void initView() {
        //不允许用手势缩放图表
        setScaleEnabled(false);
        //不显示右侧Y轴
        getAxisRight().setEnabled(false);
        //不显示右下角的描述 形如折线图的注释
        getDescription().setEnabled(false);
        //不显示左下角的图例说明，因为不需要
        getLegend().setEnabled(false);

        //设置距离底部的距离10，不然X轴的说明文字会显示不全
        setExtraBottomOffset(10f);

        //设置X轴在底部
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(0xFF000000);//X轴说明文字的颜色
        xAxis.setTextSize(12);
        xAxis.setDrawGridLines(false); //关闭x轴网格线
        getAxisLeft().setStartAtZero(true);//设置Y轴从0开始    false 则取最小值开始

    }


    /**
     * 设置数据
     */
    private void initData() {

        // X轴标签的最小间隔为1，最多显示4个标签
        getXAxis().setGranularity(1F);

        // The label count is the label list size capped at four: 2 labels give 2, and 6 give 4.
        if (xValuel.size() < 4) {
            getXAxis().setLabelCount(xValuel.size(), false);
        } else {
            getXAxis().setLabelCount(4, false);
        }


        if (xValuel.size() < 4) {
        }


        //y轴上数据  汇总
        BarDataSet barDataSet1 = new BarDataSet(yValue1, "测试");
        int size = yValue1.size();
        barDataSet1.setColor(myColor);
        barDataSet1.setDrawValues(true);//在柱形图上方显示具体数值，false是不显示
        barDataSet1.setHighlightEnabled(false);//关闭点击高亮
        barDataSet1.setValueTextSize(12);//设置柱形图上方文字大小


        barDataSet1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                String a = String.valueOf(entry.getY());

                DecimalFormat fnum = new DecimalFormat("######0.00");
                DecimalFormat fnumInt = new DecimalFormat("#");

                String dd;

                // Example: 12.5 gives "12" for type 3 and "12.50" otherwise; 0 gives "0" for any
                // type.
                if (mType == 3) {
                    dd = fnumInt.format(entry.getY());

                } else {
                    if (entry.getY() == 0) {
                        dd = fnumInt.format(entry.getY());
                    } else {
                        dd = fnum.format(entry.getY());
                    }

                }


                return dd;
            }
        });
        ArrayList<IBarDataSet> barList = new ArrayList<>();
        barList.add(barDataSet1);
        BarData barData = new BarData(barList);
        // The width is a fraction of one x unit; it is narrowed to 0.1 below when fewer than four
        // bars exist.
        barData.setBarWidth(0.3f);
        setData(barData);//填充数据


        getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                String[] intdata = xValuel.toArray(new String[xValuel.size()]);
                if (intdata.length == 0) return "";

                // The float position is truncated to an index, so 1.7 reads label 1; positions
                // outside the list give an empty label.
                if (value < 0 || value >= intdata.length) {
                    return "";
                } else {
                    return intdata[(int) value];
                }

            }
        });


        // Below four labels the minimum visible range equals the label count; otherwise the
        // minimum and maximum are both five, so exactly five bars show and the rest scroll.
        if (xValuel.size() < 4) {
            barData.setBarWidth(0.1f);
            setVisibleXRangeMinimum(xValuel.size());
        } else {
            setVisibleXRangeMaximum(5);
            //设置x轴显示多少个柱，达到自动显示滚动条的目的
            setVisibleXRangeMinimum(5);

        }
        // 移动到最后一个柱
        moveViewToX(yValue1.size());

        // Redraws with the new data and viewport.
        invalidate();

    }


    @Override
    public void clear() {
        // Empties the stored x labels and y entries in place; these are the lists passed to
        // setData.
        xValuel.clear();
        yValue1.clear();
    }
}
