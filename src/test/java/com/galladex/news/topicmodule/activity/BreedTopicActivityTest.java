/*
 * Robolectric tests for the topic forum screen. Each test starts its own local backend on the
 * server.port property (default 8686), some with the seed JSON edited by string replacement. start
 * records each activity controller so that stopServer can close the screens before the server
 * stops. topics waits until the list fragment of a given type shows rows, and text builds a row
 * through the list's adapter. These static helpers are reused by CreatTopicActivityTest, and each
 * test sets the shared value c to a user token before opening a screen.
 */
package com.galladex.news.topicmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.news.topicmodule.R;
import com.galladex.news.topicmodule.fragment.RecentTopicFragment;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BreedTopicActivityTest {
    /**
     * Tests that stop the server start a fresh one before they end, so stopServer always has a
     * running server to stop.
     */
    private BackendServer server;

    @After
    public void stopServer() {
        closeScreens();
        server.stop();
    }

    /**
     * Static, so screens opened by either test class collect here until closeScreens clears it.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens a screen as the OS would and keeps it for {@link #closeScreens}. */
    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Closes the screens opened by start, as leaving them does: their EventBus subscribers go with them. */
    public static void closeScreens() {
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
        screens.clear();
    }

    /** The topic list of the given type (0 近期热议, 1 发布的, 2 参与的, 4 浏览记录) once it shows a row. */
    public static ListView topics(FragmentActivity activity, int type) throws InterruptedException {
        // A one-element array lets the lambda hand back the list, since lambdas only capture
        // effectively final locals.
        ListView[] list = new ListView[1];
        Steps.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof RecentTopicFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.lv_topic);
                }
            }
            // More than one row is required because the footer is always the last row; a count of
            // 1 means only the footer is shown.
            return list[0] != null && list[0].getCount() > 1;
        });
        return list[0];
    }

    /** The text of view id in row i of a topic list. */
    public static String text(ListView list, int i, int id) {
        // getView with a null convertView inflates a fresh row, so rows that are off screen can be
        // read too.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void recentTopicsAndMyRepliedAndViewedTopicsWithTheirCounts() throws Exception {
        // Each replace rewrites every match in the seed text: the first marks U1001 as a viewer
        // and the second appends a reply by U1001, so that user's joined and viewed lists have
        // rows.
        server = BackendServer.start(Integer.getInteger("server.port", 8686), BackendServer.readSeed()
                .replace("\"stickFlag\": 0}", "\"stickFlag\": 0, \"viewedBy\": [\"U1001\"]}")
                .replace("\"floor\": 2}]", "\"floor\": 2}, {\"id\": \"2102\", \"fromCode\": \"U1001\","
                        + " \"content\": \"开了暖风机\", \"createTime\": \"2026-12-17 09:00\", \"floor\": 3}]"));
        MUtils.getMUtils().setShared("c", "token-u1001");
        BreedTopicActivity forum = start(BreedTopicActivity.class);

        ListView recent = topics(forum, 0);
        assertEquals(3, recent.getCount());
        assertEquals("寒潮来了，大家鸡舍温度控制在多少？", text(recent, 0, R.id.tv_title));
        assertEquals("蛋壳颜色变浅是什么原因", text(recent, 1, R.id.tv_title));
        assertEquals("疾病防治", text(recent, 1, R.id.tv_type));
        assertEquals("没有更多话题了", text(recent, 2, R.id.tv_collect_foot_view));

        ((TabLayout) forum.findViewById(R.id.tb_topic)).getTabAt(1).select();
        TabLayout mine = forum.findViewById(R.id.tb_mytopic);
        // The my-topics tabs fill in asynchronously, so the test waits for all three.
        Steps.waitFor(() -> mine != null && mine.getTabCount() == 3);
        // Tab 1 of the my-topics bar shows list type 2 and tab 2 shows type 4, as the topics calls
        // that follow check.
        mine.getTabAt(1).select();
        assertEquals("寒潮来了，大家鸡舍温度控制在多少？", text(topics(forum, 2), 0, R.id.tv_title));
        assertEquals("1", ((TextView) mine.getTabAt(1).getCustomView().findViewById(R.id.tv_number)).getText());
        assertEquals("1", ((TextView) mine.getTabAt(2).getCustomView().findViewById(R.id.tv_number)).getText());
        mine.getTabAt(2).select();
        assertEquals("蛋壳颜色变浅是什么原因", text(topics(forum, 4), 0, R.id.tv_title));
    }

    @Test
    public void aReloadThatFailsLeavesTheHotAndMyTopicListsUsable() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
        BreedTopicActivity forum = start(BreedTopicActivity.class);
        ListView recent = topics(forum, 0);
        ((TabLayout) forum.findViewById(R.id.tb_topic)).getTabAt(1).select();
        View[] published = new View[1];
        // Waits until the published list of type 1 shows its empty view, meaning its load finished
        // with no topics.
        Steps.waitFor(() -> {
            for (Fragment f : forum.getSupportFragmentManager().getFragments()) {
                if (f instanceof RecentTopicFragment && f.getArguments().getInt("type") == 1 && f.getView() != null
                        && f.getView().findViewById(R.id.rl_topic_is_null).getVisibility() == View.VISIBLE) {
                    published[0] = f.getView().findViewById(R.id.lv_topic);
                }
            }
            return published[0] != null;
        });

        server.stop();
        // Clearing toasts first makes the count below start from 0.
        ShadowToast.reset();
        // Posts an empty event with tag creat_back, which the lists answer by reloading while the
        // server is down.
        EventBus.getDefault().post("", "creat_back");
        // 网络异常 from each list shown: 近期热议, 发布的 and 参与的 (the pager's next page)
        Steps.waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertTrue(recent.isEnabled());
        assertTrue(published[0].isEnabled());
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
    }

    @Test
    public void aPullToRefreshThatFindsNoTopicsEmptiesTheListAndEnablesIt() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
        ListView recent = topics(start(BreedTopicActivity.class), 0);
        server.stop();
        // Emptying hotTopics and moving the old array under oldTopics keeps the JSON valid while
        // the recent list gets no topics.
        server = BackendServer.start(Integer.getInteger("server.port", 8686),
                BackendServer.readSeed().replace("\"hotTopics\": [", "\"hotTopics\": [], \"oldTopics\": ["));
        // Reads SwipeRefreshLayout's private listener by reflection so that onRefresh can be
        // called directly, as a pull would; the list's parent is that layout.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(recent.getParent())).onRefresh();
        // only the footer is left, and the list takes taps again
        Steps.waitFor(() -> recent.getCount() == 1);
        assertTrue(recent.isEnabled());

        // topics again: the rows come and the empty view goes
        server.stop();
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(recent.getParent())).onRefresh();
        Steps.waitFor(() -> recent.getCount() > 1);
        assertEquals(View.GONE, ((View) recent.getParent().getParent()).findViewById(R.id.rl_topic_is_null).getVisibility());
    }

    /** The list comes to rest at its footer, and the rows it then shows. */
    private static int restAtTheFooter(ListView list) throws InterruptedException {
        // Scrolls 100 px at a time until the footer shows, reports the scroll going idle, waits
        // for the row count to change, and returns the rows without the footer.
        int count = list.getCount();
        while (list.getLastVisiblePosition() < count - 1) {
            list.scrollListBy(100);
        }
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Steps.waitFor(() -> list.getCount() != count);
        return list.getCount() - 1;
    }

    @Test
    public void aFailedReloadKeepsTheLoadedPagesForTheNextRest() throws Exception {
        // Twenty extra topics, ids 30 to 49, are put at the start of hotTopics; each ends with a
        // comma so that the seed's own topics follow.
        StringBuilder more = new StringBuilder("\"hotTopics\": [");
        for (int i = 30; i < 50; i++) {
            more.append("{\"id\": \"").append(i).append("\", \"title\": \"话题").append(i).append("\", \"content\": \"内容\", ")
                    .append("\"images\": \"\", \"plateId\": \"1\", \"plateName\": \"养殖交流\", \"fromCode\": \"U1003\", ")
                    .append("\"pageView\": 1, \"createTime\": \"2026-11-").append(i - 20).append(" 09:00\", \"stickFlag\": 0, ")
                    .append("\"lastFloor\": 1, \"replies\": []},");
        }
        String seed = BackendServer.readSeed().replace("\"hotTopics\": [", more);
        server = BackendServer.start(Integer.getInteger("server.port", 8686), seed);
        MUtils.getMUtils().setShared("c", "token-u1001");
        ListView recent = topics(start(BreedTopicActivity.class), 0);
        // The rows of page 1, with the footer not counted.
        int first = recent.getCount() - 1;
        // a second rest before page 2 comes asks for no other page
        while (recent.getLastVisiblePosition() < first) {
            recent.scrollListBy(100);
        }
        shadowOf(recent).getOnScrollListener().onScrollStateChanged(recent, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second idle comes while page 2 may still be loading; exactly twice the first page
        // means it asked for no third page.
        assertEquals(2 * first, restAtTheFooter(recent));

        server.stop();
        EventBus.getDefault().post("", "creat_back");
        // Waits for the failed reload's toast and for the list to take taps again.
        Steps.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()) && recent.isEnabled());
        // The 22 asserted below is the 20 added topics plus the 2 the seed already lists, so page
        // 3 loads on top of the pages the failed reload kept.
        server = BackendServer.start(Integer.getInteger("server.port", 8686), seed);
        // page 3: the rest of the topics
        assertEquals(22, restAtTheFooter(recent));
    }
}
