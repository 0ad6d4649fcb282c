/*
 * Searches the video list by tag and plays the result, against a backend started for each test.
 * The search screen is opened from the list screen's right-hand icon. The test waits for the two
 * hot tags, checks that an empty query is refused, then searches 防疫 and clicks the single hit.
 * That click must start the player with the video's id.
 */
package com.galladex.smarterlayer.ui.produce.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.VideoPlayerActivity;
import com.galladex.smarterlayer.beans.Data;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchVideoUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The port defaults to 8686, and a user token is stored under the shared key c.
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void findsAVideoByItsTag() throws Exception {
        VideoListUI list = Robolectric.buildActivity(VideoListUI.class).setup().get();
        list.findViewById(R.id.iv_right).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        SearchVideoUI search = Robolectric.buildActivity(SearchVideoUI.class, intent).setup().get();

        ViewGroup hot = search.findViewById(R.id.mtv_hot);
        // The hot tags arrive from the server and each one becomes a child view, so a count of 2
        // means they have loaded.
        Steps.waitFor(() -> hot.getChildCount() == 2);
        assertEquals("断喙", ((TextView) hot.getChildAt(0)).getText().toString());

        search.findViewById(R.id.tv_search).performClick();
        // With the keyword box empty, the search button shows a toast and sends no request.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search_title)).setText("防疫");
        search.findViewById(R.id.tv_search).performClick();
        ListView found = search.findViewById(R.id.mlv_search);
        // the one video tagged 防疫, and the footer
        Steps.waitFor(() -> found.getAdapter().getCount() == 2);
        assertEquals("鸡舍带鸡消毒示范", ((Data) found.getAdapter().getItem(0)).getTitle());
        // Clicking position 0 picks the one matching video, not the footer.
        found.performItemClick(null, 0, 0);
        Intent play = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the video's id as an int extra; the default of -1 would show that no
        // id was passed.
        assertEquals(12, play.getIntExtra("id", -1));
    }
}
