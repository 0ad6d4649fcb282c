/*
 * Shows a trend view for one of three indices in a shared container and switches between them like
 * tabs. onCreate reads the type, time, time type, region code and region name from the launching
 * Intent, sets the title, and calls showFragment to create or reveal the fragment for the starting
 * type. Tab clicks in onViewClicked repeat that logic for the chosen tab. Each fragment is created
 * on first use, cached in a field, and hidden rather than removed when another tab is picked, so
 * switching back reuses the same instance. A region event on the choose_province_h tag discards
 * all three fragments and rebuilds the current tab, and Global.isHorizontal stays true from
 * onCreate until onDestroy.
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.fragment.HorizontalIndexFragment;
import com.galladex.smarterlayer.fragment.MainFragment;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.Global;
import com.galladex.smarterlayer.utils.Utils;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HorizontalIndexActivity extends BaseUI {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_egg_price)
    TextView mTvEggPrice;
    @BindView(R.id.layout_price)
    FrameLayout mLayoutPrice;
    @BindView(R.id.tv_egg_cost)
    TextView mTvEggCost;
    @BindView(R.id.tv_egg_profit)
    TextView mTvEggProfit;
    @BindView(R.id.layout_cost)
    FrameLayout mLayoutCost;
    @BindView(R.id.layout_profit)
    FrameLayout mLayoutProfit;
    @BindView(R.id.layout_product_market_container)
    FrameLayout mLayoutProductMarketContainer;
    @BindView(R.id.tv_location_name)
    TextView mTvLocationName;

    /**
     * Holds the entry with id "0" followed by the entries of MainFragment.mProvinceDataList, as
     * they stand at the end of onCreate.
     */
    private ArrayList<Data> mProvinceData = new ArrayList<>();

    /**
     * One cached fragment per tab. Each is null until its tab is first shown and is set back to
     * null when the region changes, which forces a rebuild with fresh arguments.
     */
    private HorizontalIndexFragment mEggPriceFragment, mCostFragment, mProfitFragment;
    /**
     * The current tab: "1" pairs with mEggPriceFragment and layout_price, "2" with cost, and "3"
     * with profit. showFragment switches on it, so any other value leaves every tab unhighlighted
     * and commits no transaction.
     */
    private String type;

    /**
     * Passed unchanged, together with timeType, into each new fragment's arguments.
     */
    private String time;

    private String timeType;
    /**
     * adCode and adName come from the Intent and are replaced by the id and name of each
     * choose_province_h event.
     */
    private String adCode;
    private String adName;
    /**
     * The label currently embedded in mTvTitle. Every tab switch replaces this substring in the
     * title and then stores the new label, so it must match the title's text or the replace finds
     * nothing. For example, type_name "A" gives the title "A趋势图", and choosing cost turns it into
     * "成本指数趋势图".
     */
    private String mSelectedType;

    /**
     * Binding and EventBus registration happen before anything reads the views or can receive
     * events. The extras must be read before showFragment, which switches on type and copies the
     * other values into the fragment arguments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horizontal_index);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Global.isHorizontal = true;
        type = getIntent().getStringExtra("type");
        time = this.getIntent().getStringExtra("time");
        timeType = getIntent().getStringExtra("time_type");
        adCode = getIntent().getStringExtra("ad_code");
        adName = getIntent().getStringExtra("ad_name");
        // With no region name in the Intent, a default name is used for both the header and the
        // fragment arguments; adCode keeps whatever the Intent held.
        if (TextUtils.isEmpty(adName)) {
            adName = "全国";
        }
        mTvLocationName.setText(adName);
        mSelectedType = this.getIntent().getStringExtra("type_name");
        // The title starts as the passed label plus a fixed suffix, and showFragment then swaps
        // that label for the one matching type.
        mTvTitle.setText(mSelectedType + "趋势图");
        showFragment();
        // The entry with id "0" is added first, so it always precedes the entries appended from
        // MainFragment.mProvinceDataList.
        Data d = new Data();
        d.setId("0");
        d.setName("全国");
        mProvinceData.add(d);
        mProvinceData.addAll(MainFragment.mProvinceDataList);
    }


    /**
     * Unregistering stops further choose_province_h events from reaching this activity, and the
     * shared flag set in onCreate is cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Global.isHorizontal = false;
    }

    /**
     * Builds one transaction that first hides every cached fragment and resets the tab styles,
     * then adds or shows the fragment for type and highlights its tab. It uses
     * commitAllowingStateLoss because, unlike the click path, it is also called from the region
     * event handler.
     */
    private void showFragment() {
        FragmentTransaction ft = this.getSupportFragmentManager()
                .beginTransaction();
        hideFragments(ft);
        switch (type) {
            case "1":
                // The old label is replaced in the title before the new one is recorded in
                // mSelectedType. Reversing these steps would search for the new label and leave
                // the title unchanged.
                mTvTitle.setText(mTvTitle.getText().toString().replace(mSelectedType, "蛋价指数"));
                mSelectedType = "蛋价指数";
                // On the first visit, the fragment is created with the current type, time and
                // region as arguments and added to the container. Later visits only show the
                // cached instance, keeping its state.
                if (mEggPriceFragment == null) {
                    mEggPriceFragment = new HorizontalIndexFragment();
                    Bundle b = new Bundle();
                    b.putString("type", type);
                    b.putString("time_type", timeType);
                    b.putString("time", time);
                    b.putString("ad_code", adCode);
                    b.putString("ad_name", adName);
                    mEggPriceFragment.setArguments(b);
                    ft.add(R.id.layout_product_market_container,
                            mEggPriceFragment)
                            .commitAllowingStateLoss();
                } else {
                    ft.show(mEggPriceFragment)
                            .commitAllowingStateLoss();
                }
                // Selected styling is applied after hideFragments has set all three tabs to
                // transparent, black_777 and the 38-based size. This first tab uses its own
                // selected shape.
                mLayoutPrice.setBackground(getResources().getDrawable(
                        R.drawable.shape_product_first_selected_bg));
                mTvEggPrice.setTextColor(getResources().getColor(
                        R.color.colorMain));
                mTvEggPrice.setTextSize(Utils.px2dip(this, 44));
                break;
            // Same flow for the cost tab, which uses the middle selected shape.
            case "2":

                mTvTitle.setText(mTvTitle.getText().toString().replace(mSelectedType, "成本指数"));
                mSelectedType = "成本指数";

                if (mCostFragment == null) {
                    mCostFragment = new HorizontalIndexFragment();
                    Bundle b = new Bundle();
                    b.putString("type", type);
                    b.putString("time_type", timeType);
                    b.putString("time", time);
                    b.putString("ad_code", adCode);
                    b.putString("ad_name", adName);
                    mCostFragment.setArguments(b);
                    ft.add(R.id.layout_product_market_container,
                            mCostFragment).commitAllowingStateLoss();
                } else {
                    ft.show(mCostFragment)
                            .commitAllowingStateLoss();
                }
                mLayoutCost.setBackground(getResources().getDrawable(
                        R.drawable.shape_product_selected_bg));
                mTvEggCost.setTextColor(getResources().getColor(
                        R.color.colorMain));
                mTvEggCost.setTextSize(Utils.px2dip(this, 44));
                break;
            // Same flow for the profit tab, which uses the last selected shape.
            case "3":

                mTvTitle.setText(mTvTitle.getText().toString().replace(mSelectedType, "盈利指数"));
                mSelectedType = "盈利指数";
                if (mProfitFragment == null) {
                    mProfitFragment = new HorizontalIndexFragment();
                    Bundle b = new Bundle();
                    b.putString("type", type);
                    b.putString("time_type", timeType);
                    b.putString("time", time);
                    b.putString("ad_code", adCode);
                    b.putString("ad_name", adName);
                    mProfitFragment.setArguments(b);
                    ft.add(R.id.layout_product_market_container,
                            mProfitFragment).commitAllowingStateLoss();
                } else {
                    ft.show(mProfitFragment)
                            .commitAllowingStateLoss();
                }
                mLayoutProfit.setBackground(getResources().getDrawable(
                        R.drawable.shape_product_last_selected_bg));
                mTvEggProfit.setTextColor(getResources().getColor(
                        R.color.colorMain));
                mTvEggProfit.setTextSize(Utils.px2dip(this, 44));
                break;

        }
    }

    /**
     * Only adds hide operations to ft; the caller commits them. Null fields are skipped because a
     * tab's fragment exists only after its first visit. The method also resets all three tab
     * labels and backgrounds to the unselected look, so only the tab the caller styles afterwards
     * appears highlighted.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (mCostFragment != null) {
            ft.hide(mCostFragment);
        }
        if (mProfitFragment != null) {
            ft.hide(mProfitFragment);
        }
        if (mEggPriceFragment != null) {
            ft.hide(mEggPriceFragment);
        }
        mLayoutCost.setBackgroundColor(Color.TRANSPARENT);
        mLayoutPrice.setBackgroundColor(Color.TRANSPARENT);
        mLayoutProfit.setBackgroundColor(Color.TRANSPARENT);

        mTvEggCost.setTextColor(getResources().getColor(R.color.black_777));
        mTvEggPrice.setTextColor(getResources().getColor(R.color.black_777));
        mTvEggProfit.setTextColor(getResources().getColor(R.color.black_777));
        mTvEggCost.setTextSize(Utils.px2dip(this, 38));
        mTvEggPrice.setTextSize(Utils.px2dip(this, 38));
        mTvEggProfit.setTextSize(Utils.px2dip(this, 38));
    }

    /**
     * BaseUI hook. The colour is set only on API 21 and above, and older versions keep their
     * default status bar.
     */
    @Override
    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        }
    }

    /**
     * Same tab logic as showFragment, but with a plain commit: clicks only arrive while the activity
     * is in the foreground, so its state has not been saved. Each branch also writes type so a
     * later showFragment shows the same tab.
     */
    @OnClick({R.id.tv_location_name, R.id.tv_back, R.id.layout_price, R.id.layout_cost, R.id.layout_profit})
    public void onViewClicked(View view) {
        FragmentTransaction ft;
        switch (view.getId()) {
            case R.id.tv_location_name:
                // Opens the address chooser with the current region name and the isIndex flag set
                // to true.
                Intent i = new Intent(this, ChooseAddressActivity.class);
                i.putExtra("address", adName); // 蛋价地区
                i.putExtra("isIndex", true);
                startActivity(i);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.layout_price:
                type = "1";
                mTvTitle.setText(mTvTitle.getText().toString().replace(mSelectedType, "蛋价指数"));
                mSelectedType = "蛋价指数";
                ft = this.getSupportFragmentManager()
                        .beginTransaction();
                hideFragments(ft);
                // The literal type in the arguments equals the type just stored, so this fragment
                // matches one that showFragment would build for the same tab.
                if (mEggPriceFragment == null) {
                    mEggPriceFragment = new HorizontalIndexFragment();
                    Bundle b = new Bundle();
                    b.putString("type", "1");
                    b.putString("time_type", timeType);
                    b.putString("time", time);
                    b.putString("ad_code", adCode);
                    b.putString("ad_name", adName);
                    mEggPriceFragment.setArguments(b);
                    ft.add(R.id.layout_product_market_container,
                            mEggPriceFragment).commit();
                } else {
                    ft.show(mEggPriceFragment).commit();
                }
                mLayoutPrice.setBackground(getResources().getDrawable(
                        R.drawable.shape_product_first_selected_bg));
                mTvEggPrice.setTextColor(getResources().getColor(
                        R.color.colorMain));
                mTvEggPrice.setTextSize(Utils.px2dip(this, 44));

                break;
            case R.id.layout_cost:
                type = "2";
                ft = this.getSupportFragmentManager()
                        .beginTransaction();
                // hideFragments runs before the title swap here. That order is harmless because
                // neither step reads what the other writes.
                hideFragments(ft);
                mTvTitle.setText(mTvTitle.getText().toString().replace(mSelectedType, "成本指数"));
                mSelectedType = "成本指数";

                if (mCostFragment == null) {
                    mCostFragment = new HorizontalIndexFragment();
                    Bundle b = new Bundle();
                    b.putString("type", "2");
                    b.putString("time_type", timeType);
                    b.putString("time", time);
                    b.putString("ad_code", adCode);
                    b.putString("ad_name", adName);
                    mCostFragment.setArguments(b);
                    ft.add(R.id.layout_product_market_container,
                            mCostFragment).commit();
                } else {
                    ft.show(mCostFragment).commit();
                }
                mLayoutCost.setBackground(getResources().getDrawable(
                        R.drawable.shape_product_selected_bg));
                mTvEggCost.setTextColor(getResources().getColor(
                        R.color.colorMain));
                mTvEggCost.setTextSize(Utils.px2dip(this, 44));
                break;
            case R.id.layout_profit:
                type = "3";
                mTvTitle.setText(mTvTitle.getText().toString().replace(mSelectedType, "盈利指数"));
                mSelectedType = "盈利指数";
                ft = this.getSupportFragmentManager()
                        .beginTransaction();
                hideFragments(ft);
                if (mProfitFragment == null) {
                    mProfitFragment = new HorizontalIndexFragment();
                    Bundle b = new Bundle();
                    b.putString("type", "3");
                    b.putString("time_type", timeType);
                    b.putString("time", time);
                    b.putString("ad_code", adCode);
                    b.putString("ad_name", adName);
                    mProfitFragment.setArguments(b);
                    ft.add(R.id.layout_product_market_container,
                            mProfitFragment).commit();
                } else {
                    ft.show(mProfitFragment).commit();
                }
                mLayoutProfit.setBackground(getResources().getDrawable(
                        R.drawable.shape_product_last_selected_bg));
                mTvEggProfit.setTextColor(getResources().getColor(
                        R.color.colorMain));
                mTvEggProfit.setTextSize(Utils.px2dip(this, 44));
                break;
        }
    }


    /**
     * Receives Data posted on the choose_province_h tag; its id becomes adCode and its name
     * becomes adName. showFragment re-creates only the current tab, and the other tabs are rebuilt
     * on their next click with the new region.
     */
    @Subscriber(tag = "choose_province_h")
    public void chooseProvinceEvent(Data data) {
        adCode = data.getId();
        // These references must be cleared before showFragment so it builds fresh fragments carrying
        // the new ad_code and ad_name.
        FragmentTransaction ft = this.getSupportFragmentManager()
                .beginTransaction();
        if (mEggPriceFragment != null) {
            ft.remove(mEggPriceFragment);
        }
        if (mCostFragment != null) {
            ft.remove(mCostFragment);
        }
        if (mProfitFragment != null) {
            ft.remove(mProfitFragment);
        }
        // The removals are committed as their own transaction, queued ahead of the one
        // showFragment commits, so the new fragment is added after the old ones are gone.
        ft.commitAllowingStateLoss();
        mEggPriceFragment = null;
        mCostFragment = null;
        mProfitFragment = null;
        // The name is assigned before showFragment, since the rebuilt fragment reads adName when
        // its arguments are filled.
        adName = data.getName();
        showFragment();
        mTvLocationName.setText(adName);
    }
}
