/*
 * Holds the user's own topics as three tabs: published, joined and browsing history, each a list
 * fragment created with type 1, 2 or 4. createView only inflates the layout and registers on the
 * event bus. The tabs, pages and custom tab views are built in initView when fgIsShow runs. Two
 * bus subscribers then update the tabs: one writes per-tab counts from the Params a child list
 * posts under my_topic_number, and the other reselects the first tab on creat_back. Both check
 * that the tabs exist first, so events arriving earlier are dropped.
 */
package com.galladex.news.topicmodule.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.adapter.TopicPagerAdapter;
import com.galladex.news.topicmodule.base.BaseLazyFragment;
import com.galladex.news.topicmodule.beans.Params;
import com.galladex.news.topicmodule.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的话题
 */

public class MyTopicFragment extends BaseLazyFragment {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> topicTypes = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Null until initView runs. setTopicNumber treats it as the sign that the tabs exist.
     */
    private TopicPagerAdapter topicPagerAdapter;
    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_my_topic,null);
        //注册EventBus
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void fgIsShow() {
        // Tabs and pages exist only after this runs. setTopicNumber and setCreatback read
        // mTabLayout and topicPagerAdapter, so they do nothing until it has run.
        initView(view);
    }

    private void initView(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tb_mytopic);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_mytopic);
        //1、获取 titles
        getTitles();
        //动态设置tabLayout显示样式
        if (topicTypes.size() >= 5) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        //动态加载fragment
        if (topicTypes.size() > 0) {
            for (int i = 0; i < topicTypes.size(); i++) {
                if (i == 0) {//发布的
                    // Tab order fixes which count from Params each page shows. Page 0 is type 1
                    // and reads relation1, page 1 is type 2 and reads relation2, and page 2 is
                    // type 4 and reads relation4.
                    RecentTopicFragment publishedTopicFragment = RecentTopicFragment.newInstance(1);
                    mFragmentList.add(publishedTopicFragment);
                } else if (i == 1) {//参与的
                    RecentTopicFragment participationTopicFragment = RecentTopicFragment.newInstance(2);
                    mFragmentList.add(participationTopicFragment);
                }else if (i == 2) {//浏览记录
                    RecentTopicFragment recentTopicFragment = RecentTopicFragment.newInstance(4);
                    mFragmentList.add(recentTopicFragment);
                }
            }
        }
        //创建ViewPager适配器
        topicPagerAdapter = new TopicPagerAdapter(getFragmentManager(), topicTypes, mFragmentList);
        mViewPager.setAdapter(topicPagerAdapter);
        //TabLayout加载viewpager
        mTabLayout.setupWithViewPager(mViewPager);
        //给TabLayout添加分割线
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tab_divider));
        linearLayout.setDividerPadding(Utils.px2dip(getContext(),40));
        for (int i = 0; i < topicPagerAdapter.getCount(); i++) {
           TabLayout.Tab tab = mTabLayout.getTabAt(i);//获取Tab
            // Each tab gets a custom view with a title, an icon, a new mark and a count field.
            // setTopicNumber later finds the count field in this same view.
            tab.setCustomView(R.layout.topic_tab_layout);//自定义Tab样式
            if(i==0){//首个默认选中
                // The listener below is attached after setup has already selected tab 0. That
                // first selection never reaches it, so the title is marked here by hand.
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
            }
            TextView tvTabTitle= (TextView) tab.getCustomView().findViewById(R.id.tv_title);//标题
            tvTabTitle.setText(topicTypes.get(i));
            ImageView ivIcon=(ImageView)tab.getCustomView().findViewById(R.id.iv_icon);//icon
            ImageView ivNew=(ImageView)tab.getCustomView().findViewById(R.id.iv_new);//new标记
            if (i==0){
                ivIcon.setImageResource(R.mipmap.initiate_icon);
            }else if (i==1){
                ivIcon.setImageResource(R.mipmap.join_icon);
            }else if (i==2){
                ivIcon.setImageResource(R.mipmap.history_icon);
            }
        }
        //设置Tab点击事件
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);//标题选中
                // Tab selection moves the pager from this callback. The title's selected state
                // follows the tab, so only the current tab's title is marked.
                mViewPager.setCurrentItem(tab.getPosition());//选中的Tab
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(false);//标题未选中
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from calling either subscriber on a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * 动态更新发布的、参与过的、浏览过的个数
     */
    @Subscriber(tag = "my_topic_number")
    private void setTopicNumber(Params params) {
        // Counts sent before the tabs are built are dropped, not queued. The next non-empty page
        // from a child list posts them again.
        if (topicPagerAdapter == null) {
            return;
        }
        for (int i = 0; i < topicPagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);//获取Tab
            View view = tab.getCustomView();
            TextView tvNumber= (TextView) view.findViewById(R.id.tv_number);//number
            if (i==0){
                int count=params.getRelation1();
                // Counts above 99 are capped for display: 150 shows as 99+, 99 as 99 and 0 as 0.
                if(count>99){
                    tvNumber.setText("99+");
                }else{
                    tvNumber.setText(params.getRelation1()+"");
                }
            }else if (i==1){
                int count=params.getRelation2();
                if(count>99){
                    tvNumber.setText("99+");
                }else{
                    tvNumber.setText(params.getRelation2()+"");
                }
            }else if (i==2){
                int count=params.getRelation4();
                if(count>99){
                    tvNumber.setText("99+");
                }else{
                    tvNumber.setText(params.getRelation4()+"");
                }
            }
        }
    }

    /**
     * 获取Tabs
     */
    private void getTitles() {
        topicTypes.add("发布的");
        topicTypes.add("参与的");
        topicTypes.add("浏览记录");
    }

    //创建话题成功后选中第一个Tab
    @Subscriber(tag = "creat_back")
    private void setCreatback(String data) {
        // mTabLayout stays null until fgIsShow has built the tabs, so an earlier event does
        // nothing.
        if (mTabLayout == null) {
            return;
        }
        // The child list fragments subscribe to the same tag and reload from page 1 themselves.
        // This handler only switches the visible tab to the published list.
        mTabLayout.getTabAt(0).select();
    }
}
