/*
 * Logs a vet out from the vet management screen and checks the jump back to the main screen with
 * an "exit" extra and an emptied token. The vet screen is built first, and its right-hand icon's
 * start intent opens the manager screen. The logout is confirmed through a dialog that another
 * test class's helper finds by its text.
 */
package com.galladex.smarterlayer.ui.produce.veterinarian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.activity.MainActivity;
import com.galladex.smarterlayer.activity.SeekHelpVetActivityTest;
import com.galladex.smarterlayer.activity.VetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VeterManagerUiTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The port defaults to 8686; this test sets the user on the application object and does
        // not use the shared key c.
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void vetLogsOutToTheMainScreen() throws Exception {
        MyApplication app = new MyApplication();
        app.setC("token-u1003");
        app.setUserType("3");
        app.setUserName("王兽医");
        VetActivity vet = Robolectric.buildActivity(VetActivity.class).setup().get();
        // The manager screen is opened through the vet screen's intent, so it gets the same extras
        // a user's tap would give.
        vet.findViewById(R.id.right_iv).performClick();
        Intent toManager = shadowOf(vet).getNextStartedActivity();

        VeterManagerUi ui = Robolectric.buildActivity(VeterManagerUi.class, toManager).setup().get();
        // The name shown is the one set on the application object.
        assertEquals("王兽医", ((TextView) ui.findViewById(R.id.tv_manage_userName)).getText().toString());
        ui.findViewById(R.id.tv_quit).performClick();
        // btn_right is the dialog's confirm button; the main screen starts only after the
        // confirmation.
        SeekHelpVetActivityTest.dialog("退出登录").findViewById(R.id.btn_right).performClick();
        Intent toMain = shadowOf(ui).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("exit", toMain.getStringExtra("type"));
        // Logging out empties the token held by the application object.
        assertTrue(app.getC().isEmpty());
    }
}
