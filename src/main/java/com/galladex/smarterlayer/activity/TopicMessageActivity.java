/*
 * Shows topic messages in two tabs, replies and likes, each backed by its own fragment in a
 * ViewPager linked to a TabLayout with custom tab views. A "more" icon opens a popup whose one
 * action clears all messages in the fragment on the current page. The current page is tracked
 * through onPageSelected into pagerPosition. setVisibleDot lets callers show or hide each tab's
 * dot from a count. It depends on init having built the tabs, since that is where the dot views
 * are captured.
 */
package com.galladex.smarterlayer.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.TopicPagerAdapter;
import com.galladex.smarterlayer.fragment.MessageLikeFm;
import com.galladex.smarterlayer.fragment.MessageReplyFm;
import com.galladex.smarterlayer.ui.BaseUI;

import java.util.ArrayList;

public class TopicMessageActivity extends BaseUI implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tb_mytopic)
    TabLayout mTabLayout;
    @BindView(R.id.vp_mytopic)
    ViewPager mViewPager;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.iv_veter_user)
    ImageView ivMore;

    private PopupWindow mPopupWindow;
    private LinearLayout llCleanRead;
    private ImageView replyDot, likeDot, inviteDot;
    /**
     * Starts at 0 to match the first page; only onPageSelected changes it.
     */
    private int pagerPosition = 0;

    private ArrayList<String> topicMessageTypes;
    private ArrayList<Fragment> mFragments;
    private int type = 20;
    MessageReplyFm mFragment1;
    MessageLikeFm mFragment2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_message);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("话题消息");
        // The popup is built first so the more icon's click always has a window to show.
        initPop();
        ivMore.setImageResource(R.mipmap.more_set_white);
        ivMore.setVisibility(View.VISIBLE);
        mViewPager.setOnPageChangeListener(this);
        topicMessageTypes = new ArrayList<>();
        mFragments = new ArrayList<>();
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Titles must be filled before the adapter is built and before the loop below reads them;
        // titles and fragments pair up by index.
        initData();
        mFragment1 = MessageReplyFm.newInstance(4);
        mFragment2 = MessageLikeFm.newInstance(5);
        mFragments.add(mFragment1);
        mFragments.add(mFragment2);
        TopicPagerAdapter mAdapter = new TopicPagerAdapter(getSupportFragmentManager(), topicMessageTypes, mFragments);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager creates the tabs from the adapter, so the custom views can only be
        // set after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        // For each tab, inflates the custom layout, sets its icon and title, and keeps the dot
        // views of tabs 0 and 1 for setVisibleDot.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.topic_tab_layout_two);
            if (i == 0) {
                // The selection listener is attached only later, so the first tab's selected look
                // is set by hand.
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
            }
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
            ImageView ivTabIcon = (ImageView) tab.getCustomView().findViewById(R.id.iv_tabicon);
            if (i == 0) {
                ivTabIcon.setImageResource(R.mipmap.reply_message);
                replyDot = (ImageView) tab.getCustomView().findViewById(R.id.iv_dot);
            } else if (i == 1) {
                ivTabIcon.setImageResource(R.mipmap.like_message);
                likeDot = (ImageView) tab.getCustomView().findViewById(R.id.iv_dot);
            } else if (i == 2) {
                ivTabIcon.setImageResource(R.mipmap.invite_message);
            }
            textView.setText(topicMessageTypes.get(i));
        }
        // Selection styling is carried by the title view's selected state; selecting a tab also
        // moves the pager to its position.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData() {
        topicMessageTypes.add("回复");
        topicMessageTypes.add("点赞");
    }

    @OnClick({R.id.back, R.id.iv_veter_user})
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_veter_user:
                // The popup opens as a dropdown anchored under the icon that was tapped.
                mPopupWindow.showAsDropDown(v);
                break;
        }
    }

    private void initPop() {
        View mPop = LayoutInflater.from(this).inflate(R.layout.pop_more_layout, null);
        mPopupWindow = new PopupWindow(mPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable, focusable and a background together let a tap outside the popup
        // dismiss it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.back));
        llCleanRead = (LinearLayout) mPop.findViewById(R.id.ll_pop_clan);
        llCleanRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDeletMessage();
                mPopupWindow.dismiss();
            }
        });
    }

    private void setDeletMessage() {
        // Page 0 maps to the reply fragment and page 1 to the like fragment; any other position
        // clears nothing.
        if (pagerPosition == 0) {
            mFragment1.setDeletAllMessage();
        } else if (pagerPosition == 1) {
            mFragment2.setDeletAllMessage();
        }
    }

    /**
     * A non-zero count shows the dot and zero hides it, e.g. setVisibleDot(3, 0) shows the reply
     * dot and hides the like dot. INVISIBLE keeps the dot's space in the tab layout.
     */
    public void setVisibleDot(int replyNum, int likeNumber) {
        if (replyNum != 0) {
            replyDot.setVisibility(View.VISIBLE);
        } else {
            replyDot.setVisibility(View.INVISIBLE);
        }
        if (likeNumber != 0) {
            likeDot.setVisibility(View.VISIBLE);
        } else {
            likeDot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pagerPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
