/*
 * Follows the share flow from MainActivity's tv_tab_manage tab to WebUI, through its popup's share
 * option, to the ShareAction that UMShareAPI records and the WXEntryActivity callback screen. A
 * fresh BackendServer runs for each test, and token-u1001 is stored under the shared key c before
 * any screen is built.
 */
package com.galladex.smarterlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.wxapi.WXEntryActivity;
import com.lidroid.mutils.MUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WebUITest {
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

    /** The page that WebUI loaded, as the server answers it. */
    private static String page(WebUI ui) throws Exception {
        // Robolectric's WebView only records the URL it is given, so the page is fetched here over
        // HTTP from that same URL.
        String url = shadowOf((WebView) ui.findViewById(R.id.wv_web_ui)).getLastLoadedUrl();
        // The URL must lie under the test server's base, or the fetch below would go somewhere
        // else.
        assertTrue(url.startsWith(HttpRequest.BASE_URL));
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void appShareFromTheMemberTabSharesItsLinkAndWeChatAnswersBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_manage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the activities started while MainActivity set up and switched tabs, so the next
        // started activity is the one the share row starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ll_manage_share).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebUI.class.getName(), intent.getComponent().getClassName());
        WebUI ui = Robolectric.buildActivity(WebUI.class, intent).setup().get();
        assertTrue(page(ui).contains("智慧蛋鸡"));

        ui.findViewById(R.id.iv_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup is taken right after the tap and then awaited. The idle that follows runs the
        // main looper's queued tasks before the collect option's visibility is read.
        Steps.waitFor(popup::isShowing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, popup.getContentView().findViewById(R.id.tv_pop_collect).getVisibility());
        popup.getContentView().findViewById(R.id.tv_pop_share_quan).performClick();
        // Waiting on the success toast means the share has finished before the recorded
        // ShareActions are read.
        Steps.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        List<ShareAction> shares = UMShareAPI.get(ui).getShares();
        ShareAction shared = shares.get(shares.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.getPlatform());
        assertEquals("推荐下载：智慧蛋鸡—专业的蛋鸡养殖综合服务平台", shared.getWeb().getTitle());
        assertTrue(shared.getWeb().getDescription().startsWith("这里有坐堂兽医免费诊断"));
        // The shared link is the url1 extra that the share row put on WebUI's intent.
        assertEquals(intent.getStringExtra("url1"), shared.getWeb().toUrl());
        assertEquals(HttpRequest.BASE_URL + "/client/imgs/logo.jpg", shared.getWeb().getThumbImage().toUrl());

        // An explicit intent for WXEntryActivity. Resolving it shows the activity is declared in
        // the manifest, and a built instance must already be finishing after setup.
        Intent back = new Intent().setClassName(ui, WXEntryActivity.class.getName());
        assertNotNull(ui.getPackageManager().resolveActivity(back, 0));
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, back).setup().get().isFinishing());
    }
}
