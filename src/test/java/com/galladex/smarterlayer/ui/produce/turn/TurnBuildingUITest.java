/*
 * Moves birds between buildings on the transfer screen and checks the transfer list and the stock
 * left on each side, against a backend started for each test. outOf opens the screen, picks the
 * source building and then its flock by index, and waits for the stock to load. transfer picks the
 * first target building, submits a count, confirms it, and reads row 0 of the list the screen goes
 * on to. One test shows that submitting with no flock is refused with a toast.
 */
package com.galladex.smarterlayer.ui.produce.turn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.produce.enter.EnterRecordUI;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TurnBuildingUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The port defaults to 8686, and a user token is stored under the shared key c before the
        // screens run.
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** TurnBuildingUI with a flock of a building (both by picker index) chosen to go out and its stock shown. */
    private TurnBuildingUI outOf(int building, int flock) throws Exception {
        TurnBuildingUI ui = Robolectric.buildActivity(TurnBuildingUI.class).setup().get();
        // The source building is picked before the flock, since the flock picker lists that
        // building's flocks.
        Steps.pick(ui.findViewById(R.id.ll_turn_build_bulid_out), building);
        Steps.pick(ui.findViewById(R.id.ll_turn_bacth), flock);
        // The stock field is filled by the server's reply, so non-empty means the flock has
        // loaded.
        Steps.waitFor(() -> text(ui, R.id.tv_turn_number).length() > 0);
        return ui;
    }

    /** Transfers number birds into 2栋 and opens the transfer list that the screen goes on to. */
    private View transfer(TurnBuildingUI ui, String number) throws Exception {
        // Index 0 of the target picker is 2栋, as the row assertions show.
        Steps.pick(ui.findViewById(R.id.ll_turn_build_bulid_in), 0);
        Steps.type(ui.findViewById(R.id.et_turn_number), number);
        ui.findViewById(R.id.bt_turn_build_submit).performClick();
        Steps.popup("确定转出吗？").findViewById(R.id.tv_pop_confirm).performClick();

        Steps.waitFor(() -> shadowOf(ui).peekNextStartedActivity() != null);
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(EnterRecordUI.class.getName(), next.getComponent().getClassName());
        // The "modify" extra opens the record screen as the transfer list, not the intake list.
        assertEquals("modify", next.getStringExtra("type"));
        EnterRecordUI records = Robolectric.buildActivity(EnterRecordUI.class, next).setup().get();
        ListView list = records.findViewById(R.id.xlv_enter_record);
        // Waiting for a count above zero also waits out an adapter that is present but still
        // empty.
        Steps.waitFor(() -> list.getAdapter().getCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void transferredBirdsMoveToTheOtherBuilding() throws Exception {
        TurnBuildingUI ui = outOf(0, 0);
        assertEquals("29989", text(ui, R.id.tv_turn_number));
        View row = transfer(ui, "1000");
        assertEquals("转出栋号：1栋", text(row, R.id.tv_modify_buildout));
        assertEquals("转入栋号：2栋", text(row, R.id.tv_modify_buildin));
        assertEquals("转入单号：20260801-1", text(row, R.id.tv_modify_batchin));
        assertEquals("转出数量：1000", text(row, R.id.tv_modify_nuberout));
        // Reopening the screen shows the source stock fall from 29989 to 29989 − 1000 = 28989.
        assertEquals("28989", text(outOf(0, 0), R.id.tv_turn_number));
    }

    @Test
    public void plainTransferKeepsBreedAndAgeBesideAnotherBreedOfTheSameBatch() throws Exception {
        server.stop();
        // 2栋's seeded flock is given the same batch number as 1栋's flock, so a transfer meets
        // another breed under one batch.
        server = BackendServer.start(Integer.getInteger("server.port", 8686),
                BackendServer.readSeed().replace("\"batch\": \"20261101-1\"", "\"batch\": \"20260801-1\""));
        View row = transfer(outOf(0, 0), "300");
        assertEquals("品种：海兰褐", text(row, R.id.tv_modify_type));
        // The age-in text equals the age-out text with 转出 replaced by 转入, so the age is carried
        // over unchanged.
        assertEquals(text(row, R.id.tv_modify_ageout).replace("转出", "转入"), text(row, R.id.tv_modify_agein));

        // In 2栋, flock 0 keeps its own breed and 20000 birds, and the 300 moved birds form a
        // separate flock at index 1.
        TurnBuildingUI other = outOf(1, 0);
        assertEquals("罗曼粉", text(other, R.id.tv_turn_type));
        assertEquals("20000", text(other, R.id.tv_turn_number));
        TurnBuildingUI moved = outOf(1, 1);
        assertEquals("海兰褐", text(moved, R.id.tv_turn_type));
        assertEquals("300", text(moved, R.id.tv_turn_number));
    }

    @Test
    public void submitWithoutAFlockAsksForOneInsteadOfCrashing() throws Exception {
        // The building pickers are set but no flock is, so submission stops at a toast asking for
        // the intake number.
        TurnBuildingUI ui = Robolectric.buildActivity(TurnBuildingUI.class).setup().get();
        Steps.pick(ui.findViewById(R.id.ll_turn_build_bulid_out), 0);
        Steps.pick(ui.findViewById(R.id.ll_turn_build_bulid_in), 0);
        Steps.type(ui.findViewById(R.id.et_turn_number), "100");
        ui.findViewById(R.id.bt_turn_build_submit).performClick();
        assertEquals("请选择进鸡单号", ShadowToast.getTextOfLatestToast());
    }

    private static String text(TurnBuildingUI ui, int id) {
        return ((TextView) ui.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
