/*
 * Tests of the production tab of MainActivity. Each test calls produceTab with a seed and a token.
 * That starts the server, stores the token, builds MainActivity, switches to the tab, idles the
 * main looper and clears the intents started so far, so checks see only intents from later clicks.
 * The tests cover the owner entering chicken, the topic forum route, a refusal message for a user
 * without rights, and the redirect to farm settings for a user without a farm.
 */
package com.galladex.smarterlayer.ui.produce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galladex.news.topicmodule.activity.BreedTopicActivity;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.manage.setting.HouseManageUI;
import com.galladex.smarterlayer.ui.produce.enter.EnterChickenUI;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ProduceUITest {
    private BackendServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** MainActivity on its production tab (会养鸡), for the user signed in with token. */
    private MainActivity produceTab(String seed, String token) throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686), seed);
        MUtils.getMUtils().setShared("c", token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_produce).performClick();
        // Idling runs the work posted by the tab switch before the started intents are cleared.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    @Test
    public void ownerIsLetInToEnterChicken() throws Exception {
        MainActivity main = produceTab(BackendServer.readSeed(), "token-u1001");
        main.findViewById(R.id.ll_enter_chicken).performClick();
        // The permission check answers later, so the test peeks until an intent appears and then
        // takes it.
        Steps.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(EnterChickenUI.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hotTopicsOpenTheForumByItsRoute() throws Exception {
        MainActivity main = produceTab(BackendServer.readSeed(), "token-u1001");
        main.findViewById(R.id.breed_topic).performClick();
        // The forum screen is started through the application context, so its intent is read from
        // the application shadow and not from main.
        assertEquals(BreedTopicActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusalShowsServersMessageAndOnlyAMissingFarmLeadsToFarmSettings() throws Exception {
        // Each replace adds a token to users U1002 and U1003 in the seed, so either can be signed
        // in through the stored token.
        String seed = BackendServer.readSeed()
                .replace("\"code\": \"U1002\",", "\"code\": \"U1002\", \"token\": \"token-u1002\",")
                .replace("\"code\": \"U1003\",", "\"code\": \"U1003\", \"token\": \"token-u1003\",");
        MainActivity main = produceTab(seed, "token-u1002");
        main.findViewById(R.id.ll_amoy_chicken).performClick();
        // U1002 is refused with the server's message. After the popup is confirmed it is closed
        // and no screen is started.
        Steps.popup("您没有该操作的权限，请联系场主").findViewById(R.id.tv_pop_confirm).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The token is swapped on the open screen, so the next request runs as U1003. That user
        // has no farm or building, and confirming the popup starts HouseManageUI.
        MUtils.getMUtils().setShared("c", "token-u1003");
        main.findViewById(R.id.ll_enter_chicken).performClick();
        Steps.popup("您还没有可用的养殖场和栋舍，请先到场栋设置中添加").findViewById(R.id.tv_pop_confirm).performClick();
        assertEquals(HouseManageUI.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
