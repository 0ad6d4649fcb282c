/*
 * Checks GuideUI at start-up against a BackendServer: the guide pages on a first launch, the move
 * to MainActivity or VetActivity on later launches, and the update dialog that a newer forced
 * version in the seed brings up. A test may call launch more than once. The first call starts the
 * server with its seed, and later calls reuse that server, so a later launch runs on whatever
 * state the earlier one left.
 */
package com.galladex.smarterlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.activity.VetActivity;
import com.galladex.smarterlayer.dialog.VersionUpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GuideUITest {
    /**
     * Null at the start of each test, because JUnit builds a new instance per test. The first
     * launch call sets it.
     */
    private BackendServer server;

    /**
     * The seed counts only when no server is running yet, which is why repeat launches pass null.
     */
    private GuideUI launch(String seed) throws Exception {
        if (server == null) {
            server = BackendServer.start(Integer.getInteger("server.port", 8686), seed);
        }
        Application app = RuntimeEnvironment.getApplication();
        // These are granted before the activity is built, so its permission checks during setup
        // find them held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(GuideUI.class, start).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstLaunchShowsGuidePagesAndTheNextReachesMainActivity() throws Exception {
        GuideUI first = launch(BackendServer.readSeed());
        ViewPager pages = first.findViewById(R.id.vp_guide);
        // The adapter may be set after setup, so the page count is read only once the adapter
        // exists.
        Steps.waitFor(() -> pages.getAdapter() != null);
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_banner).getVisibility());
        assertEquals(4, pages.getAdapter().getCount());

        GuideUI second = launch(null);
        assertEquals(View.GONE, second.findViewById(R.id.rl_banner).getVisibility());
        Steps.waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newerForcedVersionBringsUpdateDialogWithoutCancel() throws Exception {
        // Puts a version entry with versionNum 2 and forcedUpdateFlag 1 at the head of the seed's
        // versions array. If the searched text were absent, replace would return the seed
        // unchanged.
        String seed = BackendServer.readSeed().replace("\"versions\": [", "\"versions\": [{\"type\": \"1\", "
                + "\"versionNum\": 2, \"versionName\": \"2.0\", \"url\": \"/app/smarterlayer-2.0.apk\", "
                + "\"forcedUpdateFlag\": 1, \"updateDescription\": \"修复问题\"},");
        launch(seed);
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void aForcedUpdateOnALaterLaunchStartsNoOtherScreen() throws Exception {
        launch(BackendServer.readSeed().replace("\"versions\": [", "\"versions\": [{\"type\": \"1\", "
                + "\"versionNum\": 2, \"versionName\": \"2.0\", \"url\": \"/app/smarterlayer-2.0.apk\", "
                + "\"forcedUpdateFlag\": 1, \"updateDescription\": \"修复问题\"},"));
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        GuideUI again = launch(null);
        // Waits for a dialog from the second launch, told apart from the first launch's dialog by
        // identity.
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog
                && ShadowDialog.getLatestDialog() != first);
        // Runs three seconds of delayed main-looper tasks, so any screen start posted within that
        // time would be caught by the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void aVetsLiveSessionOpensTheVetWorkspace() throws Exception {
        launch(BackendServer.readSeed().replace("\"code\": \"U1003\",", "\"code\": \"U1003\", \"token\": \"token-u1003\","));
        // A separate MyApplication used only for its setters. The GuideUI built next must see
        // these values, because the test passes them no other way.
        MyApplication app = new MyApplication();
        app.setC("token-u1003");
        app.setIsVeter("isVeter");
        GuideUI again = launch(null);
        Steps.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(VetActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
