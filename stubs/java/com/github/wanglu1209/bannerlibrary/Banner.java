/** Stand-in for the wanglu1209 bannerlibrary (not served here): only the members this app calls. */
package com.github.wanglu1209.bannerlibrary;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A picture carousel: a ViewPager filling the view with a row of dots at the bottom, one per
 * page, the current page's dot showing the selected drawable. After startAutoPlay() the next
 * page (wrapping to the first) comes every 3 seconds.
 */
public class Banner extends FrameLayout {
    private static final long AUTO_PLAY_DELAY = 3000;

    private final ViewPager mPager;
    private final LinearLayout mDots;
    private BannerPagerAdapter mAdapter;
    private int mDotRes;
    private int mSelectedDotRes;
    private boolean mAutoPlay;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getCount();
            if (count > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        mDots.setPadding(padding, padding, padding, padding);
        addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    /**
     * Places the dots at the bottom: 0 left, 1 centre, 2 right.
     */
    public Banner setDotGravity(int dotGravity) {
        int horizontal = dotGravity == 0 ? Gravity.LEFT
                : dotGravity == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        LayoutParams params = (LayoutParams) mDots.getLayoutParams();
        params.gravity = Gravity.BOTTOM | horizontal;
        mDots.setLayoutParams(params);
        return this;
    }

    public Banner setDot(int dotRes, int selectedDotRes) {
        mDotRes = dotRes;
        mSelectedDotRes = selectedDotRes;
        showDots();
        return this;
    }

    public Banner setAdapter(BannerPagerAdapter adapter) {
        mAdapter = adapter;
        mPager.setAdapter(adapter);
        showDots();
        return this;
    }

    /**
     * Set after setAdapter(); a tap on page n calls onItemClick(n).
     */
    public Banner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mAdapter.setOnItemClickListener(onItemClickListener);
        return this;
    }

    public void startAutoPlay() {
        mAutoPlay = true;
        removeCallbacks(mNextPage);
        postDelayed(mNextPage, AUTO_PLAY_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoPlay) {
            removeCallbacks(mNextPage);
            postDelayed(mNextPage, AUTO_PLAY_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    private void showDots() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        while (mDots.getChildCount() > count) {
            mDots.removeViewAt(mDots.getChildCount() - 1);
        }
        while (mDots.getChildCount() < count) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mDots.addView(dot, params);
        }
        int current = mPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            ((ImageView) mDots.getChildAt(i)).setImageResource(i == current ? mSelectedDotRes : mDotRes);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
