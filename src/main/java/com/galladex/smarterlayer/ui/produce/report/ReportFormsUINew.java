/*
 * Runs a report screen where the user picks a farm, then one of its buildings, then a start and
 * end date, and sees day, week and month statement pages under tabs. Loading runs as a chain of
 * callbacks: creation fetches the farms, the first farm's reply fetches its buildings, and the
 * first non-empty building reply builds the three pages and enables Query. The chosen codes are
 * kept in the public fields farmCode and buildCode. The date range is kept in two Calendars,
 * mirrored by two labels that getDate reads back. Query checks that the start is not after the
 * end, sets needRequest and calls setBarData on the visible page; changing tabs makes the same
 * call without the check.
 */
package com.galladex.smarterlayer.ui.produce.report;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.StatementPagerAdapter;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.fragment.StatementFragment;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.NoScrollViewPager;
import com.galladex.smarterlayer.views.datepicker.DatePickerFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportFormsUINew extends BaseUI implements View.OnClickListener {
    @BindView(R.id.tv_right)
    TextView mTvBuildName;
    @BindView(R.id.tvFarm)
    TextView mTvFarmName;

    @BindView(R.id.vp_date)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tb_date)
    TabLayout mTabLayout;

    @BindView(R.id.ll_chang_dong)
    LinearLayout mLlChangDong;
    @BindView(R.id.llDateLine)
    LinearLayout mLlDate;

    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;

    @BindView(R.id.tvBeginDate)
    TextView tvBeginDate;

    @BindView(R.id.tvQuery)
    TextView tvQuery;

    /**
     * Hold the selected range. Query compares these, the date dialogs open at their values, and a
     * picked date writes back only year, month and day.
     */
    private Calendar endCalendar;
    private Calendar startCalendar;
    /**
     * Stays true until initFragment first runs, so the pages and the page listener are created
     * once even though getBuild runs again on each farm change.
     */
    private Boolean firstIn = true;
    private boolean firstBegin = true;

    /**
     * Set from the last farm reply; mFarmNames is filled from it in the same order, so picker
     * index i selects element i of both.
     */
    private List<Data> mFarmData;
    private OptionsPickerView mFarmPickerView;
    private OptionsPickerView mBuildPickerView;

    /**
     * Replaced by each building reply and kept index-aligned with mBuildNames, so the building
     * picker's index selects the matching code.
     */
    private List<Data> mBuildData = new ArrayList<>();
    /**
     * Codes of the selected farm and building. Both are empty until the first reply, and buildCode
     * returns to empty when a farm has no buildings.
     */
    public String farmCode = "";
    public String buildCode = "";


    private ArrayList<String> mFarmNames = new ArrayList<>();
    private ArrayList<String> mBuildNames = new ArrayList<>();
    /**
     * Set to true by a Query that passes the date check; nothing in this class resets it.
     */
    public Boolean needRequest = false;
    private List<String> dateTitleList;
    /**
     * Ordered day, week, month to match dateTitleList, so a pager position indexes this list
     * directly.
     */
    private List<StatementFragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forms_new);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // Query stays disabled until a building reply arrives, so the range check cannot run
        // before the codes are set.
        tvQuery.setEnabled(false);
        //设置ViewPager不能滑动
        mViewPager.setNoScroll(true);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        // Calendar months are zero-based, so an index below 9 is months 1 to 9, which need a
        // leading zero; days up to 9 get one as well. For example, index 2 and day 5 give
        // "-03-05".
        if (month < 9) {
            if (day <= 9) {
                tvEndDate.setText(year + "-0" + (month + 1) + "-0" + day);
            } else {
                tvEndDate.setText(year + "-0" + (month + 1) + "-" + day);
            }
        } else {
            if (day <= 9) {
                tvEndDate.setText(year + "-" + (month + 1) + "-0" + day);
            } else {
                tvEndDate.setText(year + "-" + (month + 1) + "-" + day);
            }
        }
        // The Query check compares full instants, so the start calendar below is a copy of this one:
        // both keep the same time of day, and the same date compares equal.
        endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.YEAR, year);
        endCalendar.set(Calendar.MONTH, month);
        endCalendar.set(Calendar.DATE, day);

        // The start date is one month back plus one day, rolled over by Calendar. For example,
        // index 4 and day 15 show "-04-16".
        startCalendar = (Calendar) endCalendar.clone();
        startCalendar.add(Calendar.MONTH, -1);
        startCalendar.add(Calendar.DATE, 1);
        tvBeginDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(startCalendar.getTime()));
        getFarm();
        mFarmPickerView = new OptionsPickerView(this);
        mFarmPickerView.setTitle("选择养殖场");
        mFarmPickerView.setCancelable(true);
        // Buildings are fetched again only when the farm code changes, so picking the same farm
        // again keeps the current building.
        mFarmPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            // 选择场后更新名字
            mTvFarmName.setText(mFarmNames.get(options1));
            if (!farmCode.equals(mFarmData.get(options1).getCode())) {
                farmCode = mFarmData.get(options1).getCode();
                getBuild();
            }

        });
        mBuildPickerView = new OptionsPickerView(this);
        mBuildPickerView.setTitle("选择栋");
        mBuildPickerView.setCancelable(true);
        // Only buildCode changes here; the pages are not refreshed until Query or a tab change.
        mBuildPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            // 选择栋后更新名字
            mTvBuildName.setText(mBuildNames.get(options1));
            buildCode = mBuildData.get(options1).getCode();

        });
    }

    /**
     * Called only from a non-empty building reply while firstIn is true; it clears firstIn at its
     * end, so later replies skip it.
     */
    private void initFragment() {
        dateTitleList = new ArrayList<>();
        dateTitleList.add("日");
        dateTitleList.add("周");
        dateTitleList.add("月");
        StatementFragment fragment1 = StatementFragment.newInstance("day");
        StatementFragment fragment2 = StatementFragment.newInstance("week");
        StatementFragment fragment3 = StatementFragment.newInstance("month");
        mFragments.add(fragment1);
        mFragments.add(fragment2);
        mFragments.add(fragment3);
        StatementPagerAdapter adapter = new StatementPagerAdapter(getSupportFragmentManager(), dateTitleList, mFragments);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        //ViewPager的切换事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("切换viewpager页", "12");
                refreshFragmentData(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        firstIn = false;
    }

    /**
     * position comes from the pager and ranges from 0 to 2; setBarData runs on the fragment at
     * that index.
     */
    private void refreshFragmentData(int position) {
        StatementFragment fragment = mFragments.get(position);
        fragment.setBarData();
    }

    @OnClick({R.id.back, R.id.llChang, R.id.llDong, R.id.tvBeginDate, R.id.tvEndDate, R.id.tvQuery})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.llChang:
                // The list is empty when the farm request failed or returned no farms, so the
                // picker is never shown without items.
                if (mFarmNames == null || mFarmNames.size() == 0) {
                    makeText("您还没有管理的场");
                } else {
                    mFarmPickerView.show();
                }
                break;

            case R.id.llDong:
                if (mBuildNames == null || mBuildNames.size() == 0) {
                    makeText("您还没有管理的栋");
                } else {
                    mBuildPickerView.show();
                }

                break;
            case R.id.tvBeginDate:
                beginDate();
                break;
            case R.id.tvEndDate:
                endDate();
                break;
            case R.id.tvQuery:
                // Calendar.compareTo returns 1 only when the start is later than the end, so a
                // range whose two dates are equal passes.
                if (startCalendar.compareTo(endCalendar) == 1) {
                    makeText("日期选择错误，请重新选择");
                } else {
                    // The flag is set before setBarData, so it already holds when the visible page
                    // refreshes.
                    needRequest = true;
                    refreshFragmentData(mViewPager.getCurrentItem());
                }

                break;
        }
    }


    /**
     * 获取场的信息
     */
    private void getFarm() {

        // The request runs on the io scheduler and the callbacks run on the main thread, so onNext
        // can update views directly.
        HttpRequest
                .getZhdjApi()
                .getFarmData(application.getC(), "all")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a message is shown here. The farm list stays empty, so tapping the
                        // farm row then gives the no-farm message.
                        makeText("网络异常，请检查您的网络");
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        mFarmData = zhdjArrayData.getData();
                        // With no farms, the selection row and the date row are hidden and
                        // getBuild never runs. Query therefore stays disabled and no pages are
                        // created.
                        if (mFarmData == null || mFarmData.size() == 0) {
                            makeText("您还没有管理的场");
                            mLlChangDong.setVisibility(View.GONE);
                            mLlDate.setVisibility(View.GONE);
                        } else {
                            for (Data d : mFarmData) {
                                mFarmNames.add(d.getName());
                            }
                            mFarmPickerView.setPicker(mFarmNames);
                            mFarmPickerView.setCyclic(false);
                            // The first farm is preselected and its buildings are fetched at once,
                            // which starts the building step of the chain.
                            mTvFarmName.setText(mFarmNames.get(0));
                            farmCode = mFarmData.get(0).getCode();
                            getBuild();

                        }
                    }
                });
    }

    /**
     * 获取指定场的栋信息
     */
    private void getBuild() {

        // Reads farmCode at call time, so it always fetches the buildings of the farm selected
        // most recently.
        HttpRequest
                .getZhdjApi()
                .getBuildingAllData(application.getC(), "all", farmCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        makeText("网络异常，请检查您的网络");

                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        // Query is enabled on any building reply, whether the list is empty or
                        // not.
                        tvQuery.setEnabled(true);
                        mBuildData.clear();
                        mBuildNames.clear();
                        // mBuildNames was cleared above and is refilled below from this list,
                        // which keeps the two aligned for the picker.
                        mBuildData = zhdjArrayData.getData();
                        // An empty building list drops the old building and hides its pages and
                        // the date row; the farm row stays, so another farm can be picked.
                        if (mBuildData == null || mBuildData.size() == 0) {
                            buildCode = "";
                            mTvBuildName.setText("");
                            mViewPager.setVisibility(View.GONE);
                            mLlDate.setVisibility(View.GONE);
                            makeText("您还没有管理的栋");
                        } else {
                            mViewPager.setVisibility(View.VISIBLE);
                            mLlDate.setVisibility(View.VISIBLE);
                            for (Data d : mBuildData) {
                                mBuildNames.add(d.getName());
                            }
                            mBuildPickerView.setPicker(mBuildNames);
                            mBuildPickerView.setCyclic(false);
                            mTvBuildName.setText(mBuildNames.get(0));
                            buildCode = mBuildData.get(0).getCode();
                            // Pages are built on the first non-empty reply only; buildings loaded
                            // for later farms reuse the same three pages.
                            if (firstIn) {
                                initFragment();
                            }

                        }
                    }
                });
    }

    /**
     * 开始时间
     */
    private void beginDate() {
        // The dialog opens at the current start date. A picked date updates both the label and
        // startCalendar, whose time of day stays as it was cloned.
        DatePickerFragment datePicker = new DatePickerFragment();
        if (firstBegin) {
            datePicker.setYear(startCalendar.get(Calendar.YEAR));
            datePicker.setMonth(startCalendar.get(Calendar.MONTH));
            datePicker.setDay(startCalendar.get(Calendar.DAY_OF_MONTH));

            firstBegin = false;
        } else {
            datePicker.setYear(startCalendar.get(Calendar.YEAR));
            datePicker.setMonth(startCalendar.get(Calendar.MONTH));
            datePicker.setDay(startCalendar.get(Calendar.DAY_OF_MONTH));
        }

        datePicker.setDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Uses the same zero padding as the end date: month index 9 and day 7 show
                // "-10-07".
                if (month < 9) {
                    if (day <= 9) {
                        tvBeginDate.setText(year + "-0" + (month + 1) + "-0" + day);
                    } else {
                        tvBeginDate.setText(year + "-0" + (month + 1) + "-" + day);
                    }
                } else {
                    if (day <= 9) {
                        tvBeginDate.setText(year + "-" + (month + 1) + "-0" + day);
                    } else {
                        tvBeginDate.setText(year + "-" + (month + 1) + "-" + day);
                    }
                }

                // Only year, month and day change. The check in onClick reads this calendar, not
                // the label.
                startCalendar.set(Calendar.YEAR, year);
                startCalendar.set(Calendar.MONTH, month);
                startCalendar.set(Calendar.DATE, day);

            }
        });

        datePicker.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * 结束时间
     */
    private void endDate() {
        // Opens at the current end date, read from endCalendar rather than from the label.
        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setYear(endCalendar.get(Calendar.YEAR));
        datePicker.setMonth(endCalendar.get(Calendar.MONTH));
        datePicker.setDay(endCalendar.get(Calendar.DAY_OF_MONTH));
        datePicker.setDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month,
                                  int day) {
                if (month < 9) {
                    if (day <= 9) {
                        tvEndDate.setText(year + "-0" + (month + 1) + "-0" + day);
                    } else {
                        tvEndDate.setText(year + "-0" + (month + 1) + "-" + day);
                    }
                } else {
                    if (day <= 9) {
                        tvEndDate.setText(year + "-" + (month + 1) + "-0" + day);
                    } else {
                        tvEndDate.setText(year + "-" + (month + 1) + "-" + day);
                    }
                }

                // The label and endCalendar are set from the same picked values, so getDate and
                // the Query check both see one date.
                endCalendar.set(Calendar.YEAR, year);
                endCalendar.set(Calendar.MONTH, month);
                endCalendar.set(Calendar.DATE, day);
            }
        });
        datePicker.show(getSupportFragmentManager(), "datePicker1");
    }

    /**
     * 获取日期
     *
     * @param x 1 取开始日期，其他取结束日期
     */
    public String getDate(int x) {
        String endDate;
        if (x == 1) {
            endDate = tvBeginDate.getText().toString();
        } else {
            endDate = tvEndDate.getText().toString();
        }
        return endDate;
    }
}
