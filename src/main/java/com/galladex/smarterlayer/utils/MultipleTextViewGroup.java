/*
 * Lays out tag chips left to right and wraps to a new row when the next chip would pass the inner
 * width. setTextViews appends a styled TextView for each string and wires its tap to the listener
 * with the chip's current index. setDelate flips a flag and restyles the end icon of every child.
 * onMeasure and onLayout walk the children with the same wrap rule and 10dp gaps, so the measured
 * height covers exactly the rows that layout places.
 */
package com.galladex.smarterlayer.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 标签流式布局：每个字符串一个圆角 TextView，一行放不下就换行。
 * 删除模式下每个标签右边带一个删除图标。
 */
public class MultipleTextViewGroup extends ViewGroup {

    /**
     * Read at tap time, so it can be set or replaced after the chips exist; while it is null, taps
     * do nothing.
     */
    private OnMultipleTVItemClickListener listener;
    /**
     * Read by showDelete, both for new chips and when setDelate restyles the existing ones.
     */
    private boolean isDelate = false;
    /**
     * Gap used both between chips in a row and between rows, converted from 10dp once in the
     * constructor.
     */
    private int spacing;

    public MultipleTextViewGroup(Context context) {
        this(context, null);
    }

    public MultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(10);
    }

    public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 打开或关闭删除模式
     */
    public void setDelate(boolean isDelate) {
        this.isDelate = isDelate;
        // Every child is cast to TextView, which holds for views added by setTextViews.
        for (int i = 0; i < getChildCount(); i++) {
            showDelete((TextView) getChildAt(i));
        }
    }

    /**
     * 在已有标签后面加上这些标签；要替换请先 removeAllViews()
     */
    public void setTextViews(List<String> texts) {
        // New chips are appended after any existing ones; an empty list adds nothing.
        for (String text : texts) {
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setSingleLine(true);
            tv.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(14));
            bg.setStroke(1, Color.parseColor("#dddddd"));
            bg.setColor(Color.WHITE);
            tv.setBackground(bg);
            // Applies the current mode, so chips added while delete mode is on get the icon at
            // once.
            showDelete(tv);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // indexOfChild is read at tap time, so the position reflects any views
                        // removed before the tap.
                        listener.onMultipleTVItemClick(v, indexOfChild(v));
                    }
                }
            });
            addView(tv);
        }
    }

    private void showDelete(TextView tv) {
        tv.setCompoundDrawablePadding(dp(4));
        // A resource id of 0 removes the end drawable, which is how leaving delete mode clears the
        // icon.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, isDelate ? android.R.drawable.ic_delete : 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wrap limit excludes the horizontal padding; layout adds the left padding back as the
        // offset.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured AT_MOST the inner width, so a chip never exceeds one row and
            // its height is unbounded.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // With inner width 300, spacing 10 and widths 120, 120, 80: x goes 0, 130, then 260,
            // and 260+80 > 300 wraps the third chip. The x > 0 test keeps the first chip of a row
            // from ever wrapping.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // y holds the tops of finished rows, so the last row's height is added here along with the
        // vertical padding.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // The width always takes the spec size, and resolveSize lets an exact or at-most height
        // spec override or cap the computed one.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout reuses the sizes from onMeasure and must keep the same wrap rule, or chips would
        // fall outside the measured height.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This repeats the wrap test from onMeasure, so each chip lands in the same row that
            // was measured for it.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Positions are offsets from the left and top padding; the chip keeps its measured
            // size.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(float value) {
        // The value is truncated to an int, so fractional pixel sizes round down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnMultipleTVItemClickListener {
        void onMultipleTVItemClick(View view, int position);
    }
}
