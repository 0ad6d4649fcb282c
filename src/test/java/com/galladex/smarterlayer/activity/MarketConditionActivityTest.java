package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.adapter.MyFragmentPagerAdapter;
import com.galladex.smarterlayer.ui.Steps;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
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
    }

    /** The visible quotation chart page of the screen. */
    private static View page(MarketConditionActivity market) {
        ViewPager pager = market.findViewById(R.id.vp_market);
        return pager.getAdapter() == null ? null
                : ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static String shown(View page, int id) {
        return page == null ? "" : ((TextView) page.findViewById(id)).getText().toString();
    }

    private static List<Double> line(View page) {
        ILineDataSet set = ((LineChart) page.findViewById(R.id.lc_mchart)).getLineData().getDataSetByIndex(0);
        List<Double> ys = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            ys.add(Math.round(set.getEntryForIndex(i).getY() * 100) / 100.0);
        }
        return ys;
    }

    @Test
    public void aLocalPriceRowOpensItsDayChartAndAChosenRegionChangesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Steps.waitFor(() -> ((ViewGroup) main.findViewById(R.id.layout_market_container)).getChildCount() > 0);
        main.findViewById(R.id.tv_local_price).performClick();
        Steps.waitFor(() -> main.findViewById(R.id.rv_price) != null
                && MarketSteps.text(main.findViewById(R.id.rv_price), "鸡蛋") != null);
        RecyclerView rows = main.findViewById(R.id.rv_price);
        shadowOf(main).clearNextStartedActivities();
        MarketSteps.tap(rows, "鸡蛋");
        Intent opened = shadowOf(main).getNextStartedActivity();
        MarketConditionActivity market = Robolectric.buildActivity(MarketConditionActivity.class, opened).setup().get();
        Steps.waitFor(() -> !shown(page(market), R.id.tv_latestprice).isEmpty());

        // located in 东城区: the prices of 北京市, the enclosing area that has some
        List<Double> beijing = MarketSteps.prices("110000", "4", opened.getStringExtra("time"));
        assertEquals(String.format("%.2f", beijing.get(beijing.size() - 1)), shown(page(market), R.id.tv_latestprice));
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
        Steps.waitFor(() -> shown(page(market), R.id.tv_latestprice).equals(String.format("%.2f", jinan.get(jinan.size() - 1))));
        // 历下区 has no prices of its own: those of 济南市
        assertEquals("历下区", ((TextView) market.findViewById(R.id.tv_site)).getText().toString());
        assertEquals(MarketSteps.last(jinan, 7), line(page(market)));
    }
}
