/*
 * Signs in through LoginUI against a fresh BackendServer per test. It checks the toast, what getC
 * returns on a MyApplication, and whether the screen finishes.
 */
package com.galladex.smarterlayer.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.Steps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Fills both fields, taps login and waits until the latest toast is no longer the in-progress
     * text. That way the toast the caller reads is the answer to the sign-in.
     */
    private LoginUI login(String phone, String password) throws Exception {
        LoginUI ui = Robolectric.buildActivity(LoginUI.class).setup().get();
        ((EditText) ui.findViewById(R.id.ed_login_phone)).setText(phone);
        ((EditText) ui.findViewById(R.id.ed_login_pwd)).setText(password);
        ui.findViewById(R.id.login).performClick();
        Steps.waitFor(() -> !ShadowToast.getTextOfLatestToast().equals("正在登录..."));
        return ui;
    }

    @Test
    public void registeredPasswordSignsIn() throws Exception {
        LoginUI ui = login("13800000001", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // getC on a new MyApplication is non-empty after a successful sign-in.
        assertFalse(new MyApplication().getC().isEmpty());
        assertTrue(ui.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        login("13800000001", "654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // After a refusal, getC stays empty, and the toast carries the server's own message.
        assertTrue(new MyApplication().getC().isEmpty());
    }
}
