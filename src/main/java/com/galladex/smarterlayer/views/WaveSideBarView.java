/*
 * Draws letters in a column near the right edge, sharing the view's height evenly, and turns a
 * press or drag there into a letter index. onTouchEvent stores that index in choose, tells the
 * listener when it changes and invalidates. onDraw then paints that letter in the highlight color
 * with an enlarged copy in a circle to its left. Release or cancel resets choose to -1.
 */
package com.galladex.smarterlayer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 右侧的字母索引条：字母竖着平分高度，按住或滑动时把手指下的字母告诉监听器，
 * 当前字母高亮并在左边画一个圆形提示。
 */
public class WaveSideBarView extends View {

    private List<String> letters = new ArrayList<>(Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));
    private OnTouchLetterChangeListener listener;
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor = Color.parseColor("#666666");
    private int chooseColor = Color.parseColor("#ff8a00");

    public WaveSideBarView(Context context) {
        super(context);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 可以在子线程调用
     */
    public void setLetters(List<String> letters) {
        // Keeps the caller's list itself, which must not be null; postInvalidate, unlike
        // invalidate, may be called off the UI thread.
        this.letters = letters;
        postInvalidate();
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float itemHeight = getHeight() / (float) letters.size();
        // Text fills at most 80% of a row, capped at 12sp: 520 px with 26 letters gives 20 px
        // rows, so at most 16 px.
        paint.setTextSize(Math.min(itemHeight * 0.8f, sp(12)));
        paint.setTextAlign(Paint.Align.CENTER);
        float x = getWidth() - sp(12);
        for (int i = 0; i < letters.size(); i++) {
            // ascent is negative, so subtracting half of descent plus ascent centers the glyphs on
            // the row's middle.
            float baseline = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            if (i == choose) {
                paint.setColor(chooseColor);
                // 被按住的字母在左边放大显示
                float r = sp(22);
                canvas.drawCircle(x - sp(48), itemHeight * i + itemHeight / 2, r, paint);
                paint.setColor(Color.WHITE);
                float size = paint.getTextSize();
                // The bubble letter's baseline uses the 22sp metrics, and the old size is restored
                // afterwards for the remaining rows.
                paint.setTextSize(sp(22));
                canvas.drawText(letters.get(i), x - sp(48),
                        itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2, paint);
                paint.setTextSize(size);
                paint.setColor(chooseColor);
            } else {
                paint.setColor(textColor);
            }
            canvas.drawText(letters.get(i), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        // y 250 of 520 px with 26 letters gives 12.5, so index 12; the cast truncates toward zero,
        // so a y slightly above the top still gives 0.
        int index = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 只有点在字母这一列上才接手
                if (event.getX() < getWidth() - sp(24)) {
                    return false;
                }
            // ACTION_DOWN has no break and falls through here, so a press in the column selects
            // its letter at once.
            case MotionEvent.ACTION_MOVE:
                if (index != choose && index >= 0 && index < letters.size()) {
                    choose = index;
                    if (listener != null) {
                        listener.onLetterChange(letters.get(index));
                    }
                    invalidate();
                }
                return true;
            default:
                choose = -1;
                invalidate();
                return true;
        }
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
