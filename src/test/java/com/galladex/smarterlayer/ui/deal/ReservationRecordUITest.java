/*
 * Checks that tapping a record's tv_reservertion_record_zaici in ReservationRecordUI opens
 * ReservationUI, and that confirming there ends in the success popup. No BackendServer is started
 * in this test.
 */
package com.galladex.smarterlayer.ui.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReservationRecordUITest {
    @Test
    public void aRecordLeadsToBookingAgain() throws Exception {
        ReservationRecordUI records = Robolectric.buildActivity(ReservationRecordUI.class).setup().get();
        ListView list = records.findViewById(R.id.xlv_reservation_record);
        // When a list has header views, its adapter counts them first, so position
        // getHeaderViewsCount() is the first record row.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.tv_reservertion_record_zaici).performClick();
        Intent intent = shadowOf(records).getNextStartedActivity();
        assertEquals(ReservationUI.class.getName(), intent.getComponent().getClassName());

        ReservationUI booking = Robolectric.buildActivity(ReservationUI.class, intent).setup().get();
        booking.findViewById(R.id.tv_reservation_date).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        booking.findViewById(R.id.bt_reservation_sure).performClick();
        // Steps.popup fails the test if no showing popup reaches this text within its wait.
        Steps.popup("恭喜您预订成功！");
    }
}
