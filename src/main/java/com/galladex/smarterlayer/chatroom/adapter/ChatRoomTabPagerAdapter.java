package com.galladex.smarterlayer.chatroom.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.chatroom.fragment.CourseFragment;
import com.galladex.smarterlayer.chatroom.fragment.tab.ChatRoomTabFragment;
import com.galladex.smarterlayer.chatroom.fragment.tab.MessageTabFragment;
import com.galladex.smarterlayer.imutils.viewpager.PagerSlidingTabStrip;

/**
 * The two tabs under the live player: 0 the course (CourseFragment), 1 the room's messages
 * (MessageTabFragment). A page is set up (ChatRoomTabFragment.onCurrent) when it comes into view.
 */
public class ChatRoomTabPagerAdapter extends FragmentPagerAdapter
        implements PagerSlidingTabStrip.OnTabClickListener, PagerSlidingTabStrip.OnTabDoubleTapListener {
    private final ChatRoomTabFragment[] fragments;
    private final String[] titles;

    public ChatRoomTabPagerAdapter(FragmentManager fm, Context context, ViewPager pager) {
        super(fm);
        fragments = new ChatRoomTabFragment[]{new CourseFragment(), new MessageTabFragment()};
        titles = new String[]{context.getString(R.string.chat_room_tab_course),
                context.getString(R.string.chat_room_tab_message)};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Every page is kept alive: the pager's offscreen limit.
     */
    public int getCacheCount() {
        return fragments.length;
    }

    public void onPageSelected(int position) {
        fragments[position].onCurrent();
    }

    /**
     * While the pager is dragged, the page at position and the one to its right are both in view.
     */
    public void onPageScrolled(int position) {
        fragments[position].onCurrent();
        if (position + 1 < fragments.length) {
            fragments[position + 1].onCurrent();
        }
    }

    @Override
    public void onCurrentTabClicked(int position) {
        fragments[position].onCurrent();
    }

    /**
     * A double tap on the messages tab shows the latest message.
     */
    @Override
    public void onCurrentTabDoubleTap(int position) {
        if (fragments[position] instanceof MessageTabFragment) {
            ((MessageTabFragment) fragments[position]).getMessageListPanel().doScrollToBottom();
        }
    }
}
