/*
 * Covers two edits to the signed-in user's profile reached through InformationUI: the name,
 * changed in InformationNameUI, and the avatar. The avatar is picked as an image file and then
 * passes through a second activity result before the success popup. Each edit ends by comparing
 * what the app holds with the user info the server returns for the same token.
 */
package com.galladex.smarterlayer.ui.manage.information;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.AllFunctionActivity;
import com.galladex.smarterlayer.network.HttpRequest;
import com.galladex.smarterlayer.ui.Steps;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InformationUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
        // The stored name is what InformationNameUI shows first, as the first assertion of the
        // name test expects.
        new MyApplication().setUserName("张建国");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void nameChangeIsSavedAndShown() throws Exception {
        InformationUI info = Robolectric.buildActivity(InformationUI.class).setup().get();
        info.findViewById(R.id.ll_info_name).performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        InformationNameUI ui = Robolectric.buildActivity(InformationNameUI.class, open).setup().get();
        assertEquals("张建国", ((EditText) ui.findViewById(R.id.et_info_name)).getText().toString());
        ((EditText) ui.findViewById(R.id.et_info_name)).setText("张国栋");
        ui.findViewById(R.id.tv_info_name_ok).performClick();
        Steps.popup("修改成功").findViewById(R.id.tv_pop_confirm).performClick();
        // 21 is the result code InformationNameUI sets once the save succeeds.
        assertEquals(21, shadowOf(ui).getResultCode());

        // Reading the user back from the server through the API proves the save reached it, not
        // just the screen.
        assertEquals("张国栋", HttpRequest.getZhdjApi().getUserInfo("token-u1001").toBlocking().first()
                .getData().getUserinfo().getUserName());
        // A new InformationUI is built, so the shown name comes from a fresh load rather than from
        // the edited view.
        InformationUI shown = Robolectric.buildActivity(InformationUI.class).setup().get();
        assertEquals("张国栋", ((TextView) shown.findViewById(R.id.tv_info_name)).getText().toString());
    }

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        AllFunctionActivity all = Robolectric.buildActivity(AllFunctionActivity.class).setup().get();
        ListView rows = all.findViewById(R.id.lv_all_fuction);
        ((GridView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.gv_function)).performItemClick(null, 7, 7);
        InformationUI info = Robolectric.buildActivity(InformationUI.class, shadowOf(all).getNextStartedActivity()).setup().get();

        // FileProvider keeps its roots from the first test of this JVM, whose folders are gone.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // The head layout opens a dialog, whose photo option starts a picker activity.
        info.findViewById(R.id.layout_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pop_photo).performClick();
        // A blank 64x64 PNG written to the cache folder is returned as the picked picture through
        // the picker's activity result.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // The pick result starts a further activity. Its result is answered with an empty Intent
        // after choose_head.png is written to external storage.
        Intent crop = shadowOf(info).getNextStartedActivity();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png",
                new File(Environment.getExternalStorageDirectory(), "choose_head.png"));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Steps.popup("修改成功").findViewById(R.id.tv_pop_confirm).performClick();

        // The avatar URL held locally must equal the server's and must answer 200, so the uploaded
        // image is actually served.
        String avatar = new MyApplication().getHeadImg();
        assertEquals(avatar, HttpRequest.getZhdjApi().getUserInfo("token-u1001").toBlocking().first()
                .getData().getUserinfo().getHeadImg());
        assertEquals(200, ((HttpURLConnection) new URL(avatar).openConnection()).getResponseCode());
    }
}
