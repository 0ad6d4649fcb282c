/*
 * Registers through RegistUI using the code taken from the SMS that the BackendServer records. The
 * test then follows the default-farm step to the address dialog and on to InformationPerfectUI. A
 * fresh server runs for each test.
 */
package com.galladex.smarterlayer.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.manage.information.InformationPerfectUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegistUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void textedCodeRegistersWithDefaultFarmThenAddressLeadsToProfile() throws Exception {
        RegistUI ui = Robolectric.buildActivity(RegistUI.class).setup().get();
        ((EditText) ui.findViewById(R.id.ed_regist_phone)).setText("13900000009");
        ((EditText) ui.findViewById(R.id.ed_regist_name)).setText("王新");
        ((EditText) ui.findViewById(R.id.ed_regist_pwd)).setText("654321");
        ((EditText) ui.findViewById(R.id.ed_regist_pwd2)).setText("654321");
        ui.findViewById(R.id.tv_regist_code).performClick();
        // The code request is answered over HTTP, so the test waits until the server has recorded
        // an outgoing SMS.
        Steps.waitFor(() -> !server.sentSms().isEmpty());
        String sms = server.sentSms().get(0);
        ((EditText) ui.findViewById(R.id.ed_regist_code)).setText(sms.substring(sms.indexOf(' ') + 1));
        ui.findViewById(R.id.tv_regist).performClick();

        // This toast marks the end of registration and its default-farm step. The latest dialog is
        // then read as the address dialog.
        Steps.waitFor(() -> "默认场栋成功".equals(ShadowToast.getTextOfLatestToast()));
        Dialog address = ShadowDialog.getLatestDialog();
        assertEquals("北京市东城区东长安街",
                ((TextView) address.findViewById(R.id.tv_dialog_content)).getText().toString());
        // Tapping btn_left leads to InformationPerfectUI, whose intent carries the type extra
        // regist.
        address.findViewById(R.id.btn_left).performClick();
        Steps.waitFor(() -> shadowOf(ui).peekNextStartedActivity() != null);
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(InformationPerfectUI.class.getName(), next.getComponent().getClassName());
        assertEquals("regist", next.getStringExtra("type"));
    }
}
