/*
 * Lets a vet change the profile picture by choosing an album image and cropping it, then checks
 * that the uploaded picture is served as a JPEG. The seed gives user U1003 a token, so the screens
 * can act as that vet. The test opens the info screen from the manager screen's start intent,
 * chooses the album from the popup, and feeds back the album result and then the crop result.
 * Before the crop result it places the cropped file where the screen reads it.
 */
package com.galladex.smarterlayer.ui.produce.veterinarian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.SeekHelpVetActivityTest;
import com.galladex.smarterlayer.ui.Steps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VeterInfoUiTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Adding a token field to U1003's seed entry lets requests made with token-u1003 be
        // accepted as that user.
        String seed = BackendServer.readSeed()
                .replace("\"code\": \"U1003\",", "\"code\": \"U1003\", \"token\": \"token-u1003\",");
        server = BackendServer.start(Integer.getInteger("server.port", 8686), seed);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void vetChangesHisAvatarFromTheAlbum() throws Exception {
        // The token and name are set on an application object, and the same object is read at the
        // end for the new picture's URL.
        MyApplication app = new MyApplication();
        app.setC("token-u1003");
        app.setUserName("王兽医");
        VeterManagerUi manager = Robolectric.buildActivity(VeterManagerUi.class).setup().get();
        manager.findViewById(R.id.ll_manage_infor).performClick();
        VeterInfoUi ui = Robolectric.buildActivity(VeterInfoUi.class, shadowOf(manager).getNextStartedActivity()).setup().get();

        ui.findViewById(R.id.inf_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pop_photo).performClick();
        ShadowActivity.IntentForResult toAlbum = shadowOf(ui).getNextStartedActivityForResult();
        String picture = SeekHelpVetActivityTest.albumPicture("me");
        // The album returns the picture as a file URI.
        shadowOf(ui).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
        ShadowActivity.IntentForResult toCrop = shadowOf(ui).getNextStartedActivityForResult();
        // The crop result carries no data, so its output is copied to choose_head.png in external
        // storage before the result is delivered.
        Files.copy(Paths.get(picture), new File(Environment.getExternalStorageDirectory(), "choose_head.png").toPath());
        shadowOf(ui).receiveResult(toCrop.intent, Activity.RESULT_OK, new Intent());

        // The success popup appears after the upload, and confirming it closes the screen.
        Steps.popup("修改成功").findViewById(R.id.tv_pop_confirm).performClick();
        assertTrue(ui.isFinishing());
        // The content type of the saved picture's URL shows that the server stores and serves the
        // upload as a JPEG.
        assertEquals("image/jpeg", new URL(app.getHeadImg()).openConnection().getContentType());
    }
}
