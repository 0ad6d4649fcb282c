/*
 * Robolectric tests of the profile screen against a local BackendServer. open() reaches
 * InformationActivity through MainActivity's manage tab and waits until the seeded name appears,
 * which shows the profile has loaded. The main test edits the nickname, region and address and
 * replaces the avatar by feeding fake picker and crop results. It then saves, fetches the uploaded
 * avatar over HTTP and reopens the screen to read the saved values back. The other two tests check
 * that saving with no name shows the name-required toast, whether the name was cleared or never
 * loaded because the server was down.
 */
package com.galladex.smarterlayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.TextView;

import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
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
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {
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

    /** InformationActivity as the 荟成员 tab's 个人信息 opens it, once the profile has loaded. */
    private InformationActivity open() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_manage).performClick();
        // Idled so the manage tab's fragment is in place before its profile row is clicked; the
        // second idle lets the click's startActivity be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_manage_infor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        InformationActivity ui = Robolectric.buildActivity(InformationActivity.class, open).setup().get();
        // The seeded user name appearing is the sign that the profile request has been answered.
        Steps.waitFor(() -> text(ui, R.id.ed_user_name).equals("张建国"));
        return ui;
    }

    /** Taps a region row once (each tap asks the server) and confirms option index of its list. */
    private static void choose(View row, int index) throws InterruptedException {
        // Idled first so the previous choice's confirm click, and any reload it triggers, is
        // processed before this row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        row.performClick();
        Steps.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Relies on the dialog's layout: the content's first child holds a header at index 0,
        // whose third child is the confirm button, and the NumberPicker at index 1. A change to
        // that layout breaks these indexes.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) root.getChildAt(1)).setValue(index);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
    }

    private static String text(Activity ui, int id) {
        return ((TextView) ui.findViewById(id)).getText().toString();
    }

    @Test
    public void savedProfileWithNewAvatarShowsOnTheNextOpen() throws Exception {
        InformationActivity ui = open();
        // The province from the seed, before any edit.
        assertEquals("浙江省", text(ui, R.id.tv_province));
        ((EditText) ui.findViewById(R.id.ed_nickname)).setText("建国");
        // Chosen top-down, province then city then county. Indexes 1, 0 and 1 are expected to
        // yield 山东省, 济南市 and 历城区 after reopening.
        choose(ui.findViewById(R.id.tv_province), 1);
        choose(ui.findViewById(R.id.tv_city), 0);
        choose(ui.findViewById(R.id.tv_county), 1);
        ((EditText) ui.findViewById(R.id.ed_address)).setText("港沟街道");

        // FileProvider keeps its roots from the first test of this JVM, whose folders are gone.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // The popup's photo entry starts the picker activity whose result is faked below.
        ui.findViewById(R.id.civ_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pop_photo).performClick();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A blank 64 by 64 PNG is enough for the screen to accept as the picked image.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picked);
        // The picked file's Uri comes back as the result data, and the screen then starts the crop
        // activity read on the next line.
        shadowOf(ui).receiveResult(shadowOf(ui).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(ui).getNextStartedActivity();
        // Written where the screen expects the crop output, before the crop result is delivered
        // with an empty Intent.
        File cropped = new File(Environment.getExternalStorageDirectory(), "choose_head.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", cropped);
        shadowOf(ui).receiveResult(crop, Activity.RESULT_OK, new Intent());
        File compressed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "luban_disk_cache");
        // Compression runs in the background; its output directory becoming non-empty shows a file
        // has been written.
        Steps.waitFor(() -> compressed.list() != null && compressed.list().length > 0);
        // A short pause and then an idle, so the compression callback posted to the main looper
        // runs before saving.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        ui.findViewById(R.id.tv_right).performClick();
        // Polled because the save request completes asynchronously.
        Steps.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The avatar URL the app holds after saving is fetched over HTTP: status 200 and a
        // non-empty body show that the upload is served.
        String avatar = new MyApplication().getHeadImg();
        HttpURLConnection get = (HttpURLConnection) new URL(avatar).openConnection();
        assertEquals(200, get.getResponseCode());
        assertTrue(get.getInputStream().readAllBytes().length > 0);

        // A second open() reloads the profile from the server, so these values prove the save
        // persisted rather than reflecting stale views.
        InformationActivity again = open();
        assertEquals("建国", text(again, R.id.ed_nickname));
        assertEquals("山东省", text(again, R.id.tv_province));
        assertEquals("济南市", text(again, R.id.tv_city));
        assertEquals("历城区", text(again, R.id.tv_county));
        assertEquals("港沟街道", text(again, R.id.ed_address));
    }

    @Test
    public void saveBeforeTheProfileLoadedAsksForTheName() throws Exception {
        // Stopped before the screen is built, so its profile request fails and no field is filled
        // in.
        server.stop();
        // Built without MainActivity's Intent; the screen requests the profile by itself.
        InformationActivity ui = Robolectric.buildActivity(InformationActivity.class).setup().get();
        Steps.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        ui.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // Restarted so the teardown's stop has a running server to stop.
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
    }

    @Test
    public void emptyNameIsNotSaved() throws Exception {
        InformationActivity ui = open();
        ((EditText) ui.findViewById(R.id.ed_user_name)).setText("");
        // Saved right after the name was cleared on a fully loaded profile.
        ui.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
    }
}
