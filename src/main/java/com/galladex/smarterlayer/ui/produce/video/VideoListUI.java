/*
 * Builds the 空中课堂 screen, or uses the "title" extra as the title when it is not empty, and shows a
 * search icon on the right. prepareData fills a two-page pager and ties the tab strip to it.
 * Tapping iv_right opens SearchVideoUI.
 */
package com.galladex.smarterlayer.ui.produce.video;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.InformationPagerAdapter;
import com.galladex.smarterlayer.fragment.LiveVideosFragment;
import com.galladex.smarterlayer.fragment.OnLineVideoFragment;
import com.galladex.smarterlayer.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 空中课堂 (or the "title" extra): two tabs, all videos (OnLineVideoFragment of type 0) and the
 * lives with their replays (LiveVideosFragment); the search icon opens SearchVideoUI.
 */
@ContentView(R.layout.video_list_ui)
public class VideoListUI extends BaseUI {
    @ViewInject(R.id.tl_video)
    private TabLayout tl_video;
    @ViewInject(R.id.vp_video)
    private ViewPager vp_video;

    @Override
    protected void setControlBasis() {
        String title = getIntent().getStringExtra("title");
        // An empty or missing "title" extra falls back to 空中课堂.
        setTitle(TextUtils.isEmpty(title) ? "空中课堂" : title);
        rightVisible(R.mipmap.search_white);
    }

    @Override
    protected void prepareData() {
        // titles and fragments are parallel lists, so the entry at each index is one page. Index 0
        // is 视频 with OnLineVideoFragment type 0, and index 1 is 直播 with LiveVideosFragment.
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("视频");
        fragments.add(OnLineVideoFragment.newInstance(0, null));
        titles.add("直播");
        fragments.add(new LiveVideosFragment());
        // The adapter uses the support FragmentManager, so the pages are fragments of this
        // activity.
        vp_video.setAdapter(new InformationPagerAdapter(getSupportFragmentManager(), titles, fragments));
        // setupWithViewPager runs after the adapter is set, so the tabs are built from the pages
        // it already holds.
        tl_video.setupWithViewPager(vp_video);
    }

    @OnClick(R.id.iv_right)
    private void toSearch(View v) {
        startActivity(new Intent(getActivity(), SearchVideoUI.class));
    }
}
