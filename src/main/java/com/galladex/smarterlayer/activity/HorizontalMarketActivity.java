/*
 * Shows price-trend charts for one market quotation type at a time, with a list of types beside
 * them and one chart fragment per type. onCreate reads the starting type, time settings and area
 * from the launching intent, and requestType then fetches the type list and opens the fragment for
 * the type that matches the intent. mTypeList and mTypeFragments stay parallel by index, and
 * position holds the selected index across item clicks and area changes. Fragments are created the
 * first time they are needed and then hidden or shown; an area choice received through the event
 * bus discards them all so they are rebuilt with the new area code.
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.MarketProductAdapter;
import com.galladex.smarterlayer.beans.CountyData;
import com.galladex.smarterlayer.beans.QuotationData;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.fragment.HorizontalMarketFragment;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.Global;
import com.galladex.smarterlayer.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HorizontalMarketActivity extends BaseUI {
    @BindView(R.id.rv_product_type)
    RecyclerView mRvProductType;
    @BindView(R.id.layout_product_market_container)
    FrameLayout mLayoutProductMarketContainer;

    /**
     * Quotation type value from the intent, compared against each fetched type's value to choose
     * the first chart shown.
     */
    private String type;
    private String time;
    private String timeType;
    private String adCode;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_location_name)
    TextView mTvLocationName;
    private String adName;
    /**
     * Display name of the selected type, kept so the click listener can swap exactly this text out
     * of the title.
     */
    private String mSelectedType;
    MarketProductAdapter mProductAdapter;
    List<QuotationData> mTypeList = new ArrayList<>();
    /**
     * One slot per entry of mTypeList at the same index, null until that type's fragment is first
     * shown.
     */
    private List<HorizontalMarketFragment> mTypeFragments = new ArrayList<>();
    /**
     * Index of the selected type in mTypeList; set by the initial match and by clicks, and reused
     * when the area changes.
     */
    private int position;
    private boolean isEventStop;
    private Subscription mTypeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horizontal_market);
        ButterKnife.bind(this);
        // Registering lets chooseAddressEvent receive area choices; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Global flag raised while this screen exists and lowered again in onDestroy.
        Global.isHorizontal = true;
        type = getIntent().getStringExtra("type");
        time = getIntent().getStringExtra("time");
        timeType = getIntent().getStringExtra("time_type");
        adCode = getIntent().getStringExtra("ad_code");
        adName = getIntent().getStringExtra("ad_name");
        mTvLocationName.setText(adName);
        mSelectedType = getIntent().getStringExtra("type_name");
        // The title is the type name followed by a fixed suffix, which the click listener relies
        // on when it replaces only the name.
        mTvTitle.setText(mSelectedType + "价格趋势图");
        mProductAdapter = new MarketProductAdapter(this);
        mRvProductType.setLayoutManager(new LinearLayoutManager(this));
        mRvProductType.setAdapter(mProductAdapter);
        requestType();
        mProductAdapter.setOnItemClickListener((adapter, view, position) -> {
            mProductAdapter.setPosition(position);
            Log.d("112233",mSelectedType);
            this.position = position;
            // String.replace swaps the old name for the new one and keeps the suffix, so the title
            // "X" + suffix becomes "Y" + suffix when item "Y" is clicked; this must run before
            // mSelectedType is reassigned.
            mTvTitle.setText(mTvTitle.getText().toString().replace(mSelectedType, mTypeList.get(position).getQuotationTypeName()));
            mSelectedType = mTypeList.get(position).getQuotationTypeName();
            Log.d("112233",mSelectedType);
            // One transaction hides every created fragment and then shows or adds the clicked one,
            // so only that type's chart is visible; showFragment commits it.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            hideFragments(ft);
            showFragment(ft, position);
        });
    }

    /**
     * Requests the type list with a signature computed over the sorted parameters, running the
     * call on an IO thread and delivering results on the main thread so that onNext can touch
     * views and fragments.
     */
    private void requestType() {
        TreeMap<String, String> sign = new TreeMap<>();
        sign.put("type", "dictType");
        // Kept so onDestroy can cancel the request and stop callbacks from reaching a finished
        // activity.
        mTypeSubscription = HttpRequest.getZhdjCRMApi().getMarketTypeList("dictType", Utils.generateSign(sign))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only logs and shows a toast; the list stays empty and no chart
                        // is shown.
                        Log.e("获取行情类型失败", String.valueOf(e));
                        Toast.makeText(HorizontalMarketActivity.this, "获取行情类型失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        // Replaces the list as a whole, so indexes from any earlier list no longer
                        // apply.
                        mTypeList = zhdjObjectData.getDataInfo().getMarketQuotationTypeList();
                        mProductAdapter.setNewData(mTypeList);
                        for (int i = 0; i < mTypeList.size(); i++) {
                            // The null slot is added before the match check, so showFragment can
                            // read and set index i in the same pass.
                            mTypeFragments.add(null);
                            // Selects and shows each type whose value equals the intent's type;
                            // when none matches, the list appears with no chart until an item is
                            // clicked.
                            if (mTypeList.get(i).getQuotationTypeValue().equals(type)) {
                                mProductAdapter.setPosition(i);
                                position = i;
                                FragmentManager fm = getSupportFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                // Each match gets a fresh transaction, because showFragment
                                // commits whatever transaction it is given.
                                showFragment(ft, i);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Global.isHorizontal = false;
        EventBus.getDefault().unregister(this);
        // Guards against the case where no request was ever started.
        if (mTypeSubscription != null) {
            mTypeSubscription.unsubscribe();
        }
    }

    /**
     * Adds a hide for each created fragment to ft without committing; null slots are skipped.
     */
    private void hideFragments(FragmentTransaction ft) {
        for (HorizontalMarketFragment f : mTypeFragments) {
            if (f != null) ft.hide(f);
        }
    }

    /**
     * Precondition: position must be a valid index into both lists. On first use it builds the
     * fragment from that entry's type value and unit plus the current time and area fields and
     * adds it to the container; after that it only shows it. Either way it commits ft, so the
     * caller must not commit it again. commitAllowingStateLoss lets the commit go through even
     * after the activity state has been saved.
     */
    private void showFragment(FragmentTransaction ft, int position) {
        HorizontalMarketFragment f = mTypeFragments.get(position);
        if (f == null) {
            f = new HorizontalMarketFragment();
            mTypeFragments.set(position, f);
            Bundle b = new Bundle();
            b.putString("type", mTypeList.get(position).getQuotationTypeValue());
            b.putString("unit", mTypeList.get(position).getUnit());
            b.putString("time_type", timeType);
            b.putString("time", time);
            b.putString("ad_code", adCode);
            b.putString("ad_name", adName);
            f.setArguments(b);
            ft.add(R.id.layout_product_market_container, f).commitAllowingStateLoss();
        } else {
            ft.show(f).commitAllowingStateLoss();
        }
    }

    /**
     * The annotation binds only tv_back, so finish is the only action this handler reaches.
     */
    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setStatusBarColor() {
        // The colour is applied only from Lollipop on; older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
        }
    }

    /**
     * Receives area choices posted with this tag. Every existing fragment is removed and every
     * slot reset to null, so fragments created later read the new adCode and adName; only the
     * current position is recreated at once, in the same transaction as the removals.
     */
    @Subscriber(tag = "choose_address_h")
    public void chooseAddressEvent(CountyData data) {
        Log.d("112233","ok");
        adName = data.getName();
        adCode = data.getId();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (HorizontalMarketFragment f : mTypeFragments) {
            if (f != null) {
                ft.remove(f);
            }
        }
        mTypeFragments.clear();
        for (int i = 0; i < mTypeList.size(); i++) {
            mTypeFragments.add(null);
        }
        // Skipped while the type list is still empty, for example when the area changes before
        // requestType returns; in that case there were no fragments to remove.
        if (position < mTypeFragments.size()) {
            showFragment(ft, position);
        }
        mTvLocationName.setText(adName);
    }

    /**
     * Opens the area picker with the current area name; this screen reads no result from it, and
     * area changes arrive only through chooseAddressEvent.
     */
    @OnClick(R.id.tv_location_name)
    public void onViewClicked() {
        Intent i = new Intent(HorizontalMarketActivity.this, ChooseAddressActivity.class);
        i.putExtra("address",adName);
        startActivity(i);
    }
}
