/*
 * Robolectric tests of the landscape price trend screen, reached the way a user reaches it:
 * MainActivity's market more link, then the first price page's more link in
 * MarketConditionActivity. open() performs that walk, waits for the day chart and stores the
 * controller in a field, so either the teardown or a test can close the screen. One test compares
 * the week view and a chosen district's day line with series fetched from the same BackendServer.
 * The other closes the screen while the week chart is still loading and fails if anything then
 * throws on the main thread.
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
import com.galladex.smarterlayer.adapter.MyFragmentPagerAdapter;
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

import java.time.temporal.IsoFields;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HorizontalMarketActivityTest {
    private BackendServer server;
    /** The landscape screen, closed after the test as the back key would (it leaves Global.isHorizontal set until then). */
    private ActivityController<HorizontalMarketActivity> screen;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        server.stop();
        // lets ButterKnife take clicks again in the next test
        shadowOf(Looper.getMainLooper()).idle();
        // Null when open() never ran or when a test has already destroyed the screen itself.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** The line of the chart shown, once it has one. */
    private static List<Double> line(HorizontalMarketActivity trend) {
        View chart = MarketSteps.shown(trend.getWindow().getDecorView(), R.id.chart);
        return chart == null || ((CombinedChart) chart).getLineData() == null ? null
                : MarketSteps.line(((CombinedChart) chart).getLineData().getDataSetByIndex(0));
    }

    /** The trend screen as 行情 更多 and then the price page's 更多 open it, once its day chart shows. */
    private HorizontalMarketActivity open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Steps.waitFor(() -> ((ViewGroup) main.findViewById(R.id.layout_market_container)).getChildCount() > 0);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_market_more).performClick();
        MarketConditionActivity market = Robolectric.buildActivity(MarketConditionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pager = market.findViewById(R.id.vp_market);
        // Unlike the index pager, this pager may have no adapter yet, so the null check comes
        // before the cast.
        Steps.waitFor(() -> pager.getAdapter() != null && ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(0).getView() != null);
        ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.tv_price_more).performClick();
        // Stored in the field before the wait, so the teardown still closes the screen if the wait
        // below fails.
        screen = Robolectric.buildActivity(HorizontalMarketActivity.class, shadowOf(market).getNextStartedActivity()).setup();
        Steps.waitFor(() -> line(screen.get()) != null);
        return screen.get();
    }

    @Test
    public void moreShowsTheWeekAveragesAndAChosenRegionsDays() throws Exception {
        HorizontalMarketActivity trend = open();
        // The Intent the screen was started with; its "time" extra keys the expected series below.
        Intent opened = trend.getIntent();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                trend.getPackageManager().getActivityInfo(opened.getComponent(), 0).screenOrientation);
        assertEquals("鸡蛋价格趋势图", ((TextView) trend.findViewById(R.id.tv_title)).getText().toString());

        // located in 东城区: the prices of 北京市
        List<Double> beijing = MarketSteps.prices("110000", "4", opened.getStringExtra("time"));
        MarketSteps.shown(trend.getWindow().getDecorView(), R.id.tv_week).performClick();
        // Daily prices are grouped by ISO week-of-week-based-year, the bucketing the week view is
        // expected to match.
        List<Double> weeks = MarketSteps.averages(beijing, "2026-10-01", d -> d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        Steps.waitFor(() -> weeks.equals(line(trend)));

        trend.findViewById(R.id.tv_location_name).performClick();
        ChooseAddressActivity chooser = Robolectric.buildActivity(ChooseAddressActivity.class,
                shadowOf(trend).getNextStartedActivity()).setup().get();
        Steps.waitFor(() -> MarketSteps.text(chooser.findViewById(R.id.rv_address), "北京市") != null);
        ((EditText) chooser.findViewById(R.id.et_search_title)).setText("jn");
        chooser.findViewById(R.id.tv_search).performClick();
        Steps.waitFor(() -> MarketSteps.text(chooser.findViewById(R.id.rv_search), "历下区") != null);
        MarketSteps.tap(chooser.findViewById(R.id.rv_search), "历下区");
        List<Double> jinan = MarketSteps.prices("370100", "4", opened.getStringExtra("time"));
        // The chart returns to the day line, showing the last 30 values of the series fetched for
        // area "370100". The label checked next keeps the tapped district's name.
        Steps.waitFor(() -> MarketSteps.last(jinan, 30).equals(line(trend)));
        assertEquals("历下区", ((TextView) trend.findViewById(R.id.tv_location_name)).getText().toString());
    }

    @Test
    public void leavingWhileTheWeekChartLoadsDoesNotCrash() throws Exception {
        HorizontalMarketActivity trend = open();
        // a crash on the main thread (as Rx reports one) fails the test
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { throw new AssertionError(e); });
        MarketSteps.shown(trend.getWindow().getDecorView(), R.id.tv_week).performClick();
        // Destroyed right after the click, before the week data can arrive.
        screen.pause().stop().destroy();
        // Cleared so the teardown does not destroy the screen a second time.
        screen = null;
        // Gives the request started by the click time to finish in the background.
        Thread.sleep(1000);
        // Runs whatever result callbacks were posted to the main looper; any exception they throw
        // reaches the handler installed above.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
