/*
 * Serves ViewPager pages from a fragment list supplied through setFragments, which also tells the
 * pager to refresh, while getItem indexes straight into that list.
 */
package com.galladex.smarterlayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galladex.smarterlayer.fragment.HotTopicMsgFragment;

import java.util.List;

public class UltraPagerAdapter extends FragmentPagerAdapter {
    private List<HotTopicMsgFragment> mFragments;

    public void setFragments(List<HotTopicMsgFragment> fragments) {
        this.mFragments = fragments;
        notifyDataSetChanged();
    }

    public UltraPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The page count is fixed at 33 and does not follow the size of mFragments.
        return 33;
    }


    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }


}
