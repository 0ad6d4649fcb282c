/*
 * Shows two tabbed chart pagers for market data: a fixed three-page price index pager and a market
 * quotation pager whose tabs come from a server request. onCreate reads the time, region codes and
 * selected types from the intent, prepares region data, builds the index pager and then requests
 * quotation types, whose reply builds the second pager through init. Region changes arrive as
 * EventBus events tagged choose_address and choose_province, which update the static region fields
 * and make the fragment on the current page reload. A share popup sends its clicks to onClick,
 * which hands them to ShareUtils, and the outcome comes back through the ShareResult callbacks.
 */
package com.galladex.smarterlayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.MyFragmentPagerAdapter;
import com.galladex.smarterlayer.adapter.MyIndexFragmentPagerAdapter;
import com.galladex.smarterlayer.beans.CountyData;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.QuotationData;
import com.galladex.smarterlayer.beans.ZhdjObjectData;
import com.galladex.smarterlayer.fragment.IndexChartFragment;
import com.galladex.smarterlayer.fragment.MainFragment;
import com.galladex.smarterlayer.fragment.MarketChartFragment;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.pop.PopShare;
import com.galladex.smarterlayer.ui.BaseUI;
import com.galladex.smarterlayer.utils.ShareUtils;
import com.galladex.smarterlayer.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketConditionActivity extends BaseUI implements ShareUtils.ShareResult, View.OnClickListener {

    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tb_market_index)
    TabLayout mTabLayoutIndex;
    @BindView(R.id.vp_market_index)
    ViewPager mViewPagerIndex;
    @BindView(R.id.sv_market)
    ScrollView mScrollView;
    @BindView(R.id.tb_market)
    TabLayout mTabLayout;
    @BindView(R.id.vp_market)
    ViewPager mViewPager;
    @BindView(R.id.ll_choice_site)
    LinearLayout mLayoutChoice;
    @BindView(R.id.tv_site)
    TextView mTvSite;
    @BindView(R.id.tv_site_index)
    TextView mTvSiteIndex;
    @BindView(R.id.ll_choice_site_index)
    LinearLayout mLayoutChoiceIndex;
    private PopShare popShare;
    /**
     * Starts true; requestAddress sets it false, and onClick opens the market region chooser only
     * once it is false.
     */
    private Boolean siteDataIsNull = true;
    private String siteName = "默认平谷";
    /**
     * Taken from the is_market extra; when true, onCreate scrolls the page down by 250dp through
     * scrollGo.
     */
    private boolean isMarket = false;

    //单个图表相关常量
    private List<String> mTitles = new ArrayList<>();
    /**
     * Parallel to mTitles: index i of mTitles, mTitleTypes and mCharts all describe the same
     * quotation type.
     */
    private List<String> mTitleTypes = new ArrayList<>();
    private List<MarketChartFragment> mCharts = new ArrayList<>();

    //价格指数图表相关常量
    private List<String> mIndexTitles = new ArrayList<>();
    private List<IndexChartFragment> mIndexChartFragments = new ArrayList<>();

    /**
     * Region list for the index side, with a nationwide entry of id "0" first, filled by
     * requestIndexAddress.
     */
    private ArrayList<Data> mProvinceIndexDataList=new ArrayList<>();

    private String nowTime = null;
    /**
     * These four are static, so the current regions are shared by every instance and outlive this
     * activity; the index pair starts as nationwide with code "0".
     */
    public static String nowAdCode = null;    //点击需要选择三级联动中的值
    public static String nowAdName = null;    //点击需要选择三级联动中的值
    public static String nowIndexAdCode="0";    //点击需要选择三级联动中的值
    public static String siteIndexName="全国";    //点击需要选择三级联动中的值

    private String nowType = null;
    /**
     * Overwritten from the index_type extra; it must parse as 1 to 3 because initIndexChart
     * selects page indexType minus one.
     */
    private String indexType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_condition);
        ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy, so the choose_address and
        // choose_province subscribers receive events while the activity exists.
        EventBus.getDefault().register(this); //订阅事件
        Intent intent = getIntent();
        nowTime = intent.getStringExtra("time");
        nowAdCode = intent.getStringExtra("ad_code");
        Log.d("321",nowAdCode);
        nowAdName = intent.getStringExtra("ad_name");
        mTvSite.setText(nowAdName);
        nowType = intent.getStringExtra("type");
        indexType=intent.getStringExtra("index_type");
        isMarket = getIntent().getBooleanExtra("is_market",false);

        // The index region is read from its own extras, separate from the market region, replacing
        // the nationwide defaults.
        nowIndexAdCode= intent.getStringExtra("index_ad_code");
        siteIndexName=intent.getStringExtra("index_ad_name");

        // Region data is prepared before the pagers, so siteDataIsNull is already false by the
        // time the user can tap the region row.
        initShare();
        getSiteData();
        getSiteIndexData();

        //初始化指数图表方法
        initIndexChart();

        //请求行情类型并初始化行情图表
        requestMatketTypes();

        // The scroll is requested after both pagers are set up; scrollGo posts it so it runs after
        // layout.
        if (isMarket){
            scrollGo();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * adress（关于三级联动中的数据）
     * site_index指数相关
     */
    private void getSiteIndexData() {
        requestIndexAddress();
    }

    /**
     * adress（关于三级联动中的数据）
     */
    private void getSiteData() {
        requestAddress();
    }

    /**
     * Signs the request with Utils.generateSign over a TreeMap, whose sorted keys give a stable
     * parameter order; the call runs on an IO thread and the reply is handled on the main thread
     * so it can touch views.
     */
    private void requestMatketTypes() {
        String type = "dictType";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("type", type);
        Log.e("查看签名", Utils.generateSign(params) + "");
        HttpRequest.getZhdjCRMApi().getMarketTypeList(type, Utils.generateSign(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhdjObjectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("获取行情类型失败", String.valueOf(e));
                        Toast.makeText(MarketConditionActivity.this, "获取行情类型失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ZhdjObjectData zhdjObjectData) {
                        // Each entry adds its name to mTitles and its value to mTitleTypes at the
                        // same index; an empty list leaves the market pager with no adapter or
                        // tabs.
                        List<QuotationData> mTitleName = zhdjObjectData.getDataInfo().getMarketQuotationTypeList();
                        if (mTitleName.size() > 0) {
                            for (int i = 0; i < mTitleName.size(); i++) {
                                mTitles.add(mTitleName.get(i).getQuotationTypeName());
                                mTitleTypes.add(mTitleName.get(i).getQuotationTypeValue());
                            }
                            init();
                        }
                    }
                });
    }

    /**
     * Builds one MarketChartFragment per quotation type, each given its type, title and the
     * intent's time, attaches them to the market pager, then selects the tab whose type equals
     * nowType.
     */
    private void init() {
        for (int i = 0; i < mTitles.size(); i++) {
            MarketChartFragment mFragment = MarketChartFragment.newInstance(mTitleTypes.get(i), mTitles.get(i), nowTime);
            Log.e("查看传递的1type", mTitleTypes.get(i) + "");
            mCharts.add(mFragment);
        }
        // Four or more tabs scroll, up to three share the width: 4 titles gives MODE_SCROLLABLE, 3
        // gives MODE_FIXED.
        if (mTitles.size() > 3) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mTitles, mCharts);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // The listener is added before the setCurrentItem loop below, so a page change made there
        // also reaches refreshFragmentData.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                refreshFragmentData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With no matching type the pager stays on its first page; if a type appears twice, the
        // last match is the one selected.
        for (int i = 0; i < mTitleTypes.size(); i++) {
            if (mTitleTypes.get(i).equals(nowType)) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    /**
     * Reloads the market chart at this position for the current nowAdCode; position indexes
     * mCharts, the same list given to the adapter.
     */
    private void refreshFragmentData(int position) {
        MarketChartFragment fragment = mCharts.get(position);
        fragment.questData(nowAdCode);
    }
    /**
     * Index counterpart: passes the current nowIndexAdCode to the fragment at this position of
     * mIndexChartFragments.
     */
    private void refreshFragmentDataIndex(int position) {
        Log.e("查看走了刷新","");
        IndexChartFragment fragment = mIndexChartFragments.get(position);
        fragment.setIndexData(nowIndexAdCode);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.ll_choice_site, R.id.ll_choice_site_index})
    public void onClick(View view) {
        // Handles the bound back button and region rows and also the share popup buttons, because
        // initShare registers this activity as the popup's click listener.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_choice_site:
                // While the region data is not marked ready, a tap only runs requestAddress and
                // returns; the next tap opens the chooser.
                if (siteDataIsNull) {
                    requestAddress();
                    return;
                }
                //点击跳转到选择地址页面
                Intent intent0 = new Intent(this, ChooseAddressActivity.class);
                intent0.putExtra("address", nowAdName);
                startActivity(intent0);
                break;
            case R.id.ll_choice_site_index:
                // Passes the current index region name plus the isIndex flag, so the chooser is
                // opened for the index region rather than the market region.
                Intent intent=new Intent(this,ChooseAddressActivity.class);
                intent.putExtra("address", siteIndexName);
                intent.putExtra("isIndex",true);
                startActivity(intent);
                break;
            case R.id.tv_pop_share_weichat:
                Log.e("查看分享点击", "456456467");
                share(SHARE_MEDIA.WEIXIN);
                break;

            case R.id.tv_pop_share_quan:
                Log.e("查看分享点击", "456456467");
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_pop_share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_pop_share_qzon:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_pop_share_sina:
                share(SHARE_MEDIA.SINA);
                break;
        }
    }

    /**
     * 价格指数图表（初始化关于价格指数图表的监听）
     */
    private void initIndexChart() {
        //价格指数图表初始化标题
        mIndexTitles.add("蛋价指数");
        mIndexTitles.add("成本指数");
        mIndexTitles.add("盈利指数");

        //价格指数图表初始化图表集合
        IndexChartFragment indexChartFragment;
        // Creates three fragments with types "1", "2" and "3" in the order of mIndexTitles; only
        // the third, 盈利指数, gets true as its first argument.
        for (int i = 1; i <= 3; i++) {
            if (i == 3) {
                indexChartFragment = IndexChartFragment.newInstance(true, i + "",nowTime);
            } else {
                indexChartFragment = IndexChartFragment.newInstance(false, i + "",nowTime);
            }
            mIndexChartFragments.add(indexChartFragment);
        }
        //价格指数图表初始化适配器
        MyIndexFragmentPagerAdapter myIndexFragmentPagerAdapter = new MyIndexFragmentPagerAdapter(getSupportFragmentManager(), mIndexTitles, mIndexChartFragments);
        mViewPagerIndex.setAdapter(myIndexFragmentPagerAdapter);
        //价格指数图表与tablayout 绑定
        mTabLayoutIndex.setupWithViewPager(mViewPagerIndex);

        //价格指数监听
        mViewPagerIndex.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshFragmentDataIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selects the page from indexType: "1" opens 蛋价指数 at page 0 and "3" opens 盈利指数 at page 2;
        // text that is not a number throws NumberFormatException.
        mViewPagerIndex.setCurrentItem(Integer.parseInt(indexType)-1);
    }

    /**
     * 标记三级联动地址数据已就绪
     */
    private void requestAddress() {
        // Only sets siteDataIsNull to false; no address data is loaded here.
        try {
            siteDataIsNull = false;
        } catch (Exception e) {
            Log.e("获取三级联动地址数据失败了", "");
        }
    }

    /**
     * 组装指数地区列表：“全国”加上各省份
     */
    private void requestIndexAddress() {
        // If MainFragment.mProvinceDataList is null, addAll throws, the catch logs it and the list
        // keeps only the nationwide entry.
        try {
            Data data=new Data();
            data.setId("0");
            data.setName("全国");
            mProvinceIndexDataList.add(data);
            mProvinceIndexDataList.addAll(MainFragment.mProvinceDataList);
        } catch (Exception e) {
            Log.e("获取三级联动地址数据失败了", "");
        }
    }

    /**
     * The popup is anchored on iv_right and hidden at start; tapping iv_right shows it, and its
     * buttons come back to onClick.
     */
    private void initShare() {
        ShareUtils.getInstance().init();
        popShare = new PopShare(iv_right, this);
        popShare.setOnClickListener(this);
        popShare.setInvisible();
        iv_right.setOnClickListener(view -> {
            popShare.showAtLocation();
        });
    }

    /**
     * Shares a caption with today's date as yyyy年MM月dd日, a fixed title, an image URL and a page
     * URL both built on BASE_CRM_URL and string resources; the page URL appends ?date= with today
     * as yyyy-MM-dd, and the result returns through success, fail or cancel.
     */
    private void share(SHARE_MEDIA share_media) {
        long time = System.currentTimeMillis();
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        String day = sf.format(d);
        String COMMENT = "蛋鸡研究院权威发布" + day + "三大价格指数";

        ShareUtils.getInstance().share(MarketConditionActivity.this, share_media, COMMENT, "智慧蛋鸡",
                HttpRequest.BASE_CRM_URL
                        .concat(getResources().getString(R.string.share_market_imag)),
                HttpRequest.BASE_CRM_URL
                        .concat(getResources().getString(R.string.share_market)
                                .concat("?date=" + Utils.convertDate(System.currentTimeMillis(), "yyyy-MM-dd"))),MarketConditionActivity.this);
    }

    @Override
    public void success(SHARE_MEDIA share_media) {
        android.widget.Toast.makeText(this, "分享成功", android.widget.Toast.LENGTH_LONG).show();

    }

    @Override
    public void fail(SHARE_MEDIA share_media) {
        android.widget.Toast.makeText(this, "分享失败", android.widget.Toast.LENGTH_LONG).show();

    }

    @Override
    public void cancel(SHARE_MEDIA share_media) {
        android.widget.Toast.makeText(this, "取消分享", android.widget.Toast.LENGTH_LONG).show();
    }




    /**
     * Posting to mTvSite runs the scroll later on the main thread, after the pending layout, so
     * the ScrollView has measured content; Utils.dip2px converts the 250dp offset to pixels.
     */
    private void scrollGo() {
        mTvSite.post(runnable);
    }
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mScrollView.scrollTo(0, Utils.dip2px(MarketConditionActivity.this, 250));
        }
    };

    /**
     * 行情地址EventBus事件
     * <p>
     * tag值：地址变动后，更新地址显示并刷新当前行情图表
     */
    @Subscriber(tag = "choose_address")
    public void chooseAddressEvent(CountyData countyData) {
        // nowAdName and siteName get the same name; only the page currently shown reloads, and
        // other market pages pick up the new region when they are next selected.
        nowAdCode = countyData.getId();
        nowAdName = countyData.getName();
        siteName = countyData.getName();
        mTvSite.setText(siteName);
        int i = mViewPager.getCurrentItem();
        refreshFragmentData(i);
    }

    /**
     * 价格指数EventBus事件
     * <p>
     * tag值：指数地区变动后，刷新当前指数图表并更新地区显示
     */
    @Subscriber(tag = "choose_province")
    public void chooseProvinceEvent(Data data) {
            // The fragment reloads with the new code before the label text changes; other index
            // pages get the code when they are next selected.
            nowIndexAdCode = data.getId();
        int i=mViewPagerIndex.getCurrentItem();
        refreshFragmentDataIndex(i);
            siteIndexName = data.getName();
            mTvSiteIndex.setText(siteIndexName);
    }


}
