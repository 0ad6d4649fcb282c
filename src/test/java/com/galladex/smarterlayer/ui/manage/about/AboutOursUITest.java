/*
 * Checks that the about screen's two rows and the registration screen's agreement link each open
 * WebUI on a page served by the local BackendServer. The page helper follows one tap end to end:
 * the intent it starts, the URL WebUI loads, and a real HTTP GET of that URL. The body of that GET
 * is returned so each test can check the page's content.
 */
package com.galladex.smarterlayer.ui.manage.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.WebUI;
import com.galladex.smarterlayer.ui.login.RegistUI;
import com.galladex.smarterlayer.ui.manage.setting.SetUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AboutOursUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Port from the server.port system property, 8686 by default.
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The page that a tap on row opens in WebUI: its URL must be this server's and answer 200. */
    private String page(Activity from, int row) throws Exception {
        from.findViewById(row).performClick();
        Intent open = shadowOf(from).getNextStartedActivity();
        // The tap must start WebUI, and WebUI is then built from that same intent so it loads the
        // URL the row actually passes.
        assertEquals(WebUI.class.getName(), open.getComponent().getClassName());
        WebUI web = Robolectric.buildActivity(WebUI.class, open).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.wv_web_ui)).getLastLoadedUrl();
        // The URL must start with HttpRequest.BASE_URL, so a link pointing anywhere else fails
        // here before any request is made.
        assertTrue(url.startsWith(HttpRequest.BASE_URL));
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        // The status is asserted before the body is read, so a non-200 answer fails on this line
        // and not inside getInputStream.
        assertEquals(200, get.getResponseCode());
        return new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void aboutAndAgreementPagesComeFromTheServer() throws Exception {
        SetUI set = Robolectric.buildActivity(SetUI.class).setup().get();
        set.findViewById(R.id.ll_set_about).performClick();
        // AboutOursUI is built from the intent SetUI really started, so it receives SetUI's own
        // extras.
        AboutOursUI about = Robolectric.buildActivity(AboutOursUI.class, shadowOf(set).getNextStartedActivity())
                .setup().get();
        assertTrue(page(about, R.id.tv_banner_qt).contains("版权所有"));
        assertTrue(page(about, R.id.tv_banner_register).contains("<h1>说明</h1>"));

        // RegistUI is opened directly, and only its agreement link is checked.
        RegistUI regist = Robolectric.buildActivity(RegistUI.class).setup().get();
        assertTrue(page(regist, R.id.tv_xieyi).contains("用户协议"));
    }
}
