/*
 * Builds the top-level topic screen: a two-tab pager with the hot topic list on the first page and
 * the user's own topic lists on the second, plus header buttons. createView sets up Hawk and
 * ARouter injection, then initView binds the views and initDatas fills the titles and pages.
 * fgIsShow does nothing, so all setup happens once, when the view is created. Titles and fragments
 * are kept in two parallel lists whose positions must match, because the pager adapter takes both.
 */
package com.galladex.news.topicmodule.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.hawk.Hawk;
import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.activity.CreatTopicActivity;
import com.galladex.news.topicmodule.activity.SearchTopicActivity;
import com.galladex.news.topicmodule.adapter.InformationPagerAdapter;
import com.galladex.news.topicmodule.base.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-->话题Fragment
 */

public class BreedTopicFragment extends BaseLazyFragment implements View.OnClickListener {
    private ImageView myBack,mySearch;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> topicTypes = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ImageView mCreateTopic;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_breed_topic, null);
        //初始化Hawk
        Hawk.init(getActivity()).build();
        //ARouter注入
        ARouter.getInstance().inject(this);
        initView(view);
        return view;
    }

    @Override
    public void fgIsShow() {

    }

    private void initView(View view) {
        myBack = (ImageView) view.findViewById(R.id.iv_back);
        mySearch = (ImageView) view.findViewById(R.id.iv_search);
        mTabLayout = (TabLayout) view.findViewById(R.id.tb_topic);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_topic);
        mCreateTopic = (ImageView) view.findViewById(R.id.ll_create_topic);
        myBack.setOnClickListener(this);
        mySearch.setOnClickListener(this);
        mCreateTopic.setOnClickListener(this);
        initDatas();
    }

    /**
     * 动态加载tabLayout
     */
    private void initDatas() {
        //1、获取 titles
        getTitles();
        //动态设置tabLayout显示样式
        if (topicTypes.size() >= 5) {
            // Five or more titles make the tab bar scroll. The two titles added by getTitles take
            // the fixed branch, so both tabs share the bar's width.
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        //动态加载fragment
        if (topicTypes.size() > 0) {
            for (int i = 0; i < topicTypes.size(); i++) {
                if (i == 0) {//近期热议
                    // Type 0 is the hot list (getHotTopicList); other types are the user's lists.
                    RecentTopicFragment recentTopicsFragment = RecentTopicFragment.newInstance(0);
                    // Position 0 gets the list fragment with type 0, which requests the hot list.
                    // Position 1 gets the fragment holding the published, joined and history tabs.
                    // A title past the second would get no page, and the two lists would fall out
                    // of step.
                    mFragmentList.add(recentTopicsFragment);
                } else if (i == 1) {//我的话题
                    MyTopicFragment myTopicFragment = new MyTopicFragment();
                    mFragmentList.add(myTopicFragment);
                }
            }
        }
        //创建ViewPager适配器
        InformationPagerAdapter myPagerAdapter = new InformationPagerAdapter(getFragmentManager(), topicTypes, mFragmentList);
        // The adapter pairs titles and fragments by index, so the order in getTitles must follow
        // the order in which pages are added above.
        mViewPager.setAdapter(myPagerAdapter);
        //TabLayout加载viewpager
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 获取Tabs
     */
    public void getTitles() {
        topicTypes.add("近期热议");
        topicTypes.add("我的话题");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            //返回按钮不做处理
        } else if (v.getId() == R.id.ll_create_topic) {
            // Each button opens its activity with a plain intent that carries no extras.
            Intent intent = new Intent(getActivity(), CreatTopicActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_search) {
            Intent searchIntent = new Intent(getActivity(), SearchTopicActivity.class);
            startActivity(searchIntent);
        }
    }
}
