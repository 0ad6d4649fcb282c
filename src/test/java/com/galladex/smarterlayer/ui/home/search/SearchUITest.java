/*
 * Drives SearchUI as the tv_tab_information tab opens it. It covers the hot words and most-read
 * list, an empty and a matching search, and collecting an article reached from the most-read list.
 * Each test starts its own BackendServer with the seed it needs and puts token-u1001 under c
 * before building MainActivity. The open helper returns only once SearchUI shows four hot words
 * and at least one most-read row.
 */
package com.galladex.smarterlayer.ui.home.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.fragment.InformationFragment;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.WhiteWebUI;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchUITest {
    private BackendServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** SearchUI as the 汇资讯 tab's search bar opens it, once its hot words and most-read list came. */
    private static SearchUI open(MainActivity main) throws InterruptedException {
        // The idle runs the queued work of the tab switch, so the fragment's view exists when the
        // loop below looks for it.
        main.findViewById(R.id.tv_tab_information).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taps layout_title of each attached InformationFragment. If none is found, no activity
        // starts and the test fails on the null intent.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InformationFragment) {
                f.getView().findViewById(R.id.layout_title).performClick();
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchUI.class.getName(), intent.getComponent().getClassName());
        SearchUI ui = Robolectric.buildActivity(SearchUI.class, intent).setup().get();
        ViewGroup hot = ui.findViewById(R.id.mtv_hot);
        ListView read = ui.findViewById(R.id.lv_search_hostory);
        Steps.waitFor(() -> hot.getChildCount() == 4 && read.getAdapter().getCount() > 0);
        return ui;
    }

    @Test
    public void searchFindsTheArticleAndTheReadOneLeadsTheMostRead() throws Exception {
        // Raises one seeded views count from 1875 to 2360 before the server starts.
        server = BackendServer.start(Integer.getInteger("server.port", 8686),
                BackendServer.readSeed().replace("\"views\": 1875", "\"views\": 2360"));
        MUtils.getMUtils().setShared("c", "token-u1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchUI ui = open(main);
        assertEquals("蛋价", ((TextView) ((ViewGroup) ui.findViewById(R.id.mtv_hot)).getChildAt(0)).getText().toString());
        ListView read = ui.findViewById(R.id.lv_search_hostory);
        assertEquals("冬季蛋鸡舍通风与保温如何兼顾", read.getAdapter().getItem(0));

        ui.findViewById(R.id.tv_search).performClick();
        // With the field still empty, the tap gives the prompt toast checked here.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ui.findViewById(R.id.et_search_title)).setText("蛋价");
        ui.findViewById(R.id.tv_search).performClick();
        ListView found = ui.findViewById(R.id.mlv_search);
        Steps.waitFor(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        Intent article = shadowOf(ui).getNextStartedActivity();
        assertEquals(WhiteWebUI.class.getName(), article.getComponent().getClassName());
        assertEquals("12月全国蛋价走势分析：旺季不旺的原因", article.getStringExtra("share_title"));
        // The article's URL is read once over HTTP, and after that the reopened SearchUI lists
        // this article first in the most-read list.
        try (InputStream in = new URL(article.getStringExtra("url")).openStream()) {
            in.readAllBytes();
        }

        ui.finish();
        SearchUI again = open(main);
        assertEquals("12月全国蛋价走势分析：旺季不旺的原因",
                ((ListView) again.findViewById(R.id.lv_search_hostory)).getAdapter().getItem(0));
    }

    @Test
    public void aMostReadArticleOfAnotherThemeIsCollectedAsAnArticle() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
        SearchUI ui = open(Robolectric.buildActivity(MainActivity.class).setup().get());
        ListView read = ui.findViewById(R.id.lv_search_hostory);
        assertEquals("产蛋高峰期鸡群的营养调控要点", read.getAdapter().getItem(2));
        // A null view is passed, so this item click is handled from position 2 alone.
        read.performItemClick(null, 2, 2);
        WhiteWebUI web = Robolectric.buildActivity(WhiteWebUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        web.findViewById(R.id.tv_collect).performClick();
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Asks the server directly, through the app's API client, which article the collection now
        // starts with.
        assertEquals("产蛋高峰期鸡群的营养调控要点", HttpRequest.getZhdjApi().getCollection(1, "token-u1001", 1, 6)
                .toBlocking().first().getData().getResults().get(0).getContentTitle());
    }
}
