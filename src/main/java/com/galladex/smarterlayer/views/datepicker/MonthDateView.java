/*
 * Draws a month as a row of weekday headings above six rows of day cells, each cell a seventh of
 * the width and height. mSelYear, mSelMonth and mSelDay hold the shown month and selected day,
 * while mCurrYear, mCurrMonth and mCurrDay hold today, read once in the constructor. Stepping the
 * month clamps the day, refreshes the optional TextViews and redraws. A tap is turned back into a
 * day number, selected and reported through DateClick.
 */
package com.galladex.smarterlayer.views.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 月历：第一行是星期，下面六行日期。点一天就选中它并回调 DateClick，
 * onLeftClick / onRightClick 切换到上一个 / 下一个月。月份从 0 开始，和 Calendar 一致。
 */
public class MonthDateView extends View {

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;
    private int mCurrYear;
    private int mCurrMonth;
    private int mCurrDay;

    private TextView tvDate;
    private TextView tvDateEn;
    private DateClick dateClick;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Where the last ACTION_DOWN landed, compared on ACTION_UP to tell a tap from a drag.
     */
    private int downX;
    private int downY;

    public MonthDateView(Context context) {
        this(context, null);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar calendar = Calendar.getInstance();
        mCurrYear = calendar.get(Calendar.YEAR);
        mCurrMonth = calendar.get(Calendar.MONTH);
        mCurrDay = calendar.get(Calendar.DAY_OF_MONTH);
        mSelYear = mCurrYear;
        mSelMonth = mCurrMonth;
        mSelDay = mCurrDay;
    }

    /**
     * @param tvDate   显示 "2018年3月"
     * @param tvDateEn 显示英文月份 "March"
     */
    public void setTextView(TextView tvDate, TextView tvDateEn) {
        this.tvDate = tvDate;
        this.tvDateEn = tvDateEn;
        showMonth();
    }

    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    public int getmSelYear() {
        return mSelYear;
    }

    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }

    /**
     * 上一个月，选中的日子超出该月天数时取该月最后一天
     */
    public void onLeftClick() {
        // January steps back to December of the previous year; onRightClick wraps December forward
        // the same way.
        if (mSelMonth == 0) {
            mSelYear--;
            mSelMonth = 11;
        } else {
            mSelMonth--;
        }
        changeMonth();
    }

    /**
     * 下一个月
     */
    public void onRightClick() {
        if (mSelMonth == 11) {
            mSelYear++;
            mSelMonth = 0;
        } else {
            mSelMonth++;
        }
        changeMonth();
    }

    private void changeMonth() {
        // Keeps the day valid in the new month: day 31 stepped into a 28-day month becomes 28.
        mSelDay = Math.min(mSelDay, daysOfMonth(mSelYear, mSelMonth));
        showMonth();
        invalidate();
    }

    private void showMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mSelYear, mSelMonth, 1);
        if (tvDate != null) {
            tvDate.setText(mSelYear + "年" + (mSelMonth + 1) + "月");
        }
        if (tvDateEn != null) {
            tvDateEn.setText(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(calendar.getTime()));
        }
    }

    private int daysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 该月 1 号是星期几，星期日为 0
     */
    private int firstWeekday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mSelYear, mSelMonth, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 matches the
        // column order of WEEKS.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        // Seven rows: the headings plus six weeks, enough for a 31-day month that starts on
        // Saturday.
        float cellHeight = getHeight() / 7f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        float textOffset = -(paint.descent() + paint.ascent()) / 2;
        paint.setColor(Color.parseColor("#999999"));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEKS[i], cellWidth * i + cellWidth / 2, cellHeight / 2 + textOffset, paint);
        }
        int first = firstWeekday();
        int days = daysOfMonth(mSelYear, mSelMonth);
        for (int day = 1; day <= days; day++) {
            // A month starting on Wednesday has first 3, so day 10 falls in cell 12: column 5 and
            // grid row 2, counting the headings as row 0.
            int cell = first + day - 1;
            float cx = cellWidth * (cell % 7) + cellWidth / 2;
            float cy = cellHeight * (cell / 7 + 1) + cellHeight / 2;
            boolean today = mSelYear == mCurrYear && mSelMonth == mCurrMonth && day == mCurrDay;
            // The selected day takes the filled circle even when it is today; today otherwise only
            // gets orange text.
            if (day == mSelDay) {
                paint.setColor(Color.parseColor("#ff8a00"));
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) / 2 - 4, paint);
                paint.setColor(Color.WHITE);
            } else if (today) {
                paint.setColor(Color.parseColor("#ff8a00"));
            } else {
                paint.setColor(Color.parseColor("#333333"));
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // 按下和抬起在同一格附近才算点击
                if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                    onClickDay(upX, upY);
                }
                return true;
        }
        // Other actions go to the superclass; returning true on ACTION_DOWN is what makes the view
        // receive the matching ACTION_UP.
        return super.onTouchEvent(event);
    }

    private void onClickDay(int x, int y) {
        // Subtracting 1 skips the heading row: on a 700 px tall view, y 250 is grid row 2, so week
        // row 1.
        int row = (int) (y / (getHeight() / 7f)) - 1;
        int column = (int) (x / (getWidth() / 7f));
        if (row < 0) {
            return;
        }
        // Inverts the cell formula in onDraw: with first 3, row 1 and column 5 give 7 + 5 - 3 + 1
        // = 10.
        int day = row * 7 + column - firstWeekday() + 1;
        // Taps on blank cells before day 1 or after the last day are ignored.
        if (day < 1 || day > daysOfMonth(mSelYear, mSelMonth)) {
            return;
        }
        mSelDay = day;
        invalidate();
        // The callback carries no date; listeners read it through the getters, with the month
        // zero-based.
        if (dateClick != null) {
            dateClick.onClickOnDate();
        }
    }

    public interface DateClick {
        void onClickOnDate();
    }
}
