/*
 * Tests the home tab against a local backend started in @Before. It checks that the local-price
 * and national-index tabs switch even when the address request fails, and that leaving the
 * activity during the first load or during a reload does not crash. It also checks that a reload
 * after a failed refresh leaves exactly one CountryIndexFragment. The @After method stops the
 * server and drains the main looper. indexCount counts CountryIndexFragment children of the
 * fragment tagged "main" and is used both as a wait condition and as the final check.
 */
package com.galladex.smarterlayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.BackendServer;

/** The home tab: its 行情 box (本地价格, 全国指数) and leaving it while it loads. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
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

    @Test
    public void theMarketTabsCanBeTappedWhenTheAddressListFailed() throws Exception {
        // The server is stopped before the activity is built, so every request made while the home
        // tab loads fails.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_local_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each click is followed by an idle so the visibility change has run before the matching
        // view is checked.
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_price).getVisibility());
        main.findViewById(R.id.tv_country_index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_index).getVisibility());
    }

    @Test
    public void leavingWhileTheHomePageLoadsDoesNotCrash() throws Exception {
        // The activity is destroyed without ever resuming. The sleep and idle then let requests
        // started in create deliver their results to a destroyed activity.
        Robolectric.buildActivity(MainActivity.class).create().start().stop().destroy();
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leavingWhileAReloadLoadsDoesNotCrash() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment home = controller.get().getSupportFragmentManager().findFragmentByTag("main");
        // One CountryIndexFragment means the first load has finished before the reload is
        // triggered.
        Steps.waitFor(() -> indexCount(home) == 1);
        controller.get().findViewById(R.id.btn_reload).performClick();
        controller.pause().stop().destroy();
        Thread.sleep(2000);
        // idleFor moves the main looper's clock ahead four seconds, so messages posted with delays
        // in that window also run after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void aReloadAfterAFailedRefreshKeepsOneIndex() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main");
        Steps.waitFor(() -> indexCount(home) == 1);
        server.stop();
        // Calls the refresh layout's private listener by reflection to start a refresh while the
        // server is down, which should bring up layout_loading_fail.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(main.findViewById(R.id.refresh_layout))).onRefresh();
        Steps.waitFor(() -> main.findViewById(R.id.layout_loading_fail).getVisibility() == View.VISIBLE);

        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        main.findViewById(R.id.btn_reload).performClick();
        // After loading ends, the sleep and idle let late callbacks from the failed refresh run.
        // The count must still be 1, so the reload did not add a second index fragment.
        Steps.waitFor(() -> main.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, indexCount(home));
    }

    /**
     * Counts only the direct children of the home fragment's child manager that are
     * CountryIndexFragment instances.
     */
    private static int indexCount(Fragment home) {
        int count = 0;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof CountryIndexFragment) {
                count++;
            }
        }
        return count;
    }
}
