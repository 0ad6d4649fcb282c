/*
 * Shows a day/week/month selector with one HorizontalChartsFragment child per range, showing one
 * at a time. onCreateView reads the arguments, shows the unit label from the "unit" argument and
 * registers with EventBus. It recovers tagged children only when savedInstanceState is non-null,
 * then resets all tabs and hides every child before selecting one range in a single committed
 * transaction. Tab taps repeat that reset-then-select step. "change_adCode" events can replace
 * adCode at any time, and the new value goes into the bundle of any child created afterwards.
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
 * 日、周、月的时间范围选择页
 */
public class HorizontalMarketFragment extends Fragment {

    private HorizontalChartsFragment mDayChartsFragment;
    private HorizontalChartsFragment mWeekChartsFragment;
    private HorizontalChartsFragment mMonthChartsFragment;
    @BindView(R. id.layout_charts_container)
    FrameLayout mLayoutChartsContainer;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    private String mVarietyType,mUnit;
    private String time;
    private String adCode,adName;
    private String mTimeType;
    Unbinder unbinder;
    Bundle mBundle;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_horizontal_market, null);
        unbinder = ButterKnife.bind(this,view);
        mVarietyType = getArguments().getString("type");
        mUnit = getArguments().getString("unit");
        // A missing "unit" argument shows the label followed by "null".
        mTvUnit.setText("单位："+mUnit);
        time = getArguments().getString("time");
        mTimeType = getArguments().getString("time_type");
        adCode = getArguments().getString("ad_code");
        adName = getArguments().getString("ad_name");
        mBundle = new Bundle();
        EventBus.getDefault().register(this);
        // Children are looked up only on restore; on a first creation the fields stay null, so
        // selectedOne adds the chosen child.
        if (savedInstanceState != null) {
            mDayChartsFragment = (HorizontalChartsFragment) getChildFragmentManager().findFragmentByTag("day");
            mWeekChartsFragment = (HorizontalChartsFragment) getChildFragmentManager().findFragmentByTag("week");
            mMonthChartsFragment = (HorizontalChartsFragment) getChildFragmentManager().findFragmentByTag("month");
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The reset and the selection share ft, and selectedOne commits it, which leaves exactly
        // one child visible.
        reverseBg(ft);
        // Any value other than "day" or "week", including null, selects month.
        if ("day".equals(mTimeType)) {
            selectedOne(mTvDay, R.drawable.shape_day_selected_bg, ft);
        } else if ("week".equals(mTimeType)){
            selectedOne(mTvWeek, R. drawable.shape_week_selected_bg, ft);
        } else {
            selectedOne(mTvMonth, R. drawable.shape_month_selected_bg, ft);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the register call in onCreateView, so adCode updates stop once the view is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_month, R.id.tv_day, R.id.tv_week})
    public void onViewClicked(View view) {
        // A new transaction per tap, since the previous one was committed inside selectedOne.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        reverseBg(ft);
        switch (view.getId()) {
            case R.id.tv_month:
                selectedOne(mTvMonth, R.drawable.shape_month_selected_bg, ft);
                break;
            case R.id.tv_day:
                selectedOne(mTvDay, R.drawable.shape_day_selected_bg, ft);
                break;
            case R.id.tv_week:
                selectedOne(mTvWeek, R.drawable.shape_week_selected_bg, ft);
                break;
        }
    }

    /** 选中 */
    private void selectedOne(TextView tv, int bgId, FragmentTransaction ft){
        // Highlights tv and shows the matching child, creating it on first use. mTvDay and mTvWeek
        // are matched with equals, and every other tab counts as month.
        tv.setBackground(getResources().getDrawable(bgId));
        tv.setTextColor(getResources().getColor(R.color.colorMain));
        mBundle = new Bundle();
        mBundle.putString("type", mVarietyType);
        mBundle.putString("time", time);
        // adCode holds the latest value from onAddressChangedEvent, but only a child created now
        // receives it; an existing child is just shown and keeps its old ad_code. Example: select
        // day with code A, receive B, then switch to week: week gets B and day still has A.
        mBundle.putString("ad_code", adCode);

        if( tv.equals(mTvDay)){
            if (mDayChartsFragment == null) {
                mDayChartsFragment = new HorizontalChartsFragment();
                mBundle.putString("time_type","day");
                mDayChartsFragment.setArguments(mBundle);
                // The tag must match the restore lookup in onCreateView for this child to be found
                // again.
                ft.add(R.id.layout_charts_container, mDayChartsFragment, "day");

            } else {
                ft.show(mDayChartsFragment);
            }

        } else if (tv.equals(mTvWeek)){
            if (mWeekChartsFragment == null) {
                mWeekChartsFragment = new HorizontalChartsFragment();
                mBundle.putString("time_type","week");
                mWeekChartsFragment.setArguments(mBundle);
                ft.add(R.id.layout_charts_container, mWeekChartsFragment, "week");

            } else {
                ft.show(mWeekChartsFragment);
            }
        } else {

            if (mMonthChartsFragment == null) {
                mMonthChartsFragment = new HorizontalChartsFragment();
                mBundle.putString("time_type","month");
                mMonthChartsFragment.setArguments(mBundle);

                ft.add(R.id.layout_charts_container, mMonthChartsFragment, "month");
            } else {
                ft.show(mMonthChartsFragment);
            }
        }
        // Commits the transaction passed in, including the hides that reverseBg queued.
        ft. commit();
    }

    /** 恢复背景色及文本颜色值 */
    private void reverseBg(FragmentTransaction ft){
        // The unselected drawables for day, week and month line up with the selected ones the
        // callers pass for the same tabs.
        mTvDay.setTextColor(getResources().getColor(R. color.black_777));
        mTvWeek.setTextColor(getResources().getColor(R.color.black_777));
        mTvMonth.setTextColor(getResources().getColor(R.color.black_777));
        mTvDay.setBackground(getResources().getDrawable(R.drawable.shape_day_bg));
        mTvWeek.setBackground(getResources().getDrawable(R.drawable.shape_week_bg));
        mTvMonth.setBackground(getResources().getDrawable(R.drawable.shape_month_bg));
        // Only existing children are hidden; the hides take effect at the commit in selectedOne.
        if(mDayChartsFragment != null){
            ft. hide(mDayChartsFragment);
        }
        if(mWeekChartsFragment != null){
            ft.hide(mWeekChartsFragment);
        }
        if(mMonthChartsFragment != null){
            ft.hide(mMonthChartsFragment);
        }
    }

    /**
     * 更新区域adCode
     * @param code adCode
     */
    @Subscriber(tag = "change_adCode")
    public void onAddressChangedEvent(String code){
        // Only the field changes; no chart is reloaded here.
        adCode = code;
    }

}
