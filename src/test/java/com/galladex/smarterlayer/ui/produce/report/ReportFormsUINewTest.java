/*
 * Enters day records through the journal form and reads them back as totals and averages on the
 * production report's day, week and month pages. The server starts with its seeded dayRecords
 * emptied, so only the records a test enters count. record saves one record a chosen number of
 * days back, and report opens the report screen from the main screen's production tab. shown
 * switches the pager and reads a field from the fragment whose type matches that page. Other tests
 * restart the server with an extra farm, or set an end date before the begin date.
 */
package com.galladex.smarterlayer.ui.produce.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.fragment.StatementFragment;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.produce.journal.AllJournalUI;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.BackendServer;

/** 生产报表: the day, week and month figures of the records entered in the journal. */
@RunWith(RobolectricTestRunner.class)
public class ReportFormsUINewTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The non-greedy (?s) pattern stops at the first ] after "dayRecords", so it replaces only
        // that array with an empty one.
        server = BackendServer.start(Integer.getInteger("server.port", 8686),
                BackendServer.readSeed().replaceAll("(?s)\"dayRecords\": \\[.*?\\]", "\"dayRecords\": []"));
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    /** Runs what the last click left queued: ButterKnife takes no click until it has run. */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Saves a day record of 1栋's flock in 全部日记录, daysBack days before today. */
    private static void record(int daysBack, String feed, String dead, String egg) throws Exception {
        // Each call builds its own form, and the time picker chooses the day.
        AllJournalUI day = Robolectric.buildActivity(AllJournalUI.class).setup().get();
        Steps.pick(day.findViewById(R.id.ll_all_journal_build), 0);
        Steps.pick(day.findViewById(R.id.ll_all_journal_bacth), 0);
        // The time picker index counts days back, so 0 is today and 1 is yesterday.
        Steps.pick(day.findViewById(R.id.ll_all_journal_time), daysBack);
        TextView type = day.findViewById(R.id.tv_all_journal_type);
        // The feed type arrives from the server after the flock is picked; typing earlier could be
        // overwritten or refused.
        Steps.waitFor(() -> type.getText().length() > 0);
        ((EditText) day.findViewById(R.id.et_all_journal_weight)).setText(feed);
        ((EditText) day.findViewById(R.id.et_all_journal_deadenum)).setText(dead);
        ((EditText) day.findViewById(R.id.et_all_true_eggweight)).setText(egg);
        day.findViewById(R.id.tv_form_record_submit).performClick();
        // Two popups follow each submit: the confirmation, then the server's success message.
        Steps.popup("确定提交全部日记录？").findViewById(R.id.tv_pop_confirm).performClick();
        Steps.popup("操作成功").findViewById(R.id.tv_pop_confirm).performClick();
    }

    /** ReportFormsUINew opened from the production tab's 生产报表, once its pages are there. */
    private static ReportFormsUINew report() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_produce).performClick();
        // The tab click posts work to the main looper, and the production page's button exists
        // only after it runs.
        shadowOf(Looper.getMainLooper()).idle();
        // Earlier started activities are cleared, so the next peek sees only the one that 生产报表
        // starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ll_chicken_forms).performClick();
        Steps.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportFormsUINew.class.getName(), next.getComponent().getClassName());
        ReportFormsUINew report = Robolectric.buildActivity(ReportFormsUINew.class, next).setup().get();
        // The query button becomes enabled once the screen has loaded its farm and building, and
        // that is taken as the sign that it is ready.
        Steps.waitFor(() -> report.findViewById(R.id.tvQuery).isEnabled());
        return report;
    }

    /** A text of the page of the pager's index, once its figures have come. */
    private static String shown(ReportFormsUINew report, int page, int id) throws Exception {
        ((ViewPager) report.findViewById(R.id.vp_date)).setCurrentItem(page);
        // The fragment is matched by its "type" argument, because the fragment manager's list need
        // not follow page order: index 0 is day, 1 is week and 2 is month.
        StatementFragment fragment = (StatementFragment) report.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StatementFragment && f.getArguments().getString("type")
                        .equals(new String[] {"day", "week", "month"}[page])).findFirst().get();
        // A non-empty egg total shows that this page's figures have arrived.
        Steps.waitFor(() -> fragment.getView() != null
                && ((TextView) fragment.getView().findViewById(R.id.tv_egg_total)).getText().length() > 0);
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void recordsOfTwoDaysAreSummedPerDayWeekAndMonth() throws Exception {
        // Today's and yesterday's records give 1450 + 1400 = 2850 kg of eggs, 3300 + 3200 = 6500
        // kg of feed and 4 + 6 = 10 deaths.
        record(0, "3300", "4", "1450");
        record(1, "3200", "6", "1400");
        ReportFormsUINew report = report();
        assertEquals("建国蛋鸡场", ((TextView) report.findViewById(R.id.tvFarm)).getText().toString());
        assertEquals("1栋", ((TextView) report.findViewById(R.id.tv_right)).getText().toString());

        // Day-page averages divide by 2 days: 2850/2 = 1425, 6500/2 = 3250 and 10/2 = 5.
        assertEquals("累计产蛋：2850公斤", shown(report, 0, R.id.tv_egg_total));
        assertEquals("平均值：1425公斤/日", shown(report, 0, R.id.tv_egg_avg));
        assertEquals("累计耗料：6500公斤", shown(report, 0, R.id.tv_consume_total));
        assertEquals("平均值：3250公斤/日", shown(report, 0, R.id.tv_consume_avg));
        assertEquals("累计死淘：10只", shown(report, 0, R.id.tv_eliminate_total));
        assertEquals("平均值：5只/日", shown(report, 0, R.id.tv_eliminate_avg));
        // The week and month pages contain both records, so they show the same totals.
        assertEquals("累计耗料：6500公斤", shown(report, 1, R.id.tv_consume_total));
        assertEquals("累计死淘：10只", shown(report, 2, R.id.tv_eliminate_total));
    }

    @Test
    public void aFarmWithoutBuildingsKeepsTheFarmRowAndDropsTheOldBuilding() throws Exception {
        // The server restarts with a second farm inserted right after the first farm's entry, by
        // matching that entry's closing text.
        server.stop();
        server = BackendServer.start(Integer.getInteger("server.port", 8686), BackendServer.readSeed().replace(
                "\"ownerCode\": \"U1001\", \"isDel\": \"0\"}",
                "\"ownerCode\": \"U1001\", \"isDel\": \"0\"}, {\"code\": \"F1002\", \"name\": \"新场\", \"ownerCode\": \"U1001\", \"isDel\": \"0\"}"));
        ReportFormsUINew report = report();
        // Index 1 is the inserted farm, which has no buildings, so a toast says so.
        Steps.pick(report.findViewById(R.id.llChang), 1);
        Steps.waitFor(() -> "您还没有管理的栋".equals(ShadowToast.getTextOfLatestToast()));
        // The farm and building row stays visible and buildCode is emptied, so the first farm's
        // building is dropped.
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_chang_dong).getVisibility());
        assertEquals("", report.buildCode);

        // Picking the first farm again loads its building, B1001, and brings back the date line.
        Steps.pick(report.findViewById(R.id.llChang), 0);
        Steps.waitFor(() -> "B1001".equals(report.buildCode));
        assertEquals(View.VISIBLE, report.findViewById(R.id.llDateLine).getVisibility());
        assertEquals("1栋", ((TextView) report.findViewById(R.id.tv_right)).getText().toString());
    }

    @Test
    public void anEndDateBeforeTheBeginDateIsRefused() throws Exception {
        ReportFormsUINew report = report();
        report.findViewById(R.id.tvEndDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar before = Calendar.getInstance();
        // An end date 40 days back falls before the begin date that the screen starts with.
        before.add(Calendar.DATE, -40);
        picker.updateDate(before.get(Calendar.YEAR), before.get(Calendar.MONTH), before.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date chosen in the dialog reaches the screen only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.tvQuery).performClick();
        // The query is refused with a toast and is never sent.
        assertEquals("日期选择错误，请重新选择", ShadowToast.getTextOfLatestToast());
    }
}
