/*
 * Checks the death-and-culling journal screen, reached from the journal menu, against a backend
 * started for each test. onFlockOfBuilding1 opens the screen through the menu's start intent,
 * picks the first building and then its first flock, and waits until the server has filled in the
 * flock's stock. One test submits a count and reopens the screen to see the stock fall. The other
 * picks the farm again and expects submission to ask for a building.
 */
package com.galladex.smarterlayer.ui.produce.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DeadJournalUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The port defaults to 8686 unless server.port is set, and a user token is stored under
        // the shared key c before the screens are built.
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** DeadJournalUI as JournalUI's 死淘 opens it, with the flock of 1栋 chosen and its stock shown. */
    private DeadJournalUI onFlockOfBuilding1() throws Exception {
        // The death screen is entered the way a user does, through JournalUI's 死淘 button, so any
        // extras that button puts on the intent are included.
        JournalUI journal = Robolectric.buildActivity(JournalUI.class).setup().get();
        journal.findViewById(R.id.tv_dead).performClick();
        Steps.waitFor(() -> shadowOf(journal).peekNextStartedActivity() != null);
        Intent next = shadowOf(journal).getNextStartedActivity();
        assertEquals(DeadJournalUI.class.getName(), next.getComponent().getClassName());
        DeadJournalUI ui = Robolectric.buildActivity(DeadJournalUI.class, next).setup().get();
        // The building is picked before the flock, since the flock picker is filled for the chosen
        // building.
        Steps.pick(ui.findViewById(R.id.ll_dead_build), 0);
        Steps.pick(ui.findViewById(R.id.ll_dead_bacth), 0);
        // The stock text stays empty until the server's answer arrives, so an empty string means
        // not loaded yet.
        Steps.waitFor(() -> text(ui, R.id.tv_dead_number).length() > 0);
        return ui;
    }

    @Test
    public void typedDeathCountIsSavedAndLeavesTheStock() throws Exception {
        DeadJournalUI ui = onFlockOfBuilding1();
        // 29989 is the seeded stock of 1栋's flock.
        assertEquals("29989", text(ui, R.id.tv_dead_number));
        Steps.type(ui.findViewById(R.id.et_dead_number), "7");
        ui.findViewById(R.id.tv_submit).performClick();
        Steps.popup("确定提交死淘日记录？").findViewById(R.id.tv_pop_confirm).performClick();
        Steps.popup("操作成功").findViewById(R.id.tv_pop_confirm).performClick();
        assertTrue(ui.isFinishing());
        // Reopening shows 29989 − 7 = 29982, which proves the count was saved on the server and is
        // more than a local edit.
        assertEquals("29982", text(onFlockOfBuilding1(), R.id.tv_dead_number));
    }

    @Test
    public void farmPickedAgainAsksForTheBuildingBeforeSubmitting() throws Exception {
        DeadJournalUI ui = onFlockOfBuilding1();
        // Picking the farm again clears the chosen building, so submission stops at a toast before
        // any popup.
        Steps.pick(ui.findViewById(R.id.ll_dead_farm), 0);
        Steps.type(ui.findViewById(R.id.et_dead_number), "7");
        ui.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择栋号", ShadowToast.getTextOfLatestToast());
    }

    private static String text(DeadJournalUI ui, int id) {
        return ((TextView) ui.findViewById(id)).getText().toString();
    }
}
