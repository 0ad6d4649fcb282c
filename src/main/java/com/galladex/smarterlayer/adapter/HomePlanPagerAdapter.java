package com.galladex.smarterlayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galladex.smarterlayer.fragment.ProducePlanFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One production-plan page per breed on the home screen, titled with the breed name. Every refresh
 * hands in new fragments, so all pages are rebuilt on notifyDataSetChanged.
 */
public class HomePlanPagerAdapter extends FragmentStatePagerAdapter {

    private List<ProducePlanFragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public HomePlanPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's lists and refreshes at once, so the pager may be moved to a page right
     * after this call.
     */
    public void setData(List<ProducePlanFragment> fragments, List<String> titles) {
        this.mFragments = fragments;
        this.mTitles = titles;
        notifyDataSetChanged();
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
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
