/*
 * Draws adapter items as views straight onto its own canvas, stacked around a center band between
 * two lines, reusing one view for every item. Each MOVE adds the finger's delta to scrollOffset.
 * Every half item crossed steps currentItem and notifies the listeners, and any other action snaps
 * the offset back to 0. The item height is measured once from item 0 and cached, and the view asks
 * for that height times visibleItems.
 */
package com.galladex.smarterlayer.views.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galladex.smarterlayer.views.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖着显示适配器的若干项，当前项在正中间两条线之间。
 * 上下拖动时每越过半个条目就换一次当前项并通知 OnWheelChangedListener，松手后对齐到当前项。
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    /**
     * 0 means not measured yet; setViewAdapter resets it so that the next adapter's item gets
     * measured.
     */
    private int itemHeight = 0;
    /** 拖动中当前项偏离中心的距离，向下为正 */
    private float scrollOffset = 0;
    private float lastY;
    /** 画每一项时复用的 View */
    private View itemView;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(2);
    }

    /**
     * 换适配器后回到第一项
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        currentItem = 0;
        scrollOffset = 0;
        itemHeight = 0;
        // Dropping itemView keeps a view of the old adapter from being passed back as convertView.
        itemView = null;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    /**
     * 超出范围的 index 不处理；当前项变了才通知监听器
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        scrollOffset = 0;
        changeItem(index);
        invalidate();
    }

    private void changeItem(int index) {
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int count() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private View getItemView(int index) {
        // The returned view is kept and handed back as convertView next time; a null return leaves
        // the previous view cached.
        View view = viewAdapter.getItem(index, itemView, null);
        if (view != null) {
            itemView = view;
        }
        return view;
    }

    private int getItemHeight() {
        if (itemHeight == 0 && count() > 0) {
            View view = getItemView(0);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
        }
        // Every item is assumed to be as tall as item 0. Without a measured height, 40dp is used
        // (80 px at density 2); it is not cached, so the next call measures again.
        return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (int i = 0; i < count(); i++) {
            View view = getItemView(i);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = Math.max(width, view.getMeasuredWidth());
        }
        // The height asked for is one item per visible row: 60 px items with 5 visible give 300
        // px, before resolveSize applies the parent's spec.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        float top = getHeight() / 2f - h / 2f;
        // One extra item beyond each side is drawn so that rows dragged in from the edge show: 5
        // visible gives half 3, drawing offsets -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count()) {
                continue;
            }
            View view = getItemView(index);
            // The shared view is measured and laid out again for each item, since its content
            // changes per index.
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), h);
            canvas.save();
            // With a 300 px view and 60 px items, top is 120, so item -1 with a 10 px drag is
            // drawn from 70.
            canvas.translate(0, top + i * h + scrollOffset);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + h, getWidth(), top + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        int h = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float offset = scrollOffset + event.getY() - lastY;
                lastY = event.getY();
                // Dragging down moves to earlier items: with 60 px items, an offset of 70 steps
                // back one item and leaves 10.
                while (offset > h / 2f && currentItem > 0) {
                    offset -= h;
                    changeItem(currentItem - 1);
                }
                while (offset < -h / 2f && currentItem < count() - 1) {
                    offset += h;
                    changeItem(currentItem + 1);
                }
                // 到头了就不再往外拖
                scrollOffset = Math.max(-h / 2f, Math.min(h / 2f, offset));
                invalidate();
                return true;
            // UP and CANCEL snap back without animation; currentItem was already updated during
            // the drag.
            default:
                scrollOffset = 0;
                invalidate();
                return true;
        }
    }
}
