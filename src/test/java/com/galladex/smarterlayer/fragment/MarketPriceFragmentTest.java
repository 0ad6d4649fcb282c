/*
 * Sets up a located region whose prices come from elsewhere and checks the 本地价格 flow. Before each
 * test, the fragment is made to locate by the location.adcode system property, MainActivity is
 * built, and the local-price tab is tapped until the region dialog shows its 更多... entry. Each
 * test continues from that dialog: picking a neighbour, opening the chooser and searching, or
 * destroying the activity while a neighbour's prices load. The shown egg price is compared with
 * the last price MarketSteps.prices returns for the same code and refresh time.
 */
package com.galladex.smarterlayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.ChooseAddressActivity;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.activity.MarketSteps;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.utils.Global;
import com.galladex.smarterlayer.utils.SPUtils;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;

/** 本地价格 when the located region (浙江省) has no prices of its own. */
@RunWith(RobolectricTestRunner.class)
public class MarketPriceFragmentTest {
    private BackendServer server;
    /**
     * The controller is kept so a test can drive the activity's lifecycle after setup.
     */
    private ActivityController<MainActivity> home;
    private MainActivity main;

    @Before
    public void locateWithoutPrices() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
        // Set before the activity is built so location reads it; the dialog title asserted later
        // names 浙江省 for this code.
        System.setProperty("location.adcode", "330000");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        // Waits until the market container has content before tapping the tab, then waits for the
        // dialog with its 更多... entry.
        Steps.waitFor(() -> ((ViewGroup) main.findViewById(R.id.layout_market_container)).getChildCount() > 0);
        main.findViewById(R.id.tv_local_price).performClick();
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && MarketSteps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更多...") != null);
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps the location override from reaching other tests.
        System.clearProperty("location.adcode");
        // lets ButterKnife take clicks again in the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shownEggPrice() {
        View rows = main.findViewById(R.id.rv_price);
        View name = MarketSteps.text(rows, "鸡蛋");
        // The price sits beside the 鸡蛋 label under the same parent row. An empty string while the
        // row is missing keeps the wait polling.
        return name == null ? "" : ((TextView) ((View) name.getParent()).findViewById(R.id.tv_price)).getText().toString();
    }

    private static String last(List<Double> prices) {
        // Two decimals in the default locale, so a last price of 6.5 gives "6.50", matching the
        // text shown in tv_price.
        return String.format("%.2f", prices.get(prices.size() - 1));
    }

    @Test
    public void aNeighbourWithPricesIsShownAndSaved() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您所在地区为浙江省", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        MarketSteps.tap(dialog.getWindow().getDecorView(), "北京市");
        // The expected price is computed with the refresh time the screen shows, so both sides
        // refer to the same moment.
        String beijing = last(MarketSteps.prices("110000", "4", ((TextView) main.findViewById(R.id.tv_refresh_time)).getText().toString()));
        Steps.waitFor(() -> shownEggPrice().equals(beijing));
        assertEquals("北京市", ((TextView) main.findViewById(R.id.tv_location_name)).getText().toString());
        // Choosing the neighbour also saves its code, 110000, under SAVE_ADDRESS_CODE.
        assertEquals("110000", SPUtils.get(main, Global.SAVE_ADDRESS_CODE, ""));
    }

    @Test
    public void moreOpensTheChooserWhoseRegionIsShownAndSaved() throws Exception {
        shadowOf(main).clearNextStartedActivities();
        MarketSteps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更多...");
        Intent open = shadowOf(main).getNextStartedActivity();
        // The chooser is opened with name extra "main".
        assertEquals("main", open.getStringExtra("name"));
        ChooseAddressActivity chooser = Robolectric.buildActivity(ChooseAddressActivity.class, open).setup().get();
        Steps.waitFor(() -> MarketSteps.text(chooser.findViewById(R.id.rv_address), "北京市") != null);
        ((EditText) chooser.findViewById(R.id.et_search_title)).setText("jn");
        chooser.findViewById(R.id.tv_search).performClick();
        Steps.waitFor(() -> MarketSteps.text(chooser.findViewById(R.id.rv_search), "历下区") != null);
        MarketSteps.tap(chooser.findViewById(R.id.rv_search), "历下区");
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("370102", SPUtils.get(main, Global.SAVE_ADDRESS_CODE, ""));

        // Robolectric does not pass results between the two activities, so the chooser's result
        // intent is handed to main by hand. Prices are then expected under the city code 370100,
        // with 济南市 as the location name.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        String jinan = last(MarketSteps.prices("370100", "4", ((TextView) main.findViewById(R.id.tv_refresh_time)).getText().toString()));
        Steps.waitFor(() -> shownEggPrice().equals(jinan));
        assertEquals("济南市", ((TextView) main.findViewById(R.id.tv_location_name)).getText().toString());
    }

    @Test
    public void leavingWhileANeighboursPricesLoadDoesNotCrash() throws Exception {
        // a crash on the main thread (as Rx reports one) fails the test
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { throw new AssertionError(e); });
        MarketSteps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "北京市");
        // Destroying right after the tap means the neighbour's prices arrive after the activity is
        // gone.
        home.pause().stop().destroy();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
