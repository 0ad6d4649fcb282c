package com.galladex.smarterlayer.utils;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Helpers shared by the screens: dates, request signatures, sizes, the loading dialog, the soft
 * keyboard, input checks and calendar reminders.
 */
public class Utils {

    private static final String CALENDAR_ACCOUNT = "smarterlayer";
    private static final int REMIND_MINUTES = 10;

    private static ProgressDialog loadingDialog;

    public static String convertDate(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * @param time milliseconds as text, e.g. a topic's lastUpdateTime passed as an extra
     */
    public static String convertDate(String time, String pattern) {
        return convertDate(Long.parseLong(time), pattern);
    }

    /**
     * The same moment one day earlier, in milliseconds.
     */
    public static long getYesterday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * Today at the given clock time "HH:mm:ss", in milliseconds.
     */
    public static long getTimeMillis(String time) {
        return parseTime(convertDate(System.currentTimeMillis(), "yyyy-MM-dd") + " " + time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The moment "yyyy.MM.dd HH:mm:ss" in milliseconds.
     */
    public static long getTimeMilli(String time) {
        return parseTime(time, "yyyy.MM.dd HH:mm:ss");
    }

    /**
     * Text that does not match the pattern gives 0.
     */
    private static long parseTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Signature ("sign") of the SMS and market requests: the lowercase hex MD5 of
     * "key1=value1&key2=value2..." over the map in its key order. The map must hold exactly the
     * values sent with the request.
     */
    public static String generateSign(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * One loading dialog at a time; showing a new one closes the previous one.
     */
    public static void showLoadingDialog(Context context, String msg) {
        dismissLoadingDialog();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(msg);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * True when the text holds an emoji: a character outside the Basic Multilingual Plane, a
     * miscellaneous symbol or dingbat, or an emoji joiner / variation selector.
     */
    public static boolean isEmoji(String text) {
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp >= 0x10000 || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0x200D || cp == 0xFE0F) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * True when the soft keyboard covers the lower part of the window that holds the view.
     */
    public static boolean isKeyboardShown(View view) {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int covered = view.getRootView().getHeight() - visible.bottom;
        return covered > dip2px(view.getContext(), 100);
    }

    public static void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Drops spaces typed or pasted into the field; the field's other filters stay.
     * The context is not needed for that.
     */
    public static void setEditTextInhibitInputSpace(EditText editText, Context context) {
        InputFilter noSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                return input.contains(" ") ? input.replace(" ", "") : null;
            }
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = noSpace;
        editText.setFilters(filters);
    }

    /**
     * Adds an event with a reminder REMIND_MINUTES before it to the first calendar of the device
     * (a local calendar is created when there is none).
     *
     * @return false when the calendar permissions are not granted or the insert failed
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long beginTime) {
        if (!hasCalendarPermission(context)) {
            return false;
        }
        long calendarId = getCalendarId(context);
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, calendarId);
        event.put(Events.TITLE, title);
        event.put(Events.DESCRIPTION, description);
        event.put(Events.DTSTART, beginTime);
        event.put(Events.DTEND, beginTime + 60 * 60 * 1000);
        event.put(Events.HAS_ALARM, 1);
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(Events.CONTENT_URI, event);
        if (eventUri == null) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(Reminders.MINUTES, REMIND_MINUTES);
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        return context.getContentResolver().insert(Reminders.CONTENT_URI, reminder) != null;
    }

    /**
     * Deletes every calendar event whose title contains the given text (the live title is part of
     * the title addCalendarEvent was given).
     */
    public static void deleteCalendarEvent(Context context, String title) {
        if (!hasCalendarPermission(context)) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(Events.CONTENT_URI, new String[]{Events._ID},
                Events.TITLE + " LIKE ?", new String[]{"%" + title + "%"}, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            resolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, cursor.getLong(0)), null, null);
        }
        cursor.close();
    }

    private static boolean hasCalendarPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Id of the first calendar, or of a new local one; -1 when neither is possible.
     */
    private static long getCalendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(Calendars.NAME, CALENDAR_ACCOUNT);
        calendar.put(Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT);
        calendar.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_ACCOUNT);
        calendar.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        calendar.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        calendar.put(Calendars.OWNER_ACCOUNT, CALENDAR_ACCOUNT);
        calendar.put(Calendars.VISIBLE, 1);
        calendar.put(Calendars.SYNC_EVENTS, 1);
        calendar.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, calendar);
        return created == null ? -1 : ContentUris.parseId(created);
    }
}
