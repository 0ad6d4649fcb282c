package com.galladex.smarterlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.adapter.NewsCommentAdapter;
import com.galladex.smarterlayer.beans.Result;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        ListView[] list = new ListView[1];
        Steps.waitFor(() -> {
            list[0] = main.findViewById(R.id.information_list);
            return list[0] != null && list[0].getCount() > 1;
        });
        return list[0];
    }

    /** The comment and like counts that a row of the news list shows. */
    static String counts(ListView list, int row) {
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(R.id.information_comment_count)).getText() + " "
                + ((TextView) v.findViewById(R.id.information_praise_count)).getText();
    }

    /** Taps a row and opens the WhiteWebUI it asks for. */
    static WhiteWebUI open(MainActivity main, ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WhiteWebUI.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WhiteWebUI.class, intent).setup().get();
    }

    /** Loads the page as the WebView would (its HTML from the server), then tells the screen. */
    static String loadPage(WhiteWebUI ui) throws Exception {
        WebView web = ui.findViewById(R.id.wv_web);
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
        Steps.waitFor(() -> ui.getSupportFragmentManager().findFragmentByTag("comment_dialog") == null);
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.layout_comment).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        ui.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) ui.getSupportFragmentManager().findFragmentByTag("comment_dialog");
        ((TextView) dialog.getView().findViewById(R.id.et_input_comment)).setText(text);
        dialog.getView().findViewById(R.id.tv_comment_send).performClick();
    }

    @Test
    public void articleFromTheTabIsCommentedTwiceLikedAndItsRowCounts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = newsList(main);
        assertEquals("9 31", counts(list, 1));
        WhiteWebUI ui = open(main, list, 1);
        assertTrue(loadPage(ui).contains("12月全国蛋价走势分析"));
        ListView all = ui.findViewById(R.id.lv_all_comment);
        Steps.waitFor(() -> ui.findViewById(R.id.tv_no_comment).getVisibility() == View.VISIBLE);

        comment(ui, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        comment(ui, "湿帘要注意清洗");
        Steps.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        comment(ui, "鸡舍通风很关键");
        Steps.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        ui.findViewById(R.id.layout_praise).performClick();
        Steps.waitFor(() -> all.getAdapter().getCount() == 3);
        assertEquals("鸡舍通风很关键", ((Result) all.getAdapter().getItem(0)).getContent());
        assertEquals("32", ((TextView) ui.findViewById(R.id.tv_praise)).getText().toString());
        Steps.waitFor(() -> "11 32".equals(counts(list, 1)));

        ui.finish();
        WhiteWebUI again = open(main, list, 1);
        loadPage(again);
        ListView listed = again.findViewById(R.id.lv_all_comment);
        Steps.waitFor(() -> listed.getAdapter().getCount() == 3);
        assertEquals("湿帘要注意清洗", ((Result) listed.getAdapter().getItem(1)).getContent());
        assertEquals("11", ((TextView) again.findViewById(R.id.tv_comment_count)).getText().toString());
        assertEquals("32", ((TextView) again.findViewById(R.id.tv_praise)).getText().toString());
    }
}
