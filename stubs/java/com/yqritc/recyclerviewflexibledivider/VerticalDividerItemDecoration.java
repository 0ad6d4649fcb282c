/** Stand-in for recyclerview-flexibledivider (com.yqritc, not served here): only the members this app calls. */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a 1 dp light grey line right of every item of a horizontal list except the last one,
 * kept clear of the list's top and bottom by the margins given.
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_COLOR = 0xFFDDDDDD;

    private final Paint mPaint = new Paint();
    private final int mSize;
    private final int mTopMargin;
    private final int mBottomMargin;

    private VerticalDividerItemDecoration(Builder builder) {
        mPaint.setColor(DEFAULT_COLOR);
        mSize = Math.max(1, Math.round(builder.mContext.getResources().getDisplayMetrics().density));
        mTopMargin = builder.mTopMargin;
        mBottomMargin = builder.mBottomMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, mSize, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop() + mTopMargin;
        int bottom = parent.getHeight() - parent.getPaddingBottom() - mBottomMargin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            c.drawRect(left, top, left + mSize, bottom, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mTopMargin;
        private int mBottomMargin;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Space in px kept free above and below each line.
         */
        public Builder margin(int topMargin, int bottomMargin) {
            mTopMargin = topMargin;
            mBottomMargin = bottomMargin;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
