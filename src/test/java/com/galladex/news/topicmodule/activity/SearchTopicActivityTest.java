/*
 * Drives the topic search screen against a local backend. Before each test the backend starts and
 * the shared value "c" is set to token "token-u1001"; after each test open screens are closed and
 * the server stops. The single test searches four ways: two typed words, a hot word that finds
 * nothing, and a plate. It checks the result list and the order of the search history along the
 * way.
 */
package com.galladex.news.topicmodule.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.news.topicmodule.R;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTopicActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The port comes from the server.port system property and defaults to 8686.
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        BreedTopicActivityTest.closeScreens();
        server.stop();
    }

    @Test
    public void aWordOfTitleOrContentAHotWordOrAPlateSearchesTopicsAndTheWordIsKept() throws Exception {
        SearchTopicActivity search = BreedTopicActivityTest.start(SearchTopicActivity.class);
        ListView results = search.findViewById(R.id.mlv_search);
        EditText word = search.findViewById(R.id.et_search_title);
        word.setText("产蛋率");
        search.findViewById(R.id.tv_search).performClick();
        // The first typed search is expected to give exactly two rows before the title of row 0 is
        // compared.
        Steps.waitFor(() -> results.getCount() == 2);
        assertEquals("寒潮来了，大家鸡舍温度控制在多少？", BreedTopicActivityTest.text(results, 0, R.id.tv_title));

        word.setText("蛋壳");
        search.findViewById(R.id.tv_search).performClick();
        Steps.waitFor(() -> "蛋壳颜色变浅是什么原因".equals(BreedTopicActivityTest.text(results, 0, R.id.tv_title)));
        // History puts the newest word first: after searching "产蛋率" and then "蛋壳", child 0 is "蛋壳"
        // and child 1 is "产蛋率".
        ViewGroup history = search.findViewById(R.id.mtv_history);
        assertEquals("蛋壳", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("产蛋率", ((TextView) history.getChildAt(1)).getText().toString());

        ViewGroup hot = search.findViewById(R.id.mtv_hot);
        // Hot words load on their own, so all three must be present before the second one is read
        // and tapped.
        Steps.waitFor(() -> hot.getChildCount() == 3);
        assertEquals("腹泻", ((TextView) hot.getChildAt(1)).getText().toString());
        hot.getChildAt(1).performClick();
        // A hot word with no matches shows a dialog instead of rows, yet the word still moves to
        // the front of the history.
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("\n未查询到相关信息\n", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_dialog_content)).getText().toString());
        assertEquals("腹泻", ((TextView) history.getChildAt(0)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();

        ViewGroup plates = search.findViewById(R.id.mtv_type);
        // Tapping the first of the four plates is expected to reload the same two topics that the
        // first word search found.
        Steps.waitFor(() -> plates.getChildCount() == 4);
        plates.getChildAt(0).performClick();
        Steps.waitFor(() -> "寒潮来了，大家鸡舍温度控制在多少？".equals(BreedTopicActivityTest.text(results, 0, R.id.tv_title)));
        assertEquals(2, results.getCount());
    }
}
