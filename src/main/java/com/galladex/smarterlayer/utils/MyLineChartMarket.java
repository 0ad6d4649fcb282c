/*
 * Draws one orange line chart from a list of points and a list of x-axis labels. setMyData stores
 * both lists and the isGain flag, then calls initData, which configures the chart in one pass.
 * That pass builds the data set, styles both axes and pads the y range around the data. It then
 * maps x indices to the label strings and, for gain charts, adds a limit line and colours the y
 * labels by sign. Two private helpers can turn on a legend and set a click handler that marks the
 * selected point with a scaled icon.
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
import com.github.mikephil.charting.components.Description;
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

/**
 * 我的曲线图
 */
public class MyLineChartMarket extends LineChart {

    /**
     * Chooses whether initData adds the limit line and replaces the y-axis formatter with one that
     * colours labels by sign.
     */
    private boolean isGain = false;//是否是盈利图
    /**
     * Read by the x-axis formatter each time a label is drawn, so it must still match the entries
     * when the chart redraws.
     */
    List<String> xDatas;
    List<Entry> entries;
    /**
     * Scratch list of the current y values, used only to find the min and max for the axis range;
     * it is cleared on each rebuild.
     */
    private List<Float> changeMax = new ArrayList<>();

    public MyLineChartMarket(Context context) {
        super(context);
    }

    public MyLineChartMarket(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyLineChartMarket(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void init() {
        super.init();
    }

    /**
     * 设置数据
     */
    public void setMyData(List<Entry> entries, List<String> xDatas, boolean isGain, String text) {
        this.entries = new ArrayList<>();
        this.xDatas = new ArrayList<>();
        // Plain assignment, so the chart keeps the caller's own list objects and the lists made
        // just above are discarded.
        this.entries = entries;
        this.xDatas = xDatas;
        this.isGain = isGain;
        // Every call rebuilds the whole configuration from the newly stored fields.
        initData();
    }

    private void initData() {
        List<ILineDataSet> lineDatas = new ArrayList<>();
        //图例设置
        Legend legend = getLegend();
        legend.setEnabled(false);

        // Arguments run left, top, right, bottom; the top and left values here are later replaced
        // by setExtraTopOffset and setExtraLeftOffset.
        setExtraOffsets(0, 0, 0, 10);

        //关闭缩放
        setScaleEnabled(false);

        //对应表达数据的描述
        Description description = getDescription();
        description.setEnabled(false);

        // With no entries nothing is set or redrawn, so any earlier data stays on screen.
        if (entries.size() == 0) {
            Log.e("查看传进来集合的长度", "拿到了零值");
        } else {
            //设置参数区
            LineDataSet lineDataSet = new LineDataSet(entries, "指数");//折线的名字,也是图例的名字
            lineDataSet.setColor(0xFFF39800);//折线的颜色
            lineDataSet.setLineWidth(2.5f);//折线的粗细
            lineDataSet.setCircleColorHole(Color.WHITE);  //拐点填充色为白色
            lineDataSet.setCircleColor(0xFFF39800);   // 拐点边框为橙色
            lineDataSet.setCircleRadius(4.f);//边界圆半径
            lineDataSet.setCircleHoleRadius(3f);//中空圆半径
            lineDataSet.setValueTextColor(0xFF777777);//value字体颜色
            lineDataSet.setValueTextSize(12f);//value字体大小
            lineDataSet.setHighLightColor(0xFFFFE872);//十字高亮线颜色
            lineDataSet.setHighlightEnabled(true);

            //value数值格式设置
            lineDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    Log.e("查看数据格式", "查看value:" + value + "查看entry:" + entry.getY() + "查看dataSetIndex" + dataSetIndex);
                    String.valueOf(entry.getY());
                    // The pattern "##" rounds to a whole number using the default half-even mode,
                    // so 12.5 shows as "12" and 13.5 as "14".
                    DecimalFormat fnum = new DecimalFormat("##");
                    return fnum.format(entry.getY());
                }
            });

            lineDatas.add(lineDataSet);
            LineData lineData = new LineData(lineDatas);
            setData(lineData);

            //设置X轴
            XAxis xAxis = getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置位置
            xAxis.setTextColor(0xFF777777);//文字颜色
            xAxis.setTextSize(11);//文字大小
            xAxis.setAvoidFirstLastClipping(false);//不避免第一个和最后一个标签条目被裁减
            xAxis.setDrawGridLines(false);//去除X轴网格线
            // A step of 1 keeps x labels on whole indices, which the label formatter below uses as
            // list positions.
            xAxis.setGranularity(1f); //最小间隔为1

            // Asks for one label per entry; false means the count is a hint, not forced.
            xAxis.setLabelCount(entries.size(),false);//显示几个X轴能够显示

            //设置左边Y轴
            getAxisRight().setEnabled(false);//右侧的Y轴
            YAxis yAxis = getAxisLeft();
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//设置文字标签的位置在图表外侧
            yAxis.setDrawGridLines(true);//设置Y轴网格线
            yAxis.setTextColor(0xFF777777);//文字颜色
            yAxis.setTextSize(12);

            if (entries.size() > 0) {
                changeMax.clear();
                for (int i = 0; i < entries.size(); i++) {
                    changeMax.add(entries.get(i).getY());
                }
                // The padding equals the data spread. For ys 10, 20, 40 the spread is 30, so the
                // axis runs from -20 to 70.
                float value = (Collections.max(changeMax) - Collections.min(changeMax));
                // A flat line has no spread, so 10% of the max is used instead: all 50 gives 45 to
                // 55. If every value is 0, the padding stays 0.
                if (value == 0) {
                    value = (float) Math.abs(Collections.max(changeMax) * 0.1);
                }
                yAxis.setAxisMaximum(Collections.max(changeMax) + value);
                yAxis.setAxisMinimum(Collections.min(changeMax) - value);
            }

            yAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    //Y轴显示整数
                    DecimalFormat fnum = new DecimalFormat("##");
                    String dd = fnum.format(value);
                    // The trailing spaces keep each label's digits off the axis line.
                    return dd + "  ";
                }
            });

            //X轴标签显示对应的文字
            getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Rebuilt from xDatas on every call, so label changes show at the next draw.
                    String[] intdata=(String[])xDatas.toArray(new String[xDatas.size()]);

                    // Negative or past-the-end indices get an empty label. Fractions are truncated
                    // by the cast, so 2.7 shows label 2.
                    if (value < 0 || intdata.length==0|| value>=intdata.length) {
                        return "";
                    } else
                        return intdata[(int) value];
                }
            });

            // Clears lines from earlier calls so repeated setMyData calls do not stack limit
            // lines.
            yAxis.removeAllLimitLines();
            if (isGain) {   //拥有基准线的图表
                //设定盈亏线
                //创建一条盈亏线
                LimitLine limitLine = new LimitLine(3f, "盈亏线");
                limitLine.setLineWidth(2f);
                limitLine.setTextColor(Color.GRAY);
                limitLine.setTextSize(12f);
                yAxis.addLimitLine(limitLine);

                //根据大于0、小于0改变Y轴坐标值的颜色
                getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        Log.e("来改变颜色了1", "666");
                        // Only an exact 0 is grey. Labels -20, 0 and 20 come out green, grey and
                        // red.
                        if (value > 0) {
                            Log.e("来改变颜色了2", "666");
                            getRendererLeftYAxis().getPaintAxisLabels().setColor(Color.RED);//大于0的时候是红色
                        } else if (value == 0) {
                            Log.e("来改变颜色了3", "666");
                            getRendererLeftYAxis().getPaintAxisLabels().setColor(0xFF777777);//等于0的时候是灰色
                        } else if (value < 0) {
                            Log.e("来改变颜色了4", "666");
                            getRendererLeftYAxis().getPaintAxisLabels().setColor(0xFF037C00);//小于0的时候是绿色
                        }

                        //Y轴显示整数
                        DecimalFormat fnum = new DecimalFormat("##");
                        String dd = fnum.format(value);
                        return dd + "  ";
                    }
                });
            }
            // Replaces the top and left offsets set at the start of initData.
            setExtraTopOffset(30);
            setExtraLeftOffset(10);
            // Forces a redraw so the new data and styling appear.
            invalidate();//更新样式
        }
    }

    /**
     * 图例的设置
     */
    private void setMylegend() {
        // initData disables the legend, so these settings only take effect if this runs after the
        // latest setMyData.
        Legend legend = getLegend();
        legend.setEnabled(true);
        legend.setTextSize(10f);
        legend.setTextColor(0xFF777777);
        legend.setWordWrapEnabled(true);//图例自动换行
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);//设置图例水平居右
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);//设置图例垂直居上
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);//设置图例垂直摆放
        legend.setForm(Legend.LegendForm.LINE);//设置图例的形状为线
        legend.setDrawInside(true);//使图例处于图表之内
        legend.setYOffset(0);
        legend.setXOffset(10);
        legend.setXEntrySpace(15f);//设置X轴上的图例点间隔
    }

    /**
     * 加载点击的图标
     */
    private void setMyClickListener() {
        // Each selection decodes and scales a new bitmap, then moves the icon from any earlier
        // point to the chosen one.
        setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                //选中的点显示缩放后的图标
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.point_chart);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Log.e("查看图片原始尺寸", "宽：" + width + "高：" + height);
                //设置想要的大小
                int newWidth = 50;
                int newHeight = 50;
                //计算缩放比例
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;
                //取得想要缩放的matrix参数
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                //得到新的图片
                Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                Drawable drawable = new BitmapDrawable(newbm);

                // The entry count of data set 0 is used for every data set; initData builds only
                // one.
                int num = getLineData().getDataSetByIndex(0).getEntryCount();
                int numline = getLineData().getDataSetCount();

                for (int y = 0; y < numline; y++) {
                    for (int i = 0; i < num; i++) {
                        //清除原来的图标
                        getLineData().getDataSetByIndex(y).getEntryForIndex(i).setIcon(null);
                    }
                }
                e.setIcon(drawable);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }
}
