package com.galladex.smarterlayer.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galladex.smarterlayer.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests do again and again: wait for the server's answers, choose in a picker,
 * type into a field, read and confirm the popup shown last.
 */
public class Steps {
    /**
     * Runs the main looper in small steps, with short real sleeps while OkHttp answers arrive,
     * until done holds; fails after about twenty seconds (a busy machine answers slowly).
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("the screen never got there", i < 400);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Taps row until it opens an OptionsPickerView holding option index (its list comes from the
     * server), then turns the wheel to it and confirms.
     */
    public static void pick(View row, int index) throws InterruptedException {
        waitFor(() -> {
            row.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                return false;
            }
            View root = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            View wheel = root instanceof ViewGroup ? ((ViewGroup) root).getChildAt(1) : null;
            if (!(wheel instanceof NumberPicker) || ((NumberPicker) wheel).getMaxValue() < index
                    || ((NumberPicker) wheel).getDisplayedValues()[index].isEmpty()) {
                return false;
            }
            ((NumberPicker) wheel).setValue(index);
            ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(2).performClick();
            return true;
        });
    }

    /** The popup window shown last, once it shows the given text. */
    public static View popup(String text) throws InterruptedException {
        waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && text.equals(
                    ((TextView) popup.getContentView().findViewById(R.id.tv_pop_content)).getText().toString());
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Types text into a field key by key, as a person does: a view that takes no input keeps its text. */
    public static void type(View field, String text) {
        field.requestFocus();
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
    }
}
