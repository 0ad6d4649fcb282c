/*
 * Changes the signed-in user's password through SetUI and ChangePassWordUI, then checks the
 * account by signing in. A successful change opens LoginUI and empties the stored token. After
 * that the old password fails and the new one signs in. A wrong old password is refused with a
 * toast.
 */
package com.galladex.smarterlayer.ui.manage.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galladex.smarterlayer.MyApplication;
import com.galladex.smarterlayer.R;
import com.galladex.smarterlayer.ui.Steps;
import com.galladex.smarterlayer.ui.login.LoginUI;
import com.lidroid.mutils.MUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePassWordUITest {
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

    /** ChangePassWordUI as SetUI opens it, with the old and the new password typed in. */
    private ChangePassWordUI change(String old, String password) {
        SetUI set = Robolectric.buildActivity(SetUI.class).setup().get();
        // change() goes through SetUI, so ChangePassWordUI receives the intent SetUI builds.
        set.findViewById(R.id.ll_set_password).performClick();
        Intent open = shadowOf(set).getNextStartedActivity();
        ChangePassWordUI ui = Robolectric.buildActivity(ChangePassWordUI.class, open).setup().get();
        ((EditText) ui.findViewById(R.id.et_change_pwd)).setText(old);
        ((EditText) ui.findViewById(R.id.et_change_newpwd)).setText(password);
        ((EditText) ui.findViewById(R.id.et_change_newpwd2)).setText(password);
        // The click only starts the request, and callers wait for the popup or toast that carries
        // the outcome.
        ui.findViewById(R.id.tv_confirm).performClick();
        return ui;
    }

    @Test
    public void newPasswordSignsInAfterTheChangeLogsOut() throws Exception {
        ChangePassWordUI ui = change("123456", "abc789");
        Steps.popup("密码修改成功").findViewById(R.id.tv_pop_confirm).performClick();
        assertEquals(LoginUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        // getC() being empty after the change shows that the token stored in setup was cleared.
        assertTrue(new MyApplication().getC().isEmpty());

        // The old password now fails with 密码错误, and the new one signs in.
        assertEquals("密码错误", login("123456"));
        assertEquals("登录成功", login("abc789"));
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        change("111111", "abc789");
        Steps.waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    private String login(String password) throws InterruptedException {
        LoginUI ui = Robolectric.buildActivity(LoginUI.class).setup().get();
        ((EditText) ui.findViewById(R.id.ed_login_phone)).setText("13800000001");
        ((EditText) ui.findViewById(R.id.ed_login_pwd)).setText(password);
        ui.findViewById(R.id.login).performClick();
        // Waits past the 正在登录... toast, so the returned text is the sign-in outcome.
        Steps.waitFor(() -> !ShadowToast.getTextOfLatestToast().equals("正在登录..."));
        return ShadowToast.getTextOfLatestToast();
    }
}
