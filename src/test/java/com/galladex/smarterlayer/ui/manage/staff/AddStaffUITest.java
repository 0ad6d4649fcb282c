/*
 * Without a server, the right-hand icon of AddStaffUI must show a PopupWindow, and a click on
 * rl_pop inside that popup's content must dismiss it.
 */
package com.galladex.smarterlayer.ui.manage.staff;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.galladex.smarterlayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddStaffUITest {

    @Test
    public void deleteActionOpensItsPopupWhichTheBackdropCloses() {
        AddStaffUI ui = Robolectric.buildActivity(AddStaffUI.class).setup().get();
        ui.findViewById(R.id.iv_addstaff_right).performClick();
        // The application shadow records the latest popup window shown, so the test reaches it
        // without any reference from the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.rl_pop).performClick();
        assertFalse(popup.isShowing());
    }
}
