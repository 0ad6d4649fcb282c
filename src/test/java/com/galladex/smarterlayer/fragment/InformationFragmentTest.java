/*
 * Tests the 资讯 tab's news list against a local backend: reaching a theme through the all-functions
 * screen, paging to the end, retrying after a failed page, surviving destruction while a page
 * fails, and refreshing right after a load. Each test starts the server in @Before with a stored
 * token and stops it in @After. A test that restarts the server reassigns the field, so the @After
 * method stops the newest instance. swipeUp drives the list's load-more with a synthetic drag, and
 * newsList opens the tab and waits for its first page.
 */
package com.galladex.smarterlayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.AllFunctionActivity;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.utils.ACache;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {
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

    /** A finger drawn up the list and lifted: the list reports a scroll and then rest. */
    private static void swipeUp(ListView list) {
        long t = SystemClock.uptimeMillis();
        int x = list.getWidth() / 2;
        int y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    /** The 资讯 tab's list, once its first page is shown. */
    private static ListView newsList(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.tv_tab_information).performClick();
        ListView[] list = new ListView[1];
        Steps.waitFor(() -> {
            list[0] = main.findViewById(R.id.information_list);
            return list[0] != null && list[0].getCount() > 1;
        });
        return list[0];
    }

    /**
     * Builds a fresh row through the adapter with no recycled view, so titles can be read even for
     * rows not laid out on screen.
     */
    private static String title(ListView list, int row) {
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(R.id.information_title)).getText().toString();
    }

    @Test
    public void themeChosenInAllFunctionsListsItsTypeAndLoadsToTheEnd() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AdapterView<?> functions = main.findViewById(R.id.gv_function);
        // Position 4 of the home function grid starts the intent that opens AllFunctionActivity.
        functions.performItemClick(null, 4, 4);
        Intent all = shadowOf(main).getNextStartedActivity();
        AllFunctionActivity allUi = Robolectric.buildActivity(AllFunctionActivity.class, all).setup().get();
        ListView groups = allUi.findViewById(R.id.lv_all_fuction);
        View news = groups.getAdapter().getView(0, null, groups);
        assertEquals("汇资讯", ((TextView) news.findViewById(R.id.tv_func_title)).getText().toString());
        ((AdapterView<?>) news.findViewById(R.id.gv_function)).performItemClick(null, 2, 2);
        Intent theme = shadowOf(allUi).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), theme.getComponent().getClassName());

        // pause, newIntent and resume deliver the intent to the existing MainActivity, as when an
        // activity already on the stack is reopened.
        controller.pause().newIntent(theme).resume();
        ViewPager pager = main.findViewById(R.id.information_view_pager);
        assertEquals(2, pager.getCurrentItem());
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("管理精髓", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        ListView[] list = new ListView[1];
        Steps.waitFor(() -> {
            // The pager keeps neighbouring child fragments alive, so the list is taken only from
            // the fragment whose user-visible hint is set and whose view exists.
            for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("information")
                    .getChildFragmentManager().getFragments()) {
                if (f.getUserVisibleHint() && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.information_list);
                }
            }
            return list[0] != null && list[0].getCount() > 1;
        });
        // Three entries here are the two news rows of the theme plus the footer.
        assertEquals(3, list[0].getCount());
        assertEquals("蛋鸡场生产记录怎么做才有用", title(list[0], 0));
        assertEquals("用好员工绩效，降低死淘率", title(list[0], 1));

        TextView foot = list[0].findViewById(R.id.tv_foot_view);
        swipeUp(list[0]);
        Steps.waitFor(() -> "已经加载全部数据".equals(foot.getText().toString()));
        // The count stays 3 after the footer reports that everything is loaded, so the extra page
        // request added no rows.
        assertEquals(3, list[0].getCount());
    }

    @Test
    public void aRestAtTheFooterAfterAFailedLoadLoadsAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = newsList(main);
        TextView foot = list.findViewById(R.id.tv_foot_view);
        // Stopping the server makes the load-more request fail, which should show the 可能出现了一些问题
        // toast. The server then restarts on the same port, and the second rest at the footer must
        // load again and reach the all-loaded footer.
        server.stop();
        swipeUp(list);
        Steps.waitFor(() -> "可能出现了一些问题".equals(ShadowToast.getTextOfLatestToast()));
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        swipeUp(list);
        Steps.waitFor(() -> "已经加载全部数据".equals(foot.getText().toString()));
    }

    @Test
    public void leavingWhileANewsPageFailsDoesNotCrash() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ListView list = newsList(main);
        server.stop();
        swipeUp(list);
        // The activity is destroyed while the failing load-more request may still be outstanding.
        controller.pause().stop().destroy();
        // the kept first page goes, as the other tests of this tab ask the server for theirs
        ACache.get(main).remove("information1");
        // what a late answer throws goes to the thread's handler, which ends the app on a phone
        List<Throwable> crashes = new ArrayList<>();
        // Collects anything thrown on this thread instead of letting it escape. The handler is
        // reset to null in the finally block so later tests are not affected.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The sleep gives the failed request time to finish off the main thread. Idling then
            // runs whatever it posted back to the main looper.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void aPullToRefreshSoonAfterALoadKeepsThePageForTheNextRest() throws Exception {
        // The server restarts with a seed that has four extra type-1 news items, ids 110 to 113,
        // inserted at the head of the news array, so the theme has seven items.
        server.stop();
        StringBuilder more = new StringBuilder("\"news\": [");
        for (int i = 110; i < 114; i++) {
            more.append("{\"id\": \"").append(i).append("\", \"type\": \"1\", \"typeStr\": \"重磅推荐\", \"title\": \"资讯")
                    .append(i).append("\", \"img\": \"/client/imgs/news101.jpg\", \"content\": \"<p>内容</p>\", ")
                    .append("\"publishTime\": \"2026-11-").append(i - 90).append(" 08:30\", \"readBy\": [], \"likedBy\": []},");
        }
        server = BackendServer.start(Integer.getInteger("server.port", 8686),
                BackendServer.readSeed().replace("\"news\": [", more));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = newsList(main);
        // 7 news of the type, 6 a page, and the footer
        assertEquals(7, list.getCount());
        swipeUp(list);
        // Eight entries are the seven news items plus the footer, so the second page added exactly
        // the one remaining item.
        Steps.waitFor(() -> list.getCount() == 8);
        // a refresh within 5 s of the load only ends the spinner, so the next rest asks for page 3
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(list.getParent())).onRefresh();
        TextView foot = list.findViewById(R.id.tv_foot_view);
        swipeUp(list);
        // Waits until either the count changes or the footer reports all data loaded. The count
        // must still be 8, so the refresh did not reset paging into a repeat of page 2.
        Steps.waitFor(() -> list.getCount() != 8 || "已经加载全部数据".equals(foot.getText().toString()));
        assertEquals(8, list.getCount());
    }
}
