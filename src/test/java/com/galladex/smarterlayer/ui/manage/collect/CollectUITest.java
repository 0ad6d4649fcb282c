/*
 * Seeds three collections for the signed-in user through the API, then reaches CollectUI from the
 * 荟成员 tab. It checks the list's titles, the row that starts the video player, and deletion after
 * tv_right is pressed. Deletion is confirmed on both sides: the list's count drops and the
 * server's own collection query returns fewer results.
 */
package com.galladex.smarterlayer.ui.manage.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.activity.VideoPlayerActivity;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.network.ZhdjApi;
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
public class CollectUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        // Every test runs as the user of this token, and the API calls below pass the same token.
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void collectedItemsAreListedOpenedAndDeleted() throws Exception {
        ZhdjApi api = HttpRequest.getZhdjApi();
        // toBlocking().first() waits for each add to complete, so the list fetch later sees all
        // three.
        api.addCollection("token-u1001", 1, 101).toBlocking().first();
        api.addCollection("token-u1001", 3, 11).toBlocking().first();
        api.addCollection("token-u1001", 5, 21).toBlocking().first();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_manage).performClick();
        // Idling after the tab switch makes the tab's rows exist before the collect row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_manage_collect).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectUI.class.getName(), open.getComponent().getClassName());

        CollectUI ui = Robolectric.buildActivity(CollectUI.class, open).setup().get();
        ListView list = ui.findViewById(R.id.all_collect_list);
        // The wait needs four items and more than one child view, so row views are laid out before
        // getChildAt is used below.
        Steps.waitFor(() -> list.getCount() == 4 && list.getChildCount() > 1);
        assertEquals("寒潮来了，大家鸡舍温度控制在多少？", ((Result) list.getItemAtPosition(0)).getContentTitle());
        assertEquals("冬季蛋鸡舍通风与保温如何兼顾", ((Result) list.getItemAtPosition(2)).getContentTitle());

        // Position 1 starts VideoPlayerActivity with id 11, the value given to the second
        // addCollection call.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent video = shadowOf(ui).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(11, video.getIntExtra("id", 0));

        // tv_right is pressed and the looper idled before the first row's checkbox is clicked and
        // rl_delete sends the deletion.
        ui.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.cb_all_collect).performClick();
        ui.findViewById(R.id.rl_delete).performClick();
        // The toast marks the delete reply, and idling afterwards lets the list apply it before
        // its count is read.
        Steps.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getCount());
        // The list goes from 4 items to 3, while the server, queried with the same token, now
        // returns 2 results.
        assertEquals(2, api.getCollection(0, "token-u1001", 1, 6).toBlocking().first().getData().getResults().size());
    }
}
