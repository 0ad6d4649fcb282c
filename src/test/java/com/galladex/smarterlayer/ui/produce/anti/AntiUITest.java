/*
 * Checks that the antibody monitoring screen and its records screen open with their titles and
 * fixed row counts. Both are static and make no server call.
 */
package com.galladex.smarterlayer.ui.produce.anti;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 抗体监测 and its 监测记录: static screens, no server call. */
@RunWith(RobolectricTestRunner.class)
public class AntiUITest {
    /** The number of rows the list shows, each one drawn by its adapter. */
    private static int rows(Activity screen, int id) {
        // Every row is drawn through getView, so a failure binding any row fails the test, not
        // just a wrong count.
        AdapterView<?> list = screen.findViewById(id);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.getAdapter().getView(i, null, list);
        }
        return list.getAdapter().getCount();
    }

    @Test
    public void antibodyScreenAndItsRecordsOpenWithTheirGridsAndLists() {
        AntiUI anti = Robolectric.buildActivity(AntiUI.class).setup().get();
        assertEquals("抗体监测", ((TextView) anti.findViewById(R.id.title)).getText().toString());
        // The antibody screen's grid has 2 items. The records screen has 4 in its grid and 8 in
        // its tab-4 list.
        assertEquals(2, rows(anti, R.id.mgv_verterinary));

        AntiRecordUI records = Robolectric.buildActivity(AntiRecordUI.class).setup().get();
        assertEquals("监测记录", ((TextView) records.findViewById(R.id.title)).getText().toString());
        assertEquals(4, rows(records, R.id.mgv_anti_record));
        assertEquals(8, rows(records, R.id.mlv_anti_record_tab4));
    }
}
