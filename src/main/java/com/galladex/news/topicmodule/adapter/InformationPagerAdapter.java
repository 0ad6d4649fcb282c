package com.galladex.news.topicmodule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Forum tabs: fragment i is titled with title i, as in the app's InformationPagerAdapter.
 */
public class InformationPagerAdapter extends com.galladex.smarterlayer.adapter.InformationPagerAdapter {

    public InformationPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
