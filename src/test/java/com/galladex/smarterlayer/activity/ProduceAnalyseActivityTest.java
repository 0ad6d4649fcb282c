/*
 * Checks the produce-analysis screen, whose charts plot a flock's weekly 实际 line beside its
 * breed's 标准 line, against a BackendServer whose seed starts with no day records. One test submits
 * a single day record through AllJournalUI and traces the last weekly points of four charts back
 * to its figures. The others load secondFlock()'s seed and switch the farm, building and batch
 * pickers with Steps.pick, checking that a batch chosen again shows its earlier curves, that late
 * answers stay off the batch now shown, that a failed fetch hides the charts and that batches stay
 * pickable. analyse() reaches the screen from MainActivity's 生产 tab through the intent it starts.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.produce.journal.AllJournalUI;
import com.galladex.smarterlayer.utils.MyLineChart;
import com.github.mikephil.charting.data.LineData;
import com.lidroid.mutils.MUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** 生产分析: a flock's week of age from its day record, beside its breed's standard. */
@RunWith(RobolectricTestRunner.class)
public class ProduceAnalyseActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The lazy (?s) match runs from "dayRecords" to the first ], emptying the array so the
        // only record is one a test submits.
        server = BackendServer.start(Integer.getInteger("server.port", 8686),
                BackendServer.readSeed().replaceAll("(?s)\"dayRecords\": \\[.*?\\]", "\"dayRecords\": []"));
        // U1001's token, stored before any screen is built.
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    /** Runs what the last click left queued: ButterKnife takes no click until it has run. */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** The y values of the chart's line with the label. */
    private static List<Float> line(MyLineChart chart, String label) {
        LineData data = chart.getLineData();
        List<Float> ys = new ArrayList<>();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            // The label test sits in the inner loop's condition, so sets with another label add
            // nothing and sets sharing the label add their points in order; getLineData must
            // already be non-null, which every test waits for.
            for (int j = 0; data.getDataSetByIndex(i).getLabel().equals(label)
                    && j < data.getDataSetByIndex(i).getEntryCount(); j++) {
                ys.add(data.getDataSetByIndex(i).getEntryForIndex(j).getY());
            }
        }
        return ys;
    }

    /** The last point of the chart's actual line, which has one point a week from firstWeek to week. */
    private static float lastWeek(ProduceAnalyseActivity analyse, int chart, int firstWeek, int week) {
        List<Float> actual = line(analyse.findViewById(chart), "实际");
        // One point a week counting both ends: firstWeek 19 and week 22 must give 4 points.
        assertEquals(week - firstWeek + 1, actual.size());
        return actual.get(actual.size() - 1);
    }

    /** 生产分析 as the 生产 tab opens it. */
    private static ProduceAnalyseActivity analyse() throws Exception {
        // A fresh MainActivity is built on each call; idling runs the tab click's work, and
        // clearing earlier starts leaves the wait below to see only the start from
        // ll_chicken_report.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_produce).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ll_chicken_report).performClick();
        Steps.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProduceAnalyseActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent so the screen gets whatever extras MainActivity passed.
        return Robolectric.buildActivity(ProduceAnalyseActivity.class, next).setup().get();
    }

    @Test
    public void todaysRecordIsTheLastWeekOfTheFlocksCurvesBesideTheStandard() throws Exception {
        AllJournalUI day = Robolectric.buildActivity(AllJournalUI.class).setup().get();
        // Picks the first building and its first batch; the type text fills in once the server
        // answers.
        Steps.pick(day.findViewById(R.id.ll_all_journal_build), 0);
        Steps.pick(day.findViewById(R.id.ll_all_journal_bacth), 0);
        TextView type = day.findViewById(R.id.tv_all_journal_type);
        Steps.waitFor(() -> type.getText().length() > 0);
        // The age in days becomes a week counted from 1: ages 1 to 7 give week 1, age 8 gives week
        // 2, age 140 gives week 20.
        int week = (Integer.parseInt(((TextView) day.findViewById(R.id.tv_all_journal_age)).getText().toString()) - 1) / 7 + 1;
        ((EditText) day.findViewById(R.id.et_all_journal_weight)).setText("3300");
        ((EditText) day.findViewById(R.id.et_all_journal_deadenum)).setText("4");
        ((EditText) day.findViewById(R.id.et_all_true_eggweight)).setText("1450");
        ((EditText) day.findViewById(R.id.et_all_true_eggnumber)).setText("25000");
        // Submitting asks for confirmation in one popup and reports 操作成功 in another; both must be
        // confirmed.
        day.findViewById(R.id.tv_form_record_submit).performClick();
        Steps.popup("确定提交全部日记录？").findViewById(R.id.tv_pop_confirm).performClick();
        Steps.popup("操作成功").findViewById(R.id.tv_pop_confirm).performClick();

        ProduceAnalyseActivity analyse = analyse();
        MyLineChart egg = analyse.findViewById(R.id.chart_egg);
        Steps.waitFor(() -> egg.getLineData() != null);
        // Once the egg chart has data, tv_batch shows the first building's first batch.
        assertEquals("20260801-1", ((TextView) analyse.findViewById(R.id.tv_batch)).getText().toString());

        // 29989 birds that day: 25000 eggs, 3300 kg of feed, 4 dead, 1450 kg of eggs.
        assertEquals(83.36f, lastWeek(analyse, R.id.chart_egg, 19, week), 0.001f);
        // Eggs 25000 / 29989 = 83.36%; feed 3300 kg / 29989 = 0.11004 kg, read as 110.04 per bird;
        // the feed chart counts from week 1, the others from week 19.
        assertEquals(110.04f, lastWeek(analyse, R.id.chart_consume, 1, week), 0.001f);
        // Deaths 4 / 29989 = 0.0133%, which rounds to 0.01.
        assertEquals(0.01f, lastWeek(analyse, R.id.chart_eliminate, 19, week), 0.001f);
        // Feed over egg weight, 3300 / 1450 = 2.2759, which rounds to 2.28.
        assertEquals(2.28f, lastWeek(analyse, R.id.chart_consume_egg, 19, week), 0.001f);
        // 海兰褐's standard: 5% at week 19, 20% at week 20, ... to week 79.
        List<Float> standard = line(egg, "标准");
        // Weeks 19 to 79 inclusive are 79 - 19 + 1 = 61 points.
        assertEquals(61, standard.size());
        assertEquals(Arrays.asList(5f, 20f), standard.subList(0, 2));
    }

    /** 1栋 also holds a younger flock of 2栋's breed. */
    private void secondFlock() throws Exception {
        server.stop();
        // Restarts on the property port with day records emptied as in startServer; besides the
        // flock with id 3, U1001 also gains a farm F1002, 新场, to which this seed adds no
        // buildings.
        server = BackendServer.start(Integer.getInteger("server.port", 8686), BackendServer.readSeed()
                .replaceAll("(?s)\"dayRecords\": \\[.*?\\]", "\"dayRecords\": []")
                .replace("\"endNumber\": 20000}", "\"endNumber\": 20000}, {\"id\": \"3\", \"farmCode\": \"F1001\", "
                        + "\"buildingCode\": \"B1001\", \"chickenCode\": \"100002\", \"batch\": \"20261120-1\", "
                        + "\"inDate\": \"2026-11-20\", \"inAge\": 1, \"startNumber\": 10000, \"endNumber\": 10000}")
                .replace("\"ownerCode\": \"U1001\", \"isDel\": \"0\"}",
                        "\"ownerCode\": \"U1001\", \"isDel\": \"0\"}, {\"code\": \"F1002\", \"name\": \"新场\", \"ownerCode\": \"U1001\", \"isDel\": \"0\"}"));
    }

    @Test
    public void aBatchChosenAgainKeepsItsCurvesAfterAnotherIsFetched() throws Exception {
        secondFlock();
        ProduceAnalyseActivity analyse = analyse();
        MyLineChart egg = analyse.findViewById(R.id.chart_egg);
        MyLineChart consume = analyse.findViewById(R.id.chart_consume);
        Steps.waitFor(() -> egg.getLineData() != null);
        List<Float> standard = line(egg, "标准");
        List<Float> actual = line(consume, "实际");

        // 2栋, the farm again (1栋 and its first flock), then 1栋's second flock
        Steps.pick(analyse.findViewById(R.id.ll_dong), 1);
        // These waits detect a change by the actual line's size, so they rely on each flock giving
        // a different number of weekly points.
        Steps.waitFor(() -> line(consume, "实际").size() != actual.size());
        int second = line(consume, "实际").size();
        Steps.pick(analyse.findViewById(R.id.ll_chang), 0);
        Steps.pick(analyse.findViewById(R.id.tv_batch), 1);
        // The second flock's curve must be non-empty and differ in size from both earlier ones
        // before its batch text is checked.
        Steps.waitFor(() -> !line(consume, "实际").isEmpty() && line(consume, "实际").size() != second
                && line(consume, "实际").size() != actual.size());
        assertEquals("20261120-1", ((TextView) analyse.findViewById(R.id.tv_batch)).getText().toString());
        // No wait follows this pick: the first batch's standard and actual lines must be back at
        // once and equal to those first loaded.
        Steps.pick(analyse.findViewById(R.id.tv_batch), 0);
        assertEquals("20260801-1", ((TextView) analyse.findViewById(R.id.tv_batch)).getText().toString());
        assertEquals(standard, line(egg, "标准"));
        assertEquals(actual, line(consume, "实际"));
    }

    @Test
    public void aBatchLeftBeforeItsCurvesCameIsFetchedAgainAndTheirAnswersStayOffTheOther() throws Exception {
        secondFlock();
        ProduceAnalyseActivity analyse = analyse();
        MyLineChart consume = analyse.findViewById(R.id.chart_consume);
        Steps.waitFor(() -> consume.getLineData() != null);
        List<Float> actual = line(consume, "实际");

        // the second flock's standards come, then the first is chosen before its curves
        Steps.pick(analyse.findViewById(R.id.tv_batch), 1);
        // Waits until the second batch's standard egg data is in mBatchBeans while its curves are
        // still pending, then goes back to the first batch.
        Steps.waitFor(() -> analyse.mBatchBeans.get(1).getStandardEggData() != null);
        Steps.pick(analyse.findViewById(R.id.tv_batch), 0);
        // Half a second lets the second batch's late answers arrive and idling runs them; the
        // first batch's actual line must stay as it was.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(actual, line(consume, "实际"));

        // Choosing the second batch again fetches its curves afresh, so its line finally replaces
        // the first batch's.
        Steps.pick(analyse.findViewById(R.id.tv_batch), 1);
        Steps.waitFor(() -> !line(consume, "实际").equals(actual));
        assertEquals("20261120-1", ((TextView) analyse.findViewById(R.id.tv_batch)).getText().toString());
    }

    @Test
    public void aFailedStandardTakesTheLastBatchsCurvesAway() throws Exception {
        secondFlock();
        ProduceAnalyseActivity analyse = analyse();
        Steps.waitFor(() -> ((MyLineChart) analyse.findViewById(R.id.chart_consume)).getLineData() != null);
        // With the server stopped, the second batch's fetch fails, and layout_consume and
        // layout_egg go to GONE instead of keeping the first batch's curves.
        server.stop();
        Steps.pick(analyse.findViewById(R.id.tv_batch), 1);
        Steps.waitFor(() -> analyse.findViewById(R.id.layout_consume).getVisibility() == View.GONE);
        assertEquals(View.GONE, analyse.findViewById(R.id.layout_egg).getVisibility());
    }

    @Test
    public void aFarmWithoutBuildingsAndBackLeavesItsBatchesToPick() throws Exception {
        secondFlock();
        ProduceAnalyseActivity analyse = analyse();
        TextView batch = analyse.findViewById(R.id.tv_batch);
        Steps.waitFor(() -> ((MyLineChart) analyse.findViewById(R.id.chart_consume)).getLineData() != null);
        // The second farm, 新场, leaves no batch to pick, so tv_batch turns disabled; going back to
        // the first farm enables it with no wait, and its second batch can be picked.
        Steps.pick(analyse.findViewById(R.id.ll_chang), 1);
        Steps.waitFor(() -> !batch.isEnabled());
        Steps.pick(analyse.findViewById(R.id.ll_chang), 0);
        assertTrue(batch.isEnabled());
        Steps.pick(batch, 1);
        assertEquals("20261120-1", batch.getText().toString());
    }
}
