/*
 * Tests of the group culling (群淘) screen against a local backend signed in as the owner.
 * onFlockOfBuilding2 opens the screen, picks a building and batch, and waits for the stock count.
 * After a submit it is called again to read the stock from a fresh screen. One test culls 500
 * birds and follows the screen into the record list. The other tries to cull more than the stock
 * and is refused.
 */
package com.galladex.smarterlayer.ui.produce.amoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AmoyGroupUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** AmoyGroupUI with the flock of 2栋 chosen and its stock shown. */
    private AmoyGroupUI onFlockOfBuilding2() throws Exception {
        AmoyGroupUI ui = Robolectric.buildActivity(AmoyGroupUI.class).setup().get();
        // Building position 1 and batch 0 are picked. The stock text arrives from the server
        // afterwards, so the helper waits until it is non-empty.
        Steps.pick(ui.findViewById(R.id.ll_amoy_group_building), 1);
        Steps.pick(ui.findViewById(R.id.ll_amoy_group_batch), 0);
        Steps.waitFor(() -> text(ui, R.id.tv_amoy_number).length() > 0);
        return ui;
    }

    @Test
    public void culledBirdsAreListedAndLeaveTheStock() throws Exception {
        AmoyGroupUI ui = onFlockOfBuilding2();
        // The flock starts at 20000, so culling 500 must leave 20000 − 500 = 19500, checked on a
        // new screen at the end.
        assertEquals("20000", text(ui, R.id.tv_amoy_number));
        Steps.type(ui.findViewById(R.id.et_amoy_number), "500");
        ui.findViewById(R.id.submit).performClick();
        Steps.popup("确定提交群淘？").findViewById(R.id.tv_pop_confirm).performClick();

        // After the confirmation the screen starts EnterRecordUI with type "amoy". The test builds
        // the record list from that same intent.
        Steps.waitFor(() -> shadowOf(ui).peekNextStartedActivity() != null);
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(EnterRecordUI.class.getName(), next.getComponent().getClassName());
        assertEquals("amoy", next.getStringExtra("type"));
        EnterRecordUI records = Robolectric.buildActivity(EnterRecordUI.class, next).setup().get();
        ListView list = records.findViewById(R.id.xlv_enter_record);
        Steps.waitFor(() -> list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        // The first record row shows the cull order number and the 500 birds just submitted.
        assertEquals("群淘单号：20261101-1", text(row, R.id.tv_enter_batch));
        assertEquals("群淘数量：500只", text(row, R.id.tv_enter_nuber));
        assertEquals("19500", text(onFlockOfBuilding2(), R.id.tv_amoy_number));
    }

    @Test
    public void cullingMoreThanTheStockShowsTheServersRefusalAndStays() throws Exception {
        AmoyGroupUI ui = onFlockOfBuilding2();
        // 20001 is one more than the stock of 20000. The server refuses it, no screen is started,
        // and the stock stays at 20000.
        Steps.type(ui.findViewById(R.id.et_amoy_number), "20001");
        ui.findViewById(R.id.submit).performClick();
        Steps.popup("确定提交群淘？").findViewById(R.id.tv_pop_confirm).performClick();
        Steps.popup("淘汰数量不能超过存栏数量");
        assertNull(shadowOf(ui).getNextStartedActivity());
        assertEquals("20000", text(onFlockOfBuilding2(), R.id.tv_amoy_number));
    }

    private static String text(AmoyGroupUI ui, int id) {
        return ((TextView) ui.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
