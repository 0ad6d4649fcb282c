/*
 * Shows a horizontally scrollable row of tabs, one for each page of a ViewPager adapter, and keeps
 * the title colours and a bottom indicator in step with the pager. setViewPager builds the tabs.
 * The host must forward the pager's scroll callbacks, because the strip registers no pager
 * listener of its own. Two shared fields, currentPosition and currentPositionOffset, are written
 * by those callbacks, then read by updateTabStyles to colour the titles and by onDraw to place the
 * indicator. A tap on a tab either switches the page or is reported as a single or double tap on
 * the current tab.
 */
package com.galladex.smarterlayer.imutils.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的标签条：每页一个标签 (布局可由 OnCustomTabListener 给出)，
 * 当前页的标签文字变色，底部的指示条跟着翻页移动。
 * 翻页事件由宿主转给 onPageScrolled / onPageSelected / onPageScrollStateChanged。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Longest gap in milliseconds, measured with currentTimeMillis, between two taps on the
     * current tab that still counts as a double tap.
     */
    private static final int DOUBLE_TAP_TIMEOUT = 300;

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private OnCustomTabListener onCustomTabListener;
    private OnTabClickListener onTabClickListener;
    private OnTabDoubleTapListener onTabDoubleTapListener;

    /**
     * Index of the page at the left edge during a scroll, and how far, from 0 up to 1, the pager
     * has moved toward the next page.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private int textColor = Color.parseColor("#666666");
    private int checkedTextColor = Color.parseColor("#333333");
    private Paint indicatorPaint = new Paint();
    private int indicatorHeight;
    private long lastClickTime;
    /**
     * A value of -1 means no first tap is waiting for a second one.
     */
    private int lastClickPosition = -1;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width, which the equal-width
        // weighted tabs need.
        setFillViewport(true);
        // ViewGroups skip onDraw by default, and the indicator is drawn in onDraw, so drawing is
        // switched back on.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Converts 2dp to pixels with truncation; for example, density 3 gives 6 px and density
        // 0.75 gives 1 px.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        // The indicator starts in the checked text colour. setCheckedTextColorResource changes
        // only the text, so the indicator keeps its colour until setIndicatorColorResource is
        // called.
        indicatorPaint.setColor(checkedTextColor);
    }

    public void setOnCustomTabListener(OnCustomTabListener onCustomTabListener) {
        this.onCustomTabListener = onCustomTabListener;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setOnTabDoubleTapListener(OnTabDoubleTapListener onTabDoubleTapListener) {
        this.onTabDoubleTapListener = onTabDoubleTapListener;
    }

    public void setCheckedTextColorResource(int resId) {
        checkedTextColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorPaint.setColor(ContextCompat.getColor(getContext(), resId));
        invalidate();
    }

    /**
     * 按 pager 的适配器建标签，pager 须已设置适配器
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Clearing the old tabs first lets setViewPager run again for a new adapter without
        // leaving duplicate tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // The custom-tab listener is read only here and in newTab, so it must be set before
        // setViewPager for its layouts and width mode to apply.
        boolean fill = onCustomTabListener != null && onCustomTabListener.screenAdaptation();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = newTab(i);
            getTitleView(tab).setText(adapter.getPageTitle(i));
            // This final copy is what the click listener captures, since the loop variable itself
            // cannot be captured.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // screenAdaptation 为 true 时各标签平分宽度，否则按内容宽
            LinearLayout.LayoutParams lp = fill
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        // The first highlight comes from the pager's current item, not from page 0.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private View newTab(int position) {
        if (onCustomTabListener != null) {
            // Inflating without attaching lets tabsContainer.addView attach the tab later with the
            // chosen weighted or wrap-content params.
            return LayoutInflater.from(getContext())
                    .inflate(onCustomTabListener.getTabLayoutResId(position), tabsContainer, false);
        }
        return new TextView(getContext());
    }

    /**
     * 标签里的第一个 TextView 显示标题；布局里没有就加一个
     */
    private TextView getTitleView(View tab) {
        // If the layout has no TextView, the tab is cast to ViewGroup to add one, so such a custom
        // layout must have a ViewGroup as its root.
        TextView title = findTextView(tab);
        if (title == null) {
            title = new TextView(getContext());
            ((ViewGroup) tab).addView(title);
        }
        title.setGravity(Gravity.CENTER);
        return title;
    }

    /**
     * Searches depth-first in child order and returns the first TextView, which may be the view
     * itself. It returns null if there is none.
     */
    private TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 点别的标签就翻过去；点当前标签回调单击，300 毫秒内再点一次回调双击
     */
    private void onTabClick(int position) {
        // A tap on another tab switches the page and drops any pending first tap, so the next tap
        // sequence starts fresh.
        if (position != pager.getCurrentItem()) {
            pager.setCurrentItem(position);
            lastClickPosition = -1;
            return;
        }
        long now = System.currentTimeMillis();
        // For example, taps at 1000 and 1250 ms give 250 < 300, which is a double tap. Taps at
        // 1000 and 1300 ms do not qualify, so the second tap starts a new single tap. The first
        // tap of a double tap has already fired onCurrentTabClicked.
        if (position == lastClickPosition && now - lastClickTime < DOUBLE_TAP_TIMEOUT) {
            // Resetting here makes a third quick tap count as a new single tap rather than a
            // second double tap.
            lastClickPosition = -1;
            if (onTabDoubleTapListener != null) {
                onTabDoubleTapListener.onCurrentTabDoubleTap(position);
            }
        } else {
            lastClickPosition = position;
            lastClickTime = now;
            if (onTabClickListener != null) {
                onTabClickListener.onCurrentTabClicked(position);
            }
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = findTextView(tabsContainer.getChildAt(i));
            if (title != null) {
                // Only the tab at currentPosition gets the checked colour; every other title is
                // reset to the normal colour.
                title.setTextColor(i == currentPosition ? checkedTextColor : textColor);
            }
        }
    }

    /**
     * Only moves the indicator; title colours change later, in onPageSelected or when scrolling
     * settles.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        invalidate();
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        currentPositionOffset = 0f;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the chosen tab. For example, a tab with left 400 and width 100 in a strip
            // 300 wide scrolls to 400 - 100 = 300, and HorizontalScrollView clamps targets outside
            // its range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
        // After scrolling stops, state is re-read from the pager so the highlight matches its
        // item. The pager is null before setViewPager.
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            currentPosition = pager.getCurrentItem();
            currentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        // getChildAt returns null for an index out of range, for example before any tabs exist.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // 翻页途中指示条在两个标签之间按比例过渡
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentPositionOffset > 0f) {
            // For example, a current tab spanning 0 to 100 and a next tab spanning 100 to 180 at
            // offset 0.5 give an indicator from 50 to 140.
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        // The indicator is a rectangle indicatorHeight pixels tall along the strip's bottom edge.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    public interface OnCustomTabListener {
        /** 第 position 个标签的布局 */
        int getTabLayoutResId(int position);

        /** true 时各标签平分整条的宽度 */
        boolean screenAdaptation();
    }

    public interface OnTabClickListener {
        void onCurrentTabClicked(int position);
    }

    public interface OnTabDoubleTapListener {
        void onCurrentTabDoubleTap(int position);
    }
}
