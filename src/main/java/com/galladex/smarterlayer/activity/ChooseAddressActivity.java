/*
 * Lets the user pick a region, either a province alone when the "isIndex" extra is true or a
 * province, city or county otherwise, and passes the pick back to the caller. onCreate reads the
 * intent extras, shows up to three recent picks from ACache, and, outside index mode, requests the
 * areas next to the current one. After 500 ms it loads the full address tree from the cache or the
 * network. A search builds a filtered tree in mSearchAddressList and shows it in a second adapter.
 * Picks are posted on EventBus; this activity subscribes to those tags, updates MainFragment's
 * static fields and the recent-look list, then finishes.
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.mutils.MUtils;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.ChooseAddressAdapter;
import com.galladex.smarterlayer.adapter.RecommendAddressNameAdapter;
import com.galladex.smarterlayer.beans.AdjoinAreaData;
import com.galladex.smarterlayer.beans.CityData;
import com.galladex.smarterlayer.beans.CountyData;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.fragment.MainFragment;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.ACache;
import com.galladex.smarterlayer.utils.Global;
import com.galladex.smarterlayer.utils.RegexUtils;
import com.galladex.smarterlayer.utils.SPUtils;
import com.galladex.smarterlayer.utils.Utils;
import com.galladex.smarterlayer.views.WaveSideBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择地址界面
 */

public class ChooseAddressActivity extends BaseUI {
    /**
     * Set once from the "isIndex" extra. When true, the 全国 entry is shown, the recommend section
     * is hidden, recent picks come from the "province" cache key, search checks provinces only,
     * and both adapters are told to show provinces only.
     */
    private boolean isIndex;
    /**
     * The full province list. It is set by the startup worker thread from the cache or by
     * requestAddress from the network, and stays null until then, so a search pressed earlier does
     * nothing.
     */
    private List<Data> mAddressData;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.et_search_title)
    EditText mEtSearchTitle;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.side_view)
    WaveSideBarView mSideView;
    @BindView(R.id.rv_address)
    RecyclerView mRvAddress;
    @BindView(R.id.tv_quanguo)
    TextView mTvQuanguo;
    @BindView(R.id.rv_recommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.rv_recent_look)
    RecyclerView mRvRecentLook;
    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;
    @BindView(R.id.layout_recommend)
    LinearLayout mLayoutRecommend;
    @BindView(R.id.layout_recent_look)
    LinearLayout mLayoutRecentLook;
    @BindView(R.id.layout_loading)
    FrameLayout mLayoutLoading;
    @BindView(R.id.tv_looking)
    TextView mTvLooking;
    @BindView(R.id.layout_search)
    LinearLayout mLayoutSearch;
    /**
     * Adapter for the full address list. It is built either by the startup handler from cached
     * data or by requestAddress; the side bar asks it for letter positions.
     */
    private ChooseAddressAdapter mChooseAddressAdapter;
    /**
     * Adapter for search results. It is created on the first search that runs and reused
     * afterwards through setNewData.
     */
    private ChooseAddressAdapter mSearchAddressAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<Data> mSearchAddressList = new ArrayList<>();  // 搜索出来的城市地址数据
    private String mSearchStr = "";     // 搜索的字符串
    private String mAddressStr = "";    // 地址的字符串
    /**
     * Recent picks, newest first. Each add in this activity drops the last entry once the size
     * reaches six, removes any entry with the same area id, then puts the new one at the head. It
     * is saved under "history_address".
     */
    LinkedList<AdjoinAreaData> mHistoryLookData;
    /**
     * Written by the startup worker thread from the cache and read by the main-thread handler
     * after the message is sent.
     */
    ZhdjArrayData zhdjArrayData;
    RecommendAddressNameAdapter mAdjoinAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        ButterKnife.bind(this);
        // Registering is what routes the choose_address and choose_province posts, including those
        // sent from this activity's own click listeners, into the @Subscriber methods below.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        mCache = ACache.get(this);
        // A TreeSet keeps the provinces' first letters sorted and without repeats for the side
        // bar.
        mLetterList = new TreeSet<>();
        // Vertical scrolling is turned off because the list sits inside mScrollView, which does
        // the scrolling; the side bar listener below scrolls mScrollView and not the RecyclerView.
        mLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvAddress.setLayoutManager(mLayoutManager);

        isIndex = getIntent().getBooleanExtra("isIndex", false);
        mAddressStr = getIntent().getStringExtra("address");
        // A missing or empty "address" extra shows "- -" in the "you are viewing" line.
        if (TextUtils.isEmpty(mAddressStr))
            mAddressStr = "- -";
        mTvLooking.setText("您正在看：" + mAddressStr);

        // 全国 posts a Data with id "0" on the province tag. The tag gets a _h suffix when
        // Global.isHorizontal is set, and chooseProvinceEvent(e) then sets MainFragment.adCode to
        // "0" and finishes.
        mTvQuanguo.setOnClickListener(v -> {
            Data dd = new Data();
            dd.setName("全国");
            dd.setId("0");
            if (Global.isHorizontal) {
                EventBus.getDefault().post(dd, "choose_province_h");
            } else {
                EventBus.getDefault().post(dd, "choose_province");
            }
        });

        // Defaults to -1 when the caller passes no "area_id".
        mAreaId = getIntent().getIntExtra("area_id", -1);
        // Index mode reads recent provinces from the "province" key; otherwise it reads recent
        // addresses from "history_address" and requests the neighbouring areas of
        // MainFragment.adCode.
        if (isIndex) {
            mHistoryLookData = (LinkedList<AdjoinAreaData>) mCache.getAsObject("province");
            mTvQuanguo.setVisibility(View.VISIBLE);
            mLayoutRecommend.setVisibility(View.GONE);
        } else {
            mHistoryLookData = (LinkedList<AdjoinAreaData>) mCache.getAsObject("history_address");
            mTvQuanguo.setVisibility(View.GONE);
            requestAdjoinArea();
        }

        if (mHistoryLookData != null && mHistoryLookData.size() != 0) {
            List<AdjoinAreaData> data;
            // Only the first three recent picks are shown. For example, a list of five shows
            // entries 0, 1 and 2; Arrays.asList gives a fixed-size list, and a list of three or
            // fewer is shown whole.
            if (mHistoryLookData.size() > 3) {
                data = Arrays.asList(mHistoryLookData.get(0), mHistoryLookData.get(1), mHistoryLookData.get(2));
            } else {
                data = mHistoryLookData;
            }
            RecommendAddressNameAdapter adapter = new RecommendAddressNameAdapter(data);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // The click turns the shown entry into a CountyData. In index mode it is wrapped
                // in a Data and posted on the province tag; otherwise it is posted as is on the
                // address tag. Both subscribers finish the activity.
                CountyData d = new CountyData(data.get(position).getAreaId(), data.get(position).getAreaName());
                if (isIndex) {
                    Data dd = new Data();
                    dd.setName(d.getName());
                    dd.setId(d.getId());
                    if (Global.isHorizontal) {
                        EventBus.getDefault().post(dd, "choose_province_h");
                    } else {
                        EventBus.getDefault().post(dd, "choose_province");
                    }
                } else {
                    if (Global.isHorizontal) {
                        EventBus.getDefault().post(d, "choose_address_h");
                    } else {
                        EventBus.getDefault().post(d, "choose_address");
                    }
                }

                // The province subscribers set only adCode, so in index mode adName is updated
                // only by this line.
                MainFragment.adName = d.getName();
                MainFragment.adCode = d.getId();
            });
            // Recent picks are laid out three per row.
            mRvRecentLook.setLayoutManager(new GridLayoutManager(this, 3));
            mRvRecentLook.setAdapter(adapter);
        } else {
            mLayoutRecentLook.setVisibility(View.GONE);
        }

        // A Handler created in onCreate is bound to the main looper, so handleMessage builds the
        // address adapter on the UI thread once the worker thread below has loaded the cached
        // tree.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (zhdjArrayData != null) {
                    mLayoutLoading.setVisibility(View.GONE);
                    mChooseAddressAdapter = new ChooseAddressAdapter(zhdjArrayData.getData());
                    mChooseAddressAdapter.setOnlyProvince(isIndex);
                    mRvAddress.setAdapter(mChooseAddressAdapter);
                }
            }
        };

        // After 500 ms a worker thread reads the cache off the main thread. requestAddress writes
        // "letter_list" and "address" together, so a cached letter list is taken as a sign that
        // the tree is cached too. Otherwise the tree is fetched from the network.
        handler.postDelayed(() -> new Thread(() -> {
            ArrayList<String> list = (ArrayList<String>) mCache.getAsObject("letter_list");
            if (list != null) {
                mSideView.setLetters(list);

                zhdjArrayData = (ZhdjArrayData) mCache.getAsObject("address");
                mAddressData = zhdjArrayData.getData();
                handler.sendEmptyMessage(0);
            } else {
                // requestAddress observes on AndroidSchedulers.mainThread(), so its callbacks
                // still reach the views on the UI thread even though it is started from this
                // worker thread.
                requestAddress();
            }
        }).start(), 500);

        // The side bar scrolls the outer ScrollView to the first row for the touched letter. The
        // target is that row's top inside the list plus the heights of the three blocks above the
        // list. For example, a row top of 400 with heights 240, 240 and 60 scrolls to y = 940. The
        // adapter must already exist when the bar is touched.
        mSideView.setOnTouchLetterChangeListener(letter -> {
            int pos = mChooseAddressAdapter.getLetterPosition(letter);
            mScrollView.scrollTo(0, mRvAddress.getChildAt(pos).getTop() + mLayoutRecentLook.getHeight() + mLayoutRecommend.getHeight() + mTvLooking.getHeight());
        });

    }

    /**
     * Filled with each province's first letter in requestAddress and turned into the side bar's
     * letter list. For example, firsts B, A, B give [A, B].
     */
    private Set<String> mLetterList;

    // 搜索地址
    private void searchAddress(String str) {
        if (RegexUtils.isLetter(str)) {  // 输入字母
            for (Data d : mAddressData) {
                // A whole-province match adds the original Data, and its cities and counties are
                // not checked further.
                if (d.getPy().startsWith(str) || d.getPinyin().startsWith(str)) {
                    mSearchAddressList.add(d);
                } else {
                    for (CityData cd : d.getCityList()) {
                        if (cd.getPy().startsWith(str) || cd.getPinyin().startsWith(str)) {
                            boolean isHave = false;
                            Data newProvince = null;
                            // A matching city is added as the original CityData, so all its
                            // counties show. It goes under the province copy for this id if one is
                            // already in the results.
                            for (Data searchD : mSearchAddressList) { // 查看集合中是否已包含该省级数据
                                if (searchD.getId().equals(d.getId())) {
                                    isHave = true;
                                    newProvince = searchD;
                                    newProvince.getCityList().add(cd);
                                    break;
                                }
                            }

                            // The first hit in this province builds a new Data with the same id,
                            // name, first, py and pinyin and a city list holding only this city,
                            // instead of changing d.
                            if (!isHave) {
                                newProvince = new Data();
                                newProvince.setId(d.getId());
                                newProvince.setName(d.getName());
                                newProvince.setFirst(d.getFirst());
                                newProvince.setPy(d.getPy());
                                newProvince.setPinyin(d.getPinyin());
                                List<CityData> newCity = new ArrayList<>();
                                newCity.add(cd);
                                newProvince.setCityList(newCity);
                                mSearchAddressList.add(newProvince);
                            }
                        } else {
                            // A city that does not match is searched county by county. For
                            // example, province P and city C both fail while counties K1 and K2
                            // match: K1 creates P' with C' holding [K1], then K2 finds P' and C'
                            // and gives C' the list [K1, K2].
                            for (CountyData dd : cd.getCountyList()) {
                                if (dd.getPy().startsWith(str) || dd.getPinyin().startsWith(str)) {
                                    boolean isProvinceHave = false;
                                    boolean isCityHave = false;
                                    Data newProvince = null;
                                    // Once the province copy is found, its city list is searched
                                    // by id for the copy of cd.
                                    for (Data searchD : mSearchAddressList) { // 查看集合中是否已包含该省级数据
                                        if (searchD.getId().equals(d.getId())) {
                                            isProvinceHave = true;
                                            newProvince = searchD;
                                            if (searchD.getCityList() == null)
                                                searchD.setCityList(new ArrayList<>());
                                            for (CityData searchCd : searchD.getCityList()) {
                                                if (searchCd.getId().equals(cd.getId())) {
                                                    isCityHave = true;

                                                    List<CityData> newCityData = newProvince.getCityList();
                                                    List<CountyData> newCountyData = searchCd.getCountyList();
                                                    if (newCountyData == null)
                                                        newCountyData = new ArrayList<>();
                                                    // contains relies on CountyData.equals to keep the
                                                    // same county from being listed twice under one city
                                                    // copy.
                                                    if (!newCountyData.contains(dd))
                                                        newCountyData.add(dd);
                                                    // Removing and re-adding moves the updated city copy
                                                    // to the end of the province's list. The break right
                                                    // after stops the for-each from stepping on over the
                                                    // list it has just changed.
                                                    newCityData.remove(searchCd);
                                                    searchCd.setCountyList(newCountyData);
                                                    newCityData.add(searchCd);
                                                    newProvince.setCityList(newCityData);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // The province is not in the results yet, so a province copy
                                    // is built holding a single city copy with this county.
                                    // continue skips the city check below because both levels were
                                    // just created.
                                    if (!isProvinceHave) {
                                        List<CountyData> newCountyData = new ArrayList<>();
                                        newCountyData.add(dd);
                                        List<CityData> newCityData = new ArrayList<>();
                                        CityData cityData = new CityData(cd.getId(), cd.getName());
                                        cityData.setCountyList(newCountyData);
                                        newCityData.add(cityData);

                                        newProvince = new Data();
                                        newProvince.setId(d.getId());
                                        newProvince.setName(d.getName());
                                        newProvince.setFirst(d.getFirst());
                                        newProvince.setPy(d.getPy());
                                        newProvince.setPinyin(d.getPinyin());
                                        newProvince.setCityList(newCityData);
                                        mSearchAddressList.add(newProvince);
                                        continue;
                                    }

                                    // The province copy exists but has no copy of this city, so a
                                    // city copy holding just this county is appended to it.
                                    if (!isCityHave) {
                                        List<CountyData> newCountyData = new ArrayList<>();
                                        newCountyData.add(dd);
                                        List<CityData> newCityData = newProvince.getCityList();
                                        CityData cityData = new CityData(cd.getId(), cd.getName());
                                        cityData.setCountyList(newCountyData);
                                        newCityData.add(cityData);
                                        newProvince.setCityList(newCityData);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {  // 输入文字
            // Same tree building as the letter branch, but every level is matched by a getName()
            // prefix.
            for (Data d : mAddressData) {
                if (d.getName().startsWith(str)) {
                    mSearchAddressList.add(d);
                } else {
                    for (CityData cd : d.getCityList()) {
                        if (cd.getName().startsWith(str)) {
                            boolean isHave = false;
                            Data newProvince = null;
                            for (Data searchD : mSearchAddressList) { // 查看集合中是否已包含该省级数据
                                if (searchD.getId().equals(d.getId())) {
                                    isHave = true;
                                    newProvince = searchD;
                                    newProvince.getCityList().add(cd);
                                    break;
                                }
                            }

                            if (!isHave) {
                                newProvince = new Data();
                                newProvince.setId(d.getId());
                                newProvince.setName(d.getName());
                                newProvince.setFirst(d.getFirst());
                                newProvince.setPy(d.getPy());
                                newProvince.setPinyin(d.getPinyin());
                                List<CityData> newCity = new ArrayList<>();
                                newCity.add(cd);
                                newProvince.setCityList(newCity);
                                mSearchAddressList.add(newProvince);
                            }
                        } else {
                            for (CountyData dd : cd.getCountyList()) {
                                if (dd.getName().startsWith(str)) {
                                    boolean isProvinceHave = false;
                                    boolean isCityHave = false;
                                    Data newProvince = null;
                                    for (Data searchD : mSearchAddressList) { // 查看集合中是否已包含该省级数据
                                        if (searchD.getId().equals(d.getId())) {
                                            isProvinceHave = true;
                                            newProvince = searchD;
                                            if (searchD.getCityList() == null)
                                                searchD.setCityList(new ArrayList<>());
                                            // When the city copy already exists, the matched
                                            // county is appended to its county list, and a null
                                            // list is replaced first.
                                            for (CityData searchCd : searchD.getCityList()) {
                                                if (searchCd.getId().equals(cd.getId())) {
                                                    isCityHave = true;

                                                    List<CityData> newCityData = newProvince.getCityList();
                                                    List<CountyData> newCountyData = searchCd.getCountyList();
                                                    if (newCountyData == null)
                                                        newCountyData = new ArrayList<>();
                                                    newCountyData.add(dd);
                                                    searchCd.setCountyList(newCountyData);
                                                    newProvince.setCityList(newCityData);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    if (!isProvinceHave) {
                                        List<CountyData> newCountyData = new ArrayList<>();
                                        newCountyData.add(dd);
                                        List<CityData> newCityData = new ArrayList<>();
                                        CityData cityData = new CityData(cd.getId(), cd.getName());
                                        cityData.setCountyList(newCountyData);
                                        newCityData.add(cityData);

                                        newProvince = new Data();
                                        newProvince.setId(d.getId());
                                        newProvince.setName(d.getName());
                                        newProvince.setFirst(d.getFirst());
                                        newProvince.setPy(d.getPy());
                                        newProvince.setPinyin(d.getPinyin());
                                        newProvince.setCityList(newCityData);
                                        mSearchAddressList.add(newProvince);
                                        continue;
                                    }

                                    if (!isCityHave) {
                                        List<CountyData> newCountyData = new ArrayList<>();
                                        newCountyData.add(dd);
                                        List<CityData> newCityData = newProvince.getCityList();
                                        CityData cityData = new CityData(cd.getId(), cd.getName());
                                        cityData.setCountyList(newCountyData);
                                        newCityData.add(cityData);
                                        newProvince.setCityList(newCityData);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Created in onCreate. The keys read or written here are "letter_list", "address",
     * "history_address" and "province".
     */
    ACache mCache;

    /**
     * Asks the CRM API for the areas next to MainFragment.adCode. The request is signed by
     * Utils.generateSign over a TreeMap of areaId and today's date as yyyy-MM-dd, so the keys go
     * in sorted order, and the same code and date are sent as arguments. The result is handled on
     * the main thread.
     */
    private void requestAdjoinArea() {
        TreeMap<String, String> signMap = new TreeMap<>();
        String date = Utils.convertDate(System.currentTimeMillis(), "yyyy-MM-dd");
        signMap.put("areaId", MainFragment.adCode);
        signMap.put("date", date);
        String sign = Utils.generateSign(signMap);

        HttpRequest.getZhdjCRMApi().getAdjoinArea(sign, MainFragment.adCode, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        // An empty neighbour list hides the recommend section; otherwise the
                        // neighbours are shown three per row.
                        if (zhdjObjectData.getDataInfo().getAdjoinAreaList().size() != 0) {
                            mAdjoinAdapter = new RecommendAddressNameAdapter(zhdjObjectData.getDataInfo().getAdjoinAreaList());
                            // A click records the area in the recent list, saves it under
                            // "history_address", sets MainFragment's name and code, and posts a
                            // CountyData on the address tag. chooseAddressEvent then repeats the
                            // history step for the same id, and the removal of matching ids leaves
                            // a single entry.
                            mAdjoinAdapter.setOnItemClickListener((adapter, view, position) -> {
                                AdjoinAreaData d = zhdjObjectData.getDataInfo().getAdjoinAreaList().get(position);

                                if (mHistoryLookData == null)
                                    mHistoryLookData = new LinkedList<>();
                                // Trimming comes before the duplicate removal. For example, with
                                // six entries and the clicked area already third, the last entry
                                // is dropped, the old copy is removed and the new head is added,
                                // leaving five.
                                if (mHistoryLookData.size() >= 6) {
                                    mHistoryLookData.removeLast();
                                }

                                // 防止最近看，重复数据
                                {
                                    Iterator<AdjoinAreaData> it = mHistoryLookData.iterator();
                                    while (it.hasNext()) {
                                        AdjoinAreaData a = it.next();
                                        if (a.getAreaId().equals(d.getAreaId())) {
                                            it.remove();
                                        }
                                    }

                                    mHistoryLookData.addFirst(d);
                                    mCache.put("history_address", mHistoryLookData);
                                }

                                CountyData cd = new CountyData(d.getAreaId(), d.getAreaName());
                                MainFragment.adName = cd.getName();
                                MainFragment.adCode = cd.getId();

                                if (Global.isHorizontal) {
                                    EventBus.getDefault().post(cd, "choose_address_h");
                                } else {
                                    EventBus.getDefault().post(cd, "choose_address");
                                }
                            });
                            mRvRecommend.setLayoutManager(new GridLayoutManager(ChooseAddressActivity.this, 3));
                            mRvRecommend.setAdapter(mAdjoinAdapter);
                        } else {
                            mLayoutRecommend.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * From the "area_id" extra, -1 when it is absent.
     */
    private int mAreaId;

    // 搜索省级地址
    private void searchProvince(String str) {
        if (RegexUtils.isLetter(str)) {  // 输入字母
            for (Data d : mAddressData) {
                if (d.getPy().startsWith(str) || d.getPinyin().startsWith(str)) {
                    mSearchAddressList.add(d);
                }
            }
        } else {  // 输入文字
            for (Data d : mAddressData) {
                if (d.getName().startsWith(str)) {
                    mSearchAddressList.add(d);
                }
            }
        }
    }

    /**
     * Fetches the full address tree. onNext stores it and builds or refreshes the list adapter.
     * onCompleted hides the loading overlay, and onError only logs, so after a failure the overlay
     * stays up.
     */
    private void requestAddress() {
        HttpRequest.getZhdjApi().getExtAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                        mLayoutLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("112233", e.toString());
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        // Sorting uses Data's natural order and happens before the letters are
                        // collected and the tree is cached, so a later start from the cache shows
                        // the same order without sorting again.
                        Collections.sort(zhdjArrayData.getData());
                        for (Data d : zhdjArrayData.getData()) {
                            mLetterList.add(d.getFirst());
                        }

                        ArrayList<String> list = new ArrayList<>(mLetterList);
                        mSideView.setLetters(list);

                        // Both keys are written together because the startup thread checks
                        // "letter_list" and then reads "address".
                        mCache.put("letter_list", list);
                        mCache.put("address", zhdjArrayData);
                        mAddressData = zhdjArrayData.getData();

                        // If the adapter already exists, it is fed the new list instead of being
                        // replaced.
                        if (mChooseAddressAdapter == null) {
                            mChooseAddressAdapter = new ChooseAddressAdapter(zhdjArrayData.getData());
                            mChooseAddressAdapter.setOnlyProvince(isIndex);
                            mRvAddress.setAdapter(mChooseAddressAdapter);
                        } else {
                            mChooseAddressAdapter.setNewData(zhdjArrayData.getData());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so a finished activity no longer receives choose_*
        // posts.
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "choose_address")
    public void chooseAddressEvent(CountyData data) {
        MainFragment.adName = data.getName();
        MainFragment.adCode = data.getId();

        MUtils.getMUtils().setShared("ad_code", MainFragment.adCode);
        MUtils.getMUtils().setShared("ad_name", MainFragment.adName);

        // 最近查看添加数据
        {
            if (mHistoryLookData == null) {
                mHistoryLookData = new LinkedList<>();
            }
            // Same recent-list rule as the neighbour click: trim at six, remove entries with the
            // same area id, then add at the head.
            if (mHistoryLookData.size() >= 6)
                mHistoryLookData.removeLast();

            AdjoinAreaData d = new AdjoinAreaData();
            d.setAreaId(data.getId());
            d.setAreaName(data.getName());

            // 防止最近看，重复数据
            Iterator<AdjoinAreaData> it = mHistoryLookData.iterator();
            while (it.hasNext()) {
                AdjoinAreaData a = it.next();
                if (a.getAreaId().equals(d.getAreaId())) {
                    it.remove();
                }
            }

            mHistoryLookData.addFirst(d);
        }

        // The default address code is written only when none is stored yet (SPUtils returns the ""
        // default) and the caller passed "main" as the "name" extra. The first such pick is kept,
        // and later picks do not replace it.
        if (((String) SPUtils.get(this, Global.SAVE_ADDRESS_CODE, "")).equals("")) {
            if ("main".equals(getIntent().getStringExtra("name"))) {
                SPUtils.put(ChooseAddressActivity.this, Global.SAVE_ADDRESS_CODE, data.getId());
            }
        }

        mCache.put("history_address", mHistoryLookData);

        // The caller gets an Intent whose "data" extra is a Bundle holding the CountyData under
        // "data", so it must unwrap both levels. putSerializable requires CountyData to be
        // Serializable.
        Bundle b = new Bundle();
        b.putSerializable("data", data);
        Intent i = new Intent();
        i.putExtra("data", b);
        setResult(RESULT_OK, i);

        finish();
    }

    @Subscriber(tag = "choose_address_h")
    public void chooseAddressEvente(CountyData data) {
        MainFragment.adName = data.getName();
        MainFragment.adCode = data.getId();

        MUtils.getMUtils().setShared("ad_code", MainFragment.adCode);
        MUtils.getMUtils().setShared("ad_name", MainFragment.adName);

        // 最近查看添加数据
        {
            if (mHistoryLookData == null) {
                mHistoryLookData = new LinkedList<>();
            }
            if (mHistoryLookData.size() >= 6)
                mHistoryLookData.removeLast();

            AdjoinAreaData d = new AdjoinAreaData();
            d.setAreaId(data.getId());
            d.setAreaName(data.getName());

            // 防止最近看，重复数据
            Iterator<AdjoinAreaData> it = mHistoryLookData.iterator();
            while (it.hasNext()) {
                AdjoinAreaData a = it.next();
                if (a.getAreaId().equals(d.getAreaId())) {
                    it.remove();
                }
            }

            mHistoryLookData.addFirst(d);
        }

        mCache.put("history_address", mHistoryLookData);

        Bundle b = new Bundle();
        b.putSerializable("data", data);
        Intent i = new Intent();
        i.putExtra("data", b);
        setResult(RESULT_OK, i);

        finish();
    }

    @OnClick({R.id.back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_search:
                String s = mEtSearchTitle.getText().toString();
                // A search runs only when the text differs from the last one and the addresses
                // have come. mSearchStr starts as "", so an empty first search does nothing.
                // Repeating the same text only hides the keyboard.
                if (!mSearchStr.equals(s) && mAddressData != null) {
                    // Both search methods only append, so the old results must be cleared first.
                    mSearchAddressList.clear();

                    Log.d("112233", isIndex + "");
                    // Index mode searches provinces only; otherwise cities and counties are
                    // searched as well.
                    if (isIndex) {
                        searchProvince(s);
                    } else {
                        searchAddress(s);
                    }

                    mSideView.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.GONE);
                    mLayoutSearch.setVisibility(View.VISIBLE);

                    if (mSearchAddressAdapter == null) {
                        mSearchAddressAdapter = new ChooseAddressAdapter(mSearchAddressList);
                        // setSearch(true) is set once, when the adapter is first created, and the
                        // reused adapter keeps it.
                        mSearchAddressAdapter.setSearch(true);
                    } else {
                        mSearchAddressAdapter.setNewData(mSearchAddressList);
                    }
                    if (isIndex)
                        mSearchAddressAdapter.setOnlyProvince(true);

                    mRvSearch.setLayoutManager(new LinearLayoutManager(this));
                    mRvSearch.setAdapter(mSearchAddressAdapter);

                    // Saved only after a search runs, so the next press can tell whether the text
                    // has changed.
                    mSearchStr = s;
                }

                // toggleSoftInput flips the keyboard's state, so without this check a press with
                // the keyboard closed would open it.
                if (Utils.isKeyboardShown(mBack)) {
                    InputMethodManager inm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }

                break;
        }
    }

    @Subscriber(tag = "choose_province")
    public void chooseProvinceEvent(Data data) {
        MainFragment.adCode = data.getId();
        finish();
    }

    @Subscriber(tag = "choose_province_h")
    public void chooseProvinceEvente(Data data) {
        MainFragment.adCode = data.getId();
        finish();
    }
}
