/*
 * Drives the chicken-intake screen under Robolectric against a backend started fresh for each
 * test, then follows the screen into the record list to check what was saved. submit picks a
 * building and breed by picker index, types the age and count, and clicks OK. Each test then
 * answers the popups that this case leads to. firstRecord waits for the next started intent,
 * builds the record screen from it and inflates row 0 of its list.
 */
package com.galladex.smarterlayer.ui.produce.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EnterChickenUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The port comes from the server.port system property, or 8686 if it is unset, and the
        // shared key c gets a user token before any screen is built.
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        // Stopping here frees the port, which the next test's server binds again.
        server.stop();
    }

    /** Fills EnterChickenUI (building and breed by their place in the pickers) and submits it. */
    private EnterChickenUI submit(int building, int breed, String number) throws Exception {
        // setup() runs create, start and resume, so the views exist before they are found.
        EnterChickenUI ui = Robolectric.buildActivity(EnterChickenUI.class).setup().get();
        // Steps.pick chooses by position in the picker, not by label, so the tests depend on the
        // order of the seeded buildings and breeds.
        Steps.pick(ui.findViewById(R.id.ll_enter_chicken_build), building);
        Steps.pick(ui.findViewById(R.id.ll_enter_chicken_variety), breed);
        ((EditText) ui.findViewById(R.id.et_enter_age)).setText("1");
        ((EditText) ui.findViewById(R.id.et_enter_number)).setText(number);
        // Clicking OK does not submit at once: a popup follows, and which one depends on whether
        // the breed repeats the building's flock.
        ui.findViewById(R.id.tv_enter_chicken_ok).performClick();
        return ui;
    }

    /** The first row of the records EnterChickenUI went on to. */
    private View firstRecord(EnterChickenUI ui) throws Exception {
        // The record screen starts only after the server replies, so the test waits; peek does not
        // consume the intent, and the get below does.
        Steps.waitFor(() -> shadowOf(ui).peekNextStartedActivity() != null);
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(EnterRecordUI.class.getName(), next.getComponent().getClassName());
        // The "enter" extra gives the intake list, while the transfer test expects "modify" for
        // its list.
        assertEquals("enter", next.getStringExtra("type"));
        EnterRecordUI records = Robolectric.buildActivity(EnterRecordUI.class, next).setup().get();
        ListView list = records.findViewById(R.id.xlv_enter_record);
        // The adapter appears only once the records have loaded.
        Steps.waitFor(() -> list.getAdapter() != null);
        // Passing null as convertView inflates a fresh row for position 0, the newest record.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void newFlockIsTakenInAndListedFirstInTheRecords() throws Exception {
        // Picker indexes 1 and 2 come out in the row as 2栋 and 京红1号.
        EnterChickenUI ui = submit(1, 2, "5000");
        Steps.popup("确定进鸡吗？").findViewById(R.id.tv_pop_confirm).performClick();
        View row = firstRecord(ui);
        assertTrue(ui.isFinishing());
        // BASIC_ISO_DATE gives yyyyMMdd, so a new flock's batch is today's date followed by -1.
        String batch = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "-1";
        assertEquals("进鸡单号：" + batch, text(row, R.id.tv_enter_batch));
        assertEquals("栋号：2栋", text(row, R.id.tv_enter_build));
        assertEquals("品种：京红1号", text(row, R.id.tv_enter_type));
        assertEquals("进鸡数量：5000只", text(row, R.id.tv_enter_nuber));
    }

    @Test
    public void sameBreedMergesIntoTheStandingFlockAtTheNewAge() throws Exception {
        // Index 0 for both pickers repeats the breed already in that building, so the duplicate
        // popup appears instead of the plain confirmation.
        EnterChickenUI ui = submit(0, 0, "1000");
        Steps.popup("进鸡品种与该栋原有品种重复").findViewById(R.id.tv_pop_confirm).performClick();
        // Confirming the duplicate opens a second popup for the merge, taken as the latest popup
        // window.
        View merge = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The merge popup names the building's standing batch, not a new batch for today.
        assertTrue(text(merge, R.id.tv_merge_chicken).startsWith("20260801-1-"));
        ((EditText) merge.findViewById(R.id.et_merge_age)).setText("120");
        merge.findViewById(R.id.tv_pop_confirm).performClick();
        View row = firstRecord(ui);
        assertTrue(ui.isFinishing());
        // The merged record keeps the standing batch number, carries the 1000 new birds and shows
        // the age typed into the merge popup.
        assertEquals("进鸡单号：20260801-1", text(row, R.id.tv_enter_batch));
        assertEquals("进鸡数量：1000只", text(row, R.id.tv_enter_nuber));
        assertEquals("进鸡日龄：120日", text(row, R.id.tv_enter_age));
    }

    @Test
    public void overCapacityShowsTheServersReasonThenTheRecords() throws Exception {
        // With 20000 birds already in 2栋, adding 10001 gives 30001, which exceeds its 30000
        // capacity.
        EnterChickenUI ui = submit(1, 2, "10001");
        Steps.popup("确定进鸡吗？").findViewById(R.id.tv_pop_confirm).performClick();
        // The popup text is the server's refusal; after it is acknowledged, the screen still goes
        // on to the records.
        Steps.popup("超出了2栋的容量（30000只），现存栏20000只").findViewById(R.id.tv_pop_confirm).performClick();
        // The first row is that building's seeded batch, so no new flock was listed.
        assertEquals("进鸡单号：20261101-1", text(firstRecord(ui), R.id.tv_enter_batch));
        assertTrue(ui.isFinishing());
    }

    /**
     * Reads the text of a TextView found under the given view, whether a whole screen or a list
     * row.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
