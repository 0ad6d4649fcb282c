/*
 * Exercises WhiteWebUI, the article screen opened from a row of the tv_tab_information tab. It
 * covers loading the article, commenting through the comment dialog, likes on the article and on
 * comments, and collecting. @Before gives each test a fresh BackendServer and puts token-u1001
 * under the shared key c. The static helpers take a test from the tab to a loaded article. Because
 * comments and likes are saved by the server, reopening the article or rebuilding the tab's row
 * through counts shows the new totals.
 */
package com.galladex.smarterlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.LikeDetailsActivity;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WhiteWebUITest {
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

    /** The 汇资讯 tab's first theme, once its rows have come. */
    static ListView newsList(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.tv_tab_information).performClick();
        // A one-slot array holds the list because the lambda can only assign into an effectively
        // final variable. The list is looked up again on each poll, since the tab may not have
        // built it yet.
        ListView[] list = new ListView[1];
        Steps.waitFor(() -> {
            list[0] = main.findViewById(R.id.information_list);
            // More than one row is required before returning, because the tests open rows 0 and 1.
            return list[0] != null && list[0].getCount() > 1;
        });
        return list[0];
    }

    /** The comment and like counts that a row of the news list shows. */
    static String counts(ListView list, int row) {
        // Each call builds a new row view from the adapter's current data, so repeated calls see
        // updated counts. For row 1 of the default seed this gives "9 31".
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(R.id.information_comment_count)).getText() + " "
                + ((TextView) v.findViewById(R.id.information_praise_count)).getText();
    }

    /** Taps a row and opens the WhiteWebUI it asks for. */
    static WhiteWebUI open(MainActivity main, ListView list, int row) {
        // Passes row as both position and id. The screen started by the click is then read back
        // and built from its intent.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WhiteWebUI.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WhiteWebUI.class, intent).setup().get();
    }

    /** Loads the page as the WebView would (its HTML from the server), then tells the screen. */
    static String loadPage(WhiteWebUI ui) throws Exception {
        WebView web = ui.findViewById(R.id.wv_web);
        // Robolectric's WebView does not fetch the URL. So the HTML is read here, and
        // onPageFinished is called by hand to run what the screen does after a load.
        String url = shadowOf(web).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return html;
    }

    /**
     * Opens the CommentDialog, types the text and sends it. The dialog closes itself at the next
     * layout when no soft keyboard shows (none does here), so only the tap's own re-enabling task
     * runs before the dialog is shown.
     */
    private static void comment(WhiteWebUI ui, String text) throws InterruptedException {
        // a layout pass of the screen closes a dialog left open, as the keyboard's going does
        ui.getWindow().getDecorView().requestLayout();
        // Waits until any comment dialog left from an earlier call is gone, so the lookup below
        // finds the new one.
        Steps.waitFor(() -> ui.getSupportFragmentManager().findFragmentByTag("comment_dialog") == null);
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.layout_comment).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // DialogFragment.show commits its transaction asynchronously. Executing it now attaches
        // the fragment, so findFragmentByTag returns it with its view.
        ui.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) ui.getSupportFragmentManager().findFragmentByTag("comment_dialog");
        ((TextView) dialog.getView().findViewById(R.id.et_input_comment)).setText(text);
        dialog.getView().findViewById(R.id.tv_comment_send).performClick();
    }

    @Test
    public void articleFromTheTabIsCommentedTwiceLikedAndItsRowCounts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = newsList(main);
        // In the default seed, row 1 starts with 9 comments and 31 likes.
        assertEquals("9 31", counts(list, 1));
        WhiteWebUI ui = open(main, list, 1);
        assertTrue(loadPage(ui).contains("12月全国蛋价走势分析"));
        ListView all = ui.findViewById(R.id.lv_all_comment);
        Steps.waitFor(() -> ui.findViewById(R.id.tv_no_comment).getVisibility() == View.VISIBLE);

        comment(ui, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        comment(ui, "湿帘要注意清洗");
        Steps.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        ui.findViewById(R.id.layout_praise).performClick();
        Steps.waitFor(() -> all.getAdapter().getCount() == 2);
        assertEquals("湿帘要注意清洗", ((Result) all.getAdapter().getItem(0)).getContent());
        assertEquals("32", ((TextView) ui.findViewById(R.id.tv_praise)).getText().toString());
        // The tab's row, rebuilt by counts, reaches 10 comments and 32 likes once the server's
        // totals come back.
        Steps.waitFor(() -> "10 32".equals(counts(list, 1)));

        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.tv_collect).performClick();
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString()
                .contains("如何查看收藏"));
        // Reads the collection straight from the server through the app's API client; its first
        // result must be this article.
        assertEquals("12月全国蛋价走势分析：旺季不旺的原因", HttpRequest.getZhdjApi().getCollection(1, "token-u1001", 1, 6)
                .toBlocking().first().getData().getResults().get(0).getContentTitle());

        ui.finish();
        WhiteWebUI again = open(main, list, 1);
        loadPage(again);
        ListView listed = again.findViewById(R.id.lv_all_comment);
        // A new screen for the same row loads the two comments from the server, with counts of 10
        // and 32.
        Steps.waitFor(() -> listed.getAdapter().getCount() == 2);
        assertEquals("10", ((TextView) again.findViewById(R.id.tv_comment_count)).getText().toString());
        assertEquals("32", ((TextView) again.findViewById(R.id.tv_praise)).getText().toString());
        // Clears the success toast from the first visit, which would otherwise satisfy the wait
        // below at once.
        ShadowToast.reset();
        comment(again, "鸡舍通风很关键");
        Steps.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && listed.getAdapter().getCount() == 3);
        // Newest comment first: the new one is at index 0 and the earlier one at index 1. The row
        // then shows 11 comments.
        assertEquals("鸡舍通风很关键", ((Result) listed.getAdapter().getItem(0)).getContent());
        assertEquals("湿帘要注意清洗", ((Result) listed.getAdapter().getItem(1)).getContent());
        assertEquals("11 32", counts(list, 1));
    }

    @Test
    public void likeOnACommentIsAMessageForItsAuthorAndListsTheLiker() throws Exception {
        // Restarts the server with a seed that gives the U1003 record token-u1003, so that user's
        // badge can be queried below.
        server.stop();
        server = BackendServer.start(Integer.getInteger("server.port", 8686), BackendServer.readSeed()
                .replace("\"code\": \"U1003\",", "\"code\": \"U1003\", \"token\": \"token-u1003\","));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WhiteWebUI ui = open(main, newsList(main), 0);
        loadPage(ui);
        ListView all = ui.findViewById(R.id.lv_all_comment);
        ListView wonderful = ui.findViewById(R.id.lv_wonderful_comment);
        // Waits for both the full list and the lv_wonderful_comment list. The latter's row carries
        // a secondary list whose first entry is checked.
        Steps.waitFor(() -> all.getAdapter().getCount() == 2 && wonderful.getAdapter().getCount() == 1);
        assertEquals("经验很实用，谢谢分享！", ((Result) wonderful.getAdapter().getItem(0)).getCommentSecondaryList().get(0).getContent());

        View row = all.getAdapter().getView(0, null, all);
        row.findViewById(R.id.layout_support).performClick();
        // The tapped row's like count already reads 1 before any wait, so the row updates on the
        // tap itself.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_item_support)).getText().toString());
        // Polls U1003's badge until its message count is 1, which happens once the server has
        // recorded the like.
        Steps.waitFor(() -> HttpRequest.getZhdjApi().getBadge("token-u1003").toBlocking().first().getMessageCount() == 1);

        // Opens LikeDetailsActivity directly with the newsId and type extras. Its first row must
        // name the liker.
        Intent likes = new Intent(main, LikeDetailsActivity.class).putExtra("newsId", 5002).putExtra("type", 11);
        LikeDetailsActivity details = Robolectric.buildActivity(LikeDetailsActivity.class, likes).setup().get();
        RecyclerView list = details.findViewById(R.id.rc_message);
        Steps.waitFor(() -> list.getChildCount() > 0);
        assertEquals("老张", ((TextView) list.getChildAt(0).findViewById(R.id.tv_like_name)).getText().toString());
    }

    @Test
    public void aCommentRowShownAgainKeepsTheLikesSentAndNoOther() throws Exception {
        // With an empty value under c, the like tap below starts LoginUI, and a rebuilt row still
        // shows 0.
        MUtils.getMUtils().setShared("c", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WhiteWebUI ui = open(main, newsList(main), 0);
        loadPage(ui);
        ListView all = ui.findViewById(R.id.lv_all_comment);
        ListView wonderful = ui.findViewById(R.id.lv_wonderful_comment);
        Steps.waitFor(() -> all.getAdapter().getCount() == 2 && wonderful.getAdapter().getCount() == 1);
        all.getAdapter().getView(0, null, all).findViewById(R.id.layout_support).performClick();
        assertEquals(LoginUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", ((TextView) all.getAdapter().getView(0, null, all).findViewById(R.id.tv_item_support)).getText().toString());

        // With c set again, a like on the lv_wonderful_comment row goes through, and its rebuilt
        // row shows 1.
        MUtils.getMUtils().setShared("c", "token-u1001");
        wonderful.getAdapter().getView(0, null, wonderful).findViewById(R.id.layout_support).performClick();
        Steps.waitFor(() -> "1".equals(((TextView) wonderful.getAdapter().getView(0, null, wonderful)
                .findViewById(R.id.tv_item_support)).getText().toString()));
    }
}
