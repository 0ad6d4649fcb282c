/*
 * Hands a ViewPager StatementFragment pages from a list the caller builds. Each page is labelled
 * from a parallel title list at the same index. Both lists are the caller's own instances, held by
 * reference.
 */
package com.galladex.smarterlayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galladex.smarterlayer.fragment.StatementFragment;

import java.util.List;

/**
 * Report pages (day, week, month): fragment i is titled with title i.
 */
public class StatementPagerAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private List<StatementFragment> mFragments;

    public StatementPagerAdapter(FragmentManager fm, List<String> titles, List<StatementFragment> fragments) {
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
        // The page count comes from the fragment list alone, so mTitles needs at least as many
        // entries or getPageTitle throws IndexOutOfBoundsException.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
