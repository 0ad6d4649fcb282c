/*
 * Walks the two-screen phone change. A code texted to the current phone unlocks
 * InfoChangePhoneTwoUI, and a code texted to the new phone completes the change; afterwards only
 * the new number signs in. Codes are read back from the server's SMS log, so the helper waits for
 * the log to reach an expected size before taking its newest entry. A second test checks that a
 * wrong password keeps the first screen in place.
 */
package com.galladex.smarterlayer.ui.manage.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InfoChangPhoneUITest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Integer.getInteger("server.port", 8686));
        MUtils.getMUtils().setShared("c", "token-u1001");
        // The starting phone that the change must replace, and that sign-in must stop accepting
        // afterwards.
        new MyApplication().setPhone("13800000001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The code texted last, once the SMS log holds count messages. */
    private String sms(int count) throws InterruptedException {
        // Waiting on the exact size, not just a non-empty log, keeps sms(2) from returning the
        // first code again.
        Steps.waitFor(() -> server.sentSms().size() == count);
        List<String> sent = server.sentSms();
        // count is 1-based, so count - 1 is the newest entry, and the code is what follows the
        // first 12 characters of the logged message.
        return sent.get(count - 1).substring(12);
    }

    @Test
    public void codeOfTheOldPhoneAndOfTheNewOneChangeThePhone() throws Exception {
        InfoChangPhoneUI one = Robolectric.buildActivity(InfoChangPhoneUI.class).setup().get();
        one.findViewById(R.id.tv_change_code).performClick();
        // After these two clicks the server's log holds one SMS, whose code goes into
        // et_change_code.
        one.findViewById(R.id.tv_phone_code).performClick();
        ((EditText) one.findViewById(R.id.et_change_code)).setText(sms(1));
        one.findViewById(R.id.rl_change_next_pwd).performClick();
        // The next screen starts only after the server has answered, so the test waits for it
        // instead of reading the queue at once.
        Steps.waitFor(() -> shadowOf(one).peekNextStartedActivity() != null);
        Intent next = shadowOf(one).getNextStartedActivity();
        assertEquals(InfoChangePhoneTwoUI.class.getName(), next.getComponent().getClassName());

        InfoChangePhoneTwoUI two = Robolectric.buildActivity(InfoChangePhoneTwoUI.class, next).setup().get();
        ((EditText) two.findViewById(R.id.tv_new_phone)).setText("13900000009");
        // Requesting a code for the new number adds the second SMS, which is read with sms(2).
        two.findViewById(R.id.tv_two_code).performClick();
        ((EditText) two.findViewById(R.id.et_two_code)).setText(sms(2));
        two.findViewById(R.id.tv_change_phone_btn).performClick();
        Steps.popup("手机号修改成功").findViewById(R.id.tv_pop_confirm).performClick();
        // MyApplication now holds the new number locally as well.
        assertEquals("13900000009", new MyApplication().getPhone());

        // Both phones are tried with the same password: the new one signs in, and the old one is
        // reported as not registered.
        assertEquals("登录成功", login("13900000009"));
        assertEquals("该手机号尚未注册", login("13800000001"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        InfoChangPhoneUI one = Robolectric.buildActivity(InfoChangPhoneUI.class).setup().get();
        ((EditText) one.findViewById(R.id.et_phone_pwd)).setText("654321");
        // Only a password is typed. The refusal comes back as a toast, and no screen is started.
        one.findViewById(R.id.rl_change_next_pwd).performClick();
        Steps.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(one).getNextStartedActivity());
    }

    private String login(String phone) throws InterruptedException {
        LoginUI ui = Robolectric.buildActivity(LoginUI.class).setup().get();
        ((EditText) ui.findViewById(R.id.ed_login_phone)).setText(phone);
        ((EditText) ui.findViewById(R.id.ed_login_pwd)).setText("123456");
        ui.findViewById(R.id.login).performClick();
        // The in-progress toast 正在登录... appears first, so waiting until it is replaced returns the
        // outcome toast.
        Steps.waitFor(() -> !ShadowToast.getTextOfLatestToast().equals("正在登录..."));
        return ShadowToast.getTextOfLatestToast();
    }
}
