/*
 * Opens a home banner page, checks its content over the network, and uses the share popup's
 * collect entry twice. The first collect should show a dialog explaining where collections are
 * found and add exactly one collection on the server. The second should show the already-collected
 * toast. The backend is started in @Before with a stored token and stopped in @After. choose opens
 * the title-bar popup and taps one entry of it.
 */
package com.galladex.smarterlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.beans.Result;
import com.galladex.smarterlayer.network.HttpRequest;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BannerWebUITest {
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

    /** Opens the share popup from the title bar and taps one of its entries. */
    private static void choose(BannerWebUI ui, int entry) throws InterruptedException {
        // Idling first runs pending main-looper work, so the title bar's click handling is in
        // place before the tap. Idling again once the popup shows lets its content be ready for
        // the entry click.
        shadowOf(Looper.getMainLooper()).idle();
        ui.findViewById(R.id.iv_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Steps.waitFor(popup::isShowing);
        shadowOf(Looper.getMainLooper()).idle();
        popup.getContentView().findViewById(entry).performClick();
        // A tapped entry must also dismiss the popup.
        assertTrue(!popup.isShowing());
    }

    @Test
    public void homeBannerOpensItsPageAndIsCollectedOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner's first child is taken as its pager; pages appear only after the banner data
        // loads.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        Steps.waitFor(() -> pager.getChildCount() > 0);
        // Clears earlier starts so the next started activity is the one from the banner click.
        shadowOf(main).clearNextStartedActivities();
        pager.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerWebUI.class.getName(), intent.getComponent().getClassName());
        BannerWebUI ui = Robolectric.buildActivity(BannerWebUI.class, intent).setup().get();

        assertEquals(View.VISIBLE, ui.findViewById(R.id.iv_right).getVisibility());
        // The WebView does not load pages under Robolectric, so its last URL is fetched directly
        // and must contain the article title.
        String url = shadowOf((WebView) ui.findViewById(R.id.wv_web)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("冬季蛋鸡舍通风与保温如何兼顾"));
        }

        choose(ui, R.id.tv_pop_collect);
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString()
                .contains("如何查看收藏"));
        // Asks the backend directly through the app's API with the same token, blocking for the
        // first answer. Exactly one result proves the first collect was stored once.
        List<Result> listed = HttpRequest.getZhdjApi().getCollection(4, "token-u1001", 1, 6)
                .toBlocking().first().getData().getResults();
        assertEquals(1, listed.size());
        assertEquals("冬季蛋鸡舍通风与保温如何兼顾", listed.get(0).getContentTitle());

        // A second collect of the same page must give the 您已收藏过 toast.
        choose(ui, R.id.tv_pop_collect);
        Steps.waitFor(() -> "您已收藏过".equals(ShadowToast.getTextOfLatestToast()));
    }
}
