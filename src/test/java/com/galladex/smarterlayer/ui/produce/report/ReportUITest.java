/*
 * Checks what the two report WebViews load, by fetching the URL each one last loaded straight from
 * the backend and searching the HTML for an expected table row. The server is started for each
 * test, and one test restarts it with two seeded records moved to today and yesterday.
 */
package com.galladex.smarterlayer.ui.produce.report;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import backend.BackendServer;

/** The old report pages (unreachable screens): the page each WebView loads, as the server serves it. */
@RunWith(RobolectricTestRunner.class)
public class ReportUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The port defaults to 8686, and the user token is stored under the shared key c before
        // the screens start.
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The page the screen's WebView loads, fetched from its URL. */
    static String page(Activity screen) throws Exception {
        WebView web = screen.findViewById(R.id.wvForm);
        // The URL is set only after the screen has built its request, so the test waits for it.
        Steps.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The shadow WebView records the URL but renders nothing, so the page is read over HTTP as
        // raw UTF-8 HTML.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void analysisPageShowsTheFirstFlocksWeeksBesideTheStandard() throws Exception {
        // The analysis row pairs each measured figure with the standard, in the form measured /
        // standard.
        String page = page(Robolectric.buildActivity(ReportUI.class).setup().get());
        // 1栋's flock, days 137 and 138 of age: 51939 eggs, 6580 kg of feed, 11 dead, 3012.5 kg of eggs.
        assertTrue(page, page.contains("<tr><td>20周龄</td><td>86.57 / 20</td><td>109.68 / 85</td>"
                + "<td>0.04 / 0.05</td><td>2.18 / 5</td></tr>"));
    }

    @Test
    public void statisticsPageSumsTheDayRecordsOfTheMonth() throws Exception {
        server.stop();
        // Two seeded records are re-dated to today and yesterday, so the current month's
        // statistics include them.
        server = BackendServer.start(Integer.getInteger("server.port", 8686), BackendServer.readSeed()
                .replace("\"2026-12-16\", \"feedType\"", "\"" + LocalDate.now() + "\", \"feedType\"")
                .replace("\"2026-12-15\", \"feedType\"", "\"" + LocalDate.now().minusDays(1) + "\", \"feedType\""));
        String page = page(Robolectric.buildActivity(ReportFormsUI.class).setup().get());
        // The two days sum to 3012.5 kg of eggs, 6580 kg of feed and 11 deaths, and dividing each
        // by 2 days gives 1506.25, 3290 and 5.5.
        assertTrue(page, page.contains("<tr><td>累计</td><td>3012.5</td><td>6580</td><td>11</td></tr>"
                + "<tr><td>平均值</td><td>1506.25</td><td>3290</td><td>5.5</td></tr>"));
    }
}
