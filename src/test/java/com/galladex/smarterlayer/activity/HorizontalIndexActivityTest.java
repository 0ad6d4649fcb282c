/*
 * End-to-end Robolectric test of the landscape index trend screen against a local BackendServer.
 * It follows the real navigation: MainActivity's egg row opens MarketConditionActivity, and that
 * screen's first index page's more link opens HorizontalIndexActivity. Each activity is built from
 * the Intent its predecessor recorded, so the steps must run in this order. It then compares the
 * chart's line with series computed from the same backend, first as month averages and then after
 * a province is picked in ChooseAddressActivity. The screen's controller is kept in a field so the
 * teardown can close it.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.MyIndexFragmentPagerAdapter;
import com.galladex.smarterlayer.ui.Steps;
import com.github.mikephil.charting.charts.CombinedChart;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HorizontalIndexActivityTest {
    private BackendServer server;
    /** The landscape screen, closed after the test as the back key would (it leaves Global.isHorizontal set until then). */
    private ActivityController<HorizontalIndexActivity> screen;

    @Before
    public void startServer() throws Exception {
        // The port comes from the server.port system property and defaults to 8686; a fresh server
        // is started before each test.
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        // Stored before any activity is built, since every screen under test is created later,
        // inside the test body.
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        server.stop();
        // lets ButterKnife take clicks again in the next test
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the test failed before the landscape screen was built.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Returns null while the chart is not shown or has no line data, so it can serve directly as a
     * Steps.waitFor condition. Otherwise it returns the values of the first data set, which
     * callers compare with List.equals.
     */
    private static List<Double> line(HorizontalIndexActivity trend) {
        View chart = MarketSteps.shown(trend.getWindow().getDecorView(), R.id.chart);
        return chart == null || ((CombinedChart) chart).getLineData() == null ? null
                : MarketSteps.line(((CombinedChart) chart).getLineData().getDataSetByIndex(0));
    }

    @Test
    public void moreShowsTheMonthAveragesAndAChosenProvincesDays() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Steps.waitFor(() -> ((ViewGroup) main.findViewById(R.id.layout_market_container)).getChildCount() > 0);
        // Drops activities that MainActivity started while loading, so the next
        // getNextStartedActivity returns the one the egg row's click starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.layout_egg).performClick();
        MarketConditionActivity market = Robolectric.buildActivity(MarketConditionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pager = market.findViewById(R.id.vp_market_index);
        // The pager's first fragment builds its view later, so its more link is clicked only once
        // that view exists.
        Steps.waitFor(() -> ((MyIndexFragmentPagerAdapter) pager.getAdapter()).getItem(0).getView() != null);
        ((MyIndexFragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.tv_index_more).performClick();
        Intent opened = shadowOf(market).getNextStartedActivity();
        screen = Robolectric.buildActivity(HorizontalIndexActivity.class, opened).setup();
        HorizontalIndexActivity trend = screen.get();
        // The orientation is read from the manifest's ActivityInfo for the opened component, not
        // from the running activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                trend.getPackageManager().getActivityInfo(opened.getComponent(), 0).screenOrientation);
        Steps.waitFor(() -> line(trend) != null);
        assertEquals("全国", ((TextView) trend.findViewById(R.id.tv_location_name)).getText().toString());

        // Uses the same "time" extra the screen received, so both sides ask for the series at the
        // same time value.
        List<Double> egg = MarketSteps.prices("0", "1", opened.getStringExtra("time"));
        MarketSteps.shown(trend.getWindow().getDecorView(), R.id.tv_month).performClick();
        List<Double> months = MarketSteps.averages(egg, "2026-10-01", d -> d.getMonthValue());
        // Polled until the chart switches, because the month view loads asynchronously.
        Steps.waitFor(() -> months.equals(line(trend)));

        trend.findViewById(R.id.tv_location_name).performClick();
        ChooseAddressActivity chooser = Robolectric.buildActivity(ChooseAddressActivity.class,
                shadowOf(trend).getNextStartedActivity()).setup().get();
        Steps.waitFor(() -> MarketSteps.text(chooser.findViewById(R.id.rv_address), "北京市") != null);
        ((EditText) chooser.findViewById(R.id.et_search_title)).setText("sd");
        chooser.findViewById(R.id.tv_search).performClick();
        Steps.waitFor(() -> MarketSteps.text(chooser.findViewById(R.id.rv_search), "山东省") != null);
        MarketSteps.tap(chooser.findViewById(R.id.rv_search), "山东省");
        List<Double> shandong = MarketSteps.prices("370000", "1", opened.getStringExtra("time"));
        // A newly chosen province shows the day line again: the last 30 values of its series, not
        // the month averages chosen before.
        Steps.waitFor(() -> MarketSteps.last(shandong, 30).equals(line(trend)));
        assertEquals("山东省", ((TextView) trend.findViewById(R.id.tv_location_name)).getText().toString());
    }
}
