/*
 * Drives the home screen. initData wires the views and adapters, then requestData fires one
 * network call per section (address tree, market update time, banner, video, hot topic, hot news,
 * production plans, recommended products) and starts a one-shot location fix. Six of those calls
 * report to mHandler, with a section number on success or 0 on failure. Once six reports have
 * arrived, the handler hides the loading cover, and it shows the failure layout unless the banner
 * succeeded. When the address tree arrives, the country-index child fragment is added and a
 * 3-second task starts swapping it with the local-price fragment; tapping a tab, pausing or hiding
 * stops the task. Clicks and EventBus events open detail screens, rerun requests or patch cached
 * news counters, and onDestroyView drops the tracked subscriptions before unbinding the views.
 */
package com.galladex.smarterlayer.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.mutils.MUtils;
import com.galladex.news.topicmodule.activity.BreedTopicActivity;
import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.AllFunctionActivity;
import com.galladex.smarterlayer.activity.ChooseAddressActivity;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.activity.MarketConditionActivity;
import com.galladex.smarterlayer.activity.ProduceInfoActivity;
import com.galladex.smarterlayer.activity.SeekHelpVetActivity;
import com.galladex.smarterlayer.activity.ShopWebActivity;
import com.galladex.smarterlayer.activity.VideoPlayerActivity;
import com.galladex.smarterlayer.adapter.BannerAdapter;
import com.galladex.smarterlayer.adapter.HomePlanPagerAdapter;
import com.galladex.smarterlayer.adapter.MainFunctionAdapter;
import com.galladex.smarterlayer.adapter.MainNewsAdapter;
import com.galladex.smarterlayer.adapter.TopicAdapter;
import com.galladex.smarterlayer.beans.ChangeDataBean;
import com.galladex.smarterlayer.beans.CityData;
import com.galladex.smarterlayer.beans.CountyData;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.HomePlanContent;
import com.galladex.smarterlayer.beans.ZhdjArrayData;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.dialog.NoLocaltionDialog;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.BaseFragment;
import com.galladex.smarterlayer.ui.BannerWebUI;
import com.galladex.smarterlayer.ui.WhiteWebUI;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.galladex.smarterlayer.ui.manage.message.MessageUI;
import com.galladex.smarterlayer.ui.manage.record.RecordActivity;
import com.galladex.smarterlayer.ui.produce.journal.AllJournalUI;
import com.galladex.smarterlayer.ui.produce.video.VideoListUI;
import com.galladex.smarterlayer.utils.Global;
import com.galladex.smarterlayer.utils.SPUtils;
import com.galladex.smarterlayer.utils.Utils;
import com.galladex.smarterlayer.views.ListenerScrollView;
import com.galladex.smarterlayer.views.MyListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainFragment extends BaseFragment {
    /**
     * Passed by checkPermissions; onRequestPermissionsResult ignores any other code.
     */
    private static final int PERMISSON_REQUESTCODE = 0; //权限请求码

    /**
     * Province list from the last address answer, kept static and public so it outlives this
     * fragment. Entry i lines up with entry i of mCityDataList and mCountyDataList.
     */
    public static ArrayList<Data> mProvinceDataList = new ArrayList<>();
    /**
     * One city list per province, appended by requestAddress in the order of mProvinceDataList.
     */
    public static ArrayList<ArrayList<CityData>> mCityDataList = new ArrayList<>();
    /**
     * mCountyDataList.get(i).get(c) holds the counties of city c in province i, or a single
     * placeholder entry when that city has none.
     */
    public static ArrayList<ArrayList<ArrayList<CountyData>>> mCountyDataList = new ArrayList<>();
    /**
     * Area code used for market data. The location result replaces it, this default comes back
     * when a fix carries no code, and the market-more click may overwrite it from
     * MarketPriceFragment or the stored "ad_code".
     */
    public static String adCode = "110000";
    /**
     * Area name paired with adCode. It is set from the fix's district and again when the
     * market-more click resolves the name.
     */
    public static String adName = "北京";
    /**
     * Update time in hours and minutes as returned by the server. The market-more click pads a
     * four-character value to five so it compares correctly with an HH:mm string.
     */
    public static String mUpdateTime = "";

    /**
     * Kept from onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.banner)
    com.github.wanglu1209.bannerlibrary.Banner mBanner;
    @BindView(R.id.btn_reload)
    Button mBtnReload;
    @BindView(R.id.fake_statusbar)
    View mFakeStatusbar;
    @BindView(R.id.scroll_view)
    ListenerScrollView mScrollView;
    @BindView(R.id.iv_video_img)
    ImageView mIvVideoImg;
    @BindView(R.id.vp_produce)
    ViewPager mVpProduce;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_loading)
    FrameLayout mLayoutLoading;
    @BindView(R.id.layout_have_tip)
    RelativeLayout mLayoutHaveTip;
    @BindView(R.id.layout_local_price)
    FrameLayout mLayoutLocalPrice;
    @BindView(R.id.layout_country_index)
    FrameLayout mLayoutCountryIndex;
    @BindView(R.id.layout_produce)
    LinearLayout mLayoutProduce;
    @BindView(R.id.layout_loading_fail)
    RelativeLayout mLayoutLoadingFail;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab_layout_variety)
    TabLayout mTabLayoutVariety;
    @BindView(R.id.lv_hot_news)
    MyListView mLvHotNews;
    @BindView(R.id.lv_vet_recommend)
    MyListView mLvVetRecommend;
    @BindView(R.id.layout_title)
    LinearLayout mLayoutTitle;
    @BindView(R.id.tv_local_price)
    TextView mTvLocalPrice;
    @BindView(R.id.tv_video_name)
    TextView mTvVideoName;
    @BindView(R.id.gv_function)
    GridView mGvFunction;
    @BindView(R.id.iv_product1)
    ImageView mIvProduct1;
    @BindView(R.id.iv_product2)
    ImageView mIvProduct2;
    @BindView(R.id.iv_product3)
    ImageView mIvProduct3;
    @BindView(R.id.iv_product4)
    ImageView mIvProduct4;
    @BindView(R.id.iv_product5)
    ImageView mIvProduct5;
    @BindView(R.id.view_price)
    View mViewPrice;
    @BindView(R.id.view_index)
    View mViewIndex;
    @BindView(R.id.iv_is_new)
    ImageView mIvIsNew;
    @BindView(R.id.tv_country_index)
    TextView mTvCountryIndex;

    /**
     * A single intent shared by the function grid. Each case only swaps its target class, so it
     * carries no extras.
     */
    private Intent mFuncIntent;
    /**
     * Null until the first hot-news answer. The news click and changeDataEvent both index into it.
     */
    private List<Data> mNewsData;
    /**
     * These three fields are taken from the first video of requestVideo's answer. videoId stays
     * null until a non-empty answer arrives, and the video click checks for that.
     */
    private String videoTitle;
    private String videoImage;
    private String videoId;
    private MainFunctionAdapter mFunctionAdapter;
    private HomePlanPagerAdapter mPagerAdapter;
    private MainNewsAdapter mNewsAdapter;
    private TopicAdapter mTopicAdapter;
    /**
     * Links for the five recommended products, filled by getProduct in answer order and opened
     * through toWeb by the matching image click.
     */
    private String productUrl1, productUrl2, productUrl3, productUrl4, productUrl5;

    /**
     * Set by pull-to-refresh and never reset in this class, so from then on every update-time
     * answer posts the home_refresh event.
     */
    private boolean isRefresh;

    /**
     * Reports collected by mHandler: 1 to 6 for the section that succeeded, 0 for a failure. It is
     * cleared before each round so that a size of six means one report from each tracked request.
     */
    List<Integer> isRequestCompletedList = new ArrayList<>();
    /**
     * Tab titles for the plan pager, one per entry of mPlanFragments and in the same order.
     */
    List<String> mTitles = new ArrayList<>();
    List<ProducePlanFragment> mPlanFragments = new ArrayList<ProducePlanFragment>();
    BannerAdapter mBannerAdapter;

    /**
     * Counts the request reports; requestData builds a new one on every call.
     */
    Handler mHandler;
    /**
     * Posts mRunnable every 3 seconds to rotate the market panel. It is replaced on each
     * requestData.
     */
    Handler mHandlerIndex;
    private Runnable mRunnable;

    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * True when the last fix gave no area code and the default code was put in its place.
     */
    public static boolean isNoAddress;

    /**
     * Both fragments live in layout_market_container. Each is added once and afterwards only
     * hidden or shown.
     */
    private CountryIndexFragment mIndexFragment;
    private MarketPriceFragment mMarketPriceFragment;
    private ProducePlanFragment mJingHongOneFragment;
    /**
     * requestAddress and startLocation build their objects anew on every call, and this listener
     * is one of them.
     */
    public AMapLocationListener mLocationListener;

    /**
     * Holds at most the single topic from the latest answer; changeDataEvent also patches it.
     */
    private List<Data> mHotTopicData = new ArrayList<>();
    /**
     * Holds every request except requestUpdateTime and requestCheckPermission, which subscribe
     * outside it; onDestroyView clears it.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected View loadViewLayout(LayoutInflater inflater) {
        // Binds the @BindView fields to this freshly inflated view before returning it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Undoes the register call in initData so the @Subscriber methods stop receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        // The loading cover stays up until mHandler has counted six reports.
        mLayoutLoading.setVisibility(View.VISIBLE);
        mLayoutLoadingFail.setVisibility(View.GONE);
        // Pull-to-refresh reruns the six tracked requests and the update time. It skips the
        // address tree and location, so the index fragment and the rotation are left as they are.
        mRefreshLayout.setOnRefreshListener(() -> {
            isRefresh = true;
            // Without this clear, the old six reports would stay in the list, the next report
            // would make seven, and the exact size-six check would never match again.
            isRequestCompletedList.clear();
            requestUpdateTime();
            requestBanner();
            requestVideo();
            getHotTopicData();
            requestHotNews();
            requestPlan();
            getProduct();
        });
        // Registers the @Subscriber methods below.
        EventBus.getDefault().register(this);
        // The title starts invisible and the scroll listener fades it in.
        mTvTitle.setAlpha(0);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mFakeStatusbar.setVisibility(View.GONE);
        }
        // The status-bar view starts transparent; scrolling raises its alpha up to 255.
        mFakeStatusbar.getBackground().setAlpha(0);
        mScrollView.setListener((l, t, oldl, oldt) -> {
            // The fade finishes once the scroll offset covers the banner plus the function grid,
            // minus the title bar. Example: 600 + 300 - 150 gives 750.
            int height = mBanner.getHeight() + mGvFunction.getHeight() - mLayoutTitle.getHeight();
            float textAlpha = (float) (t / (height * 1.0));
            if (t > 0) {
                // Example: with height 750 and t 375, alpha is 127 and textAlpha is 0.5.
                int alpha = (int) (Math.abs(t) / (height * 1.0) * 255);
                // At or past the full height, both the bar and the title are clamped to fully
                // opaque.
                if (alpha >= 255) {
                    mFakeStatusbar.getBackground().setAlpha(255);
                    mTvTitle.setAlpha(1);
                } else {
                    mFakeStatusbar.getBackground().setAlpha(alpha);
                    mTvTitle.setAlpha(textAlpha);
                }
            } else {
                // A scroll offset of zero or less resets both to fully transparent.
                mFakeStatusbar.getBackground().setAlpha(0);
                mTvTitle.setAlpha(0);
            }
        });

        // Both lists sit inside the scroll view and are made non-focusable so they do not take
        // focus.
        mLvHotNews.setFocusable(false);
        mLvVetRecommend.setFocusable(false);
        mFuncIntent = new Intent();
        mFunctionAdapter = new MainFunctionAdapter(getContext());
        mGvFunction.setAdapter(mFunctionAdapter);
        mNewsAdapter = new MainNewsAdapter(getContext());
        mLvHotNews.setAdapter(mNewsAdapter);
        mTopicAdapter = new TopicAdapter(getActivity());
        mLvVetRecommend.setAdapter(mTopicAdapter);

        requestData();

        // A stored value of -1 (the default) or 0 hides the tip. Any other value leaves the tip as
        // inflated, and the homepage_tip event can show it later.
        int haveTip = (int) SPUtils.get(getContext(), "homepage_tip", -1);
        if (haveTip == -1 || haveTip == 0) {
            mLayoutHaveTip.setVisibility(View.GONE);
        }

        // Uses the child fragment manager, so the plan pages are nested inside this fragment.
        mPagerAdapter = new HomePlanPagerAdapter(getChildFragmentManager());
        mVpProduce.setAdapter(mPagerAdapter);
        // The tabs take their titles from the pager adapter, which requestPlan fills.
        mTabLayoutVariety.setupWithViewPager(mVpProduce);

        // Every topic row opens the topic screen, whatever position was tapped.
        mLvVetRecommend.setOnItemClickListener((parent, view1, position, id) -> {
            Intent intent = new Intent(getActivity(), BreedTopicActivity.class);
            startActivity(intent);
        });

        // Opens the tapped news item. "url" adds displayComment=0 and the c value, while "url1"
        // has neither.
        mLvHotNews.setOnItemClickListener((parent, view1, position, id) -> {
            Intent intent = new Intent(getActivity(), WhiteWebUI.class);
            intent.putExtra("title", mNewsData.get(position).getTypeStr());
            intent.putExtra("url", HttpRequest.BASE_URL + "/news/detail.json?id=" + mNewsData.get(position).getId() + "&displayComment=0&isRead=" + mNewsData.get(position).getIsRead() + "&c=" + new MyApplication().getC());
            intent.putExtra("url1", HttpRequest.BASE_URL + "/news/detail.json?id=" + mNewsData.get(position).getId() + "&isRead=" + mNewsData.get(position).getIsRead());
            intent.putExtra("share_title", mNewsData.get(position).getTitle());
            intent.putExtra("share_imageurl", mNewsData.get(position).getImg());
            intent.putExtra("type", 1);
            // The id must be a numeric string here, or parseInt throws.
            intent.putExtra("news_id", Integer.parseInt(mNewsData.get(position).getId()));
            intent.putExtra("comment_count", String.valueOf(mNewsData.get(position).getCommentCount()));
            intent.putExtra("support_count", String.valueOf(mNewsData.get(position).getLikesCount()));
            intent.putExtra("is_liked", mNewsData.get(position).getUserLike());
            startActivity(intent);
        });

        mGvFunction.setOnItemClickListener((parent, view1, position, id) -> {
            // Grid positions: 0 seek help, 1 video list, 2 production info, 3 journal, 4 all
            // functions. Other positions do nothing.
            switch (position) {
                case 0:
                    seekHelp();
                    break;
                case 1:
                    mFuncIntent.setClass(getContext(), VideoListUI.class);
                    startActivity(mFuncIntent);
                    break;
                case 2:
                    // isLogin opens the login screen itself when it returns false.
                    if (isLogin()) {
                        mFuncIntent.setClass(getContext(), ProduceInfoActivity.class);
                        startActivity(mFuncIntent);
                    }
                    break;
                case 3:
                    if (isLogin()) {
                        // Type 2 sends the user to the journal screen once the server check
                        // passes.
                        requestCheckPermission(2);
                    }
                    break;
                case 4:
                    mFuncIntent.setClass(getContext(), AllFunctionActivity.class);
                    startActivity(mFuncIntent);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Asks only for the permissions findDeniedPermissions returns. An empty result asks nothing,
     * so no callback follows and location does not restart.
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissionList = findDeniedPermissions(permissions);
        if (null != needRequestPermissionList
                && needRequestPermissionList.size() > 0) {
            // The fragment's own requestPermissions delivers the answer to this fragment's
            // onRequestPermissionsResult.
            this.requestPermissions(
                    needRequestPermissionList.toArray(
                            new String[needRequestPermissionList.size()]),
                    PERMISSON_REQUESTCODE);
        }

    }

    //获取权限集中需要申请权限的列表
    private List<String> findDeniedPermissions(String[] permissions) {
        // A permission is listed if it is not granted, or if the system reports that a rationale
        // should be shown for it.
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(), perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    //系统授权回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] paramArrayOfInt) {
        Log.d("112233", "7777777");
        if (requestCode == PERMISSON_REQUESTCODE) {
            Log.d("112233", "111111");
            // Starts a fresh location fix only when every answered permission was granted.
            if (verifyPermissions(paramArrayOfInt)) {
                Log.d("112233", "222222");
                startLocation();
            }
        }
    }

    /**
     * 确认所有的权限是否都已授权过了
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array leaves this true because the loop never runs.
        boolean result = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }
        return result;
    }


    /**
     * Clears the reports, fires every request, starts a location fix, and then builds mHandler and
     * the rotation task.
     */
    private void requestData() {
        isRequestCompletedList.clear();
        requestAddress();
        requestUpdateTime();
        requestBanner();
        requestVideo();
        getHotTopicData();
        requestHotNews();
        requestPlan();
        getProduct();
        startLocation();
        //每请求完一个接口，请求完成的list就add进去一个数字
        //然后handler判断这个list是不是长度为6，如果是就隐藏加载框
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each Message carries one report, because a subscriber gets either onCompleted or
                // onError, not both.
                isRequestCompletedList.add(msg.arg1);
                // Example: the banner fails and the other five succeed, giving [0,2,3,4,5,6]. That
                // list has no 1, so the failure layout is shown even though five sections loaded.
                if (isRequestCompletedList.size() == 6 && isRequestCompletedList.contains(1)) {
                    mRefreshLayout.setRefreshing(false);
                    mLayoutLoading.setVisibility(View.GONE);
                    mLayoutLoadingFail.setVisibility(View.GONE);
                } else if (isRequestCompletedList.size() == 6 && !isRequestCompletedList.contains(1)) {
                    mRefreshLayout.setRefreshing(false);
                    mLayoutLoading.setVisibility(View.GONE);
                    mLayoutLoadingFail.setVisibility(View.VISIBLE);
                }
            }
        };
        // A reload replaces the rotation task: the old one is taken off first, or it would run on
        // out of reach of removeCallbacks.
        if (mHandlerIndex != null)
            mHandlerIndex.removeCallbacks(mRunnable);
        // The handler is created here, but the task is first posted only when the address answer
        // arrives.
        mHandlerIndex = new Handler();
        //定时切换“市场行情”数据
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // The task flips between the two panels, with change = 1 leading to the index and
                // change = 2 to the price. If change were still 0, neither branch would run, but
                // the task would still repost.
                if (change == 1) {
                    change = 2;
                    touchCountry();
                } else if (change == 2) {
                    change = 1;
                    touchPrice();
                }
                // The task reposts itself, so it keeps running until removeCallbacks takes it off.
                mHandlerIndex.postDelayed(this, 3000);
            }
        };
        // With change set to 1, the first tick shows the country index.
        change = 1;
    }

    /**
     * Stays 0 until requestData runs.
     */
    private int change = 0;

    private void touchCountry() {
        // Hides the price panel and shows the index panel, each only if it exists. It also moves
        // the highlight colour and the underline to the index tab.
        android.support.v4.app.FragmentTransaction t = getChildFragmentManager().beginTransaction();
        if (mMarketPriceFragment != null)
            t.hide(mMarketPriceFragment);
        // The index fragment exists only once the address list has arrived.
        if (mIndexFragment != null)
            t.show(mIndexFragment);
        mTvCountryIndex.setTextColor(getResources().getColor(R.color.colorMain));
        mTvLocalPrice.setTextColor(getResources().getColor(R.color.textBlack));
        mViewPrice.setVisibility(View.GONE);
        mViewIndex.setVisibility(View.VISIBLE);
        // Hide, show and the new tab styling take effect together when the transaction commits.
        t.commit();
    }

    private void touchPrice() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mIndexFragment != null)
            transaction.hide(mIndexFragment);
        // The price fragment is created and added on the first switch to it; after that it is only
        // shown again.
        if (mMarketPriceFragment == null) {
            mMarketPriceFragment = new MarketPriceFragment();
            transaction.add(R.id.layout_market_container, mMarketPriceFragment);
        } else {
            // 如果不为空，就直接将它显示出来
            transaction.show(mMarketPriceFragment);
        }
        mTvLocalPrice.setTextColor(getResources().getColor(R.color.colorMain));
        mTvCountryIndex.setTextColor(getResources().getColor(R.color.textBlack));
        mViewPrice.setVisibility(View.VISIBLE);
        mViewIndex.setVisibility(View.GONE);
        transaction.commit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding stops the rotation. Showing the fragment again does not restart it here.
            mHandlerIndex.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the rotation, and onResume is not overridden to restart it.
        mHandlerIndex.removeCallbacks(mRunnable);
    }

    /**
     * Builds a new client for a single high-accuracy fix on each call. The result handling lives
     * in the listener.
     */
    private void startLocation() {
        //初始化定位
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//初始化AMapLocationClient,并绑定监听器
        mLocationClient = new AMapLocationClient(getContext());
//设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationListener = aMapLocation -> {
                        // Every fix first clears isNoAddress and takes its area code and district
                        // name into the static fields.
                        isNoAddress = false;
                        Log.d("112233", aMapLocation.getAdCode());
                        adCode = aMapLocation.getAdCode();
                        adName = aMapLocation.getDistrict();
                        // When a previous fix stored a different code, the chosen address is
                        // cleared so an address picked for the old place is not reused.
                        String saveCode = (String) SPUtils.get(getContext(), Global.SAVE_LOCATION_CODE, "");
                        if(!saveCode.equals("") && !saveCode.equals(adCode)){
                            SPUtils.put(getContext(), Global.SAVE_ADDRESS_CODE, "");
                        }
                        // A fix without an area code falls back to the stored chosen address. If
                        // none is stored either, a dialog is shown.
                        if (TextUtils.isEmpty(adCode)) {
                            String code = (String) SPUtils.get(getContext(), Global.SAVE_ADDRESS_CODE, "");
                            if(TextUtils.isEmpty(code)) {
                                // The dialog cannot be cancelled. Its left button runs
                                // checkPermissions with needPermissions, which restarts location
                                // when all are granted; its right button opens
                                // ChooseAddressActivity with request code 0.
                                new NoLocaltionDialog(getContext())
                                        .setLeftClickListener(() -> checkPermissions(needPermissions))
                                        .setRightClickListener(() -> {
                                            Intent i = new Intent();
                                            i.putExtra("address", "- -");
                                            i.putExtra("name", "main");
                                            i.setClass(getContext(), ChooseAddressActivity.class);
                                            startActivityForResult(i, 0);
                                        })
                                        .setCancel(false)
                                        .show();
                            }
                            // With no code from the fix, the default code is used and isNoAddress
                            // marks it so.
                            adCode = "110000";
                            isNoAddress = true;
                        } else {
                            // Remembers this fix's code for the comparison above on the next fix.
                            SPUtils.put(getContext(), Global.SAVE_LOCATION_CODE, adCode);
                        }
                    };
// 启动定位
            mLocationClient.startLocation();
            mLocationClient.setLocationListener(mLocationListener);
    }

    /**
     * Requested through checkPermissions when the user picks the no-location dialog's left button.
     */
    protected String[] needPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    //请求全国地址
    private void requestAddress() {
        // Reports nothing to mHandler, so a failure here only logs. The loading cover is
        // unaffected, but no index fragment is added and the rotation does not start.
        mSubscriptions.add(HttpRequest.getZhdjApi().
                getAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("332211", e.toString());
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        // The cast assumes the response list is an ArrayList.
                        mProvinceDataList = (ArrayList<Data>) zhdjArrayData.getData();
                        // Example: a province with two cities, the first with three counties and
                        // the second with none, gives a city list of size 2 and the county lists
                        // [[three counties], [placeholder]].
                        for (int i = 0; i < mProvinceDataList.size(); i++) {
                            ArrayList<CityData> cityList = new ArrayList<>();   //该省的城市列表（第二级）
                            ArrayList<ArrayList<CountyData>> countyList = new ArrayList<>(); //该省的所有地区列表（第三级）
                            for (int c = 0; c < mProvinceDataList.get(i).getCityList().size(); c++) { //遍历该省的城市
                                cityList.add(mProvinceDataList.get(i).getCityList().get(c));
                                ArrayList<CountyData> cityCountyList = new ArrayList<>();
                                if (mProvinceDataList.get(i).getCityList().get(c).getCountyList() != null && mProvinceDataList.get(i).getCityList().get(c).getCountyList().size() != 0) {
                                    //该市的所有地区列表
                                    for (int d = 0; d < mProvinceDataList.get(i).getCityList().get(c).getCountyList().size(); d++) { //遍历该城市的地区
                                        cityCountyList.add(mProvinceDataList.get(i).getCityList().get(c).getCountyList().get(d));
                                    }
                                } else {//如果该城市没有地区，则把行政区名称设为全部地区，id设为城市id
                                    // A city without counties gets one entry that carries the
                                    // city's id and the label for all districts, so the county
                                    // level is never empty.
                                    cityCountyList.add(new CountyData(mProvinceDataList.get(i).getCityList().get(c).getId(), "全部地区"));
                                }
                                countyList.add(cityCountyList);
                            }


                            mCityDataList.add(cityList);
                            mCountyDataList.add(countyList);
                        }
                        // A reload keeps the index added by an earlier answer.
                        if (mIndexFragment == null) {
                            mIndexFragment = new CountryIndexFragment();
                            getChildFragmentManager().beginTransaction().add(R.id.layout_market_container, mIndexFragment).commit();
                        }
                        // Rotation starts only here, after mIndexFragment exists, so that it has
                        // an index to switch to. Within this class only a reload's answer starts
                        // the rotation again after onPause or a manual tab click.
                        mHandlerIndex.postDelayed(mRunnable, 3000);
                    }
                }));
    }

    private void requestBanner() {
        // One Message per request, sent exactly once from onCompleted or onError.
        Message msg = new Message();
        mSubscriptions.add(HttpRequest.getZhdjApi().
                getBannerData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                        // Section number 1 is what the counting handler needs in order to treat
                        // the round as loaded.
                        msg.arg1 = 1;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.arg1 = 0;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        List<Data> data = zhdjArrayData.getData();
                        // An empty answer still gets one blank page, so the banner has something
                        // to show.
                        if (data.size() == 0) {
                            data.add(new Data());
                        }
                        mBannerAdapter = new BannerAdapter(getActivity());
                        mBannerAdapter.setData(data);
                        // Dot gravity 1 with the unselected and selected dot drawables, then
                        // auto-play starts.
                        mBanner.setDotGravity(1)
                                .setDot(R.drawable.no_selected_dot, R.drawable.selected_dot)
                                .setAdapter(mBannerAdapter)
                                .setOnItemClickListener(position -> {
                                    Intent intent = new Intent(getActivity(), BannerWebUI.class);
                                    intent.putExtra("title", "智慧蛋鸡");
                                    // The click reads from the same list that was handed to the
                                    // adapter, so a position maps to the item it shows. The id
                                    // must parse as an int.
                                    intent.putExtra("news_id", Integer.parseInt(zhdjArrayData.getData().get(position).getId()));
                                    intent.putExtra("type", 4);
                                    intent.putExtra("url", zhdjArrayData.getData().get(position).getUrl());
                                    intent.putExtra("url1", zhdjArrayData.getData().get(position).getUrl());
                                    intent.putExtra("share_title", zhdjArrayData.getData().get(position).getTitle());
                                    intent.putExtra("share_imageurl", zhdjArrayData.getData().get(position).getImgurl());
                                    startActivity(intent);
                                })
                                .startAutoPlay();
                    }
                }));
    }

    //请求热门新闻数据
    private void requestHotNews() {
        Message msg = new Message();
        mSubscriptions.add(HttpRequest.getZhdjApi().
                getHotNewsData(2, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                        // Section number 4 for hot news.
                        msg.arg1 = 4;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.arg1 = 0;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        // Kept so that the click listener and changeDataEvent see the same list
                        // the adapter shows.
                        mNewsData = zhdjArrayData.getData();
                        mNewsAdapter.setDatas(mNewsData);
                    }
                }));
    }

    private void requestVideo() {
        Message msg = new Message();
        mSubscriptions.add(HttpRequest.getZhdjApi().
                getVideoData(1, 1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                        // Section number 2 for the video.
                        msg.arg1 = 2;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.arg1 = 0;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        // Only the first video is used. An empty answer hides both the image and
                        // the name.
                        if (zhdjArrayData.getData().size() != 0) {
                            mIvVideoImg.setVisibility(View.VISIBLE);
                            mTvVideoName.setVisibility(View.VISIBLE);
                            videoImage = zhdjArrayData.getData().get(0).getVideoImg();
                            videoTitle = zhdjArrayData.getData().get(0).getTitle();
                            mTvVideoName.setText(videoTitle);
                            Glide.with(getContext()).load(videoImage).into(mIvVideoImg);
                            videoId = zhdjArrayData.getData().get(0).getId();
                        } else {
                            mIvVideoImg.setVisibility(View.GONE);
                            mTvVideoName.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    private void getHotTopicData() {
        //请主页热门话题数据
        Message msg = new Message();
        mSubscriptions.add(HttpRequest.getZhdjApi().
                getHomeHotTopic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {
                        // Section number 3 for the hot topic.
                        msg.arg1 = 3;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.arg1 = 0;
                        mHandler.sendMessage(msg);
                        Log.d("112233", "getHotTopicData");
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        // A null data object leaves the badge and the topic list as they were.
                        Data mData = zhdjObjectData.getData();
                        if (mData != null) {
                            //是否有新内容
                            if (TextUtils.isEmpty(mData.getIsNew())) {
                                mIvIsNew.setVisibility(View.GONE);
                            } else {
                                mIvIsNew.setVisibility(View.VISIBLE);
                            }
                            // The list is replaced by the single topic in the answer, and the
                            // adapter is then told to redraw.
                            mHotTopicData.clear();
                            mHotTopicData.add(mData);
                            mTopicAdapter.setData((ArrayList<Data>) mHotTopicData);
                            mTopicAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    private void requestPlan() {
        Message msg = new Message();
        mSubscriptions.add(HttpRequest.getZhdjApi().
                getHomePlan(MUtils.getMUtils().getShared("c"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                        // Section number 5 for plans. The pager is redrawn here, after onNext has
                        // handed it the new fragments.
                        msg.arg1 = 5;
                        mHandler.sendMessage(msg);
                        mPagerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.arg1 = 0;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        // Each answer rebuilds the fragments and titles from scratch.
                        mPlanFragments.clear();
                        mTitles.clear();
                        for (int i = 0; i < zhdjArrayData.getData().size(); i++) {
                            String chickenName = zhdjArrayData.getData().get(i).getChickenName();
                            ArrayList<HomePlanContent> data = zhdjArrayData.getData().get(i).getProductionPlanItemList();
                            // Each variety's plan items and codes travel to its page as fragment
                            // arguments.
                            Bundle b = new Bundle();
                            b.putParcelableArrayList("data", data);
                            b.putString("chickenCode", zhdjArrayData.getData().get(i).getChickenCode());
                            b.putString("districtCode", zhdjArrayData.getData().get(i).getDistrictCode());
                            ProducePlanFragment fragment = new ProducePlanFragment();
                            mPlanFragments.add(fragment);
                            fragment.setArguments(b);
                            mTitles.add(chickenName);
                        }
                        mPagerAdapter.setData(mPlanFragments, mTitles);
                        // More than three tabs switch to scrolling tabs. Example: four varieties
                        // scroll, while three share the width.
                        if (mPlanFragments.size() > 3)
                            mTabLayoutVariety.setTabMode(TabLayout.MODE_SCROLLABLE);
                        else
                            mTabLayoutVariety.setTabMode(TabLayout.MODE_FIXED);
                        // Selects the first variety marked as in production. If none is marked,
                        // the pager keeps its current page.
                        for (int i = 0; i < mPlanFragments.size(); i++) {
                            if (zhdjArrayData.getData().get(i).getIsInProduction() == 1) {
                                mVpProduce.setCurrentItem(i);
                                // This return only ends onNext, after the first match.
                                return;
                            }
                        }
                    }
                }));
    }

    private void getProduct() {
        //获取推荐商品
        Message msg = new Message();
        mSubscriptions.add(HttpRequest.getZhdjApi()
                .getRecommendProduct()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjArrayData>() {
                    @Override
                    public void onCompleted() {
                        // Section number 6 for products.
                        msg.arg1 = 6;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        msg.arg1 = 0;
                        mHandler.sendMessage(msg);
                        Log.d("112233", "getProduct");
                    }

                    @Override
                    public void onNext(ZhdjArrayData zhdjArrayData) {
                        // Expects at least five items. Items 0 to 4 map in order to the five
                        // product images and their URLs.
                        productUrl1 = zhdjArrayData.getData().get(0).getUrl();
                        productUrl2 = zhdjArrayData.getData().get(1).getUrl();
                        productUrl3 = zhdjArrayData.getData().get(2).getUrl();
                        productUrl4 = zhdjArrayData.getData().get(3).getUrl();
                        productUrl5 = zhdjArrayData.getData().get(4).getUrl();
                        // The first two images fall back to the horizontal default and the last
                        // three to the vertical default when loading fails.
                        RequestOptions options1 = new RequestOptions().error(R.mipmap.icon_horizontal_default);
                        RequestOptions options2 = new RequestOptions().error(R.mipmap.icon_vertical_default);
                        Glide.with(getActivity()).load(zhdjArrayData.getData().get(0).getImgurl()).apply(options1).into(mIvProduct1);
                        Glide.with(getActivity()).load(zhdjArrayData.getData().get(1).getImgurl()).apply(options1).into(mIvProduct2);
                        Glide.with(getActivity()).load(zhdjArrayData.getData().get(2).getImgurl()).apply(options2).into(mIvProduct3);
                        Glide.with(getActivity()).load(zhdjArrayData.getData().get(3).getImgurl()).apply(options2).into(mIvProduct4);
                        Glide.with(getActivity()).load(zhdjArrayData.getData().get(4).getImgurl()).apply(options2).into(mIvProduct5);
                    }
                }));
    }

    private void seekHelp() {
        // After login, the server check (type 1) decides whether the vet help screen opens.
        if (isLogin()) {
            requestCheckPermission(1);
        }
    }

    private void seekHotTopics() {
        Intent intent = new Intent(getActivity(), BreedTopicActivity.class);
        startActivity(intent);
    }

    private boolean isLogin() {
        // An empty stored "c" value counts as logged out. In that case the login screen is opened
        // and false returned.
        if (TextUtils.isEmpty(MUtils.getMUtils().getShared("c"))) {
            startActivity(new Intent(getContext(), LoginUI.class));
            return false;
        } else
            return true;
    }

    //检查是否已设置场栋，通过后进入求助或日志页面
    private void requestCheckPermission(int type) {
        // Not added to mSubscriptions. onError does nothing, so a failed check opens nothing and
        // shows no toast.
        HttpRequest.getZhdjApi()
                .checkPermission(MUtils.getMUtils().getShared("c"), "all")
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
                        // Only the message "ok" counts as passing; type 1 opens vet help and type
                        // 2 the journal.
                        if (zhdjObjectData.getData().getMsg().equals("ok")) {
                            if (type == 1) {
                                Intent toSeekHelpIntent = new Intent(getContext(), SeekHelpVetActivity.class);
                                startActivity(toSeekHelpIntent);
                            } else
                            if (type == 2) {
                                Intent i = new Intent(getContext(), AllJournalUI.class);
                                startActivity(i);
                            }
                        } else {
                            Toast.makeText(application, "没有设置场栋", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //请求行情更新时间
    private void requestUpdateTime() {
        // The sign is generated over this one-entry map and sent as the only request value.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("", "");
        String sign = Utils.generateSign(map);
        HttpRequest.getZhdjCRMApi().
                getMarketUpdateTime(sign)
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
                        // Read again by the market-more click to pick the date it passes on.
                        mUpdateTime = zhdjObjectData.getDataInfo().getMarketQuotationUpdateTime();
                        // Only after a pull-to-refresh does the answer tell listeners on
                        // home_refresh to reload.
                        if (isRefresh) {
                            EventBus.getDefault().post("", "home_refresh");
                        }
                    }
                });
    }

    @OnClick({R.id.tv_country_index, R.id.tv_local_price, R.id.tv_market_more, R.id.ll_hot_topic, R.id.tv_news_more, R.id.tv_video_more,
            R.id.iv_video_img, R.id.tv_produce_more, R.id.layout_have_tip, R.id.iv_tip_close, R.id.tv_product_more, R.id.iv_product1,
            R.id.iv_product2, R.id.iv_product3, R.id.iv_product4, R.id.iv_product5, R.id.btn_reload})
    public void onClick(View view) {
        // Each tab tap switches the panel and stops the automatic rotation.
        switch (view.getId()) {
            case R.id.tv_country_index:     //切换到全国指数
                touchCountry();
                mHandlerIndex.removeCallbacks(mRunnable);
                break;
            case R.id.tv_local_price:       //切换到本地价格
                touchPrice();
                mHandlerIndex.removeCallbacks(mRunnable);
                break;
            case R.id.tv_market_more:
                Intent i = new Intent(getContext(), MarketConditionActivity.class);
                Log.d("112233", adCode);
                // Example: "9:30" becomes "09:30". The padded value is written back to the field,
                // so this happens once.
                if (mUpdateTime.length() == 4) {
                    mUpdateTime = "0" + mUpdateTime;
                }
                String date;
                // Before the update time, yesterday's data is shown. Example: at "08:15" against
                // "09:30" the comparison is negative, so yesterday's date is used, while at
                // "10:05" today's date is used.
                if (Utils.convertDate(System.currentTimeMillis(), "HH:mm").compareTo(mUpdateTime) >= 0) {
                    date = Utils.convertDate(System.currentTimeMillis(), "yyyy-MM-dd");
                } else {
                    date = Utils.convertDate(Utils.getYesterday(new Date(System.currentTimeMillis())), "yyyy-MM-dd");
                }
                i.putExtra("time", date);
                // The code comes from MarketPriceFragment if it has one, otherwise from the stored
                // "ad_code", and otherwise adCode keeps its current value.
                if (TextUtils.isEmpty(MarketPriceFragment.adCode)) {
                    if (!TextUtils.isEmpty(MUtils.getMUtils().getShared("ad_code")))
                        adCode = MUtils.getMUtils().getShared("ad_code");
                } else {
                    adCode = MarketPriceFragment.adCode;
                }
                Log.d("123123", adCode);
                i.putExtra("ad_code", adCode);
                i.putExtra("index_type", "1");
                i.putExtra("index_ad_code", "0");
                i.putExtra("index_ad_name", "全国");
                // The name follows the same order, but falls back to a fixed name when nothing is
                // stored.
                if (TextUtils.isEmpty(MarketPriceFragment.adName)) {
                    if (!TextUtils.isEmpty(MUtils.getMUtils().getShared("ad_name")))
                        adName = MUtils.getMUtils().getShared("ad_name");
                    else adName = "北京市";
                } else
                    adName = MarketPriceFragment.adName;
                i.putExtra("ad_name", adName);
                startActivity(i);
                break;
            case R.id.ll_hot_topic:
                seekHotTopics();
                break;
            case R.id.tv_news_more:
                //跳转到行情要闻
                ((MainActivity) getActivity()).selectedTab("information", getFragmentManager().beginTransaction());
                break;
            case R.id.tv_video_more:
                Intent toVideoListIntent = new Intent(getContext(), VideoListUI.class);
                startActivity(toVideoListIntent);
                break;
            case R.id.iv_video_img:
                // Nothing opens until a video answer has supplied an id, which must parse as an
                // int.
                if (!TextUtils.isEmpty(videoId)) {
                    Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
                    intent.putExtra("share_imageurl", videoImage);
                    intent.putExtra("id", Integer.parseInt(videoId));
                    startActivity(intent);
                }
                break;
            case R.id.tv_produce_more:
                startActivity(new Intent(getContext(), RecordActivity.class));
                break;
            case R.id.layout_have_tip:
                mLayoutHaveTip.setVisibility(View.GONE);
                if (isLogin()) {
                    startActivity(new Intent(getContext(), MessageUI.class));
                    // The stored flag is reset only when the user is logged in. A logged-out tap
                    // hides the tip for now but keeps the flag for the next start.
                    SPUtils.put(getContext(), "homepage_tip", -1);
                }
                break;
            case R.id.iv_tip_close:
                mLayoutHaveTip.setVisibility(View.GONE);
                break;
            case R.id.tv_product_more:
                ((MainActivity) getActivity()).selectedTab("deal", getFragmentManager().beginTransaction());
                break;
            case R.id.iv_product1:
                toWeb(productUrl1);
                break;
            case R.id.iv_product2:
                toWeb(productUrl2);
                break;
            case R.id.iv_product3:
                toWeb(productUrl3);
                break;
            case R.id.iv_product4:
                toWeb(productUrl4);
                break;
            case R.id.iv_product5:
                toWeb(productUrl5);
                break;
            case R.id.btn_reload:
                // A reload also refetches the address tree and location. requestData takes the old
                // rotation task off the handler and builds a new handler and task.
                isRequestCompletedList.clear();
                mLayoutLoading.setVisibility(View.VISIBLE);
                Log.d("112233", "ok");
                requestData();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the product page titled "商品详情". The URL is null until getProduct has answered.
     */
    private void toWeb(String url) {
        Intent i = new Intent(getContext(), ShopWebActivity.class);
        i.putExtra("title", "商品详情");
        i.putExtra("url", url);
        startActivity(i);
    }

    @Subscriber(tag = "homepage_tip")
    public void haveTipEvent(boolean is) {
        // Shows the tip whatever boolean is posted.
        mLayoutHaveTip.setVisibility(View.VISIBLE);
    }

    @Subscriber(tag = "login_ok")
    public void getRefresh(boolean ok) {
        // Rebuilds the plan tabs with the newly stored login value.
        requestPlan();
    }

    @Subscriber(tag = "change_news_data")
    private void changeDataEvent(ChangeDataBean data) {
        int id = data.getId();
        int type = data.getType();
        Data d;
        // Requires that hot news has loaded, since mNewsData is null before that. Only the first
        // item with a matching id is updated, and every id must be numeric.
        for (int i = 0; i < mNewsData.size(); i++) {
            d = mNewsData.get(i);
            if (Integer.parseInt(d.getId()) == id) {
                if (type == 1) {
                    d.setLikesCount(d.getLikesCount() + 1);
                    d.setUserLike(1);
                } else if (type == 2) {
                    d.setCommentCount(d.getCommentCount() + 1);
                } else {
                    d.setCommentCount(d.getCommentCount() + 1);
                    d.setLikesCount(d.getLikesCount() + 1);
                }
                // set stores the same object that was changed above.
                mNewsData.set(i, d);
                break;
            }
        }

        // The same update is applied to the cached hot topic.
        for (int i = 0; i < mHotTopicData.size(); i++) {
            d = mHotTopicData.get(i);
            if (Integer.parseInt(d.getId()) == id) {
                if (type == 1) {
                    d.setLikesCount(d.getLikesCount() + 1);
                    d.setUserLike(1);
                } else if (type == 2) {
                    d.setCommentCount(d.getCommentCount() + 1);
                } else {
                    d.setCommentCount(d.getCommentCount() + 1);
                    d.setLikesCount(d.getLikesCount() + 1);
                }
                mHotTopicData.set(i, d);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder from this bind is the one onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers and a location still on their way then reach no unbound view or detached
        // fragment.
        mSubscriptions.clear();
        // Stops the client built by the latest startLocation call.
        mLocationClient.onDestroy();
        unbinder.unbind();
    }
}
