/*
 * Saves a day record through the all-in-one journal form and checks that it appears in today's
 * cell of the journal calendar, against a backend started for each test. The form is opened from
 * JournalUI's intent, and after the popups confirm the save, the same JournalUI instance is
 * switched to its calendar view. Both screens talk to the same server, and that server links the
 * save to the display.
 */
package com.galladex.smarterlayer.ui.produce.journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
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

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class JournalUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The port defaults to 8686, and the shared key c receives the user token that the screens
        // run with.
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void dayRecordSavedInAllJournalShowsInTodaysCalendar() throws Exception {
        JournalUI journal = Robolectric.buildActivity(JournalUI.class).setup().get();
        // The 全部 entry opens the form that takes feed, deaths and egg weight in one record.
        journal.findViewById(R.id.tv_all).performClick();
        Steps.waitFor(() -> shadowOf(journal).peekNextStartedActivity() != null);
        Intent next = shadowOf(journal).getNextStartedActivity();
        assertEquals(AllJournalUI.class.getName(), next.getComponent().getClassName());

        AllJournalUI day = Robolectric.buildActivity(AllJournalUI.class, next).setup().get();
        Steps.pick(day.findViewById(R.id.ll_all_journal_build), 0);
        // The flock is picked after the building, since the flock list comes from the chosen
        // building.
        Steps.pick(day.findViewById(R.id.ll_all_journal_bacth), 0);
        TextView feed = day.findViewById(R.id.tv_all_journal_type);
        // The feed type is filled from the server once a flock is chosen, so the wait ends when
        // that answer has arrived.
        Steps.waitFor(() -> feed.getText().length() > 0);
        assertEquals("产蛋期预混料", feed.getText().toString());
        ((EditText) day.findViewById(R.id.et_all_journal_weight)).setText("3300");
        ((EditText) day.findViewById(R.id.et_all_journal_deadenum)).setText("4");
        ((EditText) day.findViewById(R.id.et_all_true_eggweight)).setText("1450");
        // Submitting shows a confirmation popup first, and the result popup appears only after the
        // server's answer.
        day.findViewById(R.id.tv_form_record_submit).performClick();
        Steps.popup("确定提交全部日记录？").findViewById(R.id.tv_pop_confirm).performClick();
        Steps.popup("操作成功").findViewById(R.id.tv_pop_confirm).performClick();
        // The form closes itself once the success popup is acknowledged.
        assertTrue(day.isFinishing());

        // Switching to the calendar tab builds its cells, which is why the wait below checks for a
        // null view before reading text.
        journal.findViewById(R.id.rb_journal_can).performClick();
        Steps.waitFor(() -> journal.findViewById(R.id.tv_calendar_dead) != null
                && ((TextView) journal.findViewById(R.id.tv_calendar_dead)).getText().length() > 0);
        // The calendar shows the three typed figures with units: 4 birds, 1450 kg of eggs and 3300
        // kg of feed.
        assertEquals("4只", ((TextView) journal.findViewById(R.id.tv_calendar_dead)).getText().toString());
        assertEquals("1450公斤", ((TextView) journal.findViewById(R.id.tv_calendar_egg)).getText().toString());
        assertEquals("3300公斤", ((TextView) journal.findViewById(R.id.tv_calendar_hl)).getText().toString());
    }
}
