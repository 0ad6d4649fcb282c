/** Stand-in for the NetEase NIM UIKit (not served here): only the members this app calls. */
package com.netease.nim.uikit.common.ui.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Barrage ("danmu"): each added text runs from the right edge to the left across the view in
 * the configured time, on the next of the lines that fit in the view's height. A text marked as
 * the user's own is drawn in yellow, others in white.
 */
public class BarrageSurfaceView extends View {
    private static final int OWN_COLOR = Color.YELLOW;
    private static final int OTHER_COLOR = Color.WHITE;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> mItems = new ArrayList<>();
    private BarrageConfig mConfig = new BarrageConfig();
    private boolean mMySent;
    private int mNextLine;

    public BarrageSurfaceView(Context context) {
        this(context, null);
    }

    public BarrageSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setShadowLayer(2, 1, 1, Color.BLACK);
    }

    public void init(BarrageConfig config) {
        mConfig = config;
    }

    /**
     * Whether the texts added from now on are the user's own.
     */
    public void setMySent(boolean mySent) {
        mMySent = mySent;
    }

    public void addTextBarrage(String text) {
        int lineHeight = Math.round(mPaint.getFontSpacing());
        int lines = Math.max(1, getHeight() / Math.max(1, lineHeight));
        mItems.add(new Item(text, mMySent, mNextLine % lines, SystemClock.uptimeMillis()));
        mNextLine = (mNextLine + 1) % lines;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float lineHeight = mPaint.getFontSpacing();
        Iterator<Item> iterator = mItems.iterator();
        while (iterator.hasNext()) {
            Item item = iterator.next();
            float progress = (now - item.start) / (float) mConfig.getDuration();
            if (progress >= 1) {
                iterator.remove();
                continue;
            }
            float textWidth = mPaint.measureText(item.text);
            float x = getWidth() - progress * (getWidth() + textWidth);
            float y = (item.line + 1) * lineHeight - mPaint.descent();
            mPaint.setColor(item.mySent ? OWN_COLOR : OTHER_COLOR);
            canvas.drawText(item.text, x, y, mPaint);
        }
        if (!mItems.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    private static class Item {
        final String text;
        final boolean mySent;
        final int line;
        final long start;

        Item(String text, boolean mySent, int line, long start) {
            this.text = text;
            this.mySent = mySent;
            this.line = line;
            this.start = start;
        }
    }
}
