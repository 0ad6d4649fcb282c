/*
 * Base for text wheel adapters: subclasses give the item count and each item's text. getItem puts
 * that text into a centered one-line TextView, reusing any TextView passed in as convertView. Data
 * set observers are kept in a list.
 */
package com.galladex.smarterlayer.views.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮的适配器基类：子类只给出每一项的文字，这里把它放进一个居中的 TextView。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    private List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * @return 第 index 项的文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null instead of a view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Reuses any TextView it is given, such as the single view WheelView passes back, so the
        // text is set again on every call; null text shows as empty.
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        CharSequence text = getItemText(index);
        view.setText(text == null ? "" : text);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        view.setText("");
        return view;
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(Color.parseColor("#333333"));
        // 不用 setSingleLine：它靠窗口的 pre-draw 把居中的文字滚进来，而滚轮画的项不在窗口里
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        // 8dp of padding on each side, 16 px at density 2, is part of the measured height that
        // WheelView uses as its item height.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Removes the first equal entry; an observer that was never registered is ignored.
        observers.remove(observer);
    }

}
