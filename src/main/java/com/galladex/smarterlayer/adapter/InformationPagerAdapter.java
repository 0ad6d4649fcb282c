/*
 * Serves a pager with fragments and page titles from two lists the caller owns. Both lists are
 * stored as given, not copied. The page count follows the fragment list alone, so the title list
 * needs at least as many entries as there are fragments.
 */
package com.galladex.smarterlayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tabbed pages: fragment i is titled with title i, so both lists must have the same order.
 */
public class InformationPagerAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private List<Fragment> mFragments;

    public InformationPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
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
