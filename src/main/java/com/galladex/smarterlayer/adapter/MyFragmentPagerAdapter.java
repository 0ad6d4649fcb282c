/*
 * Feeds a pager with MarketChartFragment pages and their titles, taken from two lists held by
 * reference. getCount follows the fragment list only, so the title list must cover every fragment
 * index.
 */
package com.galladex.smarterlayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galladex.smarterlayer.fragment.MarketChartFragment;

import java.util.List;

/**
 * One quotation chart per quotation type: fragment i is titled with type name i.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private List<MarketChartFragment> mFragments;

    public MyFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<MarketChartFragment> fragments) {
        super(fm);
        this.mTitles = titles;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
