/*
 * Robolectric tests of MarketConditionActivity, its two chart pagers and the ChooseAddressActivity
 * it opens, all against a local BackendServer. Each test enters from a different home-page entry:
 * a local price row, the profit index, the market more link or the egg row. What the pages show,
 * the latest value formatted with "%.2f" and the chart's points, is compared with series fetched
 * from the same server for the time the screen was opened with. Other tests cover the chooser
 * (search by initials and by name, grouping of counties under one city, the letter bar, a region
 * lacking a price) and sharing a page. Small helpers read the visible page and return empty text
 * until it exists, so they can be polled.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.MyFragmentPagerAdapter;
import com.galladex.smarterlayer.adapter.MyIndexFragmentPagerAdapter;
import com.galladex.smarterlayer.ui.Steps;
import com.github.mikephil.charting.charts.LineChart;
import com.lidroid.mutils.MUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MarketConditionActivityTest {
    private BackendServer server;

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
    }


    /** The visible quotation chart page of the screen. */
    private static View page(MarketConditionActivity market) {
        // Null until the pager has an adapter; otherwise the view of the fragment at the current
        // tab, which may itself still be null.
        ViewPager pager = market.findViewById(R.id.vp_market);
        return pager.getAdapter() == null ? null
                : ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static String shown(View page, int id) {
        // Returns empty text for a missing page, so !shown(...).isEmpty() keeps waiting: a null
        // page gives "", the condition is false, and the poll repeats.
        return page == null ? "" : ((TextView) page.findViewById(id)).getText().toString();
    }

    private static List<Double> line(View page) {
        // Called only once the page has a chart with data, so no null checks here.
        return MarketSteps.line(((LineChart) page.findViewById(R.id.lc_mchart)).getLineData().getDataSetByIndex(0));
    }

    @Test
    public void aLocalPriceRowOpensItsDayChartAndAChosenRegionChangesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Steps.waitFor(() -> ((ViewGroup) main.findViewById(R.id.layout_market_container)).getChildCount() > 0);
        // Switches the home page to its local price list; the rows come from the server, so both
        // the list and its 鸡蛋 row are waited for.
        main.findViewById(R.id.tv_local_price).performClick();
        Steps.waitFor(() -> main.findViewById(R.id.rv_price) != null
                && MarketSteps.text(main.findViewById(R.id.rv_price), "鸡蛋") != null);
        RecyclerView rows = main.findViewById(R.id.rv_price);
        // Drops earlier recorded starts, so the Intent from the tap below is the next one.
        shadowOf(main).clearNextStartedActivities();
        MarketSteps.tap(rows, "鸡蛋");
        Intent opened = shadowOf(main).getNextStartedActivity();
        MarketConditionActivity market = Robolectric.buildActivity(MarketConditionActivity.class, opened).setup().get();
        // A filled latest price marks the page as loaded.
        Steps.waitFor(() -> !shown(page(market), R.id.tv_latestprice).isEmpty());

        // located in 东城区: the prices of 北京市, the enclosing area that has some
        List<Double> beijing = MarketSteps.prices("110000", "4", opened.getStringExtra("time"));
        // The shown latest price is the series' last value with two decimals, for example 4.5
        // gives "4.50".
        assertEquals(String.format("%.2f", beijing.get(beijing.size() - 1)), shown(page(market), R.id.tv_latestprice));
        // The day chart holds the last 7 values of that series.
        assertEquals(MarketSteps.last(beijing, 7), line(page(market)));

        market.findViewById(R.id.ll_choice_site).performClick();
        ChooseAddressActivity chooser = Robolectric.buildActivity(ChooseAddressActivity.class,
                shadowOf(market).getNextStartedActivity()).setup().get();
        Steps.waitFor(() -> MarketSteps.text(chooser.findViewById(R.id.rv_address), "北京市") != null);
        ((EditText) chooser.findViewById(R.id.et_search_title)).setText("jn");
        chooser.findViewById(R.id.tv_search).performClick();
        Steps.waitFor(() -> MarketSteps.text(chooser.findViewById(R.id.rv_search), "历下区") != null);
        MarketSteps.tap(chooser.findViewById(R.id.rv_search), "历下区");
        List<Double> jinan = MarketSteps.prices("370100", "4", opened.getStringExtra("time"));
        // Polled until the latest price matches the new series, which shows that the region change
        // has been applied.
        Steps.waitFor(() -> shown(page(market), R.id.tv_latestprice).equals(String.format("%.2f", jinan.get(jinan.size() - 1))));
        // 历下区 has no prices of its own: those of 济南市
        assertEquals("历下区", ((TextView) market.findViewById(R.id.tv_site)).getText().toString());
        assertEquals(MarketSteps.last(jinan, 7), line(page(market)));
        // the chooser lists it among the recent regions
        ChooseAddressActivity again = chooser(market, R.id.ll_choice_site);
        assertEquals("您正在看：历下区", ((TextView) again.findViewById(R.id.tv_looking)).getText().toString());
        // The recent regions load separately, so their row is waited for.
        Steps.waitFor(() -> MarketSteps.text(again.findViewById(R.id.rv_recent_look), "历下区") != null);
    }

    /** The index chart page of the screen. */
    private static View indexPage(MarketConditionActivity market) {
        ViewPager pager = market.findViewById(R.id.vp_market_index);
        return ((MyIndexFragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static ChooseAddressActivity chooser(MarketConditionActivity market, int row) {
        // Clicks the given row on the market screen and builds the chooser from the Intent it
        // starts; the price pager and the index pager each have their own row.
        market.findViewById(row).performClick();
        return Robolectric.buildActivity(ChooseAddressActivity.class, shadowOf(market).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aNationalIndexRowOpensItsIndexChartAndAProvinceChangesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home page's profit price text is filled before its row is clicked.
        Steps.waitFor(() -> main.findViewById(R.id.tv_profit_price) != null
                && !((TextView) main.findViewById(R.id.tv_profit_price)).getText().toString().isEmpty());
        shadowOf(main).clearNextStartedActivities();
        // Expected to open the screen on the index pager's third tab.
        main.findViewById(R.id.layout_pofit).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        MarketConditionActivity market = Robolectric.buildActivity(MarketConditionActivity.class, opened).setup().get();
        Steps.waitFor(() -> !shown(indexPage(market), R.id.tv_new_price).isEmpty());

        List<Double> profit = MarketSteps.prices("0", "3", opened.getStringExtra("time"));
        // Tab 2 is the profit index, and it is the tab shown.
        assertEquals("盈利指数", ((ViewPager) market.findViewById(R.id.vp_market_index)).getAdapter().getPageTitle(2));
        assertEquals(2, ((ViewPager) market.findViewById(R.id.vp_market_index)).getCurrentItem());
        assertEquals(String.format("%.2f", profit.get(profit.size() - 1)), shown(indexPage(market), R.id.tv_new_price));

        // the province chooser: 山东省 by its initials, then 全国 again
        ChooseAddressActivity provinces = chooser(market, R.id.ll_choice_site_index);
        Steps.waitFor(() -> MarketSteps.text(provinces.findViewById(R.id.rv_address), "北京市") != null);
        ((EditText) provinces.findViewById(R.id.et_search_title)).setText("sd");
        provinces.findViewById(R.id.tv_search).performClick();
        Steps.waitFor(() -> MarketSteps.text(provinces.findViewById(R.id.rv_search), "山东省") != null);
        MarketSteps.tap(provinces.findViewById(R.id.rv_search), "山东省");
        // Same index type "3" with another area argument, so only the region differs from the
        // national series.
        List<Double> shandong = MarketSteps.prices("370000", "3", opened.getStringExtra("time"));
        Steps.waitFor(() -> shown(indexPage(market), R.id.tv_new_price).equals(String.format("%.2f", shandong.get(shandong.size() - 1))));
        assertEquals("山东省", ((TextView) market.findViewById(R.id.tv_site_index)).getText().toString());

        // The chooser's whole-country entry resets the index page, whose latest value must match
        // the national series again.
        chooser(market, R.id.ll_choice_site_index).findViewById(R.id.tv_quanguo).performClick();
        Steps.waitFor(() -> shown(indexPage(market), R.id.tv_new_price).equals(String.format("%.2f", profit.get(profit.size() - 1))));
        assertEquals("全国", ((TextView) market.findViewById(R.id.tv_site_index)).getText().toString());
    }

    /** The market screen as the home page's 行情 更多 opens it. */
    private static MarketConditionActivity more() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Steps.waitFor(() -> ((ViewGroup) main.findViewById(R.id.layout_market_container)).getChildCount() > 0);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_market_more).performClick();
        return Robolectric.buildActivity(MarketConditionActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void aRegionWithoutThatPriceShowsNoData() throws Exception {
        MarketConditionActivity market = more();
        // Page 0 is waited for first; after switching to tab 2 the wait repeats, because that page
        // loads on its own.
        Steps.waitFor(() -> !shown(page(market), R.id.tv_latestprice).isEmpty());
        ((ViewPager) market.findViewById(R.id.vp_market)).setCurrentItem(2);
        Steps.waitFor(() -> !shown(page(market), R.id.tv_latestprice).isEmpty());
        assertEquals("玉米", ((ViewPager) market.findViewById(R.id.vp_market)).getAdapter().getPageTitle(2));

        // 西湖区 and 杭州市 have no maize price
        ChooseAddressActivity regions = chooser(market, R.id.ll_choice_site);
        Steps.waitFor(() -> MarketSteps.text(regions.findViewById(R.id.rv_address), "北京市") != null);
        ((EditText) regions.findViewById(R.id.et_search_title)).setText("xh");
        regions.findViewById(R.id.tv_search).performClick();
        Steps.waitFor(() -> MarketSteps.text(regions.findViewById(R.id.rv_search), "西湖区") != null);
        MarketSteps.tap(regions.findViewById(R.id.rv_search), "西湖区");
        // The no-data image becoming visible marks the region's empty answer; the latest price
        // text is then empty.
        Steps.waitFor(() -> page(market).findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        assertEquals("", shown(page(market), R.id.tv_latestprice));
        assertEquals("西湖区", ((TextView) market.findViewById(R.id.tv_site)).getText().toString());
    }

    @Test
    public void aSearchFindingTwoCountiesOfOneCityListsThemOnceUnderIt() throws Exception {
        ChooseAddressActivity regions = chooser(more(), R.id.ll_choice_site);
        // a search before the regions have come waits for them
        ((EditText) regions.findViewById(R.id.et_search_title)).setText("l");
        // Submitted before the region list has loaded.
        regions.findViewById(R.id.tv_search).performClick();
        Steps.waitFor(() -> MarketSteps.text(regions.findViewById(R.id.rv_address), "北京市") != null);
        // 历下区 and 历城区 of 济南市, by initial and by name
        for (String search : new String[]{"l", "历"}) {
            ((EditText) regions.findViewById(R.id.et_search_title)).setText(search);
            regions.findViewById(R.id.tv_search).performClick();
            RecyclerView found = regions.findViewById(R.id.rv_search);
            Steps.waitFor(() -> MarketSteps.text(found, "历城区") != null);
            // Either search term yields one province row containing one city, whose nested county
            // list has two entries; the counts are read from the nested RecyclerViews at child 0.
            assertEquals(1, found.getAdapter().getItemCount());
            RecyclerView cities = found.getChildAt(0).findViewById(R.id.rv_address);
            assertEquals(1, cities.getAdapter().getItemCount());
            assertEquals(2, ((RecyclerView) cities.getChildAt(0).findViewById(R.id.rv_county)).getAdapter().getItemCount());
        }
    }

    /**
     * A fixed screen size and density, so the scroll and position arithmetic below does not depend
     * on the default device.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theLetterBarsZScrollsTheRegionChooserToZhejiang() throws Exception {
        MarketConditionActivity market = more();
        ChooseAddressActivity regions = chooser(market, R.id.ll_choice_site);
        Steps.waitFor(() -> MarketSteps.text(regions.findViewById(R.id.rv_address), "北京市") != null);

        // the letters B S Z: a touch at the foot of the bar's letter column
        View bar = regions.findViewById(R.id.side_view);
        // Only a single ACTION_DOWN is sent, one pixel inside the bar's right and bottom edges, so
        // the scroll must follow from the down event alone.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getHeight() - 1, 0));
        // 浙江省 is the last row: the list scrolls as far as it goes, to show that row whole
        ScrollView scroll = regions.findViewById(R.id.scroll_view);
        View row = (View) MarketSteps.text(regions.findViewById(R.id.rv_address), "浙江省").getParent();
        // Positions are compared in window coordinates. With the scroll view at y 100 and 500
        // high, the row's bottom must sit at 600, flush with the scroll view's bottom edge.
        int[] rowAt = new int[2];
        int[] scrollAt = new int[2];
        row.getLocationInWindow(rowAt);
        scroll.getLocationInWindow(scrollAt);
        assertTrue(scroll.getScrollY() > 0);
        assertEquals(scrollAt[1] + scroll.getHeight(), rowAt[1] + row.getHeight());
    }

    @Test
    public void sharingSendsTheDaysIndexPageAndItsPicture() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Steps.waitFor(() -> ((ViewGroup) main.findViewById(R.id.layout_market_container)).getChildCount() > 0);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.layout_egg).performClick();
        MarketConditionActivity market = Robolectric.buildActivity(MarketConditionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The title bar's right icon opens the share popup, which attaches to the window
        // asynchronously.
        market.findViewById(R.id.iv_right).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Steps.waitFor(popup::isAttachedToWindow);
        popup.findViewById(R.id.tv_pop_share_weichat).performClick();
        // Polled because the share completes asynchronously.
        Steps.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        // The first share recorded by UMShareAPI carries the web page that was sent.
        UMWeb web = UMShareAPI.get(market).getShares().get(0).getWeb();
        // Takes everything after "date=", so the date must be the URL's last parameter.
        String day = web.toUrl().substring(web.toUrl().indexOf("date=") + 5);
        // The national series of the same index type as the screen's egg row, for the shared day,
        // which the page should quote.
        List<Double> egg = MarketSteps.prices("0", "1", day);
        String page = new String(new URL(web.toUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The page must contain the index row with that day's last value and its unit; the page
        // text serves as the failure message.
        assertTrue(page, page.contains("<td>蛋价指数</td><td>" + String.format("%.2f", egg.get(egg.size() - 1)) + "元/斤</td>"));
        // The thumbnail is fetched from its own URL and must be a non-empty JPEG.
        URLConnection picture = new URL(web.getThumbImage().toUrl()).openConnection();
        assertEquals("image/jpeg", picture.getContentType());
        assertTrue(picture.getInputStream().readAllBytes().length > 0);
    }
}
