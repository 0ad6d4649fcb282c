/*
 * Robolectric tests for the video player, each run as U1001 against the seeded backend. play()
 * opens the player the way the video list does and waits for the title to show that the video has
 * loaded. The tests then follow a tag to its video list, fetch the shared page, collect a video
 * and find it in the favourites. They also like and comment and check that a fresh player shows
 * the saved state, and check that the comment box closes when the keyboard is gone.
 * commentDialog() reopens the comment dialog as often as needed, and send() types into it and runs
 * the main looper after each send.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.manage.collect.CollectUI;
import com.galladex.smarterlayer.ui.produce.video.VideoKeywordUI;
import com.galladex.smarterlayer.utils.Utils;
import com.lidroid.mutils.MUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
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

    /** The player as the video list opens it, once the video is loaded. */
    private VideoPlayerActivity play(int id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("id", id);
        // An empty share image URL is passed, as the list may supply none.
        intent.putExtra("share_imageurl", "");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        TextView title = player.findViewById(R.id.tv_video_title);
        // The title is set once the video's data has arrived, so non-empty text means the video
        // has loaded.
        Steps.waitFor(() -> title.getText().length() > 0);
        return player;
    }

    @Test
    public void aTagListsItsVideosAndTheShareLinkShowsTheVideo() throws Exception {
        VideoPlayerActivity player = play(12);
        ViewGroup tags = player.findViewById(R.id.mtvgroup_tag);
        // Child 1 of the tag group is the 防疫 tag, which leads to that keyword's list.
        assertEquals("防疫", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoKeywordUI.class.getName(), intent.getComponent().getClassName());
        VideoKeywordUI keyword = Robolectric.buildActivity(VideoKeywordUI.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView videos = keyword.findViewById(R.id.lv_video);
        Steps.waitFor(() -> videos.getAdapter().getCount() == 2);
        // The keyword list holds two videos, and the first one is video 12 itself.
        assertEquals("12", ((Data) videos.getAdapter().getItem(0)).getId());

        player.findViewById(R.id.tv_share_weichat).performClick();
        // ButterKnife takes the next click (in any test) once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        // The first recorded share is the one the WeChat button started.
        ShareAction share = UMShareAPI.get(player).getShares().get(0);
        // The shared link is the server's share page for id 12.
        assertEquals(HttpRequest.BASE_URL + "/client/share/video-share/share.html?id=12", share.getWeb().toUrl());
        // Fetching the link from the running server proves that the page shows this video's title.
        try (InputStream in = new URL(share.getWeb().toUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("鸡舍带鸡消毒示范"));
        }
    }

    @Test
    public void collectedVideoIsListedInTheFavourites() throws Exception {
        VideoPlayerActivity player = play(11);
        player.findViewById(R.id.tv_collect).performClick();
        // The collect confirmation appears in a popup window, not a toast.
        Steps.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("已收藏", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_remind)).getText().toString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_manage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_manage_collect).performClick();
        CollectUI collect = Robolectric.buildActivity(CollectUI.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = collect.findViewById(R.id.all_collect_list);
        // After collecting, the favourites list holds two entries, with the seed's 蛋鸡断喙操作要点 first.
        Steps.waitFor(() -> list.getCount() == 2);
        assertEquals("蛋鸡断喙操作要点", ((Result) list.getItemAtPosition(0)).getContentTitle());
    }

    /**
     * The comment dialog opened from the input under the video. Opened again, the one dialog
     * instance is at first taken down by its previous dismissal's late callback: tapped again then.
     */
    private static View commentDialog(VideoPlayerActivity player) throws InterruptedException {
        FragmentManager fm = player.getSupportFragmentManager();
        // Each poll clicks the input again while no dialog fragment exists. The wait ends only
        // when the fragment is present and its view has been created.
        Steps.waitFor(() -> {
            if (fm.findFragmentByTag("comment_dialog") == null) {
                player.findViewById(R.id.layout_comment).performClick();
            }
            return fm.findFragmentByTag("comment_dialog") != null && fm.findFragmentByTag("comment_dialog").getView() != null;
        });
        return fm.findFragmentByTag("comment_dialog").getView();
    }

    private static void send(View dialog, String text) {
        ((EditText) dialog.findViewById(R.id.et_input_comment)).setText(text);
        dialog.findViewById(R.id.tv_comment_send).performClick();
        // Running the looper after each send lets the next click in the dialog be handled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void likesAndCommentsAreKeptByTheServer() throws Exception {
        VideoPlayerActivity player = play(11);
        player.findViewById(R.id.layout_praise).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Liking raises the count shown to 13.
        assertEquals("13", ((TextView) player.findViewById(R.id.tv_praise)).getText().toString());

        View dialog = commentDialog(player);
        // A blank comment is refused with a toast and is not sent.
        send(dialog, " ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        send(dialog, "断喙后要补充维生素K");
        Steps.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog closes after a successful send, so it is opened again for the second comment.
        send(commentDialog(player), "学习了");
        ListView comments = player.findViewById(R.id.lv_all_comment);
        // two comments and the footer
        Steps.waitFor(() -> comments.getAdapter().getCount() == 3);

        VideoPlayerActivity again = play(11);
        ListView kept = again.findViewById(R.id.lv_all_comment);
        Steps.waitFor(() -> kept.getAdapter().getCount() == 3);
        // Comments come back newest first, so the later 学习了 is at position 0.
        assertEquals("学习了", ((Result) kept.getAdapter().getItem(0)).getContent());
        // The comment count and the like count are read back from the server by the new player.
        assertEquals("2", ((TextView) again.findViewById(R.id.tv_comment_count)).getText().toString());
        assertEquals("13", ((TextView) again.findViewById(R.id.tv_praise)).getText().toString());
        // liked already: a second like changes nothing
        again.findViewById(R.id.layout_praise).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13", ((TextView) again.findViewById(R.id.tv_praise)).getText().toString());
    }

    @Test
    public void theCommentBoxClosesWithTheKeyboardAboveANavigationBar() throws Exception {
        VideoPlayerActivity player = play(11);
        commentDialog(player);
        // a 48dp navigation bar under the visible frame, the keyboard hidden
        Display display = ShadowDisplay.getDefaultDisplay();
        // Shrinking the display by 48dp gives a visible frame a navigation bar's height short of
        // the screen, with no keyboard above it.
        shadowOf(display).setHeight(display.getHeight() - Utils.dip2px(player, 48));
        // Dispatching a global layout makes the window's layout listeners see the new height.
        player.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // The comment dialog fragment must be removed once the layout shows the keyboard gone.
        assertNull(player.getSupportFragmentManager().findFragmentByTag("comment_dialog"));
    }
}
