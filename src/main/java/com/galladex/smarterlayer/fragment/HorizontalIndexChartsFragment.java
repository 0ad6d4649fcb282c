/*
 * Fetches market index data for one variety, area and time cycle and draws it in a CombinedChart:
 * a line through the points, plus candles spanning each point's min and max when the cycle is not
 * "day". onCreateView reads the arguments and calls requestMarketData. Its observer fills the
 * shared lists (entries, xDatas, minYData, maxYData, avgYData) and the maxY/minY bounds, then
 * calls initCharts, which builds the axes and chart data from them. A "change_adCode" EventBus
 * event swaps the area code and repeats the request. onDestroyView cancels the pending request,
 * unbinds the views and unregisters from the bus.
 */
package com.galladex.smarterlayer.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.PopupData;
import com.galladex.smarterlayer.beans.XYData;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.utils.MyMarkerView;
import com.galladex.smarterlayer.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @function:将K线和折线图合并的图表fragment
 */
public class HorizontalIndexChartsFragment extends Fragment {
	private String mVarietyType;
	private String mAdCode;
	/**
	 * Set true once any day-cycle y value or other-cycle avgY string contains a decimal point.
	 */
	private Boolean isInt = false;
	private List<Entry> entries = new ArrayList<>();
	private List<String> xDatas = new ArrayList<>();
	private List<String> minYData = new ArrayList<>();
	private List<String> maxYData = new ArrayList<>();
	private List<String> avgYData = new ArrayList<>();
	Unbinder unbinder;
	/**
	 * Left-axis bounds used for non-day cycles; requestMarketData does not reset them, and the
	 * observer seeds them from the first point of each response before widening.
	 */
	private float maxY = 0.00f;
	private float minY = 0.00f;
	private List<Integer> yValue = new ArrayList<>();
	private String mTimeType;
	private String mTime;
	@BindView(R.id.chart) CombinedChart mChart;
	@BindView(R.id.iv_market_no_data) ImageView mIvMarketNoData;
	@BindView(R.id.simple_loading_layout) FrameLayout mSimpleLoadingLayout;
	/**
	 * Set by the x-axis formatter once a label containing "01月" is formatted; from then on "02月"
	 * labels are cut to their last three characters like the rest.
	 */
	private boolean isJanuaryHasData;
	private Subscription mSubscription;

	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_horizontal_charts, container, false);
		// Registration comes before the request so a "change_adCode" event can arrive at any time
		// after this.
		EventBus.getDefault().register(this);
		unbinder = ButterKnife.bind(this, view);
		// A "type" of "3" turns on sign-coloured y labels and the limit line in initCharts.
		mVarietyType = getArguments().getString("type");

		mTimeType = getArguments().getString("time_type");
		mTime = getArguments().getString("time");
		// 地址Code
		mAdCode = getArguments().getString("ad_code");
		// The request starts right away, so its observer may touch the views bound just above.
		requestMarketData();
		return view;
	}

	/**
	 * Runs only after onNext has filled the lists; with no entries it does nothing and the chart
	 * keeps its previous setup.
	 */
	private void initCharts() {
		if (entries.size() != 0) {
			mChart.getDescription().setEnabled(true);
			mChart.setBackgroundColor(Color.WHITE);
			mChart.setDrawGridBackground(false);
			mChart.setDrawBarShadow(false);
			Description d = new Description();
			d.setText("");
			mChart.setDescription(d);
			mChart.setHighlightFullBarEnabled(false);

			MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.util_mymarkview);
			mChart.setMarker(mv);
			mChart.fitScreen();
			mChart.setExtraBottomOffset(10);
			mChart.setExtraLeftOffset(10);
			mChart.setNoDataText("暂无数据...");

			//设置选中节点后的icon
			mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
				// Clears the icon on every entry of the first line data set, then puts the point
				// icon on the entry at the selected x and y, so at most one icon shows at a time.
				@Override public void onValueSelected(Entry e, Highlight h) {
					Log.d("haha", "valueSelect");
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.point_chart);
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					Matrix matrix = new Matrix();
					matrix.postScale(1f, 1f);
					// The 1:1 scale matrix makes this a same-size copy of the decoded bitmap.
					Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
					Drawable drawable = new BitmapDrawable(newbm);

					//获取折线图集合数量
					int num = mChart.getLineData().getDataSetByIndex(0).getEntryCount();

					if (num != 0) {
						for (int i = 0; i < num; i++) {
							//设置折线图集合里面每一个节点图表的Icon为空
							((ILineDataSet)mChart.getLineData().getDataSetByIndex(0)).getEntryForIndex(i).setIcon(null);
						}

						//设置选中的节点图表设置对应Icon
						((ILineDataSet)mChart.getLineData().getDataSetByIndex(0)).getEntryForXValue(e.getX(), e.getY())
								.setIcon(drawable);
					}
				}

				@Override public void onNothingSelected() {
				}
			});

			YAxis rightAxis = mChart.getAxisRight();
			rightAxis.setEnabled(false);
			YAxis leftAxis = mChart.getAxisLeft();
			leftAxis.setDrawGridLines(true);
			leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
			leftAxis.setXOffset(10);
			leftAxis.setTextSize(14);

			// For type "3" the label paint is coloured by sign (red above zero, grey at zero,
			// green below); the "##" pattern rounds to a whole number, so 12.6 becomes "13",
			// padded with two spaces.
			leftAxis.setValueFormatter(new IAxisValueFormatter() {
				@Override public String getFormattedValue(float value, AxisBase axis) {
					if (mVarietyType.equals("3")) {
						if (value > 0) {
							mChart.getRendererLeftYAxis().getPaintAxisLabels()
									.setColor(Color.RED);
						} else if (value == 0) {
							mChart.getRendererLeftYAxis().getPaintAxisLabels()
									.setColor(0xFF777777);
						} else if (value < 0) {
							mChart.getRendererLeftYAxis().getPaintAxisLabels()
									.setColor(Color.GREEN);
						}
					}
					//格式化Y轴数值，取整
					DecimalFormat fnum = new DecimalFormat("##");
					String dd = fnum.format(value);
					return dd + "  ";
				}
			});

			if (mVarietyType.equals("3")) {
				// Draws a grey reference line at y = 3 on the left axis.
				LimitLine l = new LimitLine(3f, "盈亏线");
				l.setLineWidth(2f);
				l.setTextColor(Color.GRAY);
				l.setTextSize(12f);
				leftAxis.addLimitLine(l);
			}

			XAxis xAxis = mChart.getXAxis();
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setGranularity(1f);
			xAxis.setDrawGridLines(false);
			xAxis.setTextSize(14);
			xAxis.setLabelCount(6, false);
			// Maps an x value to the label at that index in xDatas, returning "" outside the list.
			// A label containing "01月" loses its first two characters, as does one containing
			// "02月" while no January label has been seen; any other label keeps only its last
			// three characters.
			xAxis.setValueFormatter(new IAxisValueFormatter() {
				@Override public String getFormattedValue(float value, AxisBase axis) {
					String x = "";
					String[] intdata = xDatas.toArray(new String[xDatas.size()]);
					if (value < 0 || intdata.length == 0 || value >= intdata.length) {
						x = "";
					} else {
						String x1 = intdata[(int)value];
						if (x1.contains("01月")) {
							x = x1.substring(2);
							isJanuaryHasData = true;
						} else if (!isJanuaryHasData) {
							if (x1.contains("02月")) {
								x = x1.substring(2);
							}else {
								x = x1.substring(x1.length() - 3);
							}
						} else {
							x = x1.substring(x1.length() - 3);
						}
						Log.d("CCCC", x);
					}
					return x;
				}
			});
			Legend legend = mChart.getLegend();
			legend.setEnabled(false);
			// Line data is always added here because entries is non-empty; candle data is added
			// only for non-day cycles, which fill maxYData.
			CombinedData data = new CombinedData();
			if (entries.size() != 0) {
				data.setData(generateLineData());
			}
			if (maxYData.size() != 0) {
				Log.d("asdf", maxY + "---" + minY);
				// The axis is fixed to the widest range seen across all points rather than
				// auto-scaled.
				leftAxis.setAxisMaximum(maxY);
				leftAxis.setAxisMinimum(minY);

				data.setData(generateBarData());
			}
			// Pads the x range by 0.2 on each side so the end points are not drawn on the chart
			// edge; with 10 points the axis runs from -0.2 to 9.2.
			xAxis.setAxisMaximum(data.getXMax() + 0.2f);
			xAxis.setAxisMinimum(-0.2f);
			mChart.setData(data);
			// At most 12 x units are visible; the view then scrolls to the last entry, so with 30
			// entries it ends at x = 29.
			mChart.setVisibleXRangeMaximum(12);
			mChart.moveViewToX((entries.size() - 1));
			mChart.setScaleEnabled(false);
			mChart.invalidate();
		}
	}

	/**
	 * Clears the point lists before each request so a repeat after an area change does not append
	 * to old data; maxY and minY are not cleared here.
	 */
	private void requestMarketData() {
		xDatas.clear();
		entries.clear();
		maxYData.clear();
		minYData.clear();
		avgYData.clear();
		// The TreeMap keeps the request parameters sorted by key before they are passed to
		// Utils.generateSign.
		TreeMap<String, String> map = new TreeMap<>();
		map.put("quotationTypeValue", mVarietyType);
		map.put("areaId", mAdCode);
		map.put("timeCycleType", mTimeType);
		map.put("endDate", mTime);
		map.put("intervalFlag", "h");
		mSubscription = HttpRequest.getZhdjCRMApi()
				.getMarketIndexData(mVarietyType, mAdCode, mTimeType, null, mTime, "h", Utils.generateSign(map))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ZhdjObjectData>() {
					@Override public void onCompleted() {
						mSimpleLoadingLayout.setVisibility(View.GONE);
					}

					// On failure the loading layout is hidden and the no-data image shown; the
					// chart keeps whatever it drew before.
					@Override public void onError(Throwable e) {
						mSimpleLoadingLayout.setVisibility(View.GONE);
						Log.e("112233", String.valueOf(e.getLocalizedMessage()));
						mIvMarketNoData.setVisibility(View.VISIBLE);
					}

					@Override public void onNext(ZhdjObjectData zhdjObjectData) {
						// Publishes the quotation unit to other subscribers under the "unit" tag
						// before the points are processed.
						EventBus.getDefault().post(zhdjObjectData.getDataInfo().getQuotationData().getUnit(), "unit");
						List<XYData> xyDatas = zhdjObjectData.getDataInfo().getGraphList();
						Log.d("112233", xyDatas.size() + "");
						if (xyDatas.size() != 0) {
							mIvMarketNoData.setVisibility(View.GONE);
							mChart.setVisibility(View.VISIBLE);
							Log.d("haha", "123123");
							//获取Y轴的最小值
							if (!mTimeType.equals("day")) {
								minY = Float.parseFloat(xyDatas.get(0).getMinY());
								maxY = Float.parseFloat(xyDatas.get(0).getMaxY());
							}
							for (int i = 0; i < xyDatas.size(); i++) {
								if (mTimeType.equals("day")) {
									String x = xyDatas.get(i).getX();
									String y = xyDatas.get(i).getY();
									if (y.indexOf(".") != -1) {
										isInt = true;
									}
									Log.d("fdsa", x);
									// Every twelfth label (index 0, 12, 24, …) is kept whole; the
									// rest keep only their last three characters.
									if (i % 12 != 0) {
										//month/day
										x = x.substring(x.length() - 3);
									}
									PopupData popupData = xyDatas.get(i).getPopupTip();
									// The entry's x is the list index, so x values and xDatas
									// indexes line up; the popup tip travels with the entry as its
									// data.
									Entry entry = new Entry(i, Float.parseFloat(y), popupData);
									entries.add(entry);
									xDatas.add(x);
								} else {
									String avgY = xyDatas.get(i).getAvgY();
									String x = xyDatas.get(i).getX();
									String maxY = xyDatas.get(i).getMaxY();
									// The local maxY and minY strings shadow the fields, hence the
									// qualified field access.
									if (Float.parseFloat(maxY) > HorizontalIndexChartsFragment.this.maxY) {
										HorizontalIndexChartsFragment.this.maxY = Float.parseFloat(maxY);
									}
									String minY = xyDatas.get(i).getMinY();
									//获取Y轴最小值
									if (Float.parseFloat(minY) < HorizontalIndexChartsFragment.this.minY) {
										HorizontalIndexChartsFragment.this.minY = Float.parseFloat(minY);
									}
									Log.d("112233", maxY + "   ---    " + minY);
									if (avgY.indexOf(".") != -1) {
										isInt = true;
									}
									// The three lists are filled in step so generateBarData can
									// read them by the same index.
									maxYData.add(maxY);
									minYData.add(minY);
									avgYData.add(avgY);
									PopupData popupData = xyDatas.get(i).getPopupTip();
									Entry entry = new Entry(i, Float.parseFloat(avgY), popupData);
									entries.add(entry);
									xDatas.add(x);
								}
							}
							initCharts();
						} else {
							mIvMarketNoData.setVisibility(View.VISIBLE);
							mChart.setVisibility(View.GONE);
							// With an empty response, any earlier chart data is removed per cycle
							// type and the chart cleared; if nothing was drawn yet there is
							// nothing to remove.
							if (mChart.getData() == null) {
								// Nothing has been drawn yet, so there is nothing to clear.
							} else if (mTimeType.equals("day")) {
								//日
								mChart.getLineData().removeDataSet(0);
								Log.e("查看柱形图个数", (mChart.getCandleData() == null ? 0 : mChart.getCandleData().getDataSetCount()) + "");
								mChart.clear();
							} else if (mTimeType.equals("week")) {
								//周
								mChart.getLineData().removeDataSet(0);
								mChart.getCandleData().removeDataSet(0);
								mChart.getCandleData().removeDataSet(1);
								mChart.getCandleData().clearValues();
								mChart.clear();
							} else if (mTimeType.equals("month")) {
								//月
								mChart.getLineData().removeDataSet(0);
								mChart.getCandleData().removeDataSet(0);
								mChart.getCandleData().removeDataSet(1);
								mChart.getCandleData().clearValues();
								mChart.clear();
							}
						}
					}
				});
	}

	/**
	 * Wraps all entries in one left-axis line data set with circles drawn and value labels hidden.
	 */
	private LineData generateLineData() {
		LineData d = new LineData();
		LineDataSet set = new LineDataSet(entries, "");
		set.setColor(getResources().getColor(R.color.colorMain));
		set.setLineWidth(2.5f);
		set.setCircleColor(getResources().getColor(R.color.colorMain));
		set.setFillColor(getResources().getColor(R.color.colorMain));
		set.setDrawCircles(true);
		set.setDrawValues(false);

		set.setAxisDependency(YAxis.AxisDependency.LEFT);

		d.addDataSet(set);

		return d;
	}

	/**
	 * Builds one candle per point with open and close both set to avgY, high to maxY and low to
	 * minY, so each candle is a range bar with a flat body at the average: min 10, max 20, avg 15
	 * gives a shadow from 10 to 20 and a body at 15.
	 */
	private CandleData generateBarData() {
		ArrayList<CandleEntry> entries1 = new ArrayList<>();
		ArrayList<Entry> entries2 = new ArrayList<>();
		float min;
		float max;
		for (int index = 0; index < maxYData.size(); index++) {
			min = Float.parseFloat(minYData.get(index));
			max = Float.parseFloat(maxYData.get(index));
			Log.d("heihei", min + " --- " + max);
			CandleEntry candleEntry = new CandleEntry(index, Float.parseFloat(avgYData.get(index)),
					Float.parseFloat(avgYData.get(index)), max, min);
			entries1.add(candleEntry);
		}

		CandleDataSet set = new CandleDataSet(entries1, "");
		set.setDecreasingColor(getResources().getColor(R.color.colorMain));
		set.setBarSpace(0.4f);
		set.setShadowWidth(0.4f);
		set.setValueTextSize(10f);
		set.setDrawValues(false);
		CandleData d = new CandleData();
		d.addDataSet(set);

		return d;
	}

	/**
	 * Receives events posted with tag "change_adCode", stores the new area and refetches with the
	 * same variety and time settings.
	 */
	@Subscriber(tag = "change_adCode") public void onAddressChangedEvent(String adCode) {
		mAdCode = adCode;
		requestMarketData();
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Unsubscribing before unbind stops a late response from reaching views that are about to
		// be set to null.
		if (mSubscription != null) {
			mSubscription.unsubscribe();
		}
		unbinder.unbind();
		EventBus.getDefault().unregister(this);
	}
}
