/*
 * Runs the app's launch activity against a local backend whose seed has an extra version entry,
 * waits for a VersionUpdateDialog, and taps its update-now button. It then checks that an
 * ACTION_VIEW intent with the package-archive MIME type was started. It also opens
 * smarterlayer.apk in the app's external downloads directory as a zip and checks that its manifest
 * names version 2.0. The server that launch starts is kept in a field so the @After method can
 * stop it.
 */
package com.galladex.smarterlayer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.GuideUI;
import com.galladex.smarterlayer.ui.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import backend.BackendServer;

/** GuideUI's update: VersionUpdateDialog downloads the package (DownloadFilesTask) and hands it on. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateDialogTest {
    private BackendServer server;

    /**
     * Starts the backend with the given seed on the port named by the server.port system property,
     * or 8686 if it is unset. It grants the listed permissions through the application shadow and
     * builds GuideUI with the package's launch intent.
     */
    private GuideUI launch(String seed) throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686), seed);
        Application app = RuntimeEnvironment.getApplication();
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
    public void updateDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        // The replacement puts the new entry at the head of the seed's versions array, with a
        // trailing comma so the entries already there still follow it. The entry has versionNum 2,
        // forcedUpdateFlag 1 and a relative url to the 2.0 package.
        String seed = BackendServer.readSeed().replace("\"versions\": [", "\"versions\": [{\"type\": \"1\", "
                + "\"versionNum\": 2, \"versionName\": \"2.0\", \"url\": \"/app/smarterlayer-2.0.apk\", "
                + "\"forcedUpdateFlag\": 1, \"updateDescription\": \"修复问题\"},");
        GuideUI guide = launch(seed);
        // The dialog shows up some time after launch, so the tap waits until the latest dialog is
        // a VersionUpdateDialog.
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_now).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
        // returns the same ACTION_VIEW intent.
        Steps.waitFor(() -> {
            Intent next = shadowOf(guide).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(guide).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is read under the fixed name smarterlayer.apk, not the name in the url. Finding
        // Version-Name: 2.0 in its manifest shows that the saved bytes are the served 2.0 package.
        File apk = new File(guide.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "smarterlayer.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(new String(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF")).readAllBytes(),
                    StandardCharsets.UTF_8).contains("Version-Name: 2.0"));
        }
    }
}
