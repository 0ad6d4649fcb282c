package com.galladex.news.topicmodule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * "My topics" tabs: fragment i is titled with title i, as in the app's TopicPagerAdapter.
 */
public class TopicPagerAdapter extends com.galladex.smarterlayer.adapter.TopicPagerAdapter {

    public TopicPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
