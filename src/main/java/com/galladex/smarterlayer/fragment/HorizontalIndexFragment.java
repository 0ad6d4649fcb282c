/*
 * Shows a day/month/year selector above a container that holds one chart child fragment per range,
 * with one range visible at a time. onCreateView reads the arguments, registers with EventBus, and
 * recovers any children already attached under the tags "day", "month" and "year". It then opens
 * one transaction in which reverseBg resets every tab and hides every known child, and selectedOne
 * highlights one tab, adds or shows its child, and commits. Each tap repeats this
 * reset-then-select pair in a new transaction, and the unit label is filled only from "unit"
 * events.
 */
package com.galladex.smarterlayer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galladex.smarterlayer.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 指数的时间范围选择页
 */
public class HorizontalIndexFragment extends Fragment {

    private HorizontalIndexChartsFragment mDayChartsFragment;
    private HorizontalIndexChartsFragment mMonthChartsFragment;
    private HorizontalIndexChartsFragment mYearChartsFragment;
    @BindView(R. id.layout_charts_container)
    FrameLayout mLayoutChartsContainer;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;

    private String mVarietyType;
    private String time;
    private String adCode,adName;
    private String mTimeType;
    private String mUnit;
    Unbinder unbinder;
    Bundle mBundle;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_horizontal_index, null);
        unbinder = ButterKnife.bind(this,view);
        // getArguments() must be non-null; a missing key gives a null string, which is copied
        // unchanged into the child bundles.
        mVarietyType = getArguments().getString("type");
        time = getArguments().getString("time");
        mTimeType = getArguments().getString("time_type");
        adCode = getArguments().getString("ad_code");
        adName = getArguments().getString("ad_name");
        mBundle = new Bundle();
        // Registered here and unregistered in onDestroyView, so "unit" events reach setUnitEvent
        // only while mTvUnit is bound.
        EventBus.getDefault().register(this);
        // The lookup runs on every creation, not only after a restore, so children the child
        // FragmentManager already holds are reused instead of being added again under the same
        // tag.
        mDayChartsFragment = (HorizontalIndexChartsFragment) getChildFragmentManager().findFragmentByTag("day");
        mMonthChartsFragment = (HorizontalIndexChartsFragment) getChildFragmentManager().findFragmentByTag("month");
        mYearChartsFragment = (HorizontalIndexChartsFragment) getChildFragmentManager().findFragmentByTag("year");
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // reverseBg must run before selectedOne on the same transaction: it hides every existing
        // child, selectedOne then shows or adds one, and after the single commit only the selected
        // range is visible.
        reverseBg(ft);
        // Any time_type other than "day" or "year", including null, falls through to month; for
        // example "week" selects the month tab.
        if ("day".equals(mTimeType)) {
            selectedOne(mTvDay, R.drawable.shape_day_selected_bg, ft);
        } else if ("year".equals(mTimeType)){
            selectedOne(mTvYear, R. drawable.shape_month_selected_bg, ft);
        } else {
            selectedOne(mTvMonth, R. drawable.shape_week_selected_bg, ft);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the register call in onCreateView, so a recreated view registers again
        // without a duplicate subscription.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_year, R.id.tv_month, R.id.tv_day})
    public void onViewClicked(View view) {
        // Each tap needs a fresh transaction because selectedOne commits the one it is given.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        reverseBg(ft);
        // Tapping the tab that is already selected still runs the full hide-then-show cycle and
        // simply shows the same child again.
        switch (view.getId()) {
            case R.id.tv_year:
                selectedOne(mTvYear, R.drawable.shape_month_selected_bg, ft);
                break;
            case R.id.tv_month:
                selectedOne(mTvMonth, R.drawable.shape_week_selected_bg, ft);
                break;
            case R.id.tv_day:
                selectedOne(mTvDay, R.drawable.shape_day_selected_bg, ft);
                break;
        }
    }

    /** 选中 */
    private void selectedOne(TextView tv, int bgId, FragmentTransaction ft){
        // The child is chosen by comparing tv with the bound tabs, and any tv that is neither
        // mTvDay nor mTvYear is treated as month. A child is created on its first selection with a
        // bundle holding type, time, ad_code and its own time_type; later selections only show it,
        // so its arguments stay as they were at creation.
        tv.setBackground(getResources().getDrawable(bgId));
        tv.setTextColor(getResources().getColor(R.color.colorMain));
        // A new bundle on each call means children created in different calls never share one
        // Bundle instance.
        mBundle = new Bundle();
        mBundle.putString("type", mVarietyType);
        mBundle.putString("time", time);
        mBundle.putString("ad_code", adCode);

        if( tv.equals(mTvDay)){
            if (mDayChartsFragment == null) {
                mDayChartsFragment = new HorizontalIndexChartsFragment();
                mBundle.putString("time_type","day");
                mDayChartsFragment.setArguments(mBundle);
                // The tag matches the lookup in onCreateView, which is how a recreated parent
                // finds this child again.
                ft.add(R.id.layout_charts_container, mDayChartsFragment, "day");

            } else {
                ft.show(mDayChartsFragment);
            }

        } else if (tv.equals(mTvYear)){
            if (mYearChartsFragment == null) {
                mYearChartsFragment = new HorizontalIndexChartsFragment();
                mBundle.putString("time_type","year");
                mYearChartsFragment.setArguments(mBundle);
                ft.add(R.id.layout_charts_container, mYearChartsFragment, "year");

            } else {
                ft.show(mYearChartsFragment);
            }
        } else {

            if (mMonthChartsFragment == null) {
                mMonthChartsFragment = new HorizontalIndexChartsFragment();
                mBundle.putString("time_type","month");
                mMonthChartsFragment.setArguments(mBundle);

                ft.add(R.id.layout_charts_container, mMonthChartsFragment, "month");
            } else {
                ft.show(mMonthChartsFragment);
            }
        }
        // Committed here, so callers must pass an uncommitted transaction and must not commit it
        // themselves.
        ft. commit();
    }

    /** 取消，恢复INDEX背景色及文本颜色值 */
    private void reverseBg(FragmentTransaction ft){
        // Greys all three tabs. Their unselected drawables (day→shape_day_bg, year→shape_month_bg,
        // month→shape_week_bg) match the selected drawables the callers pass for the same tabs.
        mTvDay.setTextColor(getResources().getColor(R.color.black_777));
        mTvYear.setTextColor(getResources().getColor(R.color.black_777));
        mTvMonth.setTextColor(getResources().getColor(R.color.black_777));
        mTvDay.setBackground(getResources().getDrawable(R.drawable.shape_day_bg));
        mTvYear.setBackground(getResources().getDrawable(R.drawable.shape_month_bg));
        mTvMonth.setBackground(getResources().getDrawable(R.drawable.shape_week_bg));
        // The null checks skip children not yet created; hide is only queued on ft and takes
        // effect at the commit in selectedOne.
        if(mDayChartsFragment != null){
            ft. hide(mDayChartsFragment);
        }
        if(mYearChartsFragment != null){
            ft. hide(mYearChartsFragment);
        }
        if(mMonthChartsFragment != null){
            ft.hide(mMonthChartsFragment);
        }
    }

    @Subscriber(tag = "unit")
    public void setUnitEvent(String s){
        // Java string concatenation turns a null s into the text "null".
        mTvUnit.setText("单位："+s);
    }

}
