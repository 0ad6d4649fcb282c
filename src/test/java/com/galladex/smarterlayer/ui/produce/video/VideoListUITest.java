/*
 * Robolectric tests that drive the video list screen against a BackendServer started on the port
 * from the server.port property (8686 by default) before each test and stopped after it. Each test
 * opens the list the way the production tab does, waits for a fragment's ListView to fill from the
 * server, then checks which activity or toast a tap produces, or that resting at the footer loads
 * exactly one more page. The server field is shared and is replaced whenever a test restarts the
 * server with another seed.
 */
package com.galladex.smarterlayer.ui.produce.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.activity.VideoPlayerActivity;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.chatroom.activity.ChatRoomActivity;
import com.galladex.smarterlayer.fragment.LiveVideosFragment;
import com.galladex.smarterlayer.fragment.OnLineVideoFragment;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.views.CustomJCVideoPlayerStandard;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VideoListUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        // Stops whichever server was started last, so a test that restarts the server must store
        // the new instance in this field.
        server.stop();
    }

    /** VideoListUI as the production tab's 在线视频 opens it. */
    private VideoListUI openFromProductionTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_produce).performClick();
        // Idling lets the tab switch settle, and clearing the started activities means the next
        // getNextStartedActivity returns the one the ll_video tap starts.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ll_video).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoListUI.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoListUI.class, intent).setup().get();
    }

    /**
     * Returns the view with the id from the first attached fragment of the given type, and fails
     * the test if there is no such fragment.
     */
    private static ListView list(VideoListUI ui, Class<? extends Fragment> page, int id) {
        for (Fragment f : ui.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    @Test
    public void aVideoOfTheListPlaysTheServersFile() throws Exception {
        VideoListUI ui = openFromProductionTab();
        ListView videos = list(ui, OnLineVideoFragment.class, R.id.lv_video);
        // Waits for at least two items, because the test reads position 0 and taps position 1.
        Steps.waitFor(() -> videos.getAdapter().getCount() > 1);
        // newest first: 如何看鸡粪判断鸡群健康 (13) before 蛋鸡断喙操作要点 (11)
        assertEquals("13", ((Data) videos.getAdapter().getItem(0)).getId());
        videos.performItemClick(null, 1, 1);
        Intent intent = shadowOf(ui).getNextStartedActivity();
        assertEquals(11, intent.getIntExtra("id", -1));

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        CustomJCVideoPlayerStandard jc = player.findViewById(R.id.video_player);
        // The player's url stays empty until the server's answer arrives.
        Steps.waitFor(() -> !jc.url.isEmpty());
        assertEquals("蛋鸡断喙操作要点", jc.objects[0]);
        // Fetches the url from the local server and checks that the served file starts with the
        // title.
        try (InputStream in = new URL(jc.url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("蛋鸡断喙操作要点"));
        }
    }

    @Test
    public void eachPageIsLoadedOnceByRestsAtTheFooter() throws Exception {
        server.stop();
        // Builds eleven extra videos with ids 20 to 30, each with its own publish time, and puts
        // them at the front of the seed's videos array.
        StringBuilder more = new StringBuilder("\"videos\": [");
        for (int i = 20; i < 31; i++) {
            more.append("{\"id\": \"").append(i).append("\", \"title\": \"视频").append(i)
                    .append("\", \"videoImg\": \"/client/imgs/video11.jpg\", \"publishTime\": \"2026-11-")
                    .append(i).append(" 09:00\", \"type\": 3},");
        }
        String seed = BackendServer.readSeed().replace("\"videos\": [", more);
        server = BackendServer.start(Integer.getInteger("server.port", 8686), seed);
        VideoListUI ui = openFromProductionTab();
        ListView videos = list(ui, OnLineVideoFragment.class, R.id.lv_video);
        // 15 videos, 7 a page, and the footer
        Steps.waitFor(() -> videos.getCount() == 8);
        // Two pages of 7 plus the footer give 15 rows.
        restTwiceAtTheFooter(videos, 15);
        assertEquals("21", ((Data) videos.getAdapter().getItem(13)).getId());
        // a pull-to-refresh that fails keeps both pages listed, so the next rest brings page 3
        server.stop();
        // Reads the private refresh listener from the list's parent and calls it directly, as a
        // pull would, while the server is down.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(videos.getParent())).onRefresh();
        // Waits for the list to be enabled again, taken here as the end of the failed refresh.
        Steps.waitFor(videos::isEnabled);
        server = BackendServer.start(Integer.getInteger("server.port", 8686), seed);
        // Page 3 brings the last video: 7 + 7 + 1 = 15, plus the footer makes 16.
        restTwiceAtTheFooter(videos, 16);

        // 在线直播: four lives, then the replays (12 of type 3), 3 a page
        ListView lives = list(ui, LiveVideosFragment.class, R.id.lv_livevideo);
        Steps.waitFor(() -> lives.getCount() == 8);
        // Four lives plus two pages of 3 replays plus the footer give 11.
        restTwiceAtTheFooter(lives, 11);
    }

    /** The list comes to rest at its footer twice before the next page is back: one page comes. */
    private static void restTwiceAtTheFooter(ListView list, int count) throws InterruptedException {
        // Scrolls until the footer is the last visible row.
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            list.scrollListBy(100);
        }
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Reports the idle state twice before any answer comes back, so that a screen loading once
        // per rest would request two pages.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Steps.waitFor(() -> list.getCount() >= count);
        // The sleep and idle give a second page request time to land, so the exact count below
        // catches a list that grew too far.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, list.getCount());
    }

    @Test
    public void liveTabOpensRoomsAndReplays() throws Exception {
        VideoListUI ui = openFromProductionTab();
        ListView lives = list(ui, LiveVideosFragment.class, R.id.lv_livevideo);
        // four lives, then the replay
        Steps.waitFor(() -> lives.getAdapter().getCount() > 5);

        // The first live opens its chat room with room_id 9001.
        lives.performItemClick(null, 0, 0);
        Intent room = shadowOf(ui).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("9001", room.getStringExtra("room_id"));

        // The live at position 3 starts no activity and only shows a toast.
        lives.performItemClick(null, 3, 3);
        assertEquals("当前直播间未创建聊天室", ShadowToast.getTextOfLatestToast());

        // Position 4 is the first replay, so it opens the player with id 14.
        lives.performItemClick(null, 4, 4);
        Intent replay = shadowOf(ui).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(14, replay.getIntExtra("id", -1));
    }
}
