/*
 * Opens MainActivity against a local backend, with a token stored under shared key "c". It taps
 * the first home product and then the third row of the deal tab's list. For each tap it checks
 * that the started intent targets ShopWebActivity, builds that activity, and fetches the URL its
 * WebView last loaded to confirm the page text names the expected product.
 */
package com.galladex.smarterlayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.activity.ShopWebActivity;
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

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DealFragmentTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        // Runs before any activity is built, so the token is already stored under key "c" when the
        // activity starts.
        MUtils.getMUtils().setShared("c", "token-u1001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** ShopWebActivity as started, once it has loaded its page; answers that page's text. */
    private String productPage(Intent intent) throws Exception {
        assertEquals(ShopWebActivity.class.getName(), intent.getComponent().getClassName());
        ShopWebActivity shop = Robolectric.buildActivity(ShopWebActivity.class, intent).setup().get();
        assertEquals("商品详情", ((TextView) shop.findViewById(R.id.title)).getText().toString());
        String url = shadowOf((WebView) shop.findViewById(R.id.wv_shop)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void homeProductsAndTheDealTabOpenProductPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the intents started during setup, so the peek below can only see one started by
        // the product click.
        shadowOf(main).clearNextStartedActivities();
        // The click is repeated on every poll until the next started intent carries a "url" extra,
        // because the first product may not be bound to its data right after setup.
        Steps.waitFor(() -> {
            main.findViewById(R.id.iv_product1).performClick();
            return shadowOf(main).peekNextStartedActivity() != null
                    && shadowOf(main).peekNextStartedActivity().getStringExtra("url") != null;
        });
        assertTrue(productPage(shadowOf(main).getNextStartedActivity()).contains("产蛋期预混料 5%"));

        main.findViewById(R.id.tv_product_more).performClick();
        // Runs the work the tab click posted to the main looper, so lv_deal is in place before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView products = main.findViewById(R.id.lv_deal);
        Steps.waitFor(() -> products.getAdapter().getCount() == 5);
        // Position 2 with id 2 is the third row; its page must mention the egg collector product.
        products.performItemClick(null, 2, 2);
        assertTrue(productPage(shadowOf(main).getNextStartedActivity()).contains("自动集蛋机"));
    }
}
